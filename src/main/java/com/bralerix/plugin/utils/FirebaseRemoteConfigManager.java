/*
 * Lazily created, synchronized singleton; init takes the shared Remote Config instance and starts
 * fetchAndActivate, without waiting for that fetch to finish.
 */
package com.bralerix.plugin.utils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class FirebaseRemoteConfigManager {
    private static FirebaseRemoteConfigManager mInstance = null;

    private FirebaseRemoteConfig mRemoteConfig;

    public static synchronized FirebaseRemoteConfigManager getInstance() {
        if (mInstance == null) {
            mInstance = new FirebaseRemoteConfigManager();
        }
        return mInstance;
    }

    public void init() {
        mRemoteConfig = FirebaseRemoteConfig.getInstance();
        mRemoteConfig.fetchAndActivate();
    }
}

// Stand-in for Firebase Remote Config (not served): there is no config server here, so a fetch
// brings nothing and the defaults stay.
package com.google.firebase.remoteconfig;

import android.util.Log;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void fetchAndActivate() {
        Log.i("FirebaseRemoteConfig", "fetchAndActivate: no config server, defaults stay");
    }
}

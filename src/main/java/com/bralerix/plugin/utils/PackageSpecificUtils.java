/*
 * Two static helpers: isAstronaut is true for any package name from App.getContext() that contains
 * "astronaut" anywhere; initCrashlytics turns Crashlytics collection on and does not use its
 * context.
 */
package com.bralerix.plugin.utils;

import android.content.Context;

import com.bralerix.plugin.manager.App;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PackageSpecificUtils {
    private static final String ASTRONAUT = "astronaut";

    /**
     * True only for the astronaut theme's package.
     */
    public static boolean isAstronaut() {
        return App.getContext().getPackageName().contains(ASTRONAUT);
    }

    public static void initCrashlytics(Context context) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }
}

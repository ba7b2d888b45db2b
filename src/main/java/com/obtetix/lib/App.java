package com.obtetix.lib;

import android.content.Context;

/**
 * The library's entry point; init is called once Config holds the app's values.
 */
public class App {
    private static Context sContext = null;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}

// Stand-in for the SmartCross cross-promotion SDK (not served): keeps its config.
package com.smartcross.app;

import android.content.Context;

public class SmartCross {
    private static Context sContext;
    private static final Config sConfig = new Config();

    public static void init(Context context) {
        sContext = context;
    }

    public static Config getConfigInstance() {
        return sConfig;
    }

    public static class Config {
        private int alertIcon;
        private Class<?> mainActivityClass;
        private Class<?> splashActivityClass;
        private boolean debug;

        public Config setAlertIcon(int alertIcon) {
            this.alertIcon = alertIcon;
            return this;
        }

        public Config setMainActivityClass(Class<?> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            return this;
        }

        public Config setSplashActivityClass(Class<?> splashActivityClass) {
            this.splashActivityClass = splashActivityClass;
            return this;
        }

        public Config setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }
}

/*
 * Holds the permission name string used for cloud-to-device messaging.
 */
package com.bralerix.plugin;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.free.app.wallpaper.lock.screen.security.smooth.efficiency.launcher.theme.new.phone.xs.permission.C2D_MESSAGE";
    }
}

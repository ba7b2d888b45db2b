// Stand-in for the common SDK's PackageUtil (not served): asks the PackageManager.
package com.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

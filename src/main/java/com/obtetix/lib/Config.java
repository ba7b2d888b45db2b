/*
 * Static holder for what the app passes to the library: product name, package name, version code
 * and name, app icon, three AdMob unit ids (launcher native, default interstitial, detailed-view
 * native), the ad install button's color and whether that button animates. Each setter only
 * overwrites its field, with no check for null or zero, so a later call replaces an earlier value.
 * AppTest reads these private fields by reflection.
 */
package com.obtetix.lib;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

/**
 * The values the app hands the library before App.init.
 */
public class Config {
    private static String sProductName;
    private static String sPackageName;
    private static int sVersionCode;
    private static String sVersionName;
    /**
     * A drawable resource id, not the image itself.
     */
    @DrawableRes
    private static int sAppIconRes;
    private static String sAdmobNativeIdLauncher;
    private static String sAdmobInsDefault;
    private static String sAdmobNativeIdDetailedView;
    @ColorInt
    private static int sAdInstallButtonColor;
    private static boolean sAdButtonWithAnimation;

    public static void setProductName(String productName) {
        sProductName = productName;
    }

    public static void setAppDefaults(String packageName, int versionCode, String versionName) {
        sPackageName = packageName;
        sVersionCode = versionCode;
        sVersionName = versionName;
    }

    public static void setAppIconRes(@DrawableRes int appIconRes) {
        sAppIconRes = appIconRes;
    }

    public static void setAdmobNativeIdLauncher(String adUnitId) {
        sAdmobNativeIdLauncher = adUnitId;
    }

    public static void setAdmobInsDefault(String adUnitId) {
        sAdmobInsDefault = adUnitId;
    }

    public static void setAdmobNativeIdDetailedView(String adUnitId) {
        sAdmobNativeIdDetailedView = adUnitId;
    }

    public static void setAdInstallButtonColor(@ColorInt int color) {
        sAdInstallButtonColor = color;
    }

    public static void setAdButtonWithAnimation(boolean withAnimation) {
        sAdButtonWithAnimation = withAnimation;
    }
}

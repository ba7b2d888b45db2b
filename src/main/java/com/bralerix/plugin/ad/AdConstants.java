package com.bralerix.plugin.ad;

public class AdConstants {
    /**
     * The ad units, in the order of AdManager.mAdmobAdUintId.
     */
    public enum AdUnit {
        Ins_splash,
        Ins_splash_default,
        Native_Detail
    }
}

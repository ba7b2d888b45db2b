package com.bralerix.plugin.manager;

import android.content.Context;

import com.bralerix.plugin.ad.AdConstants;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
    /**
     * The string resource id of each ad unit, one entry an AdConstants.AdUnit, in enum order.
     */
    public static final List<Integer> mAdmobAdUintId = new ArrayList<>();

    private static AdManager mInstance = null;

    public static synchronized AdManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdManager();
        }
        return mInstance;
    }

    /**
     * Looks up the unit id that the app ships for each AdUnit, as the string admob_ + its name.
     */
    public void init() {
        Context context = App.getContext();
        mAdmobAdUintId.clear();
        for (AdConstants.AdUnit unit : AdConstants.AdUnit.values()) {
            mAdmobAdUintId.add(context.getResources().getIdentifier("admob_" + unit.name(), "string",
                    context.getPackageName()));
        }
    }

    public static String getAdUnitId(int resId) {
        return App.getContext().getString(resId);
    }
}

package com.bralerix.plugin.manager;

import android.content.Context;
import android.support.annotation.DrawableRes;

public class ResourcesManager {
    private static final String MAIN_LOCKER_BLUR_IMG = "main_locker_blur_img";

    @DrawableRes
    private static int sMainLockerBlurImgResId = 0;

    /**
     * The locker's blurred background, looked up by name in the running package once it is found.
     */
    @DrawableRes
    public static int getMainLockerBlurImgResId(Context context) {
        if (sMainLockerBlurImgResId == 0) {
            sMainLockerBlurImgResId = context.getResources().getIdentifier(MAIN_LOCKER_BLUR_IMG,
                    "drawable", context.getPackageName());
        }
        return sMainLockerBlurImgResId;
    }
}

/*
 * Lazily created, synchronized singleton that keeps a context; init stores
 * context.getApplicationContext(), so an activity passed in is not the object held.
 */
package com.bralerix.plugin.deduplication;

import android.content.Context;

public class DeduplicationManager {
    private static DeduplicationManager mInstance = null;

    private Context mContext;

    public static synchronized DeduplicationManager getInstance() {
        if (mInstance == null) {
            mInstance = new DeduplicationManager();
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }
}

// Stand-in for the analytics SDK's Tracker (not served): writes each event to the log.
package com.common.track;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String TAG = "Tracker";

    public static void init(Context context, String appKey, String secret) {
        Log.i(TAG, "init appKey=" + appKey + " secret=" + secret);
    }

    public static void onEvent(Context context, String category, String action, Map<String, String> extra) {
        Log.i(TAG, "event " + category + "/" + action + " " + extra);
    }
}

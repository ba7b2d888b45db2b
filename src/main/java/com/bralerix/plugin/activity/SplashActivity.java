package com.bralerix.plugin.activity;

import android.app.Activity;

/**
 * The theme's splash screen, handed to SmartCross as its splash activity.
 */
public class SplashActivity extends Activity {
}

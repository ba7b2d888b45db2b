package com.bralerix.plugin.activity;

import android.app.Activity;

/**
 * The theme's main screen, handed to SmartCross as its main activity.
 */
public class MainActivity extends Activity {
}

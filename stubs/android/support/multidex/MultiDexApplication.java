// Stand-in for the support library's MultiDexApplication (not served).
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}

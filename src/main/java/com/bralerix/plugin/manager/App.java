/*
 * Sets up the application process: multidex at attach time, then in onCreate a fixed sequence of
 * library setups (crash reporting for one package variant, tracking keyed by manifest meta-data,
 * cross-promotion, ads, remote config, the bundled library's Config, deduplication) followed by a
 * launch event. A static instance, assigned first in onCreate, backs getContext for the rest of
 * the process. A lazily started single worker thread, shared through getWorkerHandler and
 * commitInWorkThread, runs posted work serially. Memory callbacks are forwarded to Glide.
 */
package com.bralerix.plugin.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.common.track.Tracker;
import com.common.util.LOG;
import com.common.util.PackageUtil;
import com.obtetix.lib.Config;
import com.bralerix.plugin.R;
import com.bralerix.plugin.activity.MainActivity;
import com.bralerix.plugin.activity.SplashActivity;
import com.bralerix.plugin.ad.AdConstants;
import com.bralerix.plugin.deduplication.DeduplicationManager;
import com.bralerix.plugin.utils.FirebaseRemoteConfigManager;
import com.bralerix.plugin.utils.PackageSpecificUtils;
import com.bralerix.plugin.utils.ThemeFlavorPackageUtils;
import com.smartcross.app.SmartCross;

public class App extends MultiDexApplication {
    public static final String KEY_INSTALL_PAGE_CLICK_INSTALL_COUNT = "install_page_click_install_count";
    public static final String KEY_INSTALL_PAGE_SHOW_COUNT = "install_page_count";

    private static HandlerThread mHandlerThread = null;
    private static Handler mWorkerHandler = null;
    private static App mInstance = null;

    /**
     * Reads a string from the application's manifest meta-data for key. A NameNotFoundException
     * from the package lookup is swallowed and yields null. The context is used directly, so
     * callers must pass a non-null one.
     */
    private static String getMetaData(Context context, String key) {
        String retValue = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            retValue = appInfo.metaData.get(key).toString();
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return retValue;
    }

    /**
     * Each meta-data getter returns null under the same conditions as getMetaData. AGENT_APPKEY
     * and AGENT_SECRET feed Tracker.init in onCreate.
     */
    public static String getAGENT_APPKEY(@Nullable Context context) {
        return getMetaData(context, "AGENT_APPKEY");
    }

    public static String getAGENT_SECRET(@Nullable Context context) {
        return getMetaData(context, "AGENT_SECRET");
    }

    public static String getAGENT_CHANNEL(@Nullable Context context) {
        return getMetaData(context, "AGENT_CHANNEL");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate runs, so classes outside the primary
        // dex can load during the setup there.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getContext returns this instance for all the code that follows,
        // including the event sent at the end of onCreate.
        mInstance = this;
        new LOG.Builder().setLogSwitch( false);

        // Starts the shared worker thread eagerly instead of on the first post.
        getWorkerHandler();

        // Crash reporting is set up only when isAstronaut returns true.
        if (PackageSpecificUtils.isAstronaut()) {
            PackageSpecificUtils.initCrashlytics(getApplicationContext());
        }

        // init Track
        Tracker.init(this, getAGENT_APPKEY(this), getAGENT_SECRET(this));

        initSmartCross();
        AdManager.getInstance().init();

        FirebaseRemoteConfigManager.getInstance().init();

        registerActivityLifecycleCallbacks(ACTIVITY_LIFECYCLE_CALLBACKS);
        initMontiLib();

        ResourcesManager.getMainLockerBlurImgResId(this);

        // Records whether the main program package is installed, as the string "true" or "false"
        // under launcher_install, for the MAIN_PAGE create event.
        com.bralerix.event.Tracker.Extra extra = new com.bralerix.event.Tracker.Extra();
        extra.put("launcher_install", String.valueOf(PackageUtil.isPackageInstalled(this, ThemeFlavorPackageUtils.getMainProgramPackage())));
        Tracker.onEvent(getContext(), "MAIN_PAGE", "create", extra);

        DeduplicationManager.getInstance().init(this);

    }

    private void initSmartCross() {
        SmartCross.init(getApplicationContext());

        // Configures cross-promotion with the app icon, the main and splash activity classes and
        // debug off, after SmartCross.init has run.
        SmartCross.getConfigInstance()
                .setAlertIcon(R.drawable.ic_icon)
                .setMainActivityClass(MainActivity.class)
                .setSplashActivityClass(SplashActivity.class)
                .setDebug(false);
    }

    private void initMontiLib() {
        Config.setProductName("theme launcher");
        Config.setAppDefaults("com.free.app.wallpaper.lock.screen.security.smooth.efficiency.launcher.theme.new.phone.xs", 3, "1.0");
        Config.setAppIconRes(R.drawable.ic_icon);

        // Each ad ID is looked up in AdManager.mAdmobAdUintId by the ordinal of an
        // AdConstants.AdUnit value, so that list's order must match the enum's order.
        Config.setAdmobNativeIdLauncher(AdManager.getAdUnitId(AdManager.mAdmobAdUintId.get(AdConstants.AdUnit.Ins_splash.ordinal())));
        Config.setAdmobInsDefault(AdManager.getAdUnitId(AdManager.mAdmobAdUintId.get(AdConstants.AdUnit.Ins_splash_default.ordinal())));
        Config.setAdmobNativeIdDetailedView(AdManager.getAdUnitId(AdManager.mAdmobAdUintId.get(AdConstants.AdUnit.Native_Detail.ordinal())));
        Config.setAdInstallButtonColor(0xFF00C8D8);
        Config.setAdButtonWithAnimation(true);

        // Runs after every Config setter above has been applied.
        com.obtetix.lib.App.init(this);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return mInstance;
    }

    /**
     * Synchronized so concurrent first calls create only one HandlerThread. Later calls return the
     * same handler, whose runnables run one at a time, in post order, on the thread named Worker.
     */
    public static synchronized Handler getWorkerHandler() {
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("Worker");
            mHandlerThread.start();
            mWorkerHandler = new Handler(mHandlerThread.getLooper());
        }

        return mWorkerHandler;
    }

    /**
     * Null runnables are ignored. Otherwise the runnable joins the worker queue, and a separate
     * thread is started only if the handler is null.
     */
    public static void commitInWorkThread(Runnable runnable) {
        if (runnable != null) {
            Handler workerHandler = getWorkerHandler();
            if (workerHandler != null) {
                workerHandler.post(runnable);
            } else {
                new Thread(runnable).start();
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level to Glide so its memory caches shrink to match.
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Clears Glide's memory cache entirely.
        Glide.get(this).clearMemory();
    }

    /**
     * Every callback here has an empty body, so registering it in onCreate has no effect on any
     * activity.
     */
    private static final Application.ActivityLifecycleCallbacks ACTIVITY_LIFECYCLE_CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) { }

        @Override
        public void onActivityStarted(Activity activity) { }

        @Override
        public void onActivityResumed(Activity activity) { }

        @Override
        public void onActivityPaused(Activity activity) { }

        @Override
        public void onActivityStopped(Activity activity) { }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

        @Override
        public void onActivityDestroyed(Activity activity) { }
    };
}

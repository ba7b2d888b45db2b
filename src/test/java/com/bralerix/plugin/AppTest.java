/*
 * Robolectric tests of the app class that the manifest names. They cover startup, seen through the
 * Tracker log and the static fields of Config and ResourcesManager; the manifest meta-data
 * getters; the single worker thread; and the memory callbacks that empty Glide's bitmap pool.
 * Robolectric runs the application's onCreate before each test, so startup's log lines are already
 * there when a test begins.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.manager.ResourcesManager;
import com.bralerix.plugin.utils.ThemeFlavorPackageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.obtetix.lib.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** App as Robolectric creates it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * Message of the index-th entry logged under the tag Tracker, counted in logging order from 0.
     */
    private static String trackerLog(int index) {
        return ShadowLog.getLogsForTag("Tracker").get(index).msg;
    }

    @Test
    public void startTracksLauncherInstallAndConfiguresLibrary() {
        // Entry 0 is the init with the manifest's app key and secret; entry 1 is the main page
        // create event, which reports false because the launcher package is not installed.
        assertEquals("init appKey=theme-appkey-0001 secret=theme-secret-0001", trackerLog(0));
        assertEquals("event MAIN_PAGE/create {launcher_install=false}", trackerLog(1));
        assertEquals("ca-app-pub-0000000000000000/1000000001", ReflectionHelpers.getStaticField(Config.class, "sAdmobNativeIdLauncher"));
        assertEquals("ca-app-pub-0000000000000000/1000000002", ReflectionHelpers.getStaticField(Config.class, "sAdmobInsDefault"));
        assertEquals("ca-app-pub-0000000000000000/1000000003", ReflectionHelpers.getStaticField(Config.class, "sAdmobNativeIdDetailedView"));
        // No FirebaseCrashlytics log line means collection was never enabled during startup.
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").isEmpty());
        // Startup has already filled ResourcesManager's cached id, which stays 0 until the first
        // lookup.
        assertEquals(R.drawable.main_locker_blur_img, (int) ReflectionHelpers.getStaticField(ResourcesManager.class, "sMainLockerBlurImgResId"));

        // After the launcher package is installed, a second onCreate appends its own entries, and
        // its event at index 3 reports true.
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = ThemeFlavorPackageUtils.getMainProgramPackage();
        shadowOf(app.getPackageManager()).installPackage(launcher);
        app.onCreate();
        assertEquals("event MAIN_PAGE/create {launcher_install=true}", trackerLog(3));
    }

    @Test
    public void metaDataGettersReadManifest() {
        assertEquals("theme-appkey-0001", App.getAGENT_APPKEY(app));
        assertEquals("theme-secret-0001", App.getAGENT_SECRET(app));
        assertEquals("theme-channel-0001", App.getAGENT_CHANNEL(app));
    }

    @Test
    public void workRunsOnOneWorkerThreadAndNullIsIgnored() throws Exception {
        String[] threads = new String[2];
        CountDownLatch done = new CountDownLatch(2);
        // A null task must be accepted without throwing; only the two tasks below count down the
        // latch.
        App.commitInWorkThread(null);
        for (int i = 0; i < 2; i++) {
            final int index = i;
            App.commitInWorkThread(() -> {
                threads[index] = Thread.currentThread().getName() + Thread.currentThread().getId();
                done.countDown();
            });
        }
        // Waits up to five seconds for both tasks to finish.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Both tasks recorded the same thread name plus id, and the name starts with Worker, so
        // queued work shares one thread.
        assertTrue(threads[0].startsWith("Worker"));
        assertEquals(threads[0], threads[1]);
    }

    @Test
    public void memoryCallbacksReleaseGlidesPool() {
        // A bitmap put into the pool and then looked up with getDirty comes back as null only if
        // the callback emptied the pool.
        BitmapPool pool = Glide.get(app).getBitmapPool();
        pool.put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertNull(pool.getDirty(8, 8, Bitmap.Config.ARGB_8888));

        // The same check for onLowMemory, with a new bitmap because the pool was just emptied.
        pool.put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        app.onLowMemory();
        assertNull(pool.getDirty(8, 8, Bitmap.Config.ARGB_8888));
    }
}

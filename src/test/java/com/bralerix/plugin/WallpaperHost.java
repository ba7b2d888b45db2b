/*
 * Test host that does what the system does for a live wallpaper. It turns the default display's
 * committed state on, binds KikaWallpaperService, attaches an engine through the service's binder
 * interface with a proxy connection that captures the engine wrapper, and makes the engine
 * visible. Tests then drive it through setVisibility, tilt and destroy. The wrapper posts these
 * calls to the main looper, so setVisibility and destroy idle the looper before returning and the
 * engine has handled the call by then.
 */
package com.bralerix.plugin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Binder;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.WindowManager;

import com.bralerix.plugin.service.KikaWallpaperService;
import com.obtetix.lib.three_d.services.KikaWallpaperService3D;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;

/**
 * Starts KikaWallpaperService as the system does: binds it and attaches an engine through
 * IWallpaperService, on a screen that is on and a device with a rotation-vector sensor.
 */
public class WallpaperHost {
    /**
     * Shadow of the application's sensor manager, which tests ask whether the engine's listener is
     * registered.
     */
    public final ShadowSensorManager sensors;
    /**
     * The only rotation-vector sensor on the device; tilt sends its events.
     */
    public final Sensor rotationVector = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
    /**
     * Not final because the proxy's lambda assigns it when attachEngine is called; it holds null
     * until attach has run and the looper has been idled.
     */
    public IWallpaperEngine wrapper;
    /**
     * The engine inside the wrapper, read from its mEngine field.
     */
    public final KikaWallpaperService3D.MyEngine engine;

    public WallpaperHost() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // Added before the service starts, so the sensor is present when the engine registers its
        // listener.
        sensors.addSensor(rotationVector);

        // Visibility reaches an engine only while the display's committed state is on.
        DisplayInfo info = DisplayManagerGlobal.getInstance().getDisplayInfo(Display.DEFAULT_DISPLAY);
        info.committedState = Display.STATE_ON;
        // The shadow's changeDisplay pushes the new info to display listeners, and idling delivers
        // it.
        ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()), "changeDisplay",
                ClassParameter.from(int.class, Display.DEFAULT_DISPLAY), ClassParameter.from(DisplayInfo.class, info));
        shadowOf(getMainLooper()).idle();

        // Creates the service and runs its onCreate.
        KikaWallpaperService service = Robolectric.setupService(KikaWallpaperService.class);
        // Dynamic proxy connection: attachEngine keeps the wrapper, asBinder returns a new Binder,
        // and every other call does nothing and returns null.
        IWallpaperConnection connection = (IWallpaperConnection) Proxy.newProxyInstance(
                IWallpaperConnection.class.getClassLoader(), new Class<?>[]{IWallpaperConnection.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("attachEngine")) {
                        wrapper = (IWallpaperEngine) args[0];
                    }
                    return method.getName().equals("asBinder") ? new Binder() : null;
                });
        // Binds with the wallpaper service action, then attaches as a wallpaper window that is not
        // a preview, with a requested size of 1080x1920, empty padding, the default display and
        // the system wallpaper flag.
        IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
                .attach(connection, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, false, 1080, 1920,
                        new Rect(), Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
        // Attaching posts engine creation to the main looper; after idling, both the wrapper and
        // its engine exist.
        shadowOf(getMainLooper()).idle();
        engine = ReflectionHelpers.getField(wrapper, "mEngine");
        // The window manager shows the attached wallpaper.
        setVisibility(true);
    }

    public void setVisibility(boolean visible) throws Exception {
        // The change is posted to the main looper, so idling makes the engine apply it before this
        // returns.
        wrapper.setVisibility(visible);
        shadowOf(getMainLooper()).idle();
    }

    public void destroy() throws Exception {
        // The engine's destroy runs once the looper is idled.
        wrapper.destroy();
        shadowOf(getMainLooper()).idle();
    }

    /** Sends a rotation-vector event: the rotation about the x axis, then about the y axis. */
    public void tilt(double aboutX, double aboutY) {
        // A rotation vector is the rotation axis times sin(angle / 2).
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotationVector)
                .setValues(new float[]{(float) Math.sin(aboutX / 2), (float) Math.sin(aboutY / 2), 0f}).build());
    }
}

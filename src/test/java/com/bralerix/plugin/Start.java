/*
 * Walk-through that prints instead of asserting: the app's startup events, the engine the
 * framework attached, the renderer's context and face resources, the scene after surface creation,
 * the plane after a tilt, and the sensor listener's state through hide, show and destroy. Each
 * printed value is read by reflection from the engine, its surface holder or the Renderer3D
 * singleton.
 */
package com.bralerix.plugin;

import android.graphics.PixelFormat;

import com.obtetix.lib.three_d.services.Renderer3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.TextureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app in Robolectric, the host here: App from the manifest, then the wallpaper service
 * bound and its engine attached by the framework. There is no GPU, so this run does the GL thread's
 * part itself: it creates the surface and draws the frames through the renderer.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        System.out.println("App created from the manifest: " + RuntimeEnvironment.getApplication().getClass().getName()
                + " (" + RuntimeEnvironment.getApplication().getPackageName() + ")");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            System.out.println("  Tracker: " + item.msg);
        }

        // Constructing the host binds the service, attaches the engine and makes it visible, so
        // Renderer3D.getInstance() then returns the singleton that the engine set up.
        WallpaperHost host = new WallpaperHost();
        Renderer3D renderer = Renderer3D.getInstance();
        System.out.println("Engine attached by the framework: " + host.engine.getClass().getName()
                + ", surface holder " + host.engine.getSurfaceHolder().getClass().getName()
                + ", translucent: " + ((int) ReflectionHelpers.getField(host.engine.getSurfaceHolder(), "mRequestedFormat")
                == PixelFormat.TRANSLUCENT));
        System.out.println("Renderer context " + ReflectionHelpers.getField(renderer, "mContext")
                + ", face resources " + describe("mFaceResId") + " " + describe("mFaceHeightResId")
                + " " + describe("mFaceNormalResId"));

        System.out.println("Visible: sensor listening " + host.sensors.hasListener(sensor(host)));
        // Calls the renderer's surface callbacks directly with null GL objects and a 1080x1920
        // size; the plane and textures exist only after both calls.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        System.out.println("Scene built: textures face=" + TextureManager.getInstance().containsTexture("face")
                + " normals=" + TextureManager.getInstance().containsTexture("normals"));

        // The first event sets the reference orientation, so the first frame turns nothing; the
        // second event, 0.05 rad about x, is what the next frame applies.
        host.tilt(0, 0);
        renderer.onDrawFrame(null);
        host.tilt(0.05, 0);
        renderer.onDrawFrame(null);
        Object3D plane = ReflectionHelpers.getField(renderer, "plane");
        System.out.println("Tilted the phone 0.05 rad about x: plane rotation x=" + ReflectionHelpers.getField(plane, "rotationX")
                + " y=" + ReflectionHelpers.getField(plane, "rotationY") + " scale=" + ReflectionHelpers.getField(plane, "scale")
                + " shader uniforms " + ReflectionHelpers.getField(ReflectionHelpers.getField(plane, "shader"), "uniforms"));

        // Hiding unregisters the rotation listener, showing registers it again, and destroy
        // unregisters it and clears the renderer's context.
        host.setVisibility(false);
        System.out.println("Hidden: sensor listening " + host.sensors.hasListener(sensor(host)));
        host.setVisibility(true);
        System.out.println("Visible: sensor listening " + host.sensors.hasListener(sensor(host)));
        host.destroy();
        System.out.println("Destroyed: sensor listening " + host.sensors.hasListener(sensor(host))
                + ", renderer context " + ReflectionHelpers.getField(renderer, "mContext"));
    }

    /**
     * Turns a resource id held in a renderer field into its full resource name, such as the app's
     * raw face resource.
     */
    private static String describe(String field) {
        int id = ReflectionHelpers.getField(Renderer3D.getInstance(), field);
        return RuntimeEnvironment.getApplication().getResources().getResourceName(id);
    }

    /**
     * The engine's rotation listener, read by field name so that the sensor manager can be asked
     * whether it is registered.
     */
    private static android.hardware.SensorEventListener sensor(WallpaperHost host) {
        return ReflectionHelpers.getField(host.engine, "rotationSensor");
    }
}

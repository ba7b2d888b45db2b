/*
 * Robolectric tests of the 3D wallpaper, each run with a new host and renderer. They cover how the
 * engine sets up the shared renderer, the scene built when the surface is created, how the plane
 * turns from sensor events within its bounds in portrait and landscape, and the release of the
 * sensor listener and context on hide and destroy. The GL thread's calls are made directly on the
 * renderer, and results are read by reflection from fields of the renderer, the engine and the
 * jPCT classes.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.hardware.SensorEventListener;

import com.obtetix.lib.three_d.services.Renderer3D;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/**
 * The wallpaper from the service start; the run draws the GL thread's frames. What the
 * renderer hands the jPCT stand-in is read from the stand-in's fields.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Default bound on each turn as these tests observe it: 25 degrees divided by 5, which is 5
     * degrees or about 0.0873 rad.
     */
    private static final float LIMIT = (float) Math.toRadians(25) / 5f;

    private final Resources res = RuntimeEnvironment.getApplication().getResources();
    private WallpaperHost host;
    private Renderer3D renderer;

    @Before
    public void start() throws Exception {
        // Clears the singleton, so each test's engine sets up a new renderer and state from an
        // earlier test does not carry over.
        Renderer3D.mInstance = null;
        host = new WallpaperHost();
        renderer = Renderer3D.getInstance();
    }

    private static <T> T field(Object object, String name) {
        return ReflectionHelpers.getField(object, name);
    }

    private SensorEventListener rotationSensor() {
        return field(host.engine, "rotationSensor");
    }

    /**
     * Runs both surface callbacks at 1080x1920 and returns the plane that the renderer then holds.
     */
    private Object3D surfaceWithPlane() {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        return field(renderer, "plane");
    }

    private static Map<String, Texture> textures() {
        return field(TextureManager.getInstance(), "textures");
    }

    /**
     * Pixels of a raw resource, decoded through jPCT's Texture, for comparison with the registered
     * textures.
     */
    private int[] pixels(int rawResId) {
        return field(new Texture(res.openRawResource(rawResId)), "pixels");
    }

    private static float angle(Object3D plane, String axis) {
        return field(plane, "rotation" + axis);
    }

    @Test
    public void engineSetsUpSharedRendererWithFaceResourcesAndSensor() {
        // The engine the service created is of class LocalEngine.
        assertEquals("LocalEngine", host.engine.getClass().getSimpleName());
        assertSame(RuntimeEnvironment.getApplication(), field(renderer, "mContext"));
        assertEquals(R.raw.face, (int) field(renderer, "mFaceResId"));
        assertEquals(R.raw.face_height, (int) field(renderer, "mFaceHeightResId"));
        assertEquals(R.raw.face_normal, (int) field(renderer, "mFaceNormalResId"));
        // Once the engine is visible, its listener is registered on the rotation-vector sensor.
        assertTrue(host.sensors.hasListener(rotationSensor(), host.rotationVector));
        // The GL calls reach a GLSurfaceView that takes the engine's own surface callbacks.
        Object view = field(host.engine, "mGLSurfaceView");
        assertTrue(WallpaperTest.<List<?>>field(host.engine.getSurfaceHolder(), "mCallbacks").contains(view));
        assertSame(renderer, field(view, "mRenderer"));
    }

    @Test
    public void surfaceBuildsSceneWithHeightInNormalsAlphaAndCanBeCreatedAgain() {
        Object3D plane = surfaceWithPlane();
        assertTrue(textures().containsKey("face"));
        int[] normals = pixels(R.raw.face_normal);
        int[] heights = pixels(R.raw.face_height);
        // Expected normal map: RGB from face_normal, alpha from the height pixel shifted into the
        // top byte; for example, normal 0xFF8080FF and height 0xFF404040 give 0x008080FF |
        // 0x40000000 = 0x408080FF.
        int[] expected = new int[normals.length];
        for (int i = 0; i < normals.length; i++) {
            expected[i] = (normals[i] & 0x00FFFFFF) | (heights[i] << 24);
        }
        Texture normalTexture = textures().get("normals");
        assertArrayEquals(expected, field(normalTexture, "pixels"));

        // The plane's shader is built from the library's offset vertex and fragment sources, with
        // invRadius set to exactly 0.0003.
        Object shader = field(plane, "shader");
        assertEquals(Loader.loadTextFile(res.openRawResource(com.obtetix.lib.three_d.R.raw.vertexshader_offset)),
                field(shader, "vertexSource"));
        assertEquals(Loader.loadTextFile(res.openRawResource(com.obtetix.lib.three_d.R.raw.fragmentshader_offset)),
                field(shader, "fragmentSource"));
        assertEquals(0.0003f, WallpaperTest.<Map<String, Float>>field(shader, "uniforms").get("invRadius"), 0f);

        // A new surface registers the textures again.
        assertNotSame(plane, surfaceWithPlane());
        assertNotSame(normalTexture, textures().get("normals"));
    }

    @Test
    public void laterSensorEventTurnsPlaneAtNextFrameWithinBoundaries() {
        Object3D plane = surfaceWithPlane();
        // The first event only records the reference orientation, so the first frame leaves x at
        // 0.
        host.tilt(0, 0);
        renderer.onDrawFrame(null);
        assertEquals(0f, angle(plane, "X"), 0f);

        // An event alone turns nothing; the plane turns only at the next frame.
        host.tilt(0.05, 0);
        assertEquals(0f, angle(plane, "X"), 0f);
        renderer.onDrawFrame(null);
        // A tilt of 0.05 rad about x gives -0.05 on the plane's x angle, so the turn runs against
        // the tilt; the same frame leaves scale at 2 and heightScale at 0.05.
        assertEquals(-0.05f, angle(plane, "X"), 1e-4f);
        assertEquals(0f, angle(plane, "Y"), 1e-4f);
        assertEquals(2f, (float) field(plane, "scale"), 0f);
        Object shader = field(plane, "shader");
        assertEquals(0.05f, WallpaperTest.<Map<String, Float>>field(shader, "uniforms").get("heightScale"), 0f);

        // Tilts of plus or minus 0.5 rad go past LIMIT, so x is clamped: -0.5 gives +LIMIT, and
        // +0.5 gives -LIMIT.
        host.tilt(-0.5, 0);
        renderer.onDrawFrame(null);
        assertEquals(LIMIT, angle(plane, "X"), 1e-6f);
        host.tilt(0.5, 0);
        renderer.onDrawFrame(null);
        assertEquals(-LIMIT, angle(plane, "X"), 1e-6f);

        // With bounds 0.3 and -0.2, the -0.9 that a 0.9 tilt would give is clamped to the lower
        // bound of -0.2.
        renderer.setRotatingXBoundaryRadian(0.3f, -0.2f);
        host.tilt(0.9, 0);
        renderer.onDrawFrame(null);
        assertEquals(-0.2f, angle(plane, "X"), 1e-6f);

        // With y bounds of 0.01 and -0.01, a tilt of 0.3 about y ends at -0.01.
        renderer.setRotatingYBoundaryRadian(0.01f, -0.01f);
        host.tilt(0, 0.3);
        renderer.onDrawFrame(null);
        assertEquals(-0.01f, angle(plane, "Y"), 1e-6f);
    }

    /**
     * Runs this test with the landscape qualifier.
     */
    @Test
    @Config(qualifiers = "land")
    public void landscapeTurnsPlaneAboutOtherAxis() {
        Object3D plane = surfaceWithPlane();
        // The first event sets the reference and the second is applied at the frame; in landscape,
        // a tilt about x turns the plane about y.
        host.tilt(0, 0);
        host.tilt(0.05, 0);
        renderer.onDrawFrame(null);
        assertEquals(-0.05f, angle(plane, "Y"), 1e-4f);
        assertEquals(0f, angle(plane, "X"), 1e-4f);

        // A tilt about y turns the plane about x with the same sign: 0.03 gives 0.03.
        host.tilt(0, 0.03);
        renderer.onDrawFrame(null);
        assertEquals(0.03f, angle(plane, "X"), 1e-4f);
    }

    @Test
    public void hidingDropsSensorReferenceAndDestroyClearsContext() throws Exception {
        Object3D plane = surfaceWithPlane();
        // Sets the reference orientation before the wallpaper is hidden.
        host.tilt(0, 0);
        host.setVisibility(false);
        // Hiding unregisters the listener.
        assertFalse(host.sensors.hasListener(rotationSensor()));

        host.setVisibility(true);
        assertTrue(host.sensors.hasListener(rotationSensor()));
        // The first event after showing again is the new reference and turns nothing.
        host.tilt(0.05, 0);
        renderer.onDrawFrame(null);
        assertEquals(0f, angle(plane, "X"), 0f);

        // The listener is kept in a local before destroy, so the check after destroy asks about
        // this same object.
        SensorEventListener sensor = rotationSensor();
        host.destroy();
        assertFalse(host.sensors.hasListener(sensor));
        // Destroy also sets the renderer's context to null.
        assertNull(field(renderer, "mContext"));
    }
}

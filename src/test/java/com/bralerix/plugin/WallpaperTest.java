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
import com.threed.jpct.GLSLShader;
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

/** Jobs J1-J5: the wallpaper from the service start; the run draws the GL thread's frames. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final float LIMIT = (float) Math.toRadians(25) / 5f;

    private WallpaperHost host;
    private Renderer3D renderer;

    @Before
    public void start() throws Exception {
        Renderer3D.mInstance = null;
        host = new WallpaperHost();
        renderer = Renderer3D.getInstance();
    }

    private SensorEventListener rotationSensor() {
        return ReflectionHelpers.getField(host.engine, "rotationSensor");
    }

    private Object3D surfaceWithPlane() {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        return ReflectionHelpers.getField(renderer, "plane");
    }

    private static int[] pixels(int rawResId) {
        return ReflectionHelpers.getField(new Texture(RuntimeEnvironment.getApplication().getResources()
                .openRawResource(rawResId)), "pixels");
    }

    @Test
    public void engineSetsUpSharedRendererWithFaceResourcesAndSensor() {
        assertEquals("LocalEngine", host.engine.getClass().getSimpleName());
        assertSame(RuntimeEnvironment.getApplication(), ReflectionHelpers.getField(renderer, "mContext"));
        assertEquals(R.raw.face, (int) ReflectionHelpers.getField(renderer, "mFaceResId"));
        assertEquals(R.raw.face_height, (int) ReflectionHelpers.getField(renderer, "mFaceHeightResId"));
        assertEquals(R.raw.face_normal, (int) ReflectionHelpers.getField(renderer, "mFaceNormalResId"));
        assertTrue(host.sensors.hasListener(rotationSensor(), host.rotationVector));
    }

    @Test
    public void surfaceBuildsSceneWithHeightInNormalsAlphaAndCanBeCreatedAgain() {
        Object3D plane = surfaceWithPlane();
        TextureManager tm = TextureManager.getInstance();
        assertTrue(tm.containsTexture("face"));

        Resources res = RuntimeEnvironment.getApplication().getResources();
        int[] normals = pixels(R.raw.face_normal);
        int[] heights = pixels(R.raw.face_height);
        int[] expected = new int[normals.length];
        for (int i = 0; i < normals.length; i++) {
            expected[i] = (normals[i] & 0x00FFFFFF) | (heights[i] << 24);
        }
        Texture normalTexture = tm.getTexture("normals");
        assertArrayEquals(expected, ReflectionHelpers.getField(normalTexture, "pixels"));

        GLSLShader shader = plane.getShader();
        assertEquals(Loader.loadTextFile(res.openRawResource(com.obtetix.lib.three_d.R.raw.vertexshader_offset)),
                shader.getVertexSource());
        assertEquals(Loader.loadTextFile(res.openRawResource(com.obtetix.lib.three_d.R.raw.fragmentshader_offset)),
                shader.getFragmentSource());
        assertEquals(0.0003f, shader.getUniform("invRadius"), 0f);

        // A new surface registers the textures again.
        assertNotSame(plane, surfaceWithPlane());
        assertNotSame(normalTexture, tm.getTexture("normals"));
    }

    @Test
    public void laterSensorEventTurnsPlaneAtNextFrameWithinBoundaries() {
        Object3D plane = surfaceWithPlane();
        host.tilt(0, 0);
        renderer.onDrawFrame(null);
        assertEquals(0f, plane.getRotationX(), 0f);

        host.tilt(0.05, 0);
        assertEquals(0f, plane.getRotationX(), 0f);
        renderer.onDrawFrame(null);
        assertEquals(-0.05f, plane.getRotationX(), 1e-4f);
        assertEquals(0f, plane.getRotationY(), 1e-4f);
        assertEquals(2f, plane.getScale(), 0f);
        assertEquals(0.05f, plane.getShader().getUniform("heightScale"), 0f);

        host.tilt(-0.5, 0);
        renderer.onDrawFrame(null);
        assertEquals(LIMIT, plane.getRotationX(), 1e-6f);
        host.tilt(0.5, 0);
        renderer.onDrawFrame(null);
        assertEquals(-LIMIT, plane.getRotationX(), 1e-6f);

        renderer.setRotatingXBoundaryRadian(0.3f, -0.2f);
        host.tilt(0.9, 0);
        renderer.onDrawFrame(null);
        assertEquals(-0.2f, plane.getRotationX(), 1e-6f);

        renderer.setRotatingYBoundaryRadian(0.01f, -0.01f);
        host.tilt(0, 0.3);
        renderer.onDrawFrame(null);
        assertEquals(-0.01f, plane.getRotationY(), 1e-6f);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeTurnsPlaneAboutOtherAxis() {
        Object3D plane = surfaceWithPlane();
        host.tilt(0, 0);
        host.tilt(0.05, 0);
        renderer.onDrawFrame(null);
        assertEquals(-0.05f, plane.getRotationY(), 1e-4f);
        assertEquals(0f, plane.getRotationX(), 1e-4f);

        host.tilt(0, 0.03);
        renderer.onDrawFrame(null);
        assertEquals(0.03f, plane.getRotationX(), 1e-4f);
    }

    @Test
    public void hidingDropsSensorReferenceAndDestroyClearsContext() throws Exception {
        Object3D plane = surfaceWithPlane();
        host.tilt(0, 0);
        host.setVisibility(false);
        assertFalse(host.sensors.hasListener(rotationSensor()));

        host.setVisibility(true);
        assertTrue(host.sensors.hasListener(rotationSensor()));
        // The first event after showing again is the new reference and turns nothing.
        host.tilt(0.05, 0);
        renderer.onDrawFrame(null);
        assertEquals(0f, plane.getRotationX(), 0f);

        SensorEventListener sensor = rotationSensor();
        host.destroy();
        assertFalse(host.sensors.hasListener(sensor));
        assertNull(ReflectionHelpers.getField(renderer, "mContext"));
    }
}

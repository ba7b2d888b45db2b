package com.obtetix.lib.three_d.services;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.obtetix.lib.three_d.glwallpaperservice.GLWallpaperService;
import com.obtetix.lib.three_d.sensor.RotationSensor;

public abstract class KikaWallpaperService3D extends GLWallpaperService {
    public KikaWallpaperService3D() {
        super();
    }

    @Override
    public abstract WallpaperService.Engine onCreateEngine();

    /* Each service has Its own instance of engine */
    public class MyEngine extends GLWallpaperService.GLEngine implements RotationSensor.Callback {

        protected Renderer3D mRenderer;

        private RotationSensor rotationSensor;
        public static final int SENSOR_RATE = 60;

        protected MyEngine() {
            super();
        }

        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
                                     float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            // The sensor drives the rotation, so offsets are ignored
        }

        @Override
        public void onSensorChanged(float[] rotation) {
            // Map the angle changes to the renderer's axes depending on screen orientation
            if (KikaWallpaperService3D.this.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                if (mRenderer != null)
                    mRenderer.setOrientationAngle(rotation[1], rotation[2]);
            } else {
                if (mRenderer != null)
                    mRenderer.setOrientationAngle(-rotation[2], rotation[1]);
            }
        }

        @Override
        public void onDestroy() {
            if (rotationSensor != null)
                rotationSensor.unregister();

            mRenderer.clearContext();
            mRenderer = null;
            super.onDestroy();
        }

        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            if (mRenderer == null) {
                // The renderer is a process-wide singleton, so every engine shares it, along with
                // its textures and rotation state.
                mRenderer = Renderer3D.getInstance();
            }

            // The context must be set before rendering starts, because onSurfaceCreated() builds
            // the scene only when a context is present.
            mRenderer.setContext(KikaWallpaperService3D.this.getApplicationContext());
            setupRes();
            // ES 2.0 is needed for the GLSL shader the renderer attaches to the plane.
            setEGLContextClientVersion(2);

            /*
             * By default, GLSurfaceView() creates a RGB_565 opaque surface. If we want a translucent
             * one, we should change the surface's format here, using PixelFormat.TRANSLUCENT for
             * GL Surfaces is interpreted as any 32-bit surface with alpha by SurfaceFlinger.
             */

            setEGLConfigChooser(8, 8, 8, 8, 16, 0); // Alpha used for plane blending.
            // An 8-bit alpha config paired with a translucent surface gives a 32-bit surface with
            // alpha.
            surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

            setRenderer(mRenderer);

            // The sensor is only created here. It starts delivering events when the wallpaper
            // becomes visible.
            rotationSensor = new RotationSensor(KikaWallpaperService3D.this.getApplicationContext(),
                    this, SENSOR_RATE);
        }

        public void setupRes() {

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                // Rendering resumes before the sensor starts. When hidden, the sensor stops before
                // rendering pauses, and unregistering resets its reference orientation.
                onResume();
                if (rotationSensor != null)
                    rotationSensor.register();
            }
            else{
                if (rotationSensor != null)
                    rotationSensor.unregister();
                onPause();
            }
        }
    }
}

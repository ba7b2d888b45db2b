package com.obtetix.lib.three_d.glwallpaperservice;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper service whose engines draw with OpenGL: each engine hands its GL calls to a
 * GLSurfaceView that works on the engine's own surface holder.
 */
public abstract class GLWallpaperService extends WallpaperService {

    public class GLEngine extends Engine {

        /**
         * A GLSurfaceView on the engine's surface holder; it registers itself for the holder's
         * surface callbacks when it is created.
         */
        class WallpaperGLSurfaceView extends GLSurfaceView {
            WallpaperGLSurfaceView(Context context) {
                super(context);
            }

            @Override
            public SurfaceHolder getHolder() {
                return getSurfaceHolder();
            }

            void onDestroy() {
                // Stops the GL thread, as a view does when it leaves its window.
                super.onDetachedFromWindow();
            }
        }

        private WallpaperGLSurfaceView mGLSurfaceView;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            mGLSurfaceView = new WallpaperGLSurfaceView(GLWallpaperService.this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mGLSurfaceView.onDestroy();
        }

        public void onResume() {
            mGLSurfaceView.onResume();
        }

        public void onPause() {
            mGLSurfaceView.onPause();
        }

        public void setEGLContextClientVersion(int version) {
            mGLSurfaceView.setEGLContextClientVersion(version);
        }

        public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize,
                                        int depthSize, int stencilSize) {
            mGLSurfaceView.setEGLConfigChooser(redSize, greenSize, blueSize, alphaSize, depthSize,
                    stencilSize);
        }

        public void setRenderer(GLSurfaceView.Renderer renderer) {
            mGLSurfaceView.setRenderer(renderer);
        }
    }
}

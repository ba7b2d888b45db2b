/*
 * Supplies a 3D wallpaper service whose engines load this package's face model resources into the
 * inherited renderer.
 */
package com.bralerix.plugin.service;

import android.service.wallpaper.WallpaperService;

import com.obtetix.lib.three_d.services.KikaWallpaperService3D;
import com.bralerix.plugin.R;

public class KikaWallpaperService extends KikaWallpaperService3D {

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new LocalEngine();
    }

    class LocalEngine extends MyEngine {
        private LocalEngine() {
            super();
        }

        /**
         * Assigns the face, face height and face normal raw resources, and does nothing when the
         * renderer is null.
         */
        @Override
        public void setupRes() {
            if (mRenderer != null) {
                mRenderer.setFaceRawResId(R.raw.face);
                mRenderer.setFaceHeightResId(R.raw.face_height);
                mRenderer.setFaceNormalResId(R.raw.face_normal);
            }
        }
    }
}

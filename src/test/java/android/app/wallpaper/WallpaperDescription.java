// Test-only bridge: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which
// android-all 15 lacks; with it WallpaperManager loads.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}

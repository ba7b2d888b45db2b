// Stand-in for jPCT-AE's Texture (a renderer, not served): decodes its image into ARGB pixels
// and runs its effect over them; nothing is uploaded to a GPU.
package com.threed.jpct;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class Texture {
    private final int[] pixels;
    private ITextureEffect effect;

    public Texture(InputStream image) {
        Bitmap bitmap = BitmapFactory.decodeStream(image);
        pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public Texture(InputStream image, boolean useAlpha) {
        this(image);
    }

    public static void defaultToMipmapping(boolean mipmap) {
    }

    public static void defaultTo4bpp(boolean use4bpp) {
    }

    public void setEffect(ITextureEffect effect) {
        this.effect = effect;
        effect.init(this);
    }

    /** Runs the effect with a copy of the pixels as source and the pixels themselves as dest. */
    public void applyEffect() {
        effect.apply(pixels, pixels.clone());
    }
}

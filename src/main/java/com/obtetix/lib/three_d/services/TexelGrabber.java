/*
 * Texture effect that moves each source texel's lowest byte into the alpha position and stores the
 * results for getAlpha(), leaving dest unwritten.
 */
package com.obtetix.lib.three_d.services;

import com.threed.jpct.ITextureEffect;
import com.threed.jpct.Texture;

class TexelGrabber implements ITextureEffect {
    private int[] alpha = null;

    public void init(Texture texture) {
    }

    public void apply(int[] dest, int[] source) {
        alpha = new int[source.length];
        for (int i = 0, len = source.length; i < len; i++) {
            // For example 0x00102030 becomes 0x30000000, because the upper bytes shift out.
            alpha[i] = source[i] << 24;
        }
    }

    /**
     * Returns null until apply() has run.
     */
    public int[] getAlpha() {
        return alpha;
    }

    @Override
    public boolean containsAlpha() {
        return true;
    }


}

/*
 * Texture effect that keeps each source texel's RGB and replaces its alpha byte with the matching
 * entry of a supplied array, such as the one TexelGrabber builds.
 */
package com.obtetix.lib.three_d.services;

import com.threed.jpct.ITextureEffect;
import com.threed.jpct.Texture;

class AlphaMerger implements ITextureEffect {
    private int[] alpha = null;

    public AlphaMerger(int[] alpha) {
        super();
        this.alpha = alpha;
    }

    public void init(Texture texture) {
    }

    public void apply(int[] dest, int[] source) {
        for (int i = 0, len = source.length; i < len; i++) {
            // alpha must be at least as long as source.
            dest[i] = (source[i] & 0x00FFFFFF) | alpha[i];
        }
    }

    @Override
    public boolean containsAlpha() {
        return true;
    }
}

// Stand-in for jPCT-AE's ITextureEffect (a renderer, not served): the effect Texture.applyEffect runs.
package com.threed.jpct;

public interface ITextureEffect {
    void init(Texture texture);

    void apply(int[] dest, int[] source);

    boolean containsAlpha();
}

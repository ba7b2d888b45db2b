// Stand-in for jPCT-AE's TextureInfo (a renderer, not served): the textures of one polygon.
package com.threed.jpct;

public class TextureInfo {
    public TextureInfo(int textureId) {
    }

    public void add(int textureId, int mode) {
    }
}

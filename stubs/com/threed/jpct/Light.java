// Stand-in for jPCT-AE's Light (a renderer, not served): only the calls Renderer3D makes; no GL.
package com.threed.jpct;

public class Light {
    public Light(World world) {
    }

    public void enable() {
    }

    public void setIntensity(float red, float green, float blue) {
    }

    public void setPosition(SimpleVector position) {
    }
}

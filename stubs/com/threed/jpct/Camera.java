// Stand-in for jPCT-AE's Camera (a renderer, not served): only the calls Renderer3D makes; no GL.
package com.threed.jpct;

public class Camera {
    public static final int CAMERA_MOVEOUT = 2;

    public void moveCamera(int mode, float speed) {
    }

    public void lookAt(SimpleVector lookAt) {
    }
}

// Stand-in for jPCT-AE's Primitives (a renderer, not served): makes the plane Object3D.
package com.threed.jpct;

public class Primitives {
    public static Object3D getPlane(int quads, float scale) {
        return new Object3D();
    }
}

// Stand-in for jPCT-AE's SimpleVector (a renderer, not served).
package com.threed.jpct;

public class SimpleVector {
    public float x;
    public float y;
    public float z;

    public static SimpleVector create(float x, float y, float z) {
        SimpleVector vector = new SimpleVector();
        vector.x = x;
        vector.y = y;
        vector.z = z;
        return vector;
    }
}

// Stand-in for jPCT-AE's FrameBuffer (a renderer, not served): draws nothing.
package com.threed.jpct;

public class FrameBuffer {
    public FrameBuffer(int width, int height) {
    }

    public void clear(RGBColor color) {
    }

    public void display() {
    }

    public void dispose() {
    }
}

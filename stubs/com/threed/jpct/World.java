// Stand-in for jPCT-AE's World (a renderer, not served): holds the camera; renders nothing.
package com.threed.jpct;

public class World {
    private final Camera camera = new Camera();

    public Camera getCamera() {
        return camera;
    }

    public void addObject(Object3D object) {
    }

    public void compileAllObjects() {
    }

    public void renderScene(FrameBuffer buffer) {
    }

    public void draw(FrameBuffer buffer) {
    }
}

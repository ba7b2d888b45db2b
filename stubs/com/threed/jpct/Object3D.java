// Stand-in for jPCT-AE's Object3D (a renderer, not served): keeps its texture, shader, rotation
// and scale; no mesh.
package com.threed.jpct;

public class Object3D {
    private TextureInfo textureInfo;
    private GLSLShader shader;
    private float rotationX;
    private float rotationY;
    private float scale = 1f;

    public void setTexture(TextureInfo textureInfo) {
        this.textureInfo = textureInfo;
    }

    public void setShader(GLSLShader shader) {
        this.shader = shader;
    }

    public void build() {
    }

    public void strip() {
    }

    public SimpleVector getTransformedCenter() {
        return SimpleVector.create(0f, 0f, 0f);
    }

    /** Resets the rotation and, with it, the scale. */
    public void clearRotation() {
        rotationX = 0f;
        rotationY = 0f;
        scale = 1f;
    }

    public void scale(float factor) {
        scale *= factor;
    }

    public void rotateX(float angle) {
        rotationX += angle;
    }

    public void rotateY(float angle) {
        rotationY += angle;
    }
}

package com.obtetix.lib.three_d.services;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.obtetix.lib.three_d.R;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Light;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * This renderer draws a textured plane with a GLSL bump effect and
 * reacts to rotation values from the rotation sensor.
 */
public class Renderer3D implements GLSurfaceView.Renderer {

    @Nullable
    private Context mContext;

    @RawRes
    private int mFaceResId;
    @RawRes
    private int mFaceHeightResId;
    @RawRes
    private int mFaceNormalResId;

    /**
     * A single shared instance. Its state survives engine destruction, and only the context is
     * cleared then.
     */
    public static Renderer3D mInstance = null;

    private FrameBuffer fb = null;

    private World world = null;

    private RGBColor back = new RGBColor(50, 50, 100);

    // This member holds the "amount" of rotating radians among two consecutive
    // onDrawFrame() calls
    private float rotatingYRadian = 0f;
    // This member holds the "amount" of rotating radians among two consecutive
    // onDrawFrame() calls
    private float rotatingXRadian = 0f;

    /**
     * Those member hold absolute value of offset or rotation angel. In rare
     * situation, users will not receive new angle value during short period.
     * However, additional offset still should be applied based on current
     * absolute value. In other words, those values are still needed
     */

    // Currently azimuth radian which is set by angle sensor listener
    private float currentOrientationOffsetX;
    // Rolling radian which is set by angle sensor listener
    private float currentOrientationOffsetY;

    /**
     * Accumulated y rotation, clamped to the y boundaries.
     */
    private float mTotalRotatingYRadian = 0f;
    /** Accumulated x rotation, clamped to the x boundaries.
     */
    private float mTotalRotatingXRadian = 0f;

    private GLSLShader shader = null;

    /** Maximum rotation should comply with the texture scalability .
     * Using preferred scalability makes sure that the texture does not get blackout area
     * when in rotation.
    */
    private float heightScale = 0.05f;
    public float mScaleFactor = 2f;
    /**
     * 25° / (2.5 * 2) = 5°, about 0.0873 rad. The limits are computed from mScaleFactor once, so
     * changing it later leaves them as they are.
     */
    private float mRotatingXRadianMax = (float) Math.toRadians(25) / (2.5f * mScaleFactor);
    private float mRotatingXRadianMin = -mRotatingXRadianMax;
    private float mRotatingYRadianMax = (float) Math.toRadians(25) / (2.5f * mScaleFactor);
    private float mRotatingYRadianMin = -mRotatingYRadianMax;

    private final String TEXTURE_NAME_FACE = "face";
    private final String TEXTURE_NAME_NORMALS = "normals";

    /**
     * TextureManager is a singleton that outlives the GL surface. The named textures are removed
     * so the same names can be added again when the surface is recreated.
     */
    private void clearAllTexture() {
        TextureManager tm = TextureManager.getInstance();
        if (tm.containsTexture(TEXTURE_NAME_FACE)) {
            tm.removeTexture(TEXTURE_NAME_FACE);
        }

        if (tm.containsTexture(TEXTURE_NAME_NORMALS)) {
            tm.removeTexture(TEXTURE_NAME_NORMALS);
        }

        MemoryHelper.compact();
    }

    private Object3D plane;
    private Light light;

    private Renderer3D() {
        super();
        mContext = null;

        mRotatingXRadianMax = (float) Math.toRadians(25) / (2.5f * mScaleFactor);
        mRotatingXRadianMin = -mRotatingXRadianMax;
        mRotatingYRadianMax = mRotatingXRadianMax;
        mRotatingYRadianMin = -mRotatingYRadianMax;

        // Static defaults apply to textures created afterwards, so they are set before
        // onSurfaceCreated() loads any.
        Texture.defaultToMipmapping(true);
        Texture.defaultTo4bpp(true);
    }

    public void setFaceRawResId(@RawRes int resId) {
        mFaceResId = resId;
    }

    public void setFaceHeightResId(@RawRes int resId) {
        mFaceHeightResId = resId;
    }

    public void setFaceNormalResId(@RawRes int resId) {
        mFaceNormalResId = resId;
    }

    /**
     * Turns absolute angles into deltas consumed by the next frame. The deltas of all calls
     * before a frame add up. x drives rotation about the Y axis, and y about the X axis.
     */
    public void setOrientationAngle(float x, float y) {
        rotatingYRadian += x - currentOrientationOffsetX;
        currentOrientationOffsetX = x;

        rotatingXRadian += y - currentOrientationOffsetY;
        currentOrientationOffsetY = y;
    }

    /**
     * Set the boundary in which the plane can rotate.
     */
    public void setRotatingXBoundaryRadian(float topRadianBoundary, float bottomRadianBoundary) {
        // No ordering is checked. The clamps in onDrawFrame() assume max >= min.
        mRotatingXRadianMax = topRadianBoundary;
        mRotatingXRadianMin = bottomRadianBoundary;
    }

    /**
     * Set the boundary in which the plane can rotate.
     */
    public void setRotatingYBoundaryRadian(float rightRadianBoundary, float leftRadianBoundary) {
        mRotatingYRadianMax = rightRadianBoundary;
        mRotatingYRadianMin = leftRadianBoundary;
    }

    @NonNull
    public static synchronized Renderer3D getInstance() {
        if (mInstance == null) {
            mInstance = new Renderer3D();
        }
        return mInstance;
    }

    /**
     * Context used to load resources when the surface is created.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    public void clearContext() {
        mContext = null;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // A new FrameBuffer is created for every size change, such as a screen rotation, and the
        // previous one is disposed.
        if (fb != null) {
            fb.dispose();
        }
        fb = new FrameBuffer(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Without a context nothing is built, and world, plane and shader keep their earlier
        // values.
        if (mContext != null) {

            Resources resources = mContext.getResources();

            world = new World();

            clearAllTexture();

            TextureManager tm = TextureManager.getInstance();

            // Create texture by raw data
            Texture texture = new Texture(resources.openRawResource(mFaceResId));
            // The true flag keeps the alpha channel, which receives the height map below.
            Texture normalTex = new Texture(resources.openRawResource(mFaceNormalResId), true);
            Texture bumpTex = new Texture(resources.openRawResource(mFaceHeightResId));

            /*
             * Size of plane is determined by size of texture and it is
             * proportional to image input size. (Ex. small input image size =
             * small plane). Because just only one size is provided at compiling
             * time, image with bigger size which is the same size with the size
             * of plane will fill all the plane. That's why It is most common
             * that size of plane is about 100~300
             */
            plane = Primitives.getPlane(1, 100);

            // Put the height map into the alpha channel of the normal map
            TexelGrabber tg = new TexelGrabber();
            // The height map effect must run before AlphaMerger is created, since getAlpha() is
            // null until applyEffect() has run.
            bumpTex.setEffect(tg);
            bumpTex.applyEffect();
            int[] alpha = tg.getAlpha();
            AlphaMerger am = new AlphaMerger(alpha);
            normalTex.setEffect(am);
            normalTex.applyEffect();

            // Add texture to list
            tm.addTexture(TEXTURE_NAME_FACE, texture);
            tm.addTexture(TEXTURE_NAME_NORMALS, normalTex);

            // Apply texture to plane
            TextureInfo ti = new TextureInfo(TextureManager.getInstance().getTextureID(TEXTURE_NAME_FACE));
            ti.add(TextureManager.getInstance().getTextureID(TEXTURE_NAME_NORMALS), 4);
            plane.setTexture(ti);

            // Apply GLSL to plane
            shader = new GLSLShader(
                    Loader.loadTextFile(resources.openRawResource(R.raw.vertexshader_offset)),
                    Loader.loadTextFile(resources.openRawResource(R.raw.fragmentshader_offset)));
            plane.setShader(shader);
            // invRadius never changes. heightScale is set on every frame in onDrawFrame().
            shader.setStaticUniform("invRadius", 0.0003f);

            // Add plane to the render world
            plane.build();
            // strip() comes after build() because it drops mesh data that is no longer needed once
            // the plane is built.
            plane.strip();
            world.addObject(plane);

            // Add light "above" the character
            light = new Light(world);
            light.enable();

            light.setIntensity(60, 50, 50);
            light.setPosition(SimpleVector.create(-10f, -50f, -100f));

            // Get and set camera
            Camera cam = world.getCamera();
            // Move the camera back and make it face the plane
            cam.moveCamera(Camera.CAMERA_MOVEOUT, 70);
            // lookAt() runs after the move so the camera faces the plane from its final position.
            cam.lookAt(plane.getTransformedCenter());

            MemoryHelper.compact();

            // Build the scene before rendering begins
            world.compileAllObjects();
        }
    }

    public void onDrawFrame(GL10 gl) {

        world.getCamera();

        // Each delta is added once and then reset, and the total is clamped. For example, 0.08 +
        // 0.02 = 0.10 is clamped to a max of 0.0873.
        if (rotatingYRadian != 0) {
            mTotalRotatingYRadian += rotatingYRadian;
            if (mTotalRotatingYRadian < mRotatingYRadianMin) {
                mTotalRotatingYRadian = mRotatingYRadianMin;
            } else if (mTotalRotatingYRadian > mRotatingYRadianMax) {
                mTotalRotatingYRadian = mRotatingYRadianMax;
            }
            rotatingYRadian = 0;
        }
        if (rotatingXRadian != 0) {
            mTotalRotatingXRadian += rotatingXRadian;
            if (mTotalRotatingXRadian > mRotatingXRadianMax) {
                mTotalRotatingXRadian = mRotatingXRadianMax;
            } else if (mTotalRotatingXRadian < mRotatingXRadianMin) {
                mTotalRotatingXRadian = mRotatingXRadianMin;
            }
            rotatingXRadian = 0;
        }

        // The rotation is cleared first, so the totals act as absolute angles instead of adding to
        // the last frame's rotation. The scale is reapplied afterwards.
        plane.clearRotation();
        plane.scale(mScaleFactor);
        plane.rotateY(mTotalRotatingYRadian);
        plane.rotateX(mTotalRotatingXRadian);

        shader.setUniform("heightScale", heightScale);

        // Clear, render, draw and display must run in this order for each frame.
        fb.clear(back);
        world.renderScene(fb);
        world.draw(fb);
        fb.display();
    }

}

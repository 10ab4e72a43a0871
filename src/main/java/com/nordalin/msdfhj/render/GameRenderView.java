/*
 * Drives a continuously redrawn OpenGL ES 1.x surface for the current scene. When the surface is
 * created, it sets up blending and client arrays. When the size changes, it derives a virtual
 * height from the fixed virtual width. Each frame, it sets an orthographic projection, loads or
 * releases texture types for the scene's group and asks the scene to draw. Textures go through the
 * atlas passed to start, and GL callbacks begin only after start has set the renderer.
 */
package com.nordalin.msdfhj.render;

import android.opengl.GLSurfaceView;

import androidx.fragment.app.StateIndex;

import com.nordalin.game.GameConstants;
import com.nordalin.game.GameEngine;
import com.nordalin.game.MainActivity;
import com.nordalin.game.SpriteCatalog;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GameRenderView extends GLSurfaceView implements GLSurfaceView.Renderer {

    private Timer scene;
    private MainActivity activity;
    /**
     * Indexed by texture type minus one, so types 1 to 4 use slots 0 to 3.
     */
    private boolean[] texturesLoaded;
    private TextureAtlas textureLoader;

    private boolean warmedUp;
    private boolean rendererSet;

    private boolean startupDone;
    private boolean secondPassDone;

    /**
     * Projection size in game units, set in onSurfaceChanged and used only for GameEngine scenes.
     */
    private float virtualWidth;
    private float virtualHeight;

    public GameRenderView(MainActivity mainActivity) {
        super(mainActivity);
        this.activity = mainActivity;
        texturesLoaded = new boolean[4];
        warmedUp = false;
        rendererSet = false;
        startupDone = false;
        secondPassDone = false;
    }

    /**
     * Loads a type at most once until it is released or the surface is recreated. An IOException
     * is rethrown as an unchecked Error, so the callback fails instead of drawing without the
     * texture.
     */
    private void loadTexture(GL10 gl, int type) {
        try {
            if (!texturesLoaded[type - 1]) {
                textureLoader.loadTextures(getResources(), gl, type);
                texturesLoaded[type - 1] = true;
            }
        } catch (IOException e) {
            throw new Error(e);
        }
    }

    /**
     * Deletes every texture name the atlas holds for this type and clears its flag so a later
     * loadTexture reloads it. Does nothing if the type is not loaded.
     */
    private void releaseTexture(GL10 gl, int type) {
        if (texturesLoaded[type - 1]) {
            gl.glDeleteTextures(textureLoader.textureIds[type - 1].length, textureLoader.textureIds[type - 1], 0);
            texturesLoaded[type - 1] = false;
        }
    }

    public final void start(Timer scene, SpriteCatalog spriteBackend) {
        this.scene = scene;
        textureLoader = spriteBackend;
        // A GLSurfaceView accepts setRenderer only once, so a second start call just swaps the
        // scene and atlas.
        if (!rendererSet) {
            setRenderer(this);
            setRenderMode(RENDERMODE_CONTINUOUSLY);
            rendererSet = true;
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        gl.glClearDepthf(1.0F);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        // GameEngine scenes use the surface-derived virtual size, and any other scene gets a fixed
        // 480 by 800 projection.
        float orthoWidth;
        float orthoHeight;
        if (scene instanceof GameEngine) {
            orthoWidth = virtualWidth;
            orthoHeight = virtualHeight;
        } else {
            orthoWidth = 480.0F;
            orthoHeight = 800.0F;
        }
        gl.glOrthof(0.0F, orthoWidth, 0.0F, orthoHeight, -1.0F, 1.0F);

        // Index 0 keeps types 1 and 3 and frees 4. Index 1 keeps 2 and frees 1, 3 and 4. Any other
        // index leaves textures as they are.
        switch (StateIndex.indexOf(scene.getTextureGroup())) {
            case 0:
                loadTexture(gl, 1);
                loadTexture(gl, 3);
                releaseTexture(gl, 4);
                break;
            case 1:
                loadTexture(gl, 2);
                releaseTexture(gl, 1);
                releaseTexture(gl, 4);
                releaseTexture(gl, 3);
                break;
        }

        scene.draw(gl);

        // From the second frame on, load the remaining textures once and notify the activity.
        if (startupDone || warmedUp) {
            // Runs once: loads types 1 and 2 if absent, moves the activity to state 1 and records
            // the first run.
            if (!secondPassDone) {
                loadTexture(gl, 1);
                loadTexture(gl, 2);
                secondPassDone = true;
                activity.setState(1);
                startupDone = true;
                if (!com.google.android.gms.common.util.GameHelpers.isFirstRunDone(activity)) {
                    com.google.android.gms.common.util.GameHelpers.markFirstRunDone(activity);
                }
            }
        } else {
            // First frame only, so the extra loads wait until the scene has drawn once.
            warmedUp = true;
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int w, int h) {
        gl.glViewport(0, 0, w, h);
        GameConstants.surfaceHeight = h;
        GameConstants.surfaceWidth = w;
        // The width stays fixed and the height follows the surface aspect ratio: width 480 on a
        // 1080 by 1920 surface gives 480 / 1080 * 1920 = 853.3.
        float gameW = GameConstants.screenWidth;
        float gameH = gameW / w * h;
        GameConstants.screenHeight = gameH;
        virtualWidth = gameW;
        virtualHeight = gameH;
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearDepthf(1.0F);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);
        gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // This runs whenever the EGL context is created or recreated, which leaves old texture
        // names invalid, so every flag is cleared to let loadTexture load again.
        for (int i = 0; i < texturesLoaded.length; i++) {
            texturesLoaded[i] = false;
        }
        // getTextureGroup must return 1 to 4 here, because it is used as a texture type.
        loadTexture(gl, scene.getTextureGroup());
        // Group 1 also needs type 2 before the first frame.
        if (scene.getTextureGroup() == 1) {
            loadTexture(gl, 2);
        }
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
    }
}

/*
 * Drives MainActivity under Robolectric for the game tests. The constructor builds and resumes the
 * activity and then plays the surface callbacks. After that, frames, touches and back keys each
 * advance the simulated clock or dispatch input, then drain the main looper so posted work runs
 * before the next assertion. screen, score and field read the activity's state back through
 * reflection.
 */
package com.nordalin.game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.nordalin.msdfhj.render.GameRenderView;
import com.nordalin.msdfhj.render.touch.TouchArea;

import gldriver.RecordingGL;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The host's part for MainActivity inside Robolectric, and no more: it builds the activity, plays
 * the GL thread (surface callbacks, then a frame every 16 ms of clock time), delivers touches in
 * the view's pixels and the back key as the input system would, and registers media as the media
 * system would.
 */
final class GameHost {
    /**
     * Indexed by currentState minus 1, so state 1 is menu and state 6 is pause.
     */
    static final String[] SCREENS = { "menu", "game", "help", "loading", "game over", "pause" };

    final RecordingGL gl = new RecordingGL();
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final GameRenderView view;

    GameHost() {
        // Every media source reports a 60000 ms length, so media loading can complete under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // setup() takes the activity through create, start and resume before the view is read.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The render view is the first child of rootLayout.
        view = (GameRenderView) activity.rootLayout.getChildAt(0);
        view.onSurfaceCreated(gl.gl, null);
        // Surface creation comes first, then the size, matching the order a real GL thread uses.
        // Frames assume both have run.
        view.onSurfaceChanged(gl.gl, view.getWidth(), view.getHeight());
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            // The clock moves 16 ms before each frame, so time-based game logic advances. Idling
            // afterwards runs whatever the frame posted to the main thread.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            view.onDrawFrame(gl.gl);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the middle of a button. */
    void tap(TouchArea button) {
        // bounds is private, so it is read by reflection.
        RectF bounds = field(TouchArea.class, "bounds", button);
        tap(bounds.centerX(), bounds.centerY());
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        // The event came from the pool, so it is returned once dispatch is done.
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    String screen() {
        int state = field(MainActivity.class, "currentState", activity);
        // A state outside 1 to 6 throws ArrayIndexOutOfBoundsException.
        return SCREENS[state - 1];
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Class<?> type, String name, Object owner) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    long score() {
        // Reads 0 when no game has been created yet.
        return activity.gameScreen == null ? 0 : activity.gameScreen.updateScore();
    }
}

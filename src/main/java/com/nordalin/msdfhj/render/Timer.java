/*
 * Keeps a game clock that tick advances from wall time, with pause and resume and a way to rescale
 * the last step. While holding the lock, tick adds the time since the previous tick to both
 * elapsed and realElapsed and then calls onTick. advance then rescales only elapsed.
 */
package com.nordalin.msdfhj.render;

import android.content.Context;
import android.os.Handler;

import javax.microedition.khronos.opengles.GL10;

public abstract class Timer {
	private long elapsed;
	private float unscaledDelta;
	private long lastTick;
	protected Handler handler;
	protected boolean paused;
	private boolean started = false;

	public Timer(Context context, Handler handler) {
		context.getResources();
		this.handler = handler;
	}

	protected abstract void onTick();

	public final void advance(float factor) {
		unscaledDelta = getActiveTime();
		// Call once after each tick: the last step then counts as factor times its length, so a 20
		// ms step with factor 0.5 removes 10. A second call would rescale the step that was
		// already scaled.
		elapsed = (long) ((factor - 1.0F) * unscaledDelta + elapsed);
	}

	public abstract void draw(GL10 gl);

	public abstract int getTextureGroup();

	public final long getElapsed() {
		return elapsed >= 0L ? elapsed : 0L;
	}

	public final long getActiveTime() {
		long l = elapsed - previousElapsed;
		return l >= 0L ? l : 0L;
	}

	public final float getUnscaledDelta() {
		return unscaledDelta;
	}

	public final long getRealElapsed() {
		return realElapsed >= 0L ? realElapsed : 0L;
	}

	public final boolean isPaused() {
		boolean isPaused;
		synchronized (this) {
			isPaused = paused;
		}
		return isPaused;
	}

	public final void pause() {
		synchronized (this) {
			paused = true;
		}
	}

	public final void resume() {
		synchronized (this) {
			paused = false;
			// Restarting from now keeps the paused interval out of the next delta.
			lastTick = System.currentTimeMillis();
		}
	}

	public final void tick() {
		synchronized (this) {
			if (!started) {
				lastTick = System.currentTimeMillis();
				elapsed = 0L;
				realElapsed = 0L;
				started = true;
			}
			if (!paused) {
				previousElapsed = elapsed;
				long now = System.currentTimeMillis();
				long delta = now - lastTick;
				elapsed = delta + elapsed;
				realElapsed = delta + realElapsed;
				lastTick = now;
				onTick();
			}
		}
	}

	private long previousElapsed;
	private long realElapsed;
}

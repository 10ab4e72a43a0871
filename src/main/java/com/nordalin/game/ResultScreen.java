/*
 * Shows one frame sprite at the origin as a Timer whose tick does nothing, reporting texture group
 * 3. handleChoice either restarts play through MainActivity.startGame or sets MainActivity's state
 * to 1. openStore only records through GameHelpers.markHelpSeen. The activity passed in must be a
 * MainActivity, or the casts throw.
 */
package com.nordalin.game;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.common.util.GameHelpers;
import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.Timer;

import javax.microedition.khronos.opengles.GL10;

public final class ResultScreen extends Timer {

	public ResultScreen(Activity activity, SpriteCatalog catalog, Handler handler) {
		super(activity, handler);
		this.activity = activity;
		this.frameSprite = ((MainActivity) activity).getSpriteCache().get(catalog, 382);
	}

	@Override
	public final void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(0.0F, 0.0F, 0.0F);
		this.frameSprite.draw(gl);
		gl.glPopMatrix();
	}

	public final void handleChoice(boolean playAgain) {
		if (playAgain) {
			((MainActivity) this.activity).startGame();
			return;
		}
		((MainActivity) this.activity).setState(1);
	}

	@Override
	public final int getTextureGroup() {
		return 3;
	}

	public final void openStore() {
		GameHelpers.markHelpSeen(this.activity);
	}

	@Override
	protected final void onTick() {
	}

	private Activity activity;
	private Sprite frameSprite;

}

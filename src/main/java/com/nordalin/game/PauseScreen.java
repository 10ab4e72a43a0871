/*
 * Draws, on each frame, a dimmer scaled from the 480x800 design size to the screen, then the pause
 * panel centred across the width at a scaled height, then the current level's two task sprites,
 * each with a tick box, and last the HUD taken from MainActivity. The constructor loads sprites
 * from the sprite cache and fixes the layout once. handleTouch passes the touch on to that HUD and
 * copies the tick flags from SoundManager. When SoundManager.simpleMode is set, only the dimmer
 * and panel are drawn and touches are ignored.
 */
package com.nordalin.game;

import android.app.Activity;

import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.touch.Widget;
import com.nordalin.msdfhj.sprite.GameUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * Pause overlay laid out like GameMenuScreen's, without the score strips or finish sprite.
 */
public final class PauseScreen implements Widget {

	public PauseScreen(SpriteCatalog catalog, Activity activity) {
		this.hud = ((MainActivity) activity).getScoreManager();
		this.backgroundSprite = ((MainActivity) activity).getSpriteCache().get(catalog, 298);
		// pausePanelY is in 800-unit design height and scales with the screen height.
		this.baseY = GameConstants.pausePanelY * GameConstants.screenHeight / GameConstants.designHeight;
		this.baseX = GameUtils.computeOffset(this.backgroundSprite, 2.0F, GameConstants.screenWidth / 2.0F);
		this.dimmer = ((MainActivity) activity).getSpriteCache().get(catalog, 299);
		this.scaleX = GameConstants.screenWidth / GameConstants.designWidth;
		this.scaleY = GameConstants.screenHeight / GameConstants.designHeight;
		// In simple mode the tick and task sprites stay null, so draw and handleTouch must test
		// the same flag before using them.
		if (SoundManager.simpleMode) {
			return;
		}
		this.untickedSprite = ((MainActivity) activity).getSpriteCache().get(catalog, 378);
		this.tickedSprite = ((MainActivity) activity).getSpriteCache().get(catalog, 379);
		// Task sprites come two per level, so level index 0 uses entries 0 and 1.
		this.task0Sprite = ((MainActivity) activity).getSpriteCache().get(catalog, TextureLoader.entries[2 * SoundManager.levelIndex].getResId());
		this.task1Sprite = ((MainActivity) activity).getSpriteCache().get(catalog, TextureLoader.entries[2 * SoundManager.levelIndex + 1].getResId());
		this.iconX = GameConstants.levelIconX;
		this.iconY = GameConstants.levelIconY;
		// Centres each tick box on its task row: a 40-high task and a 20-high tick give a gap of
		// 10.
		this.gapY = (this.task0Sprite.getHeight() - this.untickedSprite.getHeight()) / 2.0f;
		this.spriteWidth = this.untickedSprite.getWidth();
	}

	@Override
	public final void update() {
	}

	@Override
	public final void draw(GL10 gl) {
		gl.glPushMatrix();
		// The half-grey, half-alpha colour darkens only the dimmer; the reset to white keeps it
		// off the sprites drawn later.
		gl.glColor4f(0.5F, 0.5F, 0.5F, 0.5F);
		gl.glScalef(this.scaleX, this.scaleY, 1.0F);
		this.dimmer.draw(gl);
		gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glTranslatef(this.baseX, this.baseY, 0.0F);
		this.backgroundSprite.draw(gl);
		gl.glPopMatrix();
		if (SoundManager.simpleMode) {
			return;
		}
		gl.glPushMatrix();
		gl.glTranslatef(this.iconX, this.iconY, 0.0F);
		this.task1Sprite.draw(gl);
		// Offsets accumulate as in GameMenuScreen, putting both ticks one sprite width left of
		// the task column.
		gl.glTranslatef(-this.spriteWidth, this.gapY, 0.0F);
		Sprite sprite = this.slot1Ticked ? this.tickedSprite : this.untickedSprite;
		sprite.draw(gl);
		gl.glTranslatef(this.spriteWidth, this.task0Sprite.getHeight() - this.gapY, 0.0F);
		this.task0Sprite.draw(gl);
		gl.glTranslatef(-this.spriteWidth, this.gapY, 0.0F);
		sprite = this.slot0Ticked ? this.tickedSprite : this.untickedSprite;
		sprite.draw(gl);
		gl.glPopMatrix();
		this.hud.draw(gl);
	}

	public final void handleTouch(float x, float y) {
		if (SoundManager.simpleMode) {
			return;
		}
		// The HUD gets mode 1 here, where GameMenuScreen passes 2.
		this.hud.show(x, y, 1);
		// The flags are read only on a touch, so the ticks show the state as of the last touch.
		this.slot0Ticked = SoundManager.slot0Done;
		this.slot1Ticked = SoundManager.slot1Done;
	}

	private PulsingLabel hud;
	private Sprite backgroundSprite;
	private Sprite dimmer;
	private Sprite untickedSprite;
	private Sprite tickedSprite;
	private Sprite task0Sprite;
	private Sprite task1Sprite;
	private float baseX;
	private float baseY;
	private float iconX;
	private float iconY;
	private float gapY;
	private float spriteWidth;
	private float scaleX;
	private float scaleY;
	private boolean slot0Ticked;
	private boolean slot1Ticked;
}

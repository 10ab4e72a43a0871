package com.nordalin.game;

import android.app.Activity;

import com.google.android.gms.common.util.GameHelpers;
import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.StripSprite;
import com.nordalin.msdfhj.render.touch.Widget;
import com.nordalin.msdfhj.sprite.GameUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * Overlay drawn over the play field: a dimmed full-screen layer, a backdrop with two score strips,
 * then the level selector or the finish sprite after the last level, and the HUD on top.
 */
public final class GameMenuScreen implements Widget {

	public GameMenuScreen(SpriteCatalog catalog, Activity activity, GameEngine callback) {
		this.activity = activity;
		this.sceneCallback = callback;
		this.hud = ((MainActivity) this.activity).getScoreManager();
		this.catalog = catalog;
		this.backdropSprite = new Sprite(catalog, 181);
		this.baseX = GameUtils.computeOffset(this.backdropSprite, 2.0F, GameConstants.screenWidth / 2.0F);
		// gameOverPanelY is in 800-unit design height, so it scales with the screen: 100 on a
		// 1600-pixel-tall screen gives 200.
		this.baseY = GameConstants.gameOverPanelY * GameConstants.screenHeight / GameConstants.designHeight;
		this.bestStrip = new StripSprite(catalog, 331);
		this.scoreStrip = new StripSprite(catalog, 332);
		this.dimmer = new Sprite(catalog, 299);
		this.iconSpacing = this.backdropSprite.getWidth() * 0.39892185F + this.baseX;
		// The dimmer is drawn at the 480x800 design size and stretched by these factors, e.g. 1.5
		// on a 720-pixel-wide screen.
		this.scaleX = GameConstants.screenWidth / GameConstants.designWidth;
		this.scaleY = GameConstants.screenHeight / GameConstants.designHeight;
		// In simple mode the selector sprites stay null; draw returns before it would use them.
		if (!SoundManager.simpleMode) {
			this.untickedSprite = ((MainActivity) this.activity).getSpriteCache().get(catalog, 378);
			this.tickedSprite = ((MainActivity) this.activity).getSpriteCache().get(catalog, 379);
			// Entries come in pairs per level, even for the slot-0 task and odd for the slot-1
			// task, so level index 3 uses entries 6 and 7.
			this.task0Sprite = ((MainActivity) this.activity).getSpriteCache().get(catalog, TextureLoader.entries[2 * SoundManager.levelIndex].getResId());
			this.task1Sprite = ((MainActivity) this.activity).getSpriteCache().get(catalog, TextureLoader.entries[2 * SoundManager.levelIndex + 1].getResId());
			this.iconX = GameConstants.levelIconX;
			this.iconY = GameConstants.levelIconY;
			this.halfGapY = (this.task0Sprite.getHeight() - this.untickedSprite.getHeight()) / 2.0f;
			this.spriteWidth = this.untickedSprite.getWidth();
		}
		this.finishedSprite = ((MainActivity) this.activity).getSpriteCache().get(catalog, 27);
		this.finalLevel = false;
		this.finishX = GameConstants.finishX;
		this.finishY = GameConstants.finishY;
	}

	@Override
	public final void update() {
	}

	@Override
	public final void draw(GL10 gl) {
		gl.glPushMatrix();
		// The half-alpha grey tint darkens what lies below; opaque white is restored before
		// anything else is drawn.
		gl.glColor4f(0.5F, 0.5F, 0.5F, 0.5F);
		gl.glScalef(this.scaleX, this.scaleY, 1.0F);
		this.dimmer.draw(gl);
		gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glTranslatef(this.baseX, this.baseY, 0.0F);
		this.backdropSprite.draw(gl);
		// Each translate is undone by its negation so every icon is placed from the same origin;
		// keep these pairs balanced.
		gl.glTranslatef(-this.baseX, -this.baseY, 0.0F);
		// scoreStripY and bestStripY stay zero until the first showScores.
		gl.glTranslatef(this.iconSpacing, this.scoreStripY, 0.0F);
		this.scoreStrip.draw(gl);
		gl.glTranslatef(-this.iconSpacing, -this.scoreStripY, 0.0F);
		gl.glTranslatef(this.iconSpacing, this.bestStripY, 0.0F);
		this.bestStrip.draw(gl);
		gl.glTranslatef(-this.iconSpacing, -this.bestStripY, 0.0F);
		gl.glPopMatrix();
		if (SoundManager.simpleMode) {
			return;
		}
		gl.glPushMatrix();
		Sprite sprite;
		if (!this.finalLevel) {
			gl.glTranslatef(this.iconX, this.iconY, 0.0F);
			this.task1Sprite.draw(gl);
			// Offsets add up: tick at (iconX - width, iconY + halfGapY), slot-0 task at (iconX, iconY
			// + task height), second tick at (iconX - width, iconY + task height + halfGapY).
			gl.glTranslatef(-this.spriteWidth, this.halfGapY, 0.0F);
			sprite = this.slot1Ticked ? this.tickedSprite : this.untickedSprite;
			sprite.draw(gl);
			gl.glTranslatef(this.spriteWidth, this.task0Sprite.getHeight() - this.halfGapY, 0.0F);
			this.task0Sprite.draw(gl);
			gl.glTranslatef(-this.spriteWidth, this.halfGapY, 0.0F);
			sprite = this.slot0Ticked ? this.tickedSprite : this.untickedSprite;
		} else {
			gl.glTranslatef(this.finishX, this.finishY, 0.0F);
			sprite = this.finishedSprite;
		}
		sprite.draw(gl);
		gl.glPopMatrix();
		this.hud.draw(gl);
	}

	public final void handleTouch(float x, float y) {
		this.hud.show(x, y, 2);
		// A pending level-up is consumed once; the tick flags are then re-read from SoundManager
		// either way.
		if (SoundManager.levelUpPending) {
			this.hud.start(this.sceneCallback);
			SoundManager.levelUpPending = false;
			this.slot1Ticked = false;
			this.slot0Ticked = false;
		}
		this.slot0Ticked = SoundManager.slot0Done;
		this.slot1Ticked = SoundManager.slot1Done;
	}

	public final void showScores(long best, long score) {
		// The part of digits from the returned position to the end moves to the front and its
		// length becomes the count; position 7 of the ten slots leaves 3.
		int start = GameHelpers.writeDigits(this.digits, (int) best);
		int[] arr = this.digits;
		System.arraycopy(arr, start, arr, 0, arr.length - start);
		this.digitCount = this.digits.length - start;
		this.bestStrip.setIndexes(this.digits, this.digitCount);
		start = GameHelpers.writeDigits(this.digits, (int) score);
		arr = this.digits;
		System.arraycopy(arr, start, arr, 0, arr.length - start);
		this.digitCount = this.digits.length - start;
		this.scoreStrip.setIndexes(this.digits, this.digitCount);
		// Both strips are placed from sprite 181's height: with height 222 they sit 128 and 106
		// above baseY.
		this.scoreStripY = this.baseY + this.catalog.getFrame(181).frameHeight * 0.5765766F;
		this.bestStripY = this.baseY + this.catalog.getFrame(181).frameHeight * 0.4774775F;
		SoundManager.finishRun(this.activity);
	}

	public final void advanceLevel() {
		this.slot0Ticked = false;
		this.slot1Ticked = false;
		// Once index 9 is reached the finish sprite stays; otherwise the pair for levelIndex + 1
		// is loaded, e.g. entries 18 and 19 from index 8.
		if (SoundManager.levelIndex == 9) {
			this.finalLevel = true;
		}
		if (!this.finalLevel) {
			this.task0Sprite = ((MainActivity) this.activity).getSpriteCache().get(this.catalog, TextureLoader.entries[2 * (SoundManager.levelIndex + 1)].getResId());
			this.task1Sprite = ((MainActivity) this.activity).getSpriteCache().get(this.catalog, TextureLoader.entries[2 * (SoundManager.levelIndex + 1) + 1].getResId());
		}
	}

	private Activity activity;
	private GameEngine sceneCallback;
	private PulsingLabel hud;
	private SpriteCatalog catalog;
	private Sprite backdropSprite;
	private StripSprite scoreStrip;
	private StripSprite bestStrip;
	private Sprite dimmer;
	private Sprite untickedSprite;
	private Sprite tickedSprite;
	private Sprite task0Sprite;
	private Sprite task1Sprite;
	private Sprite finishedSprite;
	private float baseX;
	private float baseY;
	private float iconX;
	private float iconY;
	private float halfGapY;
	private float spriteWidth;
	private float iconSpacing;
	private float scaleX;
	private float scaleY;
	private float scoreStripY;
	private float bestStripY;
	private int[] digits = new int[10];
	private int digitCount;
	private boolean slot0Ticked;
	private boolean slot1Ticked;
	private boolean finalLevel;
	private float finishX;
	private float finishY;
}

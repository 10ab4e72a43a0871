package com.nordalin.game;

import android.app.Activity;

import com.google.android.gms.common.util.GameHelpers;
import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.StripSprite;
import com.nordalin.msdfhj.render.touch.Widget;
import com.nordalin.msdfhj.sprite.GameUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * Overlay drawn over the play field: a dimmed full-screen layer, a backdrop with two strip icons,
 * then the level selector or the finish sprite after the last level, and the HUD on top.
 */
public final class GameMenuScreen implements Widget {

	public GameMenuScreen(SpriteCatalog catalog, Activity activity, GameEngine callback) {
		this.activity = activity;
		this.sceneCallback = callback;
		this.hud = ((MainActivity) this.activity).getScoreManager();
		this.gameContext = catalog;
		this.backdropSprite = new Sprite(catalog, 181);
		this.baseX = GameUtils.computeOffset(this.backdropSprite, 2.0F, GameConstants.screenWidth / 2.0F);
		// bottomBarWidth is in 800-unit design height, so it scales with the screen: 100 on a
		// 1600-pixel-tall screen gives 200.
		this.baseY = GameConstants.bottomBarWidth * GameConstants.screenHeight / 800.0F;
		this.lowerIcon = new StripSprite(catalog, 331);
		this.upperIcon = new StripSprite(catalog, 332);
		this.dimmer = new Sprite(catalog, 299);
		this.iconSpacing = this.backdropSprite.getWidth() * 0.39892185F + this.baseX;
		// The dimmer is drawn at the 480x800 design size and stretched by these factors, e.g. 1.5
		// on a 720-pixel-wide screen.
		this.scaleX = GameConstants.screenWidth / 480.0F;
		this.scaleY = GameConstants.screenHeight / 800.0F;
		// In simple mode the selector sprites stay null; draw returns before it would use them.
		if (!SoundManager.simpleMode) {
			this.leftIdleSprite = ((MainActivity) this.activity).getGameData().get(catalog, 378);
			this.leftPressedSprite = ((MainActivity) this.activity).getGameData().get(catalog, 379);
			// Entries come in pairs per level, even for the number and odd for the icon, so level
			// index 3 uses entries 6 and 7.
			this.levelNumberSprite = ((MainActivity) this.activity).getGameData().get(catalog, TextureLoader.entries[2 * SoundManager.levelIndex].getResId());
			this.levelIconSprite = ((MainActivity) this.activity).getGameData().get(catalog, TextureLoader.entries[2 * SoundManager.levelIndex + 1].getResId());
			this.iconX = GameConstants.levelIconX;
			this.iconY = GameConstants.levelIconY;
			this.halfGapY = (this.levelNumberSprite.getHeight() - this.leftIdleSprite.getHeight()) / 2.0f;
			this.spriteWidth = this.leftIdleSprite.getWidth();
		}
		this.finishedSprite = ((MainActivity) this.activity).getGameData().get(catalog, 27);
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
		// upperY and lowerY stay zero until the first onPointerUpdate.
		gl.glTranslatef(this.iconSpacing, this.upperY, 0.0F);
		this.upperIcon.draw(gl);
		gl.glTranslatef(-this.iconSpacing, -this.upperY, 0.0F);
		gl.glTranslatef(this.iconSpacing, this.lowerY, 0.0F);
		this.lowerIcon.draw(gl);
		gl.glTranslatef(-this.iconSpacing, -this.lowerY, 0.0F);
		gl.glPopMatrix();
		if (SoundManager.simpleMode) {
			return;
		}
		boolean finalLevel = this.finalLevel;
		gl.glPushMatrix();
		Sprite sprite;
		if (!finalLevel) {
			gl.glTranslatef(this.iconX, this.iconY, 0.0F);
			this.levelIconSprite.draw(gl);
			// Offsets add up: arrow at (iconX - width, iconY + halfGapY), number at (iconX, iconY
			// + number height), second arrow at (iconX - width, iconY + number height + halfGapY).
			gl.glTranslatef(-this.spriteWidth, this.halfGapY, 0.0F);
			sprite = this.rightHeld ? this.leftPressedSprite : this.leftIdleSprite;
			sprite.draw(gl);
			gl.glTranslatef(this.spriteWidth, this.levelNumberSprite.getHeight() - this.halfGapY, 0.0F);
			this.levelNumberSprite.draw(gl);
			gl.glTranslatef(-this.spriteWidth, this.halfGapY, 0.0F);
			sprite = this.leftHeld ? this.leftPressedSprite : this.leftIdleSprite;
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
		// A pending press is consumed once; the held flags are then re-read from SoundManager
		// either way.
		if (SoundManager.pendingPress) {
			this.hud.start(this.sceneCallback);
			SoundManager.pendingPress = false;
			this.rightHeld = false;
			this.leftHeld = false;
		}
		this.leftHeld = SoundManager.leftPressed;
		this.rightHeld = SoundManager.rightPressed;
	}

	public final void onPointerUpdate(long pointer1, long pointer2) {
		// The part of pointerIds from the returned position to the end moves to the front and its
		// length becomes the count; position 7 of the ten slots leaves 3.
		int insertPos = GameHelpers.writeDigits(this.pointerIds, (int) pointer1);
		int[] arr = this.pointerIds;
		System.arraycopy(arr, insertPos, arr, 0, arr.length - insertPos);
		this.pointerCount = this.pointerIds.length - insertPos;
		this.lowerIcon.setIndexes(this.pointerIds, this.pointerCount);
		insertPos = GameHelpers.writeDigits(this.pointerIds, (int) pointer2);
		arr = this.pointerIds;
		System.arraycopy(arr, insertPos, arr, 0, arr.length - insertPos);
		this.pointerCount = this.pointerIds.length - insertPos;
		this.upperIcon.setIndexes(this.pointerIds, this.pointerCount);
		// Both strips are placed from sprite 181's height: with height 222 they sit 128 and 106
		// above baseY.
		this.upperY = this.baseY + this.gameContext.getFrame(181).frameHeight * 0.5765766F;
		this.lowerY = this.baseY + this.gameContext.getFrame(181).frameHeight * 0.4774775F;
		SoundManager.updateSound(this.activity);
	}

	public final void advanceLevel() {
		this.leftHeld = false;
		this.rightHeld = false;
		// Once index 9 is reached the finish sprite stays; otherwise the pair for levelIndex + 1
		// is loaded, e.g. entries 18 and 19 from index 8.
		if (SoundManager.levelIndex == 9) {
			this.finalLevel = true;
		}
		if (!this.finalLevel) {
			this.levelNumberSprite = ((MainActivity) this.activity).getGameData().get(this.gameContext, TextureLoader.entries[2 * (SoundManager.levelIndex + 1)].getResId());
			this.levelIconSprite = ((MainActivity) this.activity).getGameData().get(this.gameContext, TextureLoader.entries[2 * (SoundManager.levelIndex + 1) + 1].getResId());
		}
	}

	private Activity activity;
	private GameEngine sceneCallback;
	private PulsingLabel hud;
	private SpriteCatalog gameContext;
	private Sprite backdropSprite;
	private StripSprite upperIcon;
	private StripSprite lowerIcon;
	private Sprite dimmer;
	private Sprite leftIdleSprite;
	private Sprite leftPressedSprite;
	private Sprite levelNumberSprite;
	private Sprite levelIconSprite;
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
	private float upperY;
	private float lowerY;
	private int[] pointerIds = new int[10];
	private int pointerCount;
	private boolean leftHeld;
	private boolean rightHeld;
	private boolean finalLevel;
	private float finishX;
	private float finishY;
}

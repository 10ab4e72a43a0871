/*
 * Draws a menu board that slides sideways between minX 55 and fully open, a row of ten progress
 * slots and the menu buttons. open and close save the choice with GameHelpers and start an
 * animation that draw advances each frame by the active time; once the panel settles, the
 * activity's progress button is set to match. reloadSlots reads SoundManager's static level and
 * locked values to choose how many slots are filled and which task frames appear, and draw
 * branches on the same locked flag. When fully closed it also shows a close button and the label
 * placed by slideTo.
 */
package com.nordalin.game;

import android.app.Activity;
import android.os.Handler;

import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.SpriteCache;
import com.nordalin.msdfhj.render.Timer;
import com.nordalin.msdfhj.render.touch.TouchArea;
import com.nordalin.msdfhj.render.touch.TouchController;
import com.google.android.gms.common.util.GameHelpers;

import javax.microedition.khronos.opengles.GL10;

public final class SlidingPanel extends Timer {
  // Where the close button is drawn
  private float dragX, dragY;
  /**
   * dragY is fixed at 100, and the overlay's y is the frame height of the close button sprite plus
   * 100, so it sits just past the button at the same x.
   */
  public final void slideTo(float f) {
    dragX = f;
    dragY = 100f;
    overlay.show(f, catalog.getFrame(380).frameHeight + 100F, 0);
  }

  // Slot grid layout (set during refresh via reloadSlots)
  private int slotCount;
  /**
   * animating is true while draw is moving currentX; opening picks the direction.
   */
  private boolean animating;
  private boolean opening;
  private SpriteCatalog catalog;
  /**
   * Panel position between minX and maxX; draw translates by currentX - baseX, so at maxX, the
   * frame width, the offset is zero.
   */
  private float currentX;
  /**
   * Units moved per unit of active time.
   */
  private float speed;
  private float maxX;
  private float minX;
  private float baseX;
  private PulsingLabel overlay;
  private Activity activity;
  private SpriteCache assets;
  private Sprite frameLogo;
  private Sprite frameBase;
  private Sprite filledSlot;
  private Sprite emptySlot;
  private Sprite closeButton;
  private Sprite alternateFrame;

  private Sprite frameBottom;
  private Sprite frameA;
  private Sprite frameTop;
  private Sprite selectedFrame;
  private float frameXOffset;
  private float slotXStep;
  private float slotYBase;
  private float slotYStep;
  private float slotYOffset;
  private float rowY;
  private float rowYTop;
  private float rowYBottom;
  private float slotSpacing;

  private TouchArea[] textures;
  private TouchArea overlayLayer;

  public SlidingPanel(Activity activity, SpriteCatalog catalog, Handler uiHandler) {
    super(activity, uiHandler);
    this.activity = activity;
    MainActivity mainActivity = (MainActivity) activity;
    overlay = mainActivity.getScoreManager();
    this.catalog = catalog;
    assets = mainActivity.getSpriteCache();
    frameLogo = assets.get(catalog, 16);
    frameBase = assets.get(catalog, 2);
    filledSlot = assets.get(catalog, 1);
    emptySlot = assets.get(catalog, 0);
    closeButton = assets.get(catalog, 380);
    alternateFrame = assets.get(catalog, 27);
    assets.get(catalog, 17);

    textures = mainActivity.getMenuButtons();

    baseX = frameBase.getWidth();
    animating = false;
    minX = 55;
    maxX = baseX;
    speed = 1;

    float frameBaseHeight = frameBase.getHeight();
    float frameBaseWidth = frameBase.getWidth();
    rowY = 100;

    // Layout offsets are fixed fractions of the frame sprite's size, so they scale with it; e.g. a
    // 316-high frame gives slotYOffset 78, and a 467-wide one gives frameXOffset 15.
    slotYOffset = 0.24683544F * frameBaseHeight;
    slotYStep = 0.094936706F * frameBaseHeight;
    slotYBase = 0.42405063F * frameBaseHeight;
    frameXOffset = 0.032119915F * frameBaseWidth;

    slotXStep = 0.051391862F * frameBaseWidth;
    // Places the slot row so that its bottom edge sits at 0.924 of the frame height.
    rowYBottom = 0.9240506F * frameBaseHeight - emptySlot.getHeight();
    rowYTop = frameBaseHeight * 0.21518987F;
    // Each slot advances by its own width plus a gap of about 2 percent of the frame width, e.g.
    // 10 units on a 467-wide frame.
    slotSpacing = emptySlot.getWidth() + frameBaseWidth * 0.021413276F;
    overlayLayer = ((MainActivity) this.activity).getMusicButton();

    // Starts closed at minX when GameHelpers.isBoardOpen returns false, otherwise fully open.
    boolean closed = !GameHelpers.isBoardOpen(this.activity);
    currentX = closed ? minX : maxX;
    reloadSlots();
  }

  @Override
  protected final void onTick() {
  }

  @Override
  public final void draw(GL10 gl) {
    tick();
    if (animating) {
      if (opening) {
        // Example: with minX 55, maxX 467 and 16 units of active time per frame, opening from
        // closed takes 26 frames.
        currentX += getActiveTime() * speed;
        // Clamping lands exactly on maxX or minX, which the currentX == minX test below depends
        // on.
        if (currentX > maxX) {
          currentX = maxX;
          animating = false;
          ((MainActivity) activity).setProgressButton(true);
        }
      } else {
        currentX -= getActiveTime() * speed;
        if (currentX < minX) {
          currentX = minX;
          animating = false;
          ((MainActivity) activity).setProgressButton(false);
        }
      }
    }
    gl.glPushMatrix();
    Sprite frame;
    // When locked, only alternateFrame is shown; otherwise the four task frames are placed by
    // cumulative translations, so frameBottom and frameTop share one column while frameA and
    // selectedFrame sit slotXStep to the right and slotYStep lower in y.
    if (!SoundManager.locked) {
      frameLogo.draw(gl);
      gl.glTranslatef(currentX - baseX, rowY, 0f);
      frameBase.draw(gl);
      gl.glTranslatef(frameXOffset, slotYOffset, 0f);
      frameBottom.draw(gl);
      gl.glTranslatef(slotXStep, -slotYStep, 0f);
      frameA.draw(gl);
      gl.glTranslatef(-slotXStep, slotYBase, 0f);
      frameTop.draw(gl);
      gl.glTranslatef(slotXStep, -slotYStep, 0f);
      frame = selectedFrame;
    } else {
      frameLogo.draw(gl);
      gl.glTranslatef(currentX - baseX, rowY, 0f);
      frameBase.draw(gl);
      gl.glTranslatef(frameXOffset, rowYTop, 0f);
      frame = alternateFrame;
    }
    frame.draw(gl);
    gl.glPopMatrix();

    gl.glPushMatrix();
    gl.glTranslatef(currentX - baseX, rowY, 0f);
    gl.glTranslatef(frameXOffset, rowYBottom, 0f);
    // Filled slots come first, then empty ones up to ten in total; e.g. level 3 draws 3 filled and
    // 7 empty.
    for (int i = 0; i < slotCount; i++) {
      filledSlot.draw(gl);
      gl.glTranslatef(slotSpacing, 0f, 0f);
    }
    for (int i = 0; i < 10 - slotCount; i++) {
      emptySlot.draw(gl);
      gl.glTranslatef(slotSpacing, 0f, 0f);
    }
    gl.glPopMatrix();

    TouchController.drawAll(gl, textures);
    overlayLayer.draw(gl);

    // The close button and label show only while the panel rests fully closed.
    if (currentX == minX) {
      gl.glPushMatrix();
      gl.glColor4f(0.03529412F, 0.1254902F, 0.13333334F, 1f);
      gl.glTranslatef(dragX, dragY, 0f);
      closeButton.draw(gl);

      gl.glPopMatrix();

      overlay.draw(gl);
    }
  }

  /**
   * Saving the flag lets a later constructor start the panel in the same position.
   */
  public final void open() {
    GameHelpers.setBoardOpen(activity, true);
    animating = true;
    opening = true;
  }

  public final void close() {
    GameHelpers.setBoardOpen(activity, false);
    animating = true;
    opening = false;
  }

  @Override
  public final int getTextureGroup() {
    return 1;
  }

  /**
   * apply refreshes SoundManager from the task flags before its static level and locked values are
   * read.
   */
  public final void reloadSlots() {
    SoundManager sm = ((MainActivity) activity).getSoundManager();
    sm.apply(GameHelpers.isTask1Done(activity), GameHelpers.isTask2Done(activity));

    slotCount = SoundManager.level;
    // When locked, the task frames are not reloaded; draw does not use them in that case.
    if (SoundManager.locked) {
      return;
    }
    TextureLoader slotTextures[] = ((MainActivity) activity).getSoundManager().getTasks();
    selectedFrame = assets.get(catalog, slotTextures[0].getSpriteId());
    frameA = assets.get(catalog, slotTextures[1].getSpriteId());

    // frameTop follows GameHelpers.isTask1Done and frameBottom follows GameHelpers.isTask2Done. These are the same two flags passed to
    // apply above.
    frameTop = (!GameHelpers.isTask1Done(activity)
        ? assets.get(catalog, 378)
        : assets.get(catalog, 379));
    frameBottom = (!GameHelpers.isTask2Done(activity)
        ? assets.get(catalog, 378)
        : assets.get(catalog, 379));
  }
}

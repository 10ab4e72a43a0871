/*
 * Keeps one of three stages selected according to the type of incoming game events, advances it on
 * each event, and when its frame count reaches 3 starts it, sets the finished flag and feeds the
 * combo counters. The begin*Combo methods arm those counters, and advance(Class) records a step in
 * the game stats once the armed run is complete. draw reads the selected stage's target class and
 * frame count to draw up to three markers: animated fly frames for MammalStar, animated land
 * frames for BirdStar, and a pulsing sprite for any other type. clearState drops the selection;
 * updateState and getCurrentType need a stage to be selected first.
 */
package com.nordalin.game;

import com.nordalin.msdfhj.render.FrameSprite;
import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.touch.Widget;
import com.nordalin.msdfhj.sprite.BirdStar;
import com.nordalin.msdfhj.sprite.DartStar;
import com.nordalin.msdfhj.sprite.GameUtils;
import com.nordalin.msdfhj.sprite.MammalStar;
import com.nordalin.msdfhj.stage.ModeStage;
import com.nordalin.msdfhj.stage.SimpleStage;
import com.nordalin.msdfhj.stage.Stage;

import javax.microedition.khronos.opengles.GL10;

public final class BonusStageController
  implements Widget
{
  /**
   * Count of consecutive stage completions of type MammalStar since beginMammalCombo; any other
   * completed type sets it back to 0.
   */
  private int mammalHits;
  private boolean growing;
  /**
   * Count of consecutive BirdStar stage completions since beginBirdCombo; reset to 0 by any other
   * completed type.
   */
  private int birdHits;
  /**
   * Value passed to the stats recorder when the armed combo completes: 1 for the mammal combo, 0
   * for the dart and bird combos.
   */
  private int nextStep;
  private Stage current;
  private GameEngine game;
  private boolean finished;
  private boolean mammalActive;
  private boolean birdActive;
  /**
   * Set by beginDartCombo; while true it takes priority over the bird and mammal combos in
   * advance(Class).
   */
  private boolean awaiting;
  /**
   * Current size factor of the pulsing sprite, kept between 0.8 and 1.0 by draw.
   */
  private float scale;
  /**
   * Candidate stages, searched in index order for the first whose target class matches an event
   * type.
   */
  private Stage[] states;
  private FrameSprite leftSprite;
  private FrameSprite rightSprite;
  private Sprite centerSprite;
  private Sprite pointerSprite;

  public BonusStageController(SpriteCatalog assets, GameEngine engine)
  {
    game = engine;
    finished = false;
    mammalActive = false;
    birdActive = false;
    awaiting = false;
    scale = 1.0f;
    states = new Stage[3];
    states[0] = new ModeStage(assets, engine);
    states[1] = new SimpleStage(assets, engine);
    states[2] = new ModeStage(engine);
    leftSprite = new FrameSprite(assets, GameConstants.flyResIds);
    rightSprite = new FrameSprite(assets, GameConstants.landResIds);
    centerSprite = engine.getAssets().get(assets, 226);
    pointerSprite = engine.getAssets().get(assets, 225);
  }

  // Counts consecutive completions of the expected type and records the step once the run is complete
  private void advance(Class trigger)
  {
    // A pending dart combo records on the first DartStar completion; other types return without
    // touching the bird or mammal counters.
    if (awaiting)
    {
      if (trigger.equals(DartStar.class))
      {
        game.getStats().record(nextStep);
        awaiting = false;
      }
      return;
    }
    // The bird combo is checked before the mammal combo, so if both are armed only the bird run is
    // counted until it completes.
    if (birdActive)
    {
      if (!trigger.equals(BirdStar.class))
      {
        birdHits = 0;
        return;
      }
      // Records on the second consecutive BirdStar completion, e.g. counter goes 0 to 1, then 1 to
      // 2 and falls through to record.
      if (++birdHits != 2) return;
      birdActive = false;
    }
    else
    {
      if (!mammalActive) return;
      if (!trigger.equals(MammalStar.class))
      {
        mammalHits = 0;
        return;
      }
      // Needs six consecutive MammalStar completions before recording; the active flag is cleared
      // so the combo records once.
      if (++mammalHits != 6) return;
      mammalActive = false;
    }
    game.getStats().record(nextStep);
  }

  private void drawLeftFrame(GL10 gl, float rowY, float centerX)
  {
    // Push and pop around each translation so the pointer and the frame sprite are placed
    // independently and the caller's matrix is left unchanged.
    gl.glPushMatrix();
    gl.glTranslatef
      (GameUtils.computeOffset(pointerSprite, 2.0f, centerX),
       rowY - pointerSprite.getHeight() / 2.0f, 0.0f);
    pointerSprite.draw(gl);
    gl.glPopMatrix();
    gl.glPushMatrix();
    // Centres the frame sprite on (centerX, rowY) by shifting half its width and height.
    float sx = centerX - leftSprite.getWidth() / 2.0f;
    float sy = rowY - leftSprite.getHeight() / 2.0f;
    gl.glTranslatef(sx, sy, 0.0f);
    leftSprite.draw(gl);
    gl.glPopMatrix();
  }

  private void drawPulse(GL10 gl, float rowY, float centerX)
  {
    gl.glPushMatrix();
    gl.glTranslatef
      (GameUtils.computeOffset(pointerSprite, 2.0f, centerX),
       rowY - pointerSprite.getHeight() / 2.0f, 0.0f);
    pointerSprite.draw(gl);
    gl.glPopMatrix();
    gl.glPushMatrix();
    // Translate to the centre, scale, then shift back by half the size so the sprite scales about
    // its own centre rather than its corner.
    gl.glTranslatef(centerX, rowY, 0.0f);
    gl.glScalef(scale, scale, 1.0f);
    gl.glTranslatef
      (-centerSprite.getWidth() / 2.0f, -centerSprite.getHeight() / 2.0f, 0.0f);
    centerSprite.draw(gl);
    gl.glPopMatrix();
  }

  private void drawRightFrame(GL10 gl, float rowY, float centerX)
  {
    gl.glPushMatrix();
    gl.glTranslatef
      (GameUtils.computeOffset(pointerSprite, 2.0f, centerX),
       rowY - pointerSprite.getHeight() / 2.0f, 0.0f);
    pointerSprite.draw(gl);
    gl.glPopMatrix();
    gl.glPushMatrix();
    float sx = centerX - rightSprite.getWidth() / 2.0f;
    float sy = rowY - rightSprite.getHeight() / 2.0f;
    gl.glTranslatef(sx, sy, 0.0f);
    rightSprite.draw(gl);
    gl.glPopMatrix();
  }

  @Override
  public final void update()
  {
  }

  @Override
  public final void draw(GL10 gl)
  {
    // With no stage selected nothing is drawn and the pulse scale does not change.
    if (current == null) return;
    float rowY = GameConstants.comboScale;
    if (current.getTargetClass().equals(MammalStar.class))
    {
      // Animation frame follows elapsed time at one frame per 50 units, e.g. elapsed 1230 gives
      // frame 24.
      leftSprite.setFrame(
        (int)(game.getElapsed() / 50L));
      int frame = current.getFrames();
      // One marker per completed frame; cases fall through on purpose
      switch (frame)
      {
      case 3:
        drawLeftFrame(gl, rowY, GameConstants.timerBottom);
      case 2:
        drawLeftFrame(gl, rowY, GameConstants.comboX);
      case 1:
        drawLeftFrame(gl, rowY, GameConstants.comboY);
      default:
        return;
      }
    }
    if (!current.getTargetClass().equals(BirdStar.class))
    {
      // Scale moves by 0.015 each draw call and reverses at the bounds, e.g. 0.99 growing gives
      // 1.005, which is clamped to 1.0 and flips to shrinking; it updates before the frame count
      // is checked, so it pulses even when no marker is drawn.
      if (growing)
      {
        float step = scale + 0.015f;
        if (step <= 1.0f)
        {
          scale = step;
        }
        else
        {
          scale = 1.0f;
          growing = !growing;
        }
      }
      else
      {
        float step = scale - 0.015f;
        if (step >= 0.8f)
        {
          scale = step;
        }
        else
        {
          scale = 0.8f;
          growing = !growing;
        }
      }
      int frame = current.getFrames();
      switch (frame)
      {
      case 3:
        drawPulse(gl, rowY, GameConstants.timerBottom);
      case 2:
        drawPulse(gl, rowY, GameConstants.comboX);
      case 1:
        drawPulse(gl, rowY, GameConstants.comboY);
      default:
        return;
      }
    }
    rightSprite.setFrame(
      (int)(game.getElapsed() / 50L));
    int frame = current.getFrames();
    switch (frame)
    {
    case 3:
      drawRightFrame(gl, rowY, GameConstants.timerBottom);
    case 2:
      drawRightFrame(gl, rowY, GameConstants.comboX);
    case 1:
      drawRightFrame(gl, rowY, GameConstants.comboY);
    default:
      return;
    }
  }

  public final void onGameEvent(Note payload)
  {
    Class type = payload.getClass();
    // Event types outside the engine's full set neither change nor advance the selected stage.
    if (!GameEngine.fullSetTypes.contains(type)) return;
    // Switching to a different type selects the first matching stage and resets it, so progress on
    // the previous stage's type is not carried over.
    if (current == null || current.getTargetClass() != type)
    {
      Stage chosen = null;
      for (int i = 0; i < 3; i++)
      {
        if (states[i].getTargetClass() == type)
        {
          chosen = states[i];
          break;
        }
      }
      current = chosen;
      chosen.reset();
    }
    current.advance();
    // Reaching frame count 3 starts the stage and counts as one completion for the combo logic;
    // finished then stays true until clearState.
    if (current.getFrames() == 3)
    {
      current.start();
      finished = true;
      advance(type);
    }
  }

  /**
   * Same selection and completion path as onGameEvent, fixed to MammalStar and without the
   * full-set check.
   */
  public final void selectMammalState()
  {
    if (current == null || current.getTargetClass() != MammalStar.class)
    {
      Stage chosen = null;
      for (int i = 0; i < 3; i++)
      {
        if (states[i].getTargetClass() == MammalStar.class)
        {
          chosen = states[i];
          break;
        }
      }
      current = chosen;
      chosen.reset();
    }
    current.advance();
    if (current.getFrames() == 3)
    {
      current.start();
      finished = true;
      advance(MammalStar.class);
    }
  }

  public final void updateState()
  {
    current.update();
  }

  public final void clearState()
  {
    current = null;
    finished = false;
  }

  public final int getStateIndex()
  {
    // Reports 0 when no stage is selected, the same value used in draw for drawing no markers.
    if (current == null) return 0;
    return current.getFrames();
  }

  public final EnemyType getActiveStep()
  {
    if (current == null) return null;
    Class type = current.getTargetClass();
    // Returns null both with no stage and when the selected stage's type is not in the engine's
    // full set.
    if (!GameEngine.fullSetTypes.contains(type)) return null;
    return current.getKind();
  }

  public final Class getCurrentType()
  {
    return current.getTargetClass();
  }

  public final boolean isFinished()
  {
    return finished;
  }

  /**
   * Each begin method arms its combo and zeroes its counter; a combo armed again while running
   * starts counting from zero.
   */
  public final void beginMammalCombo()
  {
    mammalActive = true;
    mammalHits = 0;
    nextStep = 1;
  }

  public final void beginDartCombo()
  {
    awaiting = true;
    nextStep = 0;
  }

  public final void beginBirdCombo()
  {
    birdActive = true;
    birdHits = 0;
    nextStep = 0;
  }

  public final void resetComboState()
  {
    // Only a SimpleStage has a restart; other stage types are left as they are.
    if (current instanceof SimpleStage)
    {
      ((SimpleStage)current).restart();
    }
  }
}

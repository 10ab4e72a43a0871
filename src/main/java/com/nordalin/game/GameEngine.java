/*
 * Runs one play session: it owns every scrolling note, the runner, three special enemies, the
 * score and the bonus-stage flow, and renders them all. Notes enter through addEntity, which sorts
 * each into one draw/update list, and leave through removeEntity, which reports most of them to
 * the PhaseController and always recycles them into the NotePool. Each onTick handles the flash
 * fade, lets the SpawnController cull and spawn, updates every list and then passes the runner's
 * detected hit to the solver. draw walks the same lists in a fixed order. updateScore turns scroll
 * distance plus points into the score and, at most once per session, starts the bonus stage.
 */
package com.nordalin.game;

import android.os.Handler;

import com.nordalin.game.control.PhaseController;
import com.nordalin.msdfhj.render.SpriteCache;
import com.nordalin.msdfhj.render.Timer;
import com.nordalin.msdfhj.render.touch.TouchArea;
import com.nordalin.msdfhj.render.touch.TouchController;
import com.nordalin.msdfhj.render.touch.Widget;
import com.nordalin.msdfhj.sound.SoundSource;
import com.nordalin.msdfhj.sprite.BackgroundLayer;
import com.nordalin.msdfhj.sprite.BadGuyStar;
import com.nordalin.msdfhj.sprite.BadguyStar;
import com.nordalin.msdfhj.sprite.BalconyStar;
import com.nordalin.msdfhj.sprite.BirdStar;
import com.nordalin.msdfhj.sprite.DartStar;
import com.nordalin.msdfhj.sprite.EmptySlot;
import com.nordalin.msdfhj.sprite.Enemy;
import com.nordalin.msdfhj.sprite.EnemySprite;
import com.nordalin.msdfhj.sprite.FallingSprite;
import com.nordalin.msdfhj.sprite.FlyingSprite;
import com.nordalin.msdfhj.sprite.CeilingLayer;
import com.nordalin.msdfhj.sprite.MammalStar;
import com.nordalin.msdfhj.sprite.ParticleBurst;
import com.nordalin.msdfhj.sprite.ScrollingBackground;
import com.nordalin.msdfhj.sprite.ScrollingClouds;
import com.nordalin.msdfhj.sprite.ShellStar;
import com.nordalin.msdfhj.sprite.Tile;
import com.nordalin.msdfhj.sprite.TimedSprite;
import com.qnqcyw.vvsksy.R;
import com.alrara.orange.AdsManager;
import com.google.android.gms.common.util.GameHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class GameEngine
    extends Timer {

  private final MainActivity activity;
  private SpriteCatalog catalog;
  private SpriteCache assets;

  /**
   * World scroll position; SpawnController removes notes whose Y falls below it, and distanceScore
   * is derived from it.
   */
  private float scrollOffset;
  /**
   * The player's runner; jump and tryJump reach it only under this object's lock, so a jump cannot
   * interleave with an onTick update.
   */
  private Runner wallRoot;

  /**
   * Buttons drawn with the game-over HUD (A) and with the pause screen (B); both arrays come from
   * the activity.
   */
  private TouchArea[] frameArrayA;
  private TouchArea[] frameArrayB;
  private TouchArea backgroundFrame;
  private boolean gameOver;
  /**
   * flashFading is set while flashLevel climbs toward 1; flashDone then stays set, so the fade can
   * run only once per session.
   */
  private boolean flashDone, flashFading;
  /**
   * Set when updateScore passes the best score; it turns on the ending layer in draw and lets the
   * flash fade start.
   */
  private boolean bonusGiven;
  /**
   * True from an onTick that advanced the flash until the next draw that is not in game-over state
   * clears it.
   */
  private boolean flashing;
  private boolean pauseShown;
  private boolean popupPending;

  /**
   * pointScore collects addScore and recordBonus amounts, distanceScore is recomputed from the
   * scroll, and the reported score is their sum.
   */
  private long pointScore;
  private long distanceScore;

  /**
   * One plus a tenth of the saved level, e.g. level 5 gives 1.5; it scales distance into
   * distanceScore.
   */
  private float speedFactor;
  /**
   * Snapshot read once in the constructor; updateScore compares against this value, not a fresh
   * read.
   */
  private long bestScore;

  private float flashLevel, flashStep;
  private EnemyType pendingPopup;
  private SoundManager taskBoard;
  private BackgroundLayer coinPickups;
  private ScrollingBackground shieldPickups;
  private FadeEffect particles;
  private ScrollingClouds bombs;

  private BonusStageController progress;
  private ParticleBurst spawnRules;
  private Tile enemyWaveA;
  private Enemy enemyWaveB;
  private EnemySprite enemyWaveC;
  private GameMenuScreen hud;
  private PauseScreen pauseScreen;
  private PhaseController collisionSolver;
  private CeilingLayer foreground;
  private LifeBar lifeBar;
  private ScrollingLayer ending;
  private androidx.activity.result.contract.SpawnRules overlayFx;
  private NotePool scoreKeeper;
  private SpawnController spawner;
  private Rain scoreDisplay;
  private Cannon cannon;
  private Feedback shortFeedback;
  private Feedback mediumFeedback;
  private Feedback longFeedback;
  /**
   * Value and screen position of the most recent bonus, read back through getLastBonus,
   * getLastHitX and getLastHitY.
   */
  private int lastBonus;
  private float lastHitX;
  private float lastHitY;

  /**
   * countdownActive starts true and recordBroken false; updateScore flips both when it starts the
   * bonus, so that trigger fires only once.
   */
  private boolean recordBroken;
  private boolean countdownActive;

  /**
   * Notes added through addEntity sit in allEntities and updatable plus one of activeSprites,
   * obstacles, enemies or decorations; effects only holds the two layers added in the constructor.
   */
  private ArrayList activeSprites;
  private ArrayList obstacles;
  private ArrayList decorations;
  private ArrayList effects;
  private ArrayList allEntities;
  private ArrayList enemies;
  private ArrayList updatable;

  private Random random = new Random();
  private HitDetector hitDetector = new HitDetector();

  public final boolean isGameOver() {
    return gameOver;
  }

  public final boolean isFlashing() {
    return flashing;
  }

  public final boolean isBonusGiven() {
    return this.bonusGiven;
  }

  public final boolean isProgressFinished() {
    return progress.isFinished();
  }

  /**
   * Takes the same lock as onTick; the boolean from tryStartJump is dropped here, while tryJump
   * returns it and gives false when there is no runner.
   */
  public final void jump() {
    synchronized (this) {
      wallRoot.tryStartJump();
    }
  }

  public final boolean tryJump() {
    synchronized (this) {
      return wallRoot != null ? wallRoot.tryStartJump() : false;
    }
  }

  /**
   * Clearing pauseShown makes draw show the stop button again instead of the pause screen and its
   * buttons.
   */
  public final void hidePause() {
    pauseShown = false;
    activity.setState(2);
  }

  public final void refillLives() {
    lifeBar.refill();
  }

  /**
   * updateScore here can still fire the one-time bonus check before the scores are shown; the
   * gameOver flag stops world updates in onTick and swaps the HUD in draw.
   */
  public final void endGame() {
    gameOver = true;
    hud.showScores(GameHelpers.getBestScore(activity), updateScore());
    hud.handleTouch(GameConstants.playerBaseX, GameConstants.coinX);
  }

  public final void clearPopupPending() {
  	popupPending = false;
  }

  public final void resetProgress() {
    progress.resetComboState();
  }

  public final void clearBonusGiven() {
    bonusGiven = false;
  }

  /**
   * While pauseShown holds, draw shows pauseScreen and frameArrayB in place of the stop button.
   */
  public final void showPause() {
    pauseShown = true;
    pauseScreen.handleTouch(GameConstants.playerBaseX, GameConstants.coinX);
    AdsManager.showAdOnUiThread();
  }

  public final void startProgress() {
    progress.updateState();
  }

  public final void stopProgress() {
    progress.clearState();
  }

  /**
   * Only posts a message to the handler; the gameOver flag itself is set by endGame.
   */
  public final void gameOver() {
    handler.sendMessage(handler.obtainMessage(R.id.msg_game_over));
  }

  /**
   * Events are dropped while the Timer is paused.
   */
  public final void sendEvent(SoundSource event) {
    if (paused) {
      return;
    }
    MainActivity.dispatchEvent(event);
  }

  public static final HashSet fullSetTypes = new HashSet();
  /**
   * Matched by exact class in addEntity and removeEntity, so a subclass of one of these types does
   * not count as grouped.
   */
  public static final HashSet groupedTypes;

  /**
   * The checks run in order: BalconyStar is also in groupedTypes, but the first branch claims it,
   * so it lands in activeSprites. Grouped types go to obstacles, other FlyingSprites to enemies
   * and everything else to decorations.
   */
  public final void addEntity(Note obj) {
    allEntities.add(obj);
    updatable.add(obj);
    ArrayList category = obstacles;
    if (obj instanceof EmptySlot || obj instanceof BalconyStar || obj instanceof TimedSprite) {
      category = activeSprites;
    } else if (groupedTypes.contains(obj.getClass())) {
      category = obstacles;
    } else if (obj instanceof FlyingSprite) {
      category = enemies;
    } else {
      category = decorations;
    }
    category.add(obj);
  }

  /**
   * Undoes addEntity and checks in the same order. EmptySlot and TimedSprite leave without an
   * event, while the other branches report it to the solver with hitByWall.
   */
  public final void removeEntity(Note obj, boolean hitByWall) {
    allEntities.remove(obj);
    updatable.remove(obj);

    if(obj instanceof EmptySlot || obj instanceof TimedSprite)
        activeSprites.remove(obj);
    else if(obj instanceof BalconyStar) {
        collisionSolver.recordEvent(obj, hitByWall);
        activeSprites.remove(obj);
    } else if(groupedTypes.contains(obj.getClass())) {
    	collisionSolver.recordEvent(obj, hitByWall);
        obstacles.remove(obj);
    } else if(obj instanceof MammalStar) {
    	collisionSolver.recordEvent(obj, hitByWall);
    	decorations.remove(obj);
    } else if(obj instanceof FlyingSprite) {
        // An idle FlyingSprite leaving also counts as a hit on enemyWaveC.
        if(((FlyingSprite)(obj)).isIdle()) {
          enemyWaveC.markHit();
        }
        collisionSolver.recordEvent(obj, hitByWall);
        enemies.remove(obj);
    }

	// Every removed note, whichever branch ran, goes back to the pool for reuse.
	scoreKeeper.recycle(obj);
  }

  public final void addScore(int n) {
    pointScore += n;
  }

  public final SpawnController getSpawner() {
    return spawner;
  }

  /**
   * Layers are issued in this order: active sprites, ending, the special enemies, effects,
   * obstacles, enemies, decorations, runner, foreground, life bar, cannon, particles, then the HUD
   * or the play UI.
   */
  @Override
  public final void draw(GL10 gl) {
    int i;
    tick();
    for (i = 0; i < activeSprites.size(); i++) {
      ((Widget) activeSprites.get(i)).draw(gl);
    }
    if (bonusGiven) {
      ending.draw(gl);
    }
    if (enemyWaveA.isEngaged()) {
      enemyWaveA.draw(gl);
    }
    if (enemyWaveB.isAlive()) {
      enemyWaveB.draw(gl);
    }
    if (enemyWaveC.isAlive()) {
      enemyWaveC.draw(gl);
    }
    for (i = 0; i < effects.size(); i++) {
      ((Widget) effects.get(i)).draw(gl);
    }

    for (i = 0; i < obstacles.size(); i++) {
      ((Widget) obstacles.get(i)).draw(gl);
    }
    // Enemies are neither drawn nor updated while enemyWaveC is active, so they freeze and vanish
    // together.
    if (!enemyWaveC.isActive()) {
      for (i = 0; i < enemies.size(); i++) {
        ((Widget) enemies.get(i)).draw(gl);
      }
    }
    for (i = 0; i < decorations.size(); i++) {
      ((Widget) decorations.get(i)).draw(gl);
    }
    // The runner is no longer drawn once the game is over.
    if (!gameOver) {
      wallRoot.draw(gl);
    }
    foreground.draw(gl);
    lifeBar.draw(gl);
    if (cannon.isActive()) {
      cannon.draw(gl);
    }
    if (particles.isActive()) {
      particles.draw(gl);
    }

    if (gameOver) {
      hud.draw(gl);
      TouchController.drawAll(gl, frameArrayA);
    } else {
      progress.draw(gl);
      scoreDisplay.draw(gl);
      if (!pauseShown) {
        gl.glPushMatrix();
        if (backgroundFrame != null) {
          backgroundFrame.draw(gl);
        }
        gl.glPopMatrix();
      } else {
        pauseScreen.draw(gl);
        TouchController.drawAll(gl, frameArrayB);
      }
      // Resets the flag set by onTick, so flashing reports only whether the last tick advanced the
      // flash.
      if (flashing) {
        flashing = false;
      }
    }
  }

  public final float getScrollOffset() {
    return scrollOffset;
  }

  @Override
  public final int getTextureGroup() {
    return 2;
  }

  @Override
  public final void onTick() {
    float alpha;
    int i;

    // All world updates run under the lock shared with jump and tryJump.
    synchronized (this) {

      Note hit;

      if (!gameOver) {
        // The fade starts only after the bonus is given and the life bar reports complete, and
        // only once per session.
        if (bonusGiven && lifeBar.isComplete() && !flashFading && !flashDone) {
          flashFading = true;
        }

        if (flashFading) {
          // Example: an active time of 16 gives alpha 0.016 and adds 0.008 per tick, so flashLevel
          // climbs from 0.2 to 1.0 in 100 ticks.
          alpha = 0.001F * getActiveTime();
          flashLevel = (flashLevel + flashStep * alpha);
          if (flashLevel > 1.0F) {
            flashLevel = 1.0F;
            flashFading = false;
            flashDone = true;
          }
          advance(flashLevel);
          flashing = true;
        } else if (progress.isFinished()) {
          advance(1.5F);
          flashing = true;
        }
        // Culling and spawning happen before the update loops, so notes removed here are not
        // updated this tick.
        spawner.spawnWave(scoreKeeper, overlayFx);
        wallRoot.update();
      }

      // These loops also run after game over, so the scene keeps updating behind the HUD.
      for (i = 0; i < activeSprites.size(); i++) {
        ((Widget) activeSprites.get(i)).update();
      }
      if (enemyWaveA.isEngaged()) {
        enemyWaveA.update();
      }
      if (enemyWaveB.isAlive()) {
        enemyWaveB.update();
      }
      if (enemyWaveC.isAlive()) {
        enemyWaveC.update();
      }
      for (i = 0; i < effects.size(); i++) {
        ((Widget) effects.get(i)).update();
      }
      for (i = 0; i < obstacles.size(); i++) {
        ((Widget) obstacles.get(i)).update();
      }
      if (!enemyWaveC.isActive()) {
        for (i = 0; i < enemies.size(); i++) {
          ((Widget) enemies.get(i)).update();
        }
      }

      for (i = 0; i < decorations.size(); i++) {
        ((Widget) decorations.get(i)).update();
      }

      // Scoring display and hit detection stop at game over and while the runner is in state 6;
      // findHit scans updatable, so every added note is a candidate.
      if (!gameOver && wallRoot.getState() != 6) {
        scoreDisplay.update();
        hit = hitDetector.findHit(wallRoot, updatable, this);
        collisionSolver.handleEvent(hit);
      }
    }
  }

  public final PhaseController getSolver() {
    return collisionSolver;
  }

  public final boolean isPopupPending() {
    return popupPending;
  }

  public final long updateScore() {
	  // distanceScore is frozen while the runner is in state 6. Example: scrollOffset 8000 with
	  // speedFactor 1.5 gives (8000 / 10) * 1.5 = 1200.
	  if(wallRoot.getState() != 6) {
	    distanceScore = (int)((scrollOffset / 10.0f) * speedFactor);
	  }

    // Fires once. recordBroken and bonusGiven block it from running again. It needs a total above
    // both 1000 and bestScore.
    if (!recordBroken && !bonusGiven && countdownActive) {
      long cur = this.distanceScore + pointScore;
      // Example: distance 1200 plus 50 points is 1250, which fires only if the saved best is below
      // 1250.
      if (cur > 1000 && cur > bestScore) {
        // Places the ending layer 100 units plus one screen height past the current scroll.
        ending.setOffsetY((int) scrollOffset + 100 + GameConstants.screenHeight);
        bonusGiven = true;
        // Walks backwards because removeEntity deletes from allEntities, which would shift the
        // indices still to be visited in a forward loop.
        for (int i = allEntities.size(); --i >= 0;) {
          // Type 0 notes go to the life bar; type 0, type 1 and darts are cleared
          if (((Note) allEntities.get(i)).getType() == 0) {
            lifeBar.addEntry(((Note) allEntities.get(i)).getKind(), ((Note) allEntities.get(i)).getSpeed(),
                (long) (((Note) allEntities.get(i)).getX() - scrollOffset), ((Note) allEntities.get(i)).getPoints());
          } else if (((Note) allEntities.get(i)).getType() != 1 && !(allEntities.get(i) instanceof DartStar)) {
            continue;
          }
          removeEntity(((Note) allEntities.get(i)), false);
        }
        // Started only after the surviving type 0 notes have been handed over as entries.
        lifeBar.start();

        countdownActive = false;
        recordBroken = true;
      }
    }
    return distanceScore + pointScore;
  }

  public final void recordBonus(int n) {
    popupPending = true;
    lastHitX = hitDetector.getCenterX();
    // Y is stored relative to the scroll, e.g. a center at 1250 with offset 1000 gives 250.
    lastHitY = hitDetector.getCenterY() - scrollOffset;
    lastBonus = n;
    pointScore += n;
  }

  public final ParticleBurst getSpawnRules() {
    return spawnRules;
  }

  public final Rain getTraps() {
    return scoreDisplay;
  }

  public final void addScrollOffset(float n) {
    scrollOffset = n + scrollOffset;
  }

  public final void setScrollOffset(float n) {
    scrollOffset = n;
  }

  public final void subtractScrollOffset(float n) {
    scrollOffset = scrollOffset - n;
  }

  public final Feedback getFeedbackSettings() {
    return shortFeedback;
  }

  public final Feedback getShortFeedback() {
    return shortFeedback;
  }

  public final Feedback getMediumFeedback() {
    return mediumFeedback;
  }

  public final Feedback getLongFeedback() {
    return longFeedback;
  }

  public final Cannon getCannon() {
    return cannon;
  }

  public final int getLastBonus() {
    return lastBonus;
  }

  public final int getProgressLevel() {
    return progress.getStateIndex();
  }

  public final EnemyType getProgressGoal() {
    return progress.getActiveStep();
  }

  public final NotePool getScoreKeeper() {
    return scoreKeeper;
  }

  public final float getLastHitX() {
    return lastHitX;
  }

  public final float getLastHitY() {
    return lastHitY;
  }

  public final ArrayList getEntities() {
    return allEntities;
  }

  public final ArrayList getEnemies() {
    return enemies;
  }

  public final GameMenuScreen getHud() {
    return hud;
  }

  public final Tile getEnemyWaveA() {
    return enemyWaveA;
  }

  public final Enemy getEnemyWaveB() {
    return enemyWaveB;
  }

  public final EnemySprite getEnemyWaveC() {
    return enemyWaveC;
  }

  public final Random getRandom() {
    return random;
  }

  public final LifeBar getLifeBar() {
    return lifeBar;
  }

  public final SoundManager getStats() {
    return taskBoard;
  }

  public final MainActivity getActivity() {
    return activity;
  }

  public final SpriteCache getAssets() {
    return assets;
  }


  public final Runner getWallRoot() {
    return wallRoot;
  }

  public final BonusStageController getBonusStage() {
    return progress;
  }

  public final void setPendingPopup(EnemyType type) {
    pendingPopup = type;
  }

  /**
   * Hands the stored type out once; a second call returns null until setPendingPopup runs again.
   */
  public final EnemyType takePendingPopup() {
    EnemyType type = pendingPopup;
    pendingPopup = null;
    return type;
  }

  public final FadeEffect getParticles() {
    return particles;
  }

  /**
   * Build order matters: the SpawnController constructor calls getEnemyWaveA().begin, so
   * enemyWaveA must exist first, and PhaseController takes wallRoot and progress, which are
   * created just before it.
   */
  public GameEngine(MainActivity activity, Handler handler, SpriteCatalog catalog, SoundManager stats) {
    super(activity, handler);
    this.activity = activity;
    shortFeedback = new Feedback(activity, 20);
    mediumFeedback = new Feedback(activity, 40);
    longFeedback = new Feedback(activity, 80);
    recordBroken = false;
    this.catalog = catalog;
    flashing = false;

    speedFactor = GameHelpers.getLevel(activity) / 10.0F + 1.0F;
    this.assets = (this.activity.getSpriteCache());
    this.taskBoard = stats;
    // Seeds stats from the two saved task flags, the same call SlidingPanel.reloadSlots makes.
    stats.apply(GameHelpers.isTask1Done(activity), GameHelpers.isTask2Done(activity));

    activeSprites = new ArrayList(20);
    obstacles = new ArrayList(20);
    decorations = new ArrayList(20);
    effects = new ArrayList(20);
    allEntities = new ArrayList(40);
    enemies = new ArrayList(10);
    updatable = new ArrayList(20);
    // The stop, game-over and pause buttons are objects taken from the activity, not built here.
    backgroundFrame = activity.getStopButton();
    frameArrayA = activity.getGameOverButtons();
    frameArrayB = activity.getPauseButtons();

    spawnRules = new ParticleBurst(this.catalog, this);
    enemyWaveA = new Tile(this.catalog, this);
    enemyWaveB = new Enemy(this.catalog, this);
    enemyWaveC = new EnemySprite(this.catalog, this);
    hud = new GameMenuScreen(catalog, activity, this);
    pauseScreen = new PauseScreen(catalog, activity);
    spawner = new SpawnController(this);
    scoreKeeper = new NotePool(this.catalog, this);
    overlayFx = new androidx.activity.result.contract.SpawnRules(this);
    coinPickups = new BackgroundLayer(this.catalog, this);
    shieldPickups = new ScrollingBackground(this.catalog, this);
    bombs = new ScrollingClouds(this.catalog, this);
    wallRoot = new Runner(this.catalog, this);
    progress = new BonusStageController(this.catalog, this);
    collisionSolver = new PhaseController(this, wallRoot, progress);
    foreground = new CeilingLayer(this.catalog, this);
    scoreDisplay = new Rain(catalog, this);
    lifeBar = new LifeBar(catalog, this);
    ending = new ScrollingLayer(catalog, this);
    bestScore = GameHelpers.getBestScore(activity);

    // These layers go straight into the draw lists and bypass addEntity, so they are never in
    // allEntities and are never culled or hit-tested.
    activeSprites.add(coinPickups);
    effects.add(shieldPickups);
    effects.add(bombs);
    cannon = new Cannon(catalog, activity, this);
    popupPending = false;
    pendingPopup = null;
    bonusGiven = false;
    countdownActive = true;
    pointScore = 0;
    distanceScore = 0;
    gameOver = false;
    taskBoard.attach(this);
    particles = new FadeEffect(catalog, this);
    flashFading = false;
    flashDone = false;
    flashLevel = 0.2F;
    flashStep = 0.5F;
  }

  static {
      // groupedTypes is created inside this block, while fullSetTypes is created at its
      // declaration.
      fullSetTypes.add(BirdStar.class);
      fullSetTypes.add(DartStar.class);
      fullSetTypes.add(MammalStar.class);

      groupedTypes = new HashSet();
      groupedTypes.add(FallingSprite.class);
      groupedTypes.add(BirdStar.class);
      groupedTypes.add(DartStar.class);
      groupedTypes.add(BadguyStar.class);
      groupedTypes.add(ShellStar.class);
      groupedTypes.add(BalconyStar.class);
      groupedTypes.add(BadGuyStar.class);
  }
}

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

/**
 * Runs the game world. onTick updates it every 2 periods and draw renders it. Each entity sits in
 * allEntities, in updatable and in one category list.
 */
public final class GameEngine
    extends Timer {

  private final MainActivity activity;
  private SpriteCatalog levelData;
  private SpriteCache assets;

  private float scrollOffset;
  private Runner wallRoot;

  private TouchArea[] frameArrayA;
  private TouchArea[] frameArrayB;
  private TouchArea backgroundFrame;
  private boolean gameOver;
  private boolean flashDone, flashFading;
  private boolean bonusGiven;
  private boolean flashing;
  private boolean inBonusMode;
  private boolean paused2;

  private long elapsedMs;
  private long bonusMs;

  private float speedFactor;
  private long timeLimit;

  private float flashLevel, flashStep;
  private EnemyType pendingPopup;
  private SoundManager screenStats;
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
  private PauseScreen bonusScreen;
  private PhaseController collisionSolver;
  private CeilingLayer foreground;
  private LifeBar lifeBar;
  private ScrollingLayer ending;
  private androidx.activity.result.contract.SpawnRules overlayFx;
  private NotePool scoreKeeper;
  private SpawnController spawner;
  private Rain traps;
  private Cannon cannon;
  private Feedback shortFeedback;
  private Feedback mediumFeedback;
  private Feedback longFeedback;
  private int lastBonus;
  private float lastDistance;
  private float lastPeak;

  private boolean timerDone;
  private boolean countdownActive;

  private ArrayList activeSprites;
  private ArrayList obstacles;
  private ArrayList decorations;
  private ArrayList effects;
  private ArrayList allEntities;
  private ArrayList enemies;
  private ArrayList updatable;

  private Random random = new Random();
  private HitDetector spawnPicker = new HitDetector();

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

  public final void jump() {
    // Same lock as onTick, so a jump never interleaves with wallRoot.update.
    synchronized (this) {
      wallRoot.tryStartJump();
    }
  }

  public final boolean isWaveActive() {
    synchronized (this) {
      // Returns false before wallRoot exists.
      return wallRoot != null ? wallRoot.tryStartJump() : false;
    }
  }

  public final void exitBonus() {
    inBonusMode = false;
    activity.setState(2);
  }

  public final void refillLives() {
    lifeBar.refill();
  }

  public final void endGame() {
    gameOver = true;
    hud.onPointerUpdate(GameHelpers.getBestScore(activity), updateTimer());
    hud.handleTouch(GameConstants.playerBaseX, GameConstants.coinX);
  }

  public final void resumeGame() {
  	paused2 = false;
  }

  public final void resetProgress() {
    progress.resetComboState();
  }

  public final void clearBonusGiven() {
    bonusGiven = false;
  }

  public final void startBonus() {
    inBonusMode = true;
    bonusScreen.handleTouch(GameConstants.playerBaseX, GameConstants.coinX);
    AdsManager.showAdOnUiThread();
  }

  public final void startProgress() {
    progress.updateState();
  }

  public final void stopProgress() {
    progress.clearState();
  }

  public final void gameOver() {
    handler.sendMessage(handler.obtainMessage(R.id.msg_game_over));
  }

  public final void sendEvent(SoundSource event) {
    // Events are dropped once the timer has stopped.
    if (paused) {
      return;
    }
    MainActivity.dispatchEvent(event);
  }

  /**
   * These sets match by exact class through getClass, so subclasses are not included.
   */
  public static final HashSet fullSetTypes = new HashSet();
  public static final HashSet groupedTypes;

  /**
   * Adds to the shared lists plus one category. BalconyStar is also in groupedTypes, but the first
   * check sends it to activeSprites.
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
        // Removing an idle flying sprite counts as a hit on wave C.
        if(((FlyingSprite)(obj)).isIdle()) {
          enemyWaveC.markHit();
        }
        collisionSolver.recordEvent(obj, hitByWall);
        enemies.remove(obj);
    }

	// The score keeper hears of every removal, whatever the branch.
	scoreKeeper.recycle(obj);
  }

  public final void addScore(int n) {
    elapsedMs += n;
  }

  public final SpawnController getSpawner() {
    return spawner;
  }

  /**
   * Painter's order: later lists draw on top. Enemies are hidden while wave C is active, matching
   * onTick.
   */
  @Override
  public final void draw(GL10 gl) {
    int i;
    TouchArea background;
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
    if (!enemyWaveC.isActive()) {
      for (i = 0; i < enemies.size(); i++) {
        ((Widget) enemies.get(i)).draw(gl);
      }
    }
    for (i = 0; i < decorations.size(); i++) {
      ((Widget) decorations.get(i)).draw(gl);
    }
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
      traps.draw(gl);
      if (!inBonusMode) {
        background = backgroundFrame;
        gl.glPushMatrix();
        if (background != null) {
          background.draw(gl);
        }
        gl.glPopMatrix();
      } else {
        bonusScreen.draw(gl);
        TouchController.drawAll(gl, frameArrayB);
      }
      // flashing lasts one frame. onTick sets it and the next draw clears it.
      if (flashing) {
        flashing = false;
      }
    }
  }

  public final float getScrollOffset() {
    return scrollOffset;
  }

  @Override
  public final int getPeriod() {
    return 2;
  }

  @Override
  public final void onTick() {
    float alpha;
    int i;

    // All world updates run under the lock shared with jump and isWaveActive.
    synchronized (this) {

      Note hit;

      if (!gameOver) {
        // The fade starts at most once. flashDone blocks any restart after it reaches 1.0.
        if (bonusGiven && lifeBar.isComplete() && !flashFading && !flashDone) {
          flashFading = true;
        }

        if (flashFading) {
          // The delta is in ms, so the level rises flashStep per second. From 0.2 at 0.5 per
          // second it reaches 1.0 after 1.6 s.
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
        // Spawning first prunes scrolled-out entities, so the updates below skip them.
        spawner.spawnWave(scoreKeeper, overlayFx);
        wallRoot.update();
      }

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

      // Hits are checked only while playing and while wallRoot is not in state 6.
      if (!gameOver && wallRoot.getState() != 6) {
        traps.update();
        hit = spawnPicker.findHit(wallRoot, updatable, this);
        collisionSolver.handleEvent(hit);
      }
    }
  }

  public final PhaseController getSolver() {
    return collisionSolver;
  }

  public final boolean isPaused2() {
    return paused2;
  }

  public final long updateTimer() {
	  if(wallRoot.getState() != 6) {
	    // Scroll offset / 10 scaled by speedFactor, truncated. 5000 at a factor of 1.5 gives 750.
	    // It stays frozen while wallRoot is in state 6.
	    bonusMs = (int)((1f*scrollOffset / ((float)1F * 10.0f)) * speedFactor);
	  }

    // Fires once. timerDone and bonusGiven block it from running again. It needs a total above
    // both 1000 and timeLimit.
    if (!timerDone && !bonusGiven && countdownActive) {
      long cur = this.bonusMs + elapsedMs;
      if (cur > 1000 && cur > timeLimit) {
        ending.setOffsetY((int) scrollOffset + 100 + GameConstants.screenHeight);
        bonusGiven = true;
        // Walks backwards because removeEntity shrinks allEntities. Lower indices stay valid.
        for (int i = allEntities.size(); --i >= 0;) {
          // Type 0 notes go to the life bar; type 0, type 1 and darts are cleared
          if (((Note) allEntities.get(i)).getType() == 0) {
            // X is stored relative to the current scroll offset.
            lifeBar.addEntry(((Note) allEntities.get(i)).getSprite(), ((Note) allEntities.get(i)).getSpeed(),
                (long) (((Note) allEntities.get(i)).getX() - scrollOffset), ((Note) allEntities.get(i)).getLane());
          } else if (((Note) allEntities.get(i)).getType() != 1 && !(allEntities.get(i) instanceof DartStar)) {
            continue;
          }
          removeEntity(((Note) allEntities.get(i)), false);
        }
        lifeBar.start();

        countdownActive = false;
        timerDone = true;
      }
    }
    return bonusMs + elapsedMs;
  }

  /**
   * Adds n just as addScore does. It also keeps the hit centre, with Y made relative to the scroll
   * offset.
   */
  public final void recordBonus(int n) {
    paused2 = true;
    float distance = spawnPicker.getCenterX();
    float peak = spawnPicker.getCenterY() - scrollOffset;
    lastDistance = distance;
    lastPeak = peak;
    lastBonus = n;
    elapsedMs += n;
  }

  public final ParticleBurst getSpawnRules() {
    return spawnRules;
  }

  public final Rain getTraps() {
    return traps;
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

  public final float getLastDistance() {
    return lastDistance;
  }

  public final float getLastPeak() {
    return lastPeak;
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
    return screenStats;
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
   * Hands the popup over once, then clears it. Returns null when none is pending.
   */
  public final EnemyType takePendingPopup() {
    EnemyType type = pendingPopup;
    pendingPopup = null;
    return type;
  }

  public final FadeEffect getParticles() {
    return particles;
  }

  public GameEngine(MainActivity activity2, Handler handler, SpriteCatalog levelData, SoundManager stats) {
    super(activity2, handler);
    this.activity = activity2;
    shortFeedback = new Feedback(activity2, 20);
    mediumFeedback = new Feedback(activity2, 40);
    longFeedback = new Feedback(activity2, 80);
    timerDone = false;
    this.levelData = levelData;
    flashing = false;

    // A value of 5 gives 1.5 and 0 gives 1.0.
    speedFactor = GameHelpers.getLevel(activity2) / 10.0F + 1.0F;
    this.assets = (this.activity.getGameData());
    this.screenStats = stats;
    stats.apply(GameHelpers.isTask1Done(activity2), GameHelpers.isTask2Done(activity2));

    activeSprites = new ArrayList(20);
    obstacles = new ArrayList(20);
    decorations = new ArrayList(20);
    effects = new ArrayList(20);
    allEntities = new ArrayList(40);
    enemies = new ArrayList(10);
    updatable = new ArrayList(20);
    backgroundFrame = activity2.getStopButton();
    frameArrayA = activity2.getGameOverButtons();
    frameArrayB = activity2.getPauseButtons();

    spawnRules = new ParticleBurst(this.levelData, this);
    enemyWaveA = new Tile(this.levelData, this);
    enemyWaveB = new Enemy(this.levelData, this);
    enemyWaveC = new EnemySprite(this.levelData, this);
    hud = new GameMenuScreen(levelData, activity2, this);
    bonusScreen = new PauseScreen(levelData, activity2);
    // Must follow enemyWaveA, since the SpawnController constructor starts that wave.
    spawner = new SpawnController(this);
    scoreKeeper = new NotePool(this.levelData, this);
    overlayFx = new androidx.activity.result.contract.SpawnRules(this);
    coinPickups = new BackgroundLayer(this.levelData, this);
    shieldPickups = new ScrollingBackground(this.levelData, this);
    bombs = new ScrollingClouds(this.levelData, this);
    wallRoot = new Runner(this.levelData, this);
    progress = new BonusStageController(this.levelData, this);
    // Needs wallRoot and progress already built.
    collisionSolver = new PhaseController(this, wallRoot, progress);
    foreground = new CeilingLayer(this.levelData, this);
    traps = new Rain(levelData, this);
    lifeBar = new LifeBar(levelData, this);
    ending = new ScrollingLayer(levelData, this);
    timeLimit = GameHelpers.getBestScore(activity2);

    activeSprites.add(coinPickups);
    effects.add(shieldPickups);
    effects.add(bombs);
    cannon = new Cannon(levelData, activity2, this);
    paused2 = false;
    pendingPopup = null;
    bonusGiven = false;
    countdownActive = true;
    elapsedMs = 0;
    bonusMs = 0;
    gameOver = false;
    screenStats.attach(this);
    particles = new FadeEffect(levelData, this);
    flashFading = false;
    flashDone = false;
    // The fade covers 0.2 to 1.0 at 0.5 per second.
    flashLevel = 0.2F;
    flashStep = 0.5F;
  }

  static {
      fullSetTypes.add(BirdStar.class);
      fullSetTypes.add(DartStar.class);
      fullSetTypes.add(MammalStar.class);

      // Assigned here because the final field has no initializer.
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

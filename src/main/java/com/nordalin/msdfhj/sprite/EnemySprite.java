/*
 * Runs one on-screen enemy that pops up at random spots in a screen band, plays an emerge
 * animation, then either throws a flying sprite or opens a mouth with a shrinking bubble, and
 * retreats to hide before the next pop-up. update() advances a phase machine (spawn, active, over)
 * and, inside the active phase, a state machine (dodge, mouth, throw, emerge, retreat, hidden),
 * driven by the scene's elapsed time. draw() renders whatever state update() left behind.
 * explode() counts hits, and on the last one the enemy fades in, fades out with a particle burst,
 * then asks the spawner to tick. respawn() must run before each round, and the scene's enemy list
 * is updated and drawn from inside this sprite's own calls.
 */
package com.nordalin.msdfhj.sprite;

import android.graphics.RectF;

import com.nordalin.game.GameConstants;
import com.nordalin.game.GameEngine;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.msdfhj.render.FrameSprite;
import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.touch.Widget;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class EnemySprite implements ScrollSource, Widget
{
	private FrameSprite emergeAnim;
	private FrameSprite hornAnim;
	private FrameSprite retreatAnim;
	private Sprite bodyTexture;
	private Sprite shadowTexture;
	private Sprite glowTexture;
	private FrameSprite mouthAnim;
	private ParticleBurst burst;
	private GameEngine scene;
	private float minX;
	private float maxX;
	private float minY;
	private float maxY;
	private float bubbleGap;
	private Random random;
	private int spawnCount;
	private int frameCounter;
	private boolean initFlag;
	private boolean bonusFlag;
	private boolean moving;
	private float lastToggleTime;
	private float width;
	private float height;
	private float frameDelta;
	private float delay;
	private boolean active;
	/**
	 * Hits left before the enemy finishes; explode() lowers it by one per call, so from 8 the
	 * eighth call ends the fight.
	 */
	private int countdown;
	private float bodyOffsetY;
	private float fallSpeed;
	private boolean flashing;
	/**
	 * Last elapsed time in 50 ms units that the current animation has caught up to; frame advances
	 * at most once per update until it matches.
	 */
	private int frameTick;
	private int state;
	private boolean blink;
	private boolean armed;
	private int shakeTime;
	private boolean canDodge;
	private int shakeX;
	private int shakeY;
	private boolean fadeStarted;
	private float phaseStart;
	private int frame;
	private boolean hitPlayed;
	private float stepTimer;
	private float posX;
	private float posY;
	private int bonusId;
	private boolean holding;
	private int nextState;
	private boolean skipped;
	private float holdStep;
	private boolean pendingSound;
	/**
	 * Scale factor of the bubble and mouth while holding, falling from 1 to 0 by holdStep per
	 * update.
	 */
	private float holdAlpha;
	private Sprite bubbleTexture;
	private int hitCount;
	private boolean justHit;
	private boolean finished;
	private float waitTime;
	private float mouthHeight;
	private float bubbleHeight;
	private float mouthWidth;
	private float bubbleWidth;
	private float hornLeftX;
	private float hornY;
	private float hornRightX;
	private float hornScale;
	private int phase;
	private float fadeDuration;
	/**
	 * The scene's enemy list, shared rather than owned; this sprite updates and draws every entry
	 * in it on each of its own calls.
	 */
	private ArrayList children;
	private boolean hitSignal;
	private float fadeAmount;
	private float fadeStep;
	private float fadeValue;
	private float landOffset;
	private boolean alive;
	private boolean done;
	
	/**
	 * Builds the hit rectangle from the inner 95/257 of the body's half-width on each side (width
	 * 257 gives a half-width of 95), shifted by the scroll offset. While emerging, retreating or
	 * hidden the rectangle collapses to the point (-5, -5), so nothing can touch it.
	 */
	@Override
	public void setBounds(RectF r)
	{
		if(!(state == EnemySprite.STATE_EMERGE || state == EnemySprite.STATE_RETREAT || state == EnemySprite.STATE_HIDDEN))
		{
			r.left = (posX - width * 95.0f / 257.0f);
			r.right = (posX + width * 95.0f / 257.0f);
			r.top = (posY + height / 2.0f) + scene.getScrollOffset();
			r.bottom = (posY - height / 2.0f) + scene.getScrollOffset();
		}
		else
		{
			r.bottom = r.top = r.right = r.left = -5;
		}
	}
	
	@Override
	public float getScrollX()
	{
		return 0.0f;
	}
	
	@Override
	public float getScrollY()
	{
		return 0.0f;
	}
	
	/**
	 * Draws both horns at their left and right offsets from the body centre. The frame advances
	 * once per 30 ms of elapsed time, and each horn is scaled by hornScale around its own centre;
	 * dx and dy let the dodge shake move the horns with the body.
	 */
	private void drawHornPair(GL10 gl, float dx, float dy)
	{
		hornAnim.setFrame((int)(scene.getElapsed() / 30L));
		gl.glPushMatrix();
		gl.glTranslatef((posX + hornLeftX + dx), (posY + hornY + dy), 0.0f);
		gl.glScalef(hornScale, hornScale, 1.0f);
		gl.glTranslatef(-hornAnim.getWidth()/2.0f, -hornAnim.getHeight()/2.0f, 0.0f);
		hornAnim.draw(gl);
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glTranslatef((posX + hornRightX + dx), (posY + hornY + dy), 0.0f);
		gl.glScalef(hornScale, hornScale, 1.0f);
		gl.glTranslatef(-hornAnim.getWidth()/2.0f, -hornAnim.getHeight()/2.0f, 0.0f);
		hornAnim.draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Draws every widget in the shared enemy list inside one matrix push and pop, so their
	 * transforms cannot leak into this sprite's drawing.
	 */
	private void drawChildren(GL10 gl)
	{
		gl.glPushMatrix();
		for(int i=0;i<children.size();i++){
			((Widget)children.get(i)).draw(gl);
		}
		gl.glPopMatrix();
	}
	
	/**
	 * Caches textures and animations from the catalog and precomputes layout offsets relative to
	 * the body centre, so draw() only needs posX and posY.
	 */
	public EnemySprite(SpriteCatalog assets, GameEngine g)
	{
		scene = g;
		burst = scene.getSpawnRules();
		bodyTexture = g.getAssets().get(assets, 107);
		shadowTexture = g.getAssets().get(assets, 108);
		mouthAnim = new FrameSprite(assets, GameConstants.MOUTH_FRAMES);
		emergeAnim = new FrameSprite(assets, GameConstants.DEATH_FRAMES);
		retreatAnim = new FrameSprite(assets, GameConstants.HIT_FRAMES);
		bubbleTexture = g.getAssets().get(assets, 114);
		glowTexture = g.getAssets().get(assets, 109);
		hornAnim = new FrameSprite(assets, GameConstants.HORN_FRAMES);
		hornScale = 0.4f;
		// Example: with a body width of 200 and a horn width of 100, hornLeftX = -100 - 13.56 + 20
		// = -93.56.
		hornLeftX = (-bodyTexture.getWidth()/2.0f - hornAnim.getWidth()*0.33913043f*hornScale + hornAnim.getWidth()/2.0f*hornScale);
		hornRightX = (bodyTexture.getWidth()/2.0f - hornAnim.getWidth()*0.70434785f*hornScale + hornAnim.getWidth()/2.0f*hornScale);
		hornY = (-bodyTexture.getHeight()/2.0f + hornAnim.getHeight()/2.0f*hornScale + hornAnim.getHeight()/2.0f*hornScale);
		height = bodyTexture.getHeight();
		width = bodyTexture.getWidth();
		children = scene.getEnemies();
		// Vertical drop from the body centre, used in update() to place the thrown sprite lower
		// than posY.
		landOffset = (bodyTexture.getHeight() * 0.9569378f / 2.0f - assets.getFrame(369).frameHeight / 2.0f);
		minX = bodyTexture.getWidth() * 0.31128404f + GameConstants.LEFT_EDGE;
		// maxX mirrors minX across the screen width, so random x positions leave the same margin
		// on both sides.
		maxX = GameConstants.SCREEN_WIDTH - minX;
		minY = 0.5625f * GameConstants.SCREEN_HEIGHT;
		maxY = GameConstants.SCREEN_HEIGHT - bodyTexture.getHeight() * 0.28708133f;
		// The swap keeps maxY - minY non-negative, so the random y in update() stays inside the
		// band even on short screens.
		if(minY > maxY) 
		{
			float t = minY;
			minY = maxY;
			maxY = t;
		}
		bubbleGap = (mouthAnim.getHeight() * 0.1734694f);		
		countdown = 8;
		random = scene.getRandom();
		holdStep = 0.1f;
		mouthWidth = mouthAnim.getWidth();
		mouthHeight = mouthAnim.getHeight();
		bubbleWidth = bubbleTexture.getWidth();
		bubbleHeight = bubbleTexture.getHeight();
		fallSpeed = 0.25f;
		fadeAmount = 0.0f;
		fadeDuration = 500.0f;
		fadeStep = 0.01f;
		// Height difference between the shadow and the body; the shadow is shifted down by it so
		// the two line up.
		bodyOffsetY = (shadowTexture.getHeight() - height);
		frameCounter = 0;
		initFlag = false;
		bonusFlag = false;
		armed = false;
	}
	
	/**
	 * Once finished is set, later calls are ignored. On the final hit the burst size is chosen
	 * from spawnCount: up to 3 gives start(2, 2), exactly 4 gives start(2, 1), and anything higher
	 * gives start(2, 0). Clearing fadeStarted begins the fade-in half of the finish sequence. On
	 * other hits done turns false, and update() only sets it again once the flash has faded.
	 */
	public void explode()
	{
		if(finished) return;
		scene.sendEvent(GameConstants.SOUND_HIT);
		countdown--;
		if(countdown <= 0)
		{
			if(bonusFlag)
				scene.getStats().record(0);
			if(spawnCount <= 3)
				scene.getParticles().start(2, 2);
			else
				if(spawnCount == 4)
					scene.getParticles().start(2, 1);
				else
					scene.getParticles().start(2, 0);
			finished = true;
			fadeStarted = false;
			return;
		}
		// red flash that fades out over the following frames; once it has faded the head can be hit
		// again
		flashing = true;
		// The body is drawn with green and blue at (1000 - fadeValue) / 1000. A value of 1000
		// gives pure red, which update() then lowers by frameDelta each update.
		fadeValue = 1000.0f;
		done = false;
	}
	
	/**
	 * Draws nothing until update() has activated the sprite. While finished, it shows the fading
	 * body and horns plus the burst; otherwise it dispatches on state.
	 */
	@Override
	public void draw(GL10 g)
	{
		if(!active) return;
		if(finished)
		{
			if(!initFlag)
			{
				frameCounter++;		
				// The burst is set up once, on the fifteenth draw call after finishing, so the
				// count is in drawn frames, not milliseconds.
				if(frameCounter == 15)
				{
					initFlag = true;
					burst.setup(GameConstants.EXPLODE_TILES, GameUtils.computeOffset(bodyTexture, 2.0f, posX), (posX + bodyTexture.getWidth()/2.0f), 
							(posY - bodyTexture.getHeight()/2.0f), (posY + bodyTexture.getHeight()/2.0f), this);
				}
			}		
			drawChildren(g);
			g.glPushMatrix();
			if(!fadeStarted)
			{
				g.glColor4f(1, 1, 1, fadeAmount);			
				g.glTranslatef(GameUtils.computeOffset(bodyTexture, 2.0f, posX), (posY - bodyTexture.getHeight()/2.0f), 0.0f);
				bodyTexture.draw(g);
				g.glColor4f(1, 1, 1, 1);
				g.glPopMatrix();
				drawHornPair(g, 0, 0);
				if(initFlag)
					burst.draw(g);
			}
			else
			{
				// During fade-out all four channels carry fadeAmount, so the body darkens and
				// turns transparent together.
				g.glColor4f(fadeAmount, fadeAmount, fadeAmount, fadeAmount);
				g.glTranslatef(GameUtils.computeOffset(bodyTexture, 2.0f, posX), (posY - bodyTexture.getHeight()/2.0f), 0.0f);
				bodyTexture.draw(g);
				g.glColor4f(1, 1, 1, 1);
				g.glPopMatrix();
				hornAnim.setFrame((int)(scene.getElapsed() / 30L));				
				g.glPushMatrix();
				g.glColor4f(fadeAmount, fadeAmount, fadeAmount, fadeAmount);
				g.glTranslatef((posX + hornLeftX), (posY + hornY), 0.0f);
				g.glScalef(hornScale, hornScale, 1.0f);
				g.glTranslatef(-hornAnim.getWidth()/2.0f, -hornAnim.getHeight()/2.0f, 0.0f);
				hornAnim.draw(g);
				g.glPopMatrix();
				g.glColor4f(1, 1, 1, 1);
				g.glPushMatrix();
				g.glColor4f(fadeAmount, fadeAmount, fadeAmount, fadeAmount);
				g.glTranslatef((posX + hornRightX), (posY + hornY), 0.0f);
				g.glScalef(hornScale, hornScale, 1.0f);
				g.glTranslatef(-hornAnim.getWidth()/2.0f, -hornAnim.getHeight()/2.0f, 0.0f);
				hornAnim.draw(g);
				g.glColor4f(1, 1, 1, 1);
				g.glPopMatrix();
				if(initFlag)
				{
					burst.setAlpha(fadeAmount);
					burst.draw(g);
				}
			}
			return;
		}
		switch(state)
		{
			case STATE_DODGE:
				drawDodging(g);				
				break;
			case STATE_MOUTH:
				drawMouth(g);
				break;
			case STATE_THROW:
				drawThrowing(g);
				break;
			case STATE_EMERGE:
				drawEmerging(g);
				break;
			case STATE_RETREAT:
				drawRetreating(g);
				break;
			case STATE_HIDDEN:
				drawChildren(g);				
				break;
		}	
	}
	
	/**
	 * THROW state stays put until this flag is seen. The emerge-to-next-state handover clears it,
	 * so a hit from an earlier cycle does not end a new throw.
	 */
	public void markHit()
	{
		hitSignal = true;
	}
	
	/**
	 * Uses the same red tint as the other body states and offsets everything by the shake. The
	 * shadow shares the body's matrix, moved by -bodyOffsetY. The glow overlay appears only on
	 * blink-on intervals.
	 */
	private void drawDodging(GL10 g)
	{
		g.glPushMatrix();
		g.glColor4f(1, (1000.0f - fadeValue)/1000.0f, 
				(1000.0f - fadeValue)/1000.0f, 1);
		g.glTranslatef((posX - width/2 - shakeX), (posY - height/2 - shakeY), 0.0f);
		bodyTexture.draw(g);		
		g.glTranslatef(0.0f, -bodyOffsetY, 0.0f);
		shadowTexture.draw(g);
		g.glColor4f(1, 1, 1, 1);
		g.glPopMatrix();
		drawHornPair(g, -shakeX, -shakeY);
		drawChildren(g);
		if(blink)
		{
			g.glPushMatrix();
			g.glColor4f(1, (1000.0f - fadeValue)/1000.0f, 
					(1000.0f - fadeValue)/1000.0f, 1);
			g.glTranslatef((posX - width/2 - shakeX), (posY - height/2 - shakeY), 0.0f);
			glowTexture.draw(g);
			g.glColor4f(1, 1, 1, 1);
			g.glPopMatrix();
		}
	}	
	
	/**
	 * Stays idle until the scroll offset reaches the respawn delay. Children are updated before
	 * anything else, so they keep moving even while this enemy is finishing.
	 */
	@Override
	public void update()
	{
		if(!active)
			if(scene.getScrollOffset() < delay) return;
			else
				active = true;
		// While the scene flashes, the unscaled delta is used, so timers here are not slowed with
		// the rest of the game.
		frameDelta = scene.isFlashing() ? scene.getUnscaledDelta() : scene.getActiveTime();
		for(int i=0;i<children.size();i++)
		{
			((Widget)children.get(i)).update();
		}
		boolean f = finished;
		if(f)
		{
			if(!fadeStarted)
			{
				// fadeStep 0.01 makes the fade-in take about 100 updates, and the fade-out takes
				// about as many before the enemy goes inactive and ticks the spawner.
				fadeAmount += fadeStep;
				if(fadeAmount > 1.0f)
				{
					fadeAmount = 1.0f;
					fadeStarted = true;
				}
				return;
			}
			else
			{
				fadeAmount -= fadeStep;
				if(fadeAmount < 0.0f)
				{
					fadeAmount = 0.0f;
					alive = false;
				}
				else
					return;
				active = false;
				if(f)
					scene.getSpawner().tick();
				return;
			}			
		}
		if(flashing)
		{
			// Example: with frameDelta 16, a flash starting at 1000 lasts about 63 updates before
			// markDone() is called.
			fadeValue -= frameDelta;
			if(fadeValue < 0.0f)
			{
				fadeValue = 0.0f;
				flashing = false;
				markDone();
			}
		}
		switch(phase)
		{
			case PHASE_SPAWN:
				// Waits 2500 ms after respawn() before the first pop-up, then restarts phaseStart
				// for the 10 s active window.
				if (scene.getElapsed() - phaseStart > 2500.0f)
				{
					phase = PHASE_ACTIVE;
					phaseStart = scene.getElapsed();
				}
				break;
			case PHASE_ACTIVE:
				if (!moving)
				{				
					boolean flag = false;
					stepTimer += frameDelta;
					// respawn() sets waitTime to 0, so the first pop-up comes as soon as stepTimer
					// is positive. Later pauses are drawn from 300 to 600.
					if (stepTimer > waitTime)
					{
						stepTimer = 0.0f;
						waitTime = random.nextFloat() * 300.0f + 300.0f;
						moving = true;
						flag = true;
						state = STATE_EMERGE;
						justHit = true;
						// Picks a uniform point in [minX, maxX] by [minY, maxY]; the constructor's
						// swap keeps both spans non-negative.
						posX = minX
							+ random.nextFloat()
							* (maxX - minX);
						posY = minY
							+ random.nextFloat()
							* (maxY - minY);
						frameTick = (int) (scene.getElapsed() / 50L);
						frame = 0;
					}

					if (flag)
					{
						// Chooses the action that follows the emerge: a throw 65% of the time, the
						// mouth otherwise. The mouth sound is queued here so it plays once on
						// entering that state.
						if (random.nextInt(100) < 65)
							nextState = STATE_THROW;
						else
						{
							nextState = STATE_MOUTH;
							pendingSound = true;
							holding = false;
						}
					}
				}

				if (moving)
				{	
					switch(state)
					{
						case STATE_DODGE:
							if(shakeTime > 0)
							{
								// Shake amplitude is random up to the remaining shakeTime, which
								// drops by 0 to 2 per update. The enclosing check keeps nextInt's
								// bound positive.
								shakeX = (int) ((random.nextFloat() - 0.5) *(random.nextInt(shakeTime)*2));
								shakeY = (int) ((random.nextFloat() - 0.5) *(random.nextInt(shakeTime)*2));
								shakeTime -= random.nextInt(3);
								if(shakeTime <= 0)
									shakeX = shakeY = 0;								
								toggleBlink();
								break;
							}
							else
							{
								if(posY < 0.0f)
								{
									state = STATE_RETREAT;
									frameTick = (int) (scene.getElapsed() / 50L);
									frame = 0;
									break;
								}
								else
								{
									toggleBlink();
									// After the shake, the body drops by fallSpeed times
									// frameDelta per update until posY goes below 0, then plays
									// the retreat.
									posY -= fallSpeed * frameDelta;
									break;
								}
							}
						case STATE_MOUTH:
							if (pendingSound)
							{
								pendingSound = false;
								scene.sendEvent(GameConstants.SOUND_MOUTH);
							}

							if (!holding)
							{
								if (frameTick < (int) (scene.getElapsed() / 50L))
								{
									frameTick++;
									frame++;
								}

								// The mouth opens over 24 frames at 50 ms each, about 1.2 s. It
								// then holds on frame 23 while holdAlpha shrinks by 0.1 per
								// update, so about 10 updates.
								if (frame >= 24)
								{
									frame = 23;
									holding = true;
									holdAlpha = 1;
								}

								mouthAnim.setFrame(frame);
								break;
							} 
							else
							{
								holdAlpha -= holdStep;
								// During the hold, wall state 2 is counted once per hold
								// (skipped). Only the first count after arm() records the bonus.
								if ((scene.getWallRoot().getState() == 2) && !skipped)
								{
									skipped = true;
									hitCount++;
									if (hitCount == 1)
									{
										if(armed)
											scene.getStats().record(bonusId);
									}
								}

								if (holdAlpha <= 0.0f)
								{
									skipped = false;
									holdAlpha = 0;
									state = STATE_RETREAT;
									holding = false;
									frameTick = (int) (scene.getElapsed() / 50L);
									frame = 0;
								}
							}
							break;
						case STATE_THROW:
						{
							// Plays the attack sound and spawns the flying sprite once per throw,
							// at a scroll-adjusted height lowered by landOffset. hitPlayed is
							// cleared again only at the next emerge handover.
							if (!hitPlayed)
							{
								hitPlayed = true;
								scene.sendEvent(GameConstants.SOUND_ATTACK);
								float _posY = posY - landOffset;
								scene.addEntity(scene
									.getScoreKeeper().obtainFlyingSprite(
										scene
												.getScrollOffset()
												+ _posY,
										posX));
							}
							
							if(hitSignal)
								state = STATE_RETREAT;
						}
							break;
						case STATE_EMERGE:
						{
							if (frameTick < (int) (scene.getElapsed() / 50L))
							{
								frameTick++;
								frame++;
							}

							// The emerge plays 4 frames. After that there is a 10% chance of a
							// dodge, allowed once per respawn through canDodge; otherwise the
							// state moves to nextState and the animation counters are reset.
							if (frame >= 4)
							{
								frame = 3;

								if ((random.nextInt(100) < 10) && canDodge)
								{
									state = STATE_DODGE;
									canDodge = false;
									scene.sendEvent(GameConstants.SOUND_DODGE);
									shakeTime = 30;
									lastToggleTime = scene.getElapsed();
								}
								else
								{
									state = nextState;
									frameTick = (int) (scene.getElapsed() / 50L);
									frame = 0;
									hitSignal = false;
									hitPlayed = false;
								}
							}

							emergeAnim.setFrame(frame);
						}
							break;
						case STATE_RETREAT:
						{
							if (justHit)
							{								
								justHit = false;
							}				
							if (frameTick < (int) (scene.getElapsed() / 50L))
							{
								frameTick++;
								frame++;
							}

							// After 4 retreat frames the enemy hides and clears moving, so the
							// next active update starts timing a new pause.
							if (frame >= 4)
							{
								frame = 3;
								moving = false;
								state = STATE_HIDDEN;
							}
							
							retreatAnim.setFrame(frame);
							break;
						}
					}
				}
				else if ((scene.getElapsed() - phaseStart > 10000.0f) || scene.isGameOver())
					phase = PHASE_OVER;
				break;
			case PHASE_OVER:
				alive = false;
				active = false;
				if(f)
					scene.getSpawner().tick();
				break;
		}
	}	
	
	/**
	 * Plays the emerge animation at the body position, with children drawn on top.
	 */
	private void drawEmerging(GL10 g)
	{
		g.glPushMatrix();
		g.glTranslatef((posX - width/2), (posY - height/2), 0.0f);
		emergeAnim.draw(g);
		g.glPopMatrix();
		drawChildren(g);
	}
	
	private void drawRetreating(GL10 g)
	{
		
		g.glPushMatrix();
		g.glTranslatef((posX - width/2), (posY - height/2), 0.0f);
		retreatAnim.draw(g);
		g.glPopMatrix();
		drawChildren(g);
	}
	
	/**
	 * Drawing order sets the layers: shadow, then children, then body and horns on top.
	 */
	private void drawThrowing(GL10 g)
	{		
		g.glPushMatrix();
		g.glColor4f(1, (1000.0f - fadeValue)/1000.0f, 
				(1000.0f - fadeValue)/1000.0f, 1);
		g.glTranslatef((posX - width/2), (posY - height/2 - bodyOffsetY), 0.0f);
		shadowTexture.draw(g);
		g.glColor4f(1, 1, 1, 1);
		g.glPopMatrix();
		drawChildren(g);				
		g.glPushMatrix();
		g.glColor4f(1, (1000.0f - fadeValue)/1000.0f, 
				(1000.0f - fadeValue)/1000.0f, 1);
		g.glTranslatef((posX - width/2), (posY - height/2), 0.0f);
		bodyTexture.draw(g);
		g.glColor4f(1, 1, 1, 1);
		g.glPopMatrix();
		drawHornPair(g, 0, 0);
	}
	
	private void drawMouth(GL10 g)
	{
		g.glPushMatrix();
		g.glColor4f(1, (1000.0f - fadeValue)/1000.0f, 
				(1000.0f - fadeValue)/1000.0f, 1);
		g.glTranslatef((posX - width/2), (posY - height/2 - bodyOffsetY), 0.0f);
		shadowTexture.draw(g);
		g.glColor4f(1, 1, 1, 1);
		g.glPopMatrix();
		drawChildren(g);
		g.glPushMatrix();
		g.glColor4f(1, (1000.0f - fadeValue)/1000.0f, 
				(1000.0f - fadeValue)/1000.0f, 1);
		g.glTranslatef((posX - width/2), (posY - height/2), 0.0f);
		bodyTexture.draw(g);
		g.glColor4f(1, 1, 1, 1);
		g.glPopMatrix();
		drawHornPair(g, 0, 0);
		// The push before the branch is popped in both branches.
		g.glPushMatrix();
		if(holding)
		{
			// While holding, the bubble shrinks only horizontally, while the mouth shrinks in both
			// directions and slides down as bubbleGap * holdAlpha falls. Both shrink out of view
			// as holdAlpha reaches 0.
			g.glTranslatef(posX, (posY - height/2 + height * 0.043062203f - bubbleHeight/2), 0.0f);
			g.glScalef(holdAlpha, 1, 0);
			g.glTranslatef(-bubbleWidth/2, -bubbleHeight/2, 0.0f);
			bubbleTexture.draw(g);			
			g.glPopMatrix();			
			g.glPushMatrix();			
			g.glTranslatef(posX, (posY - height/2 - bubbleGap * holdAlpha), 0.0f);
			g.glScalef(holdAlpha, holdAlpha, 0);
			g.glTranslatef(-mouthWidth/2, -mouthHeight/2, 0.0f);
			mouthAnim.draw(g);
			g.glPopMatrix();
		}
		else
		{
			g.glTranslatef((posX - mouthWidth/2), (posY - height/2 - bubbleGap - mouthHeight/2), 0.0f);
			mouthAnim.draw(g);
			g.glPopMatrix();
		}
	}

	/**
	 * Flips blink at most once per fadeDuration (500 ms) of elapsed time, however often it is
	 * called.
	 */
	private void toggleBlink()
	{
		if(scene.getElapsed() - lastToggleTime > fadeDuration)
		{
			lastToggleTime = scene.getElapsed();
			blink = !blink;
		}
	}

	/**
	 * Parks the enemy off-screen to the left at the top edge and restarts the phase clock. The new
	 * delay is compared against the scroll offset before update() does anything.
	 */
	public void respawn(float delay)
	{
		spawnCount++;
		active = false;
		this.delay = delay;
		alive = true;
		done = true;
		posX = -width;
		posY = GameConstants.SCREEN_HEIGHT;
		phaseStart = scene.getElapsed();
		moving = false;
		stepTimer = 0.0f;
		waitTime = 0.0f;
		flashing = false;
		phase = PHASE_SPAWN;
		frame = 0;
		fadeValue = 0.0f;
		canDodge = true;
	}
	
	/**
	 * Hit area of the bubble, whose width scales with holdAlpha; when holdAlpha is 0 the rectangle
	 * has zero width.
	 */
	public void getHitBounds(RectF rect)
	{
		rect.left = (posX - bubbleWidth/2 * holdAlpha);
		rect.right = (posX + bubbleWidth/2 * holdAlpha);
		rect.top = (posY + bubbleHeight / 2) + scene.getScrollOffset();
		rect.bottom = (posY - bubbleHeight / 2) + scene.getScrollOffset();
	}
	
	public boolean isActive()
	{
		return active;
	}
	
	public boolean isDone()
	{
		return done;
	}
	
	public boolean isFinished()
	{
		return finished;
	}	
	
	public boolean isHolding()
	{
		return holding;
	}
	
	public boolean isAlive()
	{
		return alive;
	}
	
	/**
	 * Marks the next mouth hold as worth bonus id 1 and resets its single-count tracking.
	 */
	public void arm()
	{
		bonusId = 1;
		armed = true;
		hitCount = 0;
		skipped = false;
	}
	
	public void markDone()
	{
		done = true;
	}
	
	public void markBonus()
	{
		bonusFlag = true;
	}
	
	/**
	 * State values dispatched by draw() and update(); only EMERGE, RETREAT and HIDDEN remove the
	 * touch rectangle in setBounds().
	 */
	public static final int STATE_DODGE = 0;
	public static final int STATE_MOUTH = 1;
	public static final int STATE_THROW = 2;
	public static final int STATE_EMERGE = 3;
	public static final int STATE_RETREAT = 4;
	public static final int STATE_HIDDEN = 5;
	/**
	 * Phase values for update()'s outer switch; respawn() always resets to PHASE_SPAWN.
	 */
	public static final int	PHASE_SPAWN	= 0;
	public static final int	PHASE_ACTIVE = 1;
	public static final int	PHASE_OVER = 2;
}

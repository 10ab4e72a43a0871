/*
 * Each engine tick, spawnWave removes notes that scrolled below the offset, then either services
 * one of the three special enemies, chosen by ticks, or rolls for a regular note. ticks only grows
 * through tick(), and values above 2 match no case, so no special enemy is handled. The
 * constructor starts enemyWaveA at 8000, so the first special enemy is already placed before any
 * scrolling.
 */
package com.nordalin.game;

import androidx.activity.result.contract.SpawnRules;

import com.nordalin.msdfhj.sprite.Enemy;
import com.nordalin.msdfhj.sprite.EnemySprite;
import com.nordalin.msdfhj.sprite.Tile;

import java.util.ArrayList;
import java.util.Random;

public final class SpawnController {
    private int ticks;
    private GameEngine game;
    // Scratch buffer for entities that scrolled out during one pass
    private static Note[] pool;

    public final void spawnWave(NotePool scoreTracker, SpawnRules spawnHandler) {
        ArrayList activeEntities = game.getEntities();
        int i;
        float maxLaneY = 0f;
        int specialCount = 0;
        int insertIdx = 0;
        // Removal is deferred to the second loop so activeEntities is not changed while it is
        // scanned; active notes are counted and their highest Y is kept for nextPosition.
        for (i = activeEntities.size() - 1; i >= 0; i--) {
            Note entity = (Note) activeEntities.get(i);
            if (entity.getY() < game.getScrollOffset()) {
                pool[specialCount++] = entity;
                continue;
            }
            if (entity.isActive()) {
                insertIdx++;
                float y = entity.getY();
                if (maxLaneY < entity.getY())
                    maxLaneY = y;
            }
        }
        for (i = 0; i < specialCount; i++) {
            game.removeEntity(pool[i], false);
        }

        boolean waveStarted = false;
        EnemySprite depthCharge;
        Enemy interceptor;
        float scrollOffset;

        // Nothing spawns while the life bar is complete but not active.
        boolean canSpawn = !game.getLifeBar().isComplete() || game.getLifeBar().isActive();

        if (!canSpawn) {
            return;
        }
        scrollOffset = game.getScrollOffset();
        // An active special enemy sets waveStarted, which blocks regular spawns; an idle one at
        // positive scroll is placed 5000 to 5999 ahead, e.g. offset 2000 gives 7000 to 7999, or
        // 6000 to 6999 ahead for enemyWaveC.
        switch (ticks) {
        default:
            break;

        case 0:
            Tile ufo = game.getEnemyWaveA();
            if (ufo.isActive()) {
            	waveStarted = true;
            } else if (!ufo.isEngaged() && scrollOffset > 0f) {
            	waveStarted = false;
                float spawnX = scrollOffset + 5000f + game.getRandom().nextInt(1000);
                ufo.begin(spawnX);
            } else {
            	waveStarted = false;
            }
            break;

        case 1:
            interceptor = game.getEnemyWaveB();
            if (interceptor.isActive()) {
            	waveStarted = true;
            }
            else if (!interceptor.isAlive() && scrollOffset > 0f) {
                waveStarted = false;
                float spawnX = scrollOffset + 5000f + game.getRandom().nextInt(1000);
                interceptor.spawn(spawnX);
            } else {
            	waveStarted = false;
            }
            break;

        case 2:
            depthCharge = game.getEnemyWaveC();
            if (depthCharge.isActive()) {
            	waveStarted = true;
            }
            else if (!depthCharge.isAlive() && scrollOffset > 0f) {
                waveStarted = false;
                float spawnX = scrollOffset + 6000f + game.getRandom().nextInt(1000);
                depthCharge.respawn(spawnX);
            } else {
                waveStarted = false;
            }
            break;
        }

        if(!waveStarted) {
        	// A regular note needs fewer than 7 active notes, a positive lane, a roll of 70 to 99
        	// out of 0 to 99 (30 percent) and a scroll of at least 400.
        	if(insertIdx < 7) {
        		Random rng = game.getRandom();
        		long lane = spawnHandler.nextPosition(maxLaneY, rng, rng.nextInt(100));
        		if(lane > 0L && rng.nextInt(100) >= 70 && !(game.getScrollOffset() < 400F))
            		spawnHandler.spawn(scoreTracker, lane, rng);
        	}
        }
    }


    public final int getTicks() {
        return ticks;
    }

    public final boolean hasActiveEnemy() {
        return game.getEnemyWaveA().isActive() || game.getEnemyWaveB().isActive() || game.getEnemyWaveC().isActive();
    }

    public final boolean isSpecialActive() {
        return game.getEnemyWaveB().isActive();
    }

    public final void tick() {
        ticks++;
    }

    public SpawnController(GameEngine g) {
        ticks = 0;
        game = g;
        g.getEnemyWaveA().begin(8000.0F);
    }

    static {
        pool = new Note[20];
    }
}

/*
 * Spawns a burst of falling sprites on a circle around a centre point. configure must run first:
 * until then the centre, angle range and radius are zero, and so is arcSize, so every sprite would
 * start at the origin with no velocity. emit then takes pooled sprites from the engine's score
 * keeper and adds them to the world.
 */
package com.nordalin.msdfhj.sprite;

import com.nordalin.game.GameEngine;

public final class BurstEmitter {
    private float minAngle;
    private float radius;
    private float maxAngle;
    private GameEngine world;
    private float centerX;
    private float centerY;
    private float arcSize;

    public BurstEmitter(GameEngine engine) {
        world = engine;
    }

    public final void emit() {
        int count = world.getRandom().nextInt(3);
        float delay = 0;
        // count is 0 to 2 and the loop is inclusive, so each burst yields one to three sprites.
        for (int i = 0; i <= count; ++i) {
            float angle = minAngle + (world.getRandom().nextFloat() * (maxAngle - minAngle));
            float velocityY = (float)(Math.sin(angle) * arcSize);
            float velocityX = (float)(Math.cos(angle) * arcSize);
            // The sprite starts at radius along the angle and moves along that same angle at speed
            // arcSize.
            float spawnY = (float)(Math.sin(angle) * radius + centerY);
            float spawnX = (float)(Math.cos(angle) * radius + centerX);
            world.addEntity(world.getScoreKeeper().obtainFallingSprite(spawnX, spawnY, velocityX, velocityY, delay));
            // Each following sprite waits 200 to 399 units longer, so the delays run like 0, 250,
            // 580.
            delay += (world.getRandom().nextInt(200) + 200);
        }
    }

    public final void configure(float centerX, float centerY, float minAngle, float maxAngle, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        this.radius = radius;
        this.arcSize = 0.35f;
    }
}

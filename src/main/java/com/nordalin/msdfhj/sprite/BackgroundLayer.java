package com.nordalin.msdfhj.sprite;

import com.nordalin.game.GameEngine;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.msdfhj.render.touch.Widget;

import javax.microedition.khronos.opengles.GL10;

// Renders the scrolling parallax background.
public final class BackgroundLayer implements Widget {
    private GameEngine world;
    private ParallaxBackground background;
    public BackgroundLayer(SpriteCatalog catalog, GameEngine engine) {
        world = engine;
        background = new ParallaxBackground(catalog);
    }

    @Override
    public final void update() {}

    @Override
    public final void draw(GL10 gl) {
        int scrollY = (int)world.getScrollOffset();
        // The offset is truncated to an int. Scrolling happens in draw because update does
        // nothing, so the background follows the world once per frame.
        background.scroll(scrollY);
        background.draw(gl);
    }
}

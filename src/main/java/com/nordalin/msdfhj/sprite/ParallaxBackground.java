/*
 * The constructor takes frames from the atlas and builds either one long TileStrip or a
 * WrappedTileLayer, chosen by GameConstants.smallDisplay, plus two StripMesh layers built from the
 * coordinate tables. scroll turns the world scroll amount into an offset for each layer and
 * rebuilds the meshes. draw shows the strip layers only after scroll has run at least once, so
 * scroll is expected before draw on each frame.
 */
package com.nordalin.msdfhj.sprite;

import com.nordalin.game.GameConstants;
import com.nordalin.msdfhj.geom.Marker;
import com.nordalin.msdfhj.geom.Point;
import com.nordalin.msdfhj.render.FrameData;
import com.nordalin.msdfhj.render.TextureAtlas;
import com.nordalin.msdfhj.tile.TileStrip;

import javax.microedition.khronos.opengles.GL10;

/**
 * A base layer plus two StripMesh layers scrolled at different rates. smallDisplay selects one
 * 1536-long strip; otherwise two 1024 tiles are wrapped together.
 */
public final class ParallaxBackground {
    /**
     * Handed unchanged to the top StripMesh in the constructor. The array is public, so outside
     * code can reach the same object.
     */
    public float[] topCoords = {40, 305, 48, 305, 40, 202, 48, 202, 48, 305, 96, 305, 48, 241, 96, 241,
                                96, 290, 144, 290, 96, 202, 144, 202, 144, 254, 192, 254, 144, 202, 192, 202, 192, 254, 240, 254,
                                192, 202, 240, 202, 240, 254, 288, 254, 240, 103, 288, 103, 288, 254, 336, 254, 288, 103, 336, 103,
                                336, 254, 384, 254, 336, 67, 384, 67, 384, 254, 432, 254, 384, 67, 432, 67, 432, 265, 440, 265,
                                432, 231, 440, 231};
    /**
     * Handed unchanged to the bottom StripMesh.
     */
    public float[] bottomCoords = {40, 531, 48, 531, 40, 265, 48, 265, 48, 724, 96, 724, 48, 265, 96, 265,
                                   96, 724, 144, 724, 96, 265, 144, 265, 144, 724, 192, 724, 144, 265, 192, 265, 192, 442, 240, 442,
                                   192, 265, 240, 265, 240, 442, 288, 442, 240, 265, 288, 265, 288, 442, 336, 442, 288, 198, 336, 198,
                                   336, 442, 384, 442, 336, 198, 384, 198, 384, 442, 432, 442, 384, 198, 432, 198, 432, 442, 440, 442,
                                   432, 198, 440, 198};
    private WrappedTileLayer wrapTile;
    private TileStrip scrollTile;
    private FrameData topSprite;
    private StripMesh bottomStrip;
    private FrameData extraTile;
    private FrameData middleSprite;
    private FrameData bottomSprite;
    private StripMesh topStrip;
    /**
     * Follows smallDisplay and decides which of scrollTile and wrapTile was built; the other stays
     * null.
     */
    private boolean largeTiles;
    /**
     * Stays false until the first scroll, and while false, draw shows only the base layer.
     */
    private boolean scrolling;
    public ParallaxBackground(TextureAtlas atlas) {
        topSprite = atlas.getFrame(44);
        bottomSprite = atlas.getFrame(42);
        middleSprite = atlas.getFrame(45);
        if (GameConstants.smallDisplay) {
            largeTiles = true;
            Marker texWindow = new Marker(new Point(767, 1536), 1536);
            scrollTile = new TileStrip(texWindow);
            // The window width of screenWidth - 80 is reused on every scroll.
            scrollTile.setWindow(
                    0, GameConstants.screenWidth - 80,
                    GameConstants.screenHeight);
        } else {
            extraTile = atlas.getFrame(43);
            Marker leftWindow = new Marker(new Point(512, 1024), 1024);
            Marker rightWindow = new Marker(new Point(512, 1024), 1024);
            wrapTile =
                    new WrappedTileLayer(new TileStrip(leftWindow), new TileStrip(rightWindow));
            wrapTile.setWindow(0, GameConstants.screenWidth - 80,
                                      GameConstants.screenHeight);
        }
        Marker topWindow = new Marker(new Point(512, 512), 305);
        topStrip = new StripMesh(topCoords, topWindow);
        Marker bottomWindow = new Marker(new Point(512, 1024), 724);
        bottomStrip = new StripMesh(bottomCoords, bottomWindow);
    }

    public final void scroll(float amount) {
        // The base moves by 1/100 of the amount, the bottom strip by 1/80 and the top by 1/70. For
        // example, 700 gives -7, -8.75 and -10.
        float delta = -amount / 100.0f;
        if (largeTiles) {
            // Clamps the offset so the tile's end never rises above the screen bottom. With length
            // 2048 and screenHeight 800, delta stops at -1248, so the window starts at most at
            // 1248.
            scrollTile.setOffset(delta = (scrollTile.getLength() + delta < GameConstants.screenHeight ?
                                 GameConstants.screenHeight - scrollTile.getLength() : delta));
            scrollTile.setWindow(-delta, GameConstants.screenWidth - 80, GameConstants.screenHeight);
        } else {
            wrapTile.setOffset(delta = (wrapTile.getLength() + delta < GameConstants.screenHeight ?
                                GameConstants.screenHeight - wrapTile.getLength() : delta));
            wrapTile.setWindow(-delta, GameConstants.screenWidth - 80, GameConstants.screenHeight);
        }
        bottomStrip.setOffsetY(-amount / 80);
        topStrip.setOffsetY(-amount / 70);
        scrolling = true;
        // The meshes are rebuilt only while the bottom strip is visible. The top strip is rebuilt
        // only inside that check, and bottomStrip receives topStrip when it builds.
        if (bottomStrip.isVisible()) {
            bottomStrip.buildMesh(topStrip);
            if (topStrip.isVisible()) {
                topStrip.buildMesh(null);
            }
        }
    }

    public final void draw(GL10 gl) {
        // The base is drawn first, then the bottom strip, then the top, so later layers paint over
        // earlier ones.
        if (largeTiles) {
            scrollTile.draw(gl, bottomSprite);
        } else {
            wrapTile.draw(gl, bottomSprite, extraTile);
        }
        if (!scrolling) {
            return;
        }
        bottomStrip.draw(gl, middleSprite);
        topStrip.draw(gl, topSprite);
    }
}

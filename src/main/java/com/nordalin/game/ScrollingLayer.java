/*
 * Draws an animated banner that scrolls with the engine's scroll offset while a bonus is pending,
 * and clears the bonus once the banner has scrolled past the screen.
 */
package com.nordalin.game;

import com.nordalin.msdfhj.render.FrameSprite;
import com.nordalin.msdfhj.render.touch.Widget;

import javax.microedition.khronos.opengles.GL10;

public final class ScrollingLayer implements Widget {
	 private FrameSprite banner;
	  private float startX;
		private float offsetY;

	  private GameEngine state;
    public ScrollingLayer(SpriteCatalog catalog, GameEngine state) {
        this.state = state;
        banner = new FrameSprite(catalog, GameConstants.coinResIds);
        startX = GameConstants.sideMargin;
    }

    @Override
    public final void draw(GL10 gl){
       // The frame advances every 100 elapsed units, even when nothing is drawn; elapsed 250 gives
       // frame 2.
       final int i = (int) (state.getElapsed() / 100);
       banner.setFrame(i);
			if (!state.isBonusGiven()) return; // no bonus
      // With screen height 800, scroll offset 300 and offsetY 500, fy is 600 and the banner is
      // drawn at y 200.
      float fy = state.getScrollOffset() + GameConstants.screenHeight - offsetY;
			// off screen top or bottom
     if (fy < 0.0f || fy > GameConstants.screenHeight + banner.getHeight()){
				 if (fy > GameConstants.screenHeight + banner.getHeight()) state.clearBonusGiven();
				 return; // off screen
			 }
			float translateY = (GameConstants.screenHeight - fy);
			gl.glPushMatrix();
      gl.glTranslatef(startX, translateY, 0f);
      banner.draw(gl);
      gl.glPopMatrix();
    }

		@Override
    public final void update() {
    }

		public final void setOffsetY(float y) {
			offsetY = y;
		}
}

/*
 * Holds the frame table for four texture groups and uploads each group's bitmaps as GL textures.
 * layout is a protected step for subclasses: it stores the frames, finds each group's consecutive
 * index range, sizes a texture-name array per group, and fills many GameConstants layout values
 * from the sizes of specific frames. loadTextures then decodes and uploads one group's bitmaps and
 * writes each new texture name into its FrameData, which sprites read when they draw. Sprites can
 * be built before loadTextures because they look up textureId only at draw time.
 */
package com.nordalin.msdfhj.render;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.nordalin.game.GameConstants;
import com.nordalin.game.MainActivity;
import com.nordalin.msdfhj.sprite.GameUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds frame metadata plus GL texture names for four frame groups, keyed by FrameData.group 0..3.
 */
public abstract class TextureAtlas {
	protected FrameData frames[];
	private int ranges[][];
	protected int textureIds[][];
	/**
	 * Zero-based index of the group most recently passed to loadTextures.
	 */
	protected int current;
	private static final String pathPrefixes[] = { "souceninja/",
			"souceninja/", "souceninja/" };

	public TextureAtlas() {
		textureIds = null;
		frames = null;
	}

	public final FrameData getFrame(int i) {
		return frames[i];
	}

	/**
	 * Frames of each group must be consecutive, appear in order 0..3, and each group needs at
	 * least one frame. A missing group runs the scan off the array. Example: groups {0,0,1,2,2,3}
	 * give ranges {0,1},{2,2},{3,4},{5,5}.
	 */
	protected final void layout(FrameData frameData[]) {
		frames = frameData;
		ranges = new int[4][2];
		textureIds = new int[4][];
		int i = 0;
		boolean found = false;
		int j = 0;
		// each of the four groups is a consecutive run of frames; record its first and last index
		for (int k = 0; k < 4; k++) {
			// Advances i to the first frame of group k. found stays true from this scan into the
			// extension loop below and is cleared after each group.
			while (!found) {
				if (frames[i].group == k) {
					found = true;
					j = i;
				} else {
					i++;
				}
			}

			// Extends j while the next frame still belongs to group k, stopping at the end of the
			// array.
			do {
				if (!found || j + 1 == frames.length || frames[j + 1].group != k)
					break;
				found = true;
				j++;
			} while (true);
			found = false;
			ranges[k][0] = i;
			ranges[k][1] = j;
			// One texture name per frame in the range; loadTextures fills it with glGenTextures.
			textureIds[k] = new int[(j - i) + 1];
			i = j + 1;
		}

		FrameData atlasFrames[] = frameData;
		// Fixes a 480 by 800 layout and derives positions from the sizes of specific frames, so
		// frameData needs at least 382 entries, up to index 381.
		GameConstants.screenHeight = 800.0F;
		GameConstants.screenWidth = 480.0F;
		GameConstants.screenMidX = 240.0F;
		GameConstants.edgeMargin = 42.0F;
		GameConstants.gameOverPanelY = (800 - atlasFrames[181].frameHeight)
				* 0.7977528F;
		GameConstants.pausePanelY = (800 - atlasFrames[298].frameHeight)
				* 0.8414097F;
		GameConstants.cloudOffsetX = atlasFrames[353].frameWidth / 2.0F + 42.0F;
		GameConstants.cloudOffsetY = 480.0F
				- GameConstants.cloudOffsetX;
		GameConstants.bannerHeight = 200F;
		GameConstants.playerBaseY = atlasFrames[353].frameWidth;
		GameConstants.speedFactor = 0.90000004F;
		GameConstants.bottomBarY = -atlasFrames[302].frameWidth / 2.0F;
		GameConstants.scoreX = atlasFrames[302].frameWidth / 2.0F + 480.0F;
		GameConstants.scoreY = 666.6666F;
		GameConstants.bottomBarX = 25F;
		GameConstants.hpBarHeight = 466.66666F;
		GameConstants.tileGapY = -atlasFrames[145].frameWidth;
		GameConstants.tileBaseX = atlasFrames[145].frameWidth + 480.0F;
		GameConstants.buttonWidth = 91.66667F;
		GameConstants.buttonHeight = 158.33334F;
		GameConstants.buttonHalfHeight = 116.666664F;
		GameConstants.tileGapX = atlasFrames[280].frameHeight * 0.33333334F;
		GameConstants.swayMinX = 90F;
		GameConstants.swayMaxX = 120F;
		GameConstants.swayMinY = 300F;
		GameConstants.swayMaxY = 466.66666F;
		GameConstants.startMinX = 150F;
		GameConstants.startMaxX = 330F;
		GameConstants.startMinY = 500F;
		GameConstants.startMaxY = 600F;
		GameConstants.hoverMinX = 60F;
		GameConstants.hoverMaxX = 90F;
		GameConstants.hoverMinY = 200F;
		GameConstants.hoverMaxY = 233.33333F;
		GameConstants.leftMarginB = 200F
				- atlasFrames[353].frameHeight
				+ atlasFrames[94].frameHeight;
		GameConstants.leftMarginA = 400F;
		GameConstants.scrollX = atlasFrames[338].frameWidth / 2.0F + 42.0F;
		GameConstants.scrollY = 480.0F
				- GameConstants.scrollX;
		float barWidth = atlasFrames[330].frameWidth;
		// Three frame-227 slots and four equal gaps share a fraction of the frame-330 width.
		// Example: a bar width of 310 and a slot width of 40 give a gap of 39, so timerBottom is
		// 16 + 20 + 39 = 75, comboX is 154 and comboY is 233.
		float slotGap = (0.89032257F * barWidth - atlasFrames[227].frameWidth * 3) / 4.0F;
		GameConstants.timerBottom = (barWidth * 0.051612902F)
				+ (atlasFrames[227].frameWidth / 2.0F + slotGap);
		GameConstants.comboX = GameConstants.timerBottom
				+ 1.0F * (slotGap + atlasFrames[227].frameWidth);
		GameConstants.comboY = GameConstants.timerBottom
				+ 2.0F * (slotGap + atlasFrames[227].frameWidth);
		GameConstants.comboScale = atlasFrames[330].frameHeight
				+ atlasFrames[227].frameHeight / 2.0F;
		GameConstants.timerRight = atlasFrames[61].frameWidth;
		GameConstants.timerTop = atlasFrames[61].frameHeight;
		GameConstants.timerLeft = atlasFrames[81].frameHeight;
		float iconWidth = atlasFrames[12].frameWidth;
		// span is the height left below frame 298 minus 160; sideGap, heightDelta and restGap all
		// scale with it.
		float span = (800 - atlasFrames[298].frameHeight - 160);
		float sideGap = 0.24489796F * span;
		float heightDelta = (atlasFrames[181].frameHeight - atlasFrames[298].frameHeight)
				/ 294F * span;
		float restGap = (122F - heightDelta) / 294F * span;
		GameConstants.coinX = span * 0.34013605F;
		GameConstants.playerBaseX = (480.0F - (atlasFrames[335].frameWidth / 5.0F
				+ atlasFrames[381].frameWidth)) / 2.0F;
		GameConstants.iconOffsetX = (480 - (atlasFrames[378].frameWidth + atlasFrames[20].frameWidth)) / 2.0F
				+ atlasFrames[378].frameWidth;
		GameConstants.iconOffsetY = 800.0F
				- (heightDelta + sideGap + restGap + (atlasFrames[20].frameHeight * 2)
						+ atlasFrames[298].frameHeight);
		GameConstants.finishOffsetX = (480 - atlasFrames[20].frameWidth) / 2.0F;
		GameConstants.finishOffsetY = 800.0F
				- (sideGap + restGap + atlasFrames[181].frameHeight + atlasFrames[27].frameHeight);
	}

	/**
	 * i is a 1-based group number, and 0 throws. layout() must have run first.
	 */
	public final void loadTextures(Resources resources, GL10 gl, int i) throws IOException {
		// 0 stands for no group
		if (i == 0) {
			throw new NullPointerException();
		}
		// Valid i is 1 to 4; current selects that group's range and its texture-name array.
		current = i - 1;
		int j = ranges[current][0];
		int k = ranges[current][1];
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// Generates exactly as many names as layout sized the array for.
		gl.glGenTextures(k - j + 1, textureIds[current], 0);
		AssetManager assets = resources.getAssets();
		// j walks the group's frames while i1 walks the matching texture names.
		for (int i1 = 0; j <= k; i1++) {
			FrameData frame = frames[j];
			// pathPrefixes is indexed by frame.prefixIndex, so prefixIndex must be 0..2. group picks the
			// GameUtils value whose screen name forms the folder.
			InputStream stream = MainActivity
					.openEncryptedAsset(
							assets,
							(new StringBuilder())
									.append(pathPrefixes[frame.prefixIndex])
									.append(GameUtils
											.screenName(GameUtils
													.copySixValues()[frame.group]))
									.append("/").toString()
									+ frame.name);
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[current][i1]);
			// Both min and mag filters are set to GL_LINEAR.
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			// Reads and discards the GL error flag, which clears it.
			gl.glGetError();
			// texImage2D has copied the pixels to GL, so the bitmap's memory can be freed.
			bitmap.recycle();
			// Sprites bind this name in draw, so reloading a group also updates sprites made
			// earlier.
			frame.textureId = textureIds[current][i1];
			j++;
		}
	}
}

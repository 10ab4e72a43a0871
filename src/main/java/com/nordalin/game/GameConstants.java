package com.nordalin.game;

import android.app.Activity;
import android.view.Display;

import com.qnqcyw.vvsksy.R;
import com.nordalin.msdfhj.sound.SoundSource;

/**
 * Process-wide mutable layout values in the 480x800 design space, plus the sound sources and
 * sprite-id frame tables; every screen reads them directly.
 */
public abstract class GameConstants {

	public static float menuButtonX;
	public static float menuButtonY;
	public static float levelIconX;
	public static float buttonHeight = 55.0F;
	public static float buttonWidth = 95.0F;
	public static float buttonSpacing = 70.0F;
	public static float scoreX;
	public static float scoreY;
	public static float bestScoreX;
	public static float finishX;
	public static float finishY;
	public static float bestScoreY;
	public static float levelIconY;
	public static float titleY;
	public static float titleHeight = 120.0F;
	public static float titleScale = 0.6F;
	public static float heightLabelX;
	public static float heightLabelY;
	public static float pausePanelY;
	public static float gameOverPanelY;
	public static float halfScreenWidth = 240.0F;
	/**
	 * Screens divide these by 800 and 480, so while they keep their defaults every scale factor is
	 * 1.
	 */
	public static float screenHeight = 800.0F;
	public static float screenWidth = 480.0F;
	public static float soundButtonX;
	public static float soundButtonY;
	public static float musicButtonX;
	private static boolean initialized = false;
	public static boolean highResolution;
	public static float startMinX = 60.0F;
	public static float iconSpacing = 80.0F;
	public static float dialogTop = 180.0F;
	public static float dialogBottom = 280.0F;
	public static float dialogLeft = 100.0F;
	public static float dialogWidth = 220.0F;
	public static float dialogHeight = 300.0F;
	public static float designHeight = 800.0F;
	public static float contentWidth = 360.0F;
	public static float headerHeight = 120.0F;
	public static float footerHeight = 40.0F;
	public static float swayMinY = 140.0F;
	public static float swayMaxY = 60.0F;
	public static float musicButtonY;
	public static float helpButtonX;
	public static float helpButtonY;
	public static float shopButtonX;
	public static float shopButtonY;
	public static float exitButtonX;
	public static float exitButtonY;
	public static boolean smallScreen;
	/** The sound switch: SoundManager plays nothing while it is off; the menu's music button sets it. */
	public static boolean soundEnabled;
	/** Set when the display's shorter side is at most 480 pixels. */
	public static boolean smallDisplay;
	public static float designWidth = 480.0F;
	public static float startButtonX;
	public static float startButtonY;
	public static float backButtonX;
	public static float backButtonY;
	public static float logoY;
	public static float fontSize = 42.0F;
	// Assigned by TextureAtlas.layout from the frame sizes.
	public static float screenMidX;
	public static float edgeMargin;
	public static float cloudOffsetX;
	public static float cloudOffsetY;
	public static float bannerHeight;
	public static float playerBaseX;
	public static float playerBaseY;
	public static float speedFactor;
	public static float bottomBarX;
	public static float bottomBarY;
	public static float hpBarHeight;
	public static float tileBaseX;
	public static float tileGapX;
	public static float tileGapY;
	public static float buttonHalfHeight;
	public static float swayMinX;
	public static float swayMaxX;
	public static float startMaxX;
	public static float startMinY;
	public static float startMaxY;
	public static float hoverMinX;
	public static float hoverMaxX;
	public static float hoverMinY;
	public static float hoverMaxY;
	public static float leftMarginA;
	public static float leftMarginB;
	public static float scrollX;
	public static float scrollY;
	public static float timerBottom;
	public static float timerLeft;
	public static float timerRight;
	public static float timerTop;
	public static float comboX;
	public static float comboY;
	public static float comboScale;
	public static float coinX;
	public static float iconOffsetX;
	public static float iconOffsetY;
	public static float finishOffsetX;
	public static float finishOffsetY;
	/**
	 * The play field's side wall width (border.png, 42 wide, as layout's
	 * edgeMargin); things that cling to or land on a wall stand this far in from the screen edge.
	 */
	public static float sideMargin = 42.0F;
	public static float leftMargin = 42.0F;
	public static float hudMargin = 42.0F;
	public static float playfieldLeft = 42.0F;
	public static float sceneMargin = 42.0F;
	public static float centerX = 42.0F;
	/** The wall width too, so Runner's edge zone is the last stretch before a wall. */
	public static float marginX = 42.0F;
	/** Runner's sideways speed while it jumps: the stoneman's bounce speed, speedFactor. */
	public static float speedDrop = 0.9F;
	/** The head boss's band in the 480x800 design space, inside the 42-wide walls. */
	public static final float LEFT_EDGE = 42.0F;
	public static final float SCREEN_WIDTH = 480.0F;
	public static final float SCREEN_HEIGHT = 800.0F;
	/**
	 * The surface's pixel height and width, stored by GameRenderView.onSurfaceChanged; TouchArea
	 * scales touches with them, so they start at the design size.
	 */
	public static float surfaceHeight = 800.0F;
	public static float surfaceWidth = 480.0F;
	/** The display's short and long side in pixels, from initDisplayMetrics. */
	public static float realWidth;
	public static float realHeight;

	/**
	 * Created once in the static initializer when the class first loads.
	 */
	public static final SoundSource backgroundMusic;
	public static final SoundSource jumpSound;
	public static final SoundSource landSound;
	public static final SoundSource shellOffSound;
	public static final SoundSource shellOnSound;
	public static final SoundSource firemanSound;
	public static final SoundSource firemanFlySound;
	public static final SoundSource stonemanSound;
	public static final SoundSource stonemanRunSound;
	public static final SoundSource stonemanStopSound;
	public static final SoundSource watermanSound;
	public static final SoundSource watermanJumpSound;
	public static final SoundSource watermanSlipSound;
	public static final SoundSource dieSound;
	public static final SoundSource clickSound;
	public static final SoundSource firecrackersSound;
	public static final SoundSource hitBadguySound;
	public static final SoundSource hitBalconySound;
	public static final SoundSource hitIceSound;
	public static final SoundSource hitBirdSound;
	public static final SoundSource hitDartSound;
	public static final SoundSource armAttackSound;
	public static final SoundSource armStretchSound;
	public static final SoundSource bombSound;
	public static final SoundSource bossBulletSound;
	public static final SoundSource bossFreezeSound;
	public static final SoundSource bossGlacialRaySound;
	public static final SoundSource ciStretchSound;
	public static final SoundSource headAirdropSound;
	public static final SoundSource headDownSound;
	public static final SoundSource headLaserSound;
	public static final SoundSource hitMammalSound;
	public static final SoundSource bossUnderAttackSound;
	public static final SoundSource levelUpSound;
	public static final SoundSource[] allSounds;

	static {
		// Background music is the only source built with false as the second argument;
		// shellOnSound at 0.9 and bossBulletSound at 1.2 are the only third arguments other than
		// 1.
		backgroundMusic = new SoundSource(R.raw.background, false, 1.0F);
		jumpSound = new SoundSource(R.raw.jump, true, 1.0F);
		landSound = new SoundSource(R.raw.land, true, 1.0F);
		shellOffSound = new SoundSource(R.raw.shell_off, true, 1.0F);
		shellOnSound = new SoundSource(R.raw.shell_on, true, 0.9F);
		// only reachable through allSounds
		SoundSource throwDartSound = new SoundSource(R.raw.throw_dart, true, 1.0F);
		firemanSound = new SoundSource(R.raw.trans_fireman, true, 1.0F);
		firemanFlySound = new SoundSource(R.raw.trans_fireman_fly, true, 1.0F);
		stonemanSound = new SoundSource(R.raw.trans_stoneman, true, 1.0F);
		stonemanRunSound = new SoundSource(R.raw.trans_stoneman_run, true, 1.0F);
		stonemanStopSound = new SoundSource(R.raw.trans_stoneman_stop, true, 1.0F);
		watermanSound = new SoundSource(R.raw.trans_waterman, true, 1.0F);
		watermanJumpSound = new SoundSource(R.raw.trans_waterman_jump, true, 1.0F);
		watermanSlipSound = new SoundSource(R.raw.trans_waterman_slip, true, 1.0F);
		dieSound = new SoundSource(R.raw.die, true, 1.0F);
		clickSound = new SoundSource(R.raw.btn_click, true, 1.0F);
		firecrackersSound = new SoundSource(R.raw.firecrackers, true, 1.0F);
		hitBadguySound = new SoundSource(R.raw.hit_badguy, true, 1.0F);
		hitBalconySound = new SoundSource(R.raw.hit_balcony, true, 1.0F);
		hitIceSound = new SoundSource(R.raw.hit_ice, true, 1.0F);
		hitBirdSound = new SoundSource(R.raw.hit_bird, true, 1.0F);
		hitDartSound = new SoundSource(R.raw.hit_dart, true, 1.0F);
		armAttackSound = new SoundSource(R.raw.arm_attack, true, 1.0F);
		armStretchSound = new SoundSource(R.raw.arm_streth, true, 1.0F);
		bombSound = new SoundSource(R.raw.bombbang, true, 1.0F);
		bossBulletSound = new SoundSource(R.raw.bossbody_bullet, true, 1.2F);
		bossFreezeSound = new SoundSource(R.raw.bossbody_freenze, true, 1.0F);
		bossGlacialRaySound = new SoundSource(R.raw.bossbody_glacialray, true, 1.0F);
		ciStretchSound = new SoundSource(R.raw.ci_streth, true, 1.0F);
		headAirdropSound = new SoundSource(R.raw.head_airdrop, true, 1.0F);
		headDownSound = new SoundSource(R.raw.head_down, true, 1.0F);
		headLaserSound = new SoundSource(R.raw.head_lanser, true, 1.0F);
		hitMammalSound = new SoundSource(R.raw.hit_mammal, true, 1.0F);
		bossUnderAttackSound = new SoundSource(R.raw.boss_underattack, true, 1.0F);
		levelUpSound = new SoundSource(R.raw.levelup, true, 1.0F);
		// Holds all 35 sources exactly once, in its own order; a new source must be added here as
		// well or anything iterating this list will miss it.
		allSounds = new SoundSource[] {
				backgroundMusic, clickSound, dieSound, firecrackersSound,
				hitBadguySound, hitBalconySound, hitBirdSound, hitDartSound,
				hitIceSound, hitMammalSound, jumpSound, landSound,
				shellOffSound, shellOnSound, throwDartSound, firemanSound,
				stonemanSound, stonemanRunSound, stonemanStopSound,
				watermanJumpSound, watermanSlipSound, watermanSound,
				armAttackSound, armStretchSound, bombSound, bossBulletSound,
				bossFreezeSound, bossGlacialRaySound, ciStretchSound,
				headAirdropSound, headDownSound, headLaserSound,
				firemanFlySound, bossUnderAttackSound, levelUpSound };
	}

	// Other names the game plays the sounds above under.
	public static final SoundSource[] soundList = allSounds;
	public static final SoundSource buttonClickSound = clickSound;
	public static final SoundSource firemanTransSound = firemanSound;
	public static final SoundSource stonemanTransSound = stonemanSound;
	public static final SoundSource watermanTransSound = watermanSound;
	/** The arm boss's attack swing. */
	public static final SoundSource armSwingSound = armAttackSound;
	/** A boss (arm, body or head) takes a hit. */
	public static final SoundSource hitSound = bossUnderAttackSound;
	public static final SoundSource SOUND_HIT = bossUnderAttackSound;
	/** The body boss throws its ice. */
	public static final SoundSource throwSound = bossGlacialRaySound;
	/** The head boss gathers its laser. */
	public static final SoundSource SOUND_MOUTH = headLaserSound;
	/** The head boss drops a tank. */
	public static final SoundSource SOUND_ATTACK = headAirdropSound;
	/** The head boss shakes and sinks out of reach. */
	public static final SoundSource SOUND_DODGE = headDownSound;

	// sprite id sequences
	public static final int[] frames338 = new int[] { 338 };
	/**
	 * Each table is named after its first id. Most are ascending runs; the few that are not must
	 * keep their order.
	 */
	public static final int[] frames280 = new int[] { 280, 281, 282, 283,
			284, 285, 286, 287, 288, 289, 290, 291 };
	public static final int[] frames369 = new int[] { 369, 370, 371, 372,
			373, 374, 375, 376, 377 };
	public static final int[] frames302 = new int[] { 302, 303, 304, 305,
			306, 307, 308, 309, 310, 311 };
	/**
	 * Not final, so this table can be replaced at runtime; it runs 329, 327, 328, 326.
	 */
	public static int[] frames329 = new int[] { 329, 327, 328, 326 };
	public static final int[] frames312 = new int[] { 312, 313, 314, 315,
			316, 317, 318, 319 };
	public static final int[] frames320 = new int[] { 320, 321, 322, 323,
			324 };
	public static final int[] frames213 = new int[] { 213, 214, 215, 216,
			217, 218, 219, 220, 221, 222, 223, 224 };
	/**
	 * 228 comes last, after 229 to 236.
	 */
	public static final int[] frames227 = new int[] { 227, 229, 230, 231,
			232, 233, 234, 235, 236, 228 };
	public static final int[] frames237 = new int[] { 237, 238, 239, 240,
			241, 242, 243, 244, 245 };
	public static final int[] frames124 = new int[] { 124, 125, 126, 127,
			128, 129, 130 };
	public static final int[] frames81 = new int[] { 81 };
	public static final int[] frames61 = new int[] { 61, 62, 63, 64, 65, 66,
			67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80 };
	public static final int[] frames353 = new int[] { 353, 354, 355, 356,
			357, 358, 359, 360, 361, 362, 363, 364, 365, 366, 367, 368 };
	public static final int[] frames344 = new int[] { 344, 345, 346, 347,
			348 };
	public static final int[] frames349 = new int[] { 349, 350, 351, 352 };
	public static final int[] frames55 = new int[] { 55, 56 };
	public static final int[] frames100 = new int[] { 100, 101, 102, 103 };
	public static final int[] frames246 = new int[] { 246, 247, 248, 249,
			250, 251, 252, 253, 254, 255, 256, 257, 258, 259, 260 };
	/**
	 * 24 ids, 189 through 212.
	 */
	public static final int[] frames189 = new int[] { 189, 190, 191, 192,
			193, 194, 195, 196, 197, 198, 199, 200, 201, 202, 203, 204, 205,
			206, 207, 208, 209, 210, 211, 212 };
	public static final int[] frames110 = new int[] { 110, 111, 112, 113 };
	/**
	 * frames110 in reverse order.
	 */
	public static final int[] frames113 = new int[] { 113, 112, 111, 110 };
	public static final int[] frames261 = new int[] { 261, 262, 263, 264,
			265, 266, 267, 268, 269, 270, 271, 272, 273, 274, 275, 276, 277,
			278, 279 };
	public static final int[] frames150 = new int[] { 150, 151, 152, 153,
			154, 155, 156, 157, 158, 159, 160, 161, 162, 163, 164, 165, 166,
			167, 168, 169, 170, 171, 172, 173, 174, 175, 176 };

	// The sequences the game reads, by what they show (SpriteCatalog's image names).
	/** Player: ninja (wall slide), supermanjump (jump), supermandead (fall). */
	public static final int[] tailResIds = frames353;
	public static final int[] headResIds = frames349;
	public static final int[] bodyResIds = frames344;
	/** jetfire: the fireman's flame, the jets on the head boss's sides and under the body boss. */
	public static final int[] tileResIds = frames246;
	public static final int[] HORN_FRAMES = frames246;
	public static final int[] enemyAnimation = frames246;
	/** Waterman: bluemanfly (crossing) and blueman (slip). */
	public static final int[] finalResIds = frames81;
	public static final int[] menuResIds = frames61;
	/** Fireman: redmanfly (flying) and redmanready (transforming). */
	public static final int[] pageResIds = frames312;
	public static final int[] scoreResIds = frames320;
	/** Stoneman: greenman. */
	public static final int[] animResIds = frames213;
	/** Head boss: gatherpower (laser), bosshead_appear (appear) and reversed (vanish). */
	public static final int[] MOUTH_FRAMES = frames189;
	public static final int[] DEATH_FRAMES = frames110;
	public static final int[] HIT_FRAMES = frames113;
	public static final int[] descendResIds = frames113;
	/** explodefire: a beaten boss's explosions. */
	public static final int[] EXPLODE_TILES = frames150;
	public static final int[] enemyResIds = frames150;
	public static final int[] burstSprites = frames150;
	/** bullet_red: the body boss's bullets. */
	public static final int[] dropResIds = frames124;
	/** bossbody_ice1 to 4: the body boss's ice. */
	public static final int[] spinResIds = frames100;
	/** machine, plan, tank, shell_empty: the notes. */
	public static final int[] numberResIds = frames280;
	public static final int[] eventResIds = frames302;
	public static final int[] digitResIds = frames369;
	public static final int[] shellResIds = frames338;
	/** icon_plan and icon_tank: the combo markers. */
	public static final int[] flyResIds = frames227;
	public static final int[] landResIds = frames237;
	/** score50, score200, score300, score100. */
	public static final int[] starResIds = frames329;
	/** lineappearlight: a line lighting up where a tank is dropped. */
	public static final int[] rowResIds = frames261;
	/** banner1 and banner2: the new-record banner. */
	public static final int[] coinResIds = frames55;

	/**
	 * The body runs once per process; the class lock keeps two callers from both passing the
	 * initialized check.
	 */
	public static void initDisplayMetrics(Activity activity) {
		synchronized (GameConstants.class) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			if (!initialized) {
				realWidth = Math.min(display.getWidth(), display.getHeight());
				realHeight = Math.max(display.getWidth(), display.getHeight());
				initialized = true;
			}
		}
	}
}

/*
 * Runs the game inside one activity. onCreate sizes the layout, then builds the sprite catalog,
 * the touch controller, the sound objects and the render view. It shows the backdrop screen and
 * hands the activity to AdsManager. setState maps a state through StateIndex.indexOf, builds the
 * menu or help screen on first use and tells glView which screen to draw. onTouchEvent and
 * onKeyDown route input by the same mapped index to the button arrays that setState and startGame
 * fill. A static sound manager plays effects through dispatchEvent, and the lifecycle callbacks
 * pause the game and the render view.
 */
package com.nordalin.game;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.StateIndex;

import com.alrara.orange.AdsManager;
import com.alrara.orange.ConsentCallback;
import com.google.android.gms.common.util.GameHelpers;
import com.qnqcyw.vvsksy.R;
import com.nordalin.msdfhj.render.GameRenderView;
import com.nordalin.msdfhj.render.SpriteCache;
import com.nordalin.msdfhj.render.Timer;
import com.nordalin.msdfhj.render.touch.TouchArea;
import com.nordalin.msdfhj.render.touch.TouchController;
import com.nordalin.msdfhj.sound.SoundSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * Single activity that hosts the GL view. Each switch below runs on StateIndex.indexOf(currentState), not on the
 * raw field, so case numbers are the mapped values.
 */
public class MainActivity extends Activity implements ConsentCallback {
    /**
     * Static and shared by all instances; onCreate assigns it from getInstance with
     * GameConstants.soundList.
     */
    private static com.nordalin.msdfhj.sound.SoundManager gameLoader;
    private TouchController buttonController;
    private TouchArea musicButton;
    private TouchArea rockButton;
    /**
     * Six slots built in setState's mapped case 0. Slot 5 switches between waitButton and
     * smallBgButton and is set to null after either one is tapped.
     */
    private TouchArea[] menuButtons;
    private TouchArea stopButton;
    /**
     * The four game-over buttons and three pause buttons are created by the first startGame;
     * touches in mapped states 4 and 5 read them.
     */
    private TouchArea[] gameOverButtons;
    private TouchArea[] pauseButtons;
    /**
     * Stays false until the menu is first built, so touches on the menu before that are swallowed.
     */
    private boolean menuReady;
    /**
     * onTouchEvent compares the raw value with 0 before any mapping and skips all routing on 0.
     */
    private int currentState;
    /**
     * Set when Start opens help before help has been seen, and passed to helpScreen.handleChoice.
     */
    private boolean startRequested;
    FrameLayout.LayoutParams layoutParams;
    private BackdropScreen scoreScreen;
    private PulsingLabel scoreManager;
    RelativeLayout rootLayout;
    private SlidingPanel menuScreen;
    GameEngine gameScreen;
    private ResultScreen helpScreen;
    private GameRenderView glView;
    SpriteCatalog spriteSheet;
    private SoundManager soundManager;
    private SpriteCache spriteCache;
    private TouchArea waitButton;
    private TouchArea smallBgButton;
    /**
     * Created with the activity, so every screen built in onCreate and setState posts to this same
     * handler.
     */
    private Handler uiHandler = new GameMessageHandler(this);

    /**
     * decryptAsset returns null on failure, and new ByteArrayInputStream(null) throws
     * NullPointerException, which the catch also turns into null.
     */
    public static ByteArrayInputStream openEncryptedAsset(AssetManager am, String name) {
        try {
            return new ByteArrayInputStream(decryptAsset(am, name));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sounds are dropped while gameLoader is still null, before onCreate assigns it.
     */
    public static void dispatchEvent(SoundSource sound) {
        if (gameLoader != null) {
            gameLoader.play(sound);
        }
    }

    // Reads a DES-encrypted asset; returns null on any failure.
    private static byte[] decryptAsset(AssetManager assets, String name) {
        try {
            InputStream is = assets.open(name);
            SecretKeySpec blob = new SecretKeySpec("njgameju".getBytes(), "DES");
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // With ECB and PKCS5 padding, the padding on the last block is stripped when the
            // stream reaches its end.
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, blob);
            CipherInputStream cis = new CipherInputStream(is, cipher);

            byte[] data;
            int read;
            // Copies up to 1024 bytes at a time. The loop body is empty because the update clause
            // does the write, and read returns -1 only at end of stream.
            for (byte[] chunk = new byte[1024]; (read = cis.read(chunk)) != -1; buffer.write(chunk, 0, read)) {
            }

            // Closing the cipher stream also closes the asset stream underneath it.
            cis.close();
            buffer.flush();
            buffer.close();
            data = buffer.toByteArray();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    // Sizes the root layout to the display and adds a bottom-aligned container sized like sprite 181.
    static void addBottomContainer(MainActivity activity) {
        // scale turns game units into pixels. For example, screenWidth 480 and realWidth 1080 give
        // 2.25, so a frame 181 that is 200 units tall becomes a container 450 pixels tall.
        float scale = GameConstants.realWidth / GameConstants.screenWidth;
        float height = activity.spriteSheet.getFrame(181).frameHeight * scale;
        float width = activity.spriteSheet.getFrame(181).frameWidth * scale;
        FrameLayout.LayoutParams layoutParams = activity.layoutParams;
        layoutParams.height = (int) GameConstants.realHeight;
        layoutParams.width = (int) GameConstants.realWidth;
        activity.rootLayout.setLayoutParams(layoutParams);
        RelativeLayout container = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) height);
        // Centers the container horizontally; for example, realWidth 1080 and width 900 give a
        // left margin of 90 pixels.
        params.leftMargin = (int) ((GameConstants.realWidth - params.width) / 2.0F);
        // gameOverPanelY is given against an 800-unit height. It is scaled to screenHeight, then
        // to pixels.
        params.bottomMargin = (int) (GameConstants.gameOverPanelY * GameConstants.screenHeight / GameConstants.designHeight * scale);
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, so bottomMargin lifts the container above
        // the bottom edge.
        params.addRule(12);
        activity.rootLayout.addView(container, params);
    }

    /**
     * Needs gameScreen and gameLoader to be non-null. showPause here pairs with hidePause on
     * pause_play.
     */
    private void pauseGame() {
        this.gameScreen.pause();
        // setState(6) also restarts glView with the screen that its mapped case picks, and this
        // happens before the music is paused.
        this.setState(6);
        gameLoader.pause();
        this.gameScreen.showPause();
    }

    final void updateBestScore() {
        long score = this.gameScreen.updateScore();
        long bestScore = GameHelpers.getBestScore(this);
        // GameHelpers.setBestScore runs only when the score is strictly greater than GameHelpers.getBestScore's value; an equal value writes
        // nothing.
        if (bestScore < score) {
            GameHelpers.setBestScore(this, score);
        }

    }

    public final SoundManager getSoundManager() {
        return this.soundManager;
    }

    /**
     * Needs menuButtons from setState's mapped case 0; before that the array is null.
     */
    public final void setProgressButton(boolean showWait) {
        if (showWait) {
            this.menuButtons[5] = this.waitButton;
        } else {
            this.menuButtons[5] = this.smallBgButton;
        }

    }

    /**
     * Stores the raw state, then picks the screen for its mapped index and hands it to
     * glView.start. A mapped index outside 0 to 5 leaves display null.
     */
    public final void setState(int newState) {
        this.currentState = newState;
        Timer display = null;
        int state = StateIndex.indexOf(currentState);
        switch (state) {
            case 0:
                // Later visits to the menu only reload the slots and slide to 68, where the first
                // build slides to 65.
                if (MainActivity.this.menuScreen != null) {
                    MainActivity.this.menuScreen.reloadSlots();
                    MainActivity.this.menuScreen.slideTo(68.0F);
                } else {
                    MainActivity.this.musicButton = new TouchArea();
                    MainActivity.this.musicButton.setup(10.0F, 720.0F, spriteCache.get(spriteSheet, 19), spriteCache.get(spriteSheet, 18), R.id.game_music, GameConstants.designWidth, GameConstants.designHeight);
                    // The button's pressed look and soundEnabled both follow GameHelpers.isMusicOn, the same way the
                    // touch toggle sets them.
                    if (GameHelpers.isMusicOn(MainActivity.this)) {
                        MainActivity.this.musicButton.press();
                        GameConstants.soundEnabled = true;
                    } else {
                        MainActivity.this.musicButton.reset();
                        GameConstants.soundEnabled = false;
                    }

                    // Slots 0 to 4 are fixed. Slot 5 gets the progress button that matches
                    // GameHelpers.isBoardOpen, the same choice setProgressButton makes from its
                    // argument.
                    MainActivity.this.menuButtons = new TouchArea[6];
                    MainActivity.this.menuButtons[0] = MainActivity.this.buttonController.createButton(480.0F, 469.0F, 7, 8, R.id.game_start);
                    MainActivity.this.menuButtons[1] = MainActivity.this.buttonController.createButton(480.0F, 407.0F, 3, 4, R.id.game_help);
                    MainActivity.this.menuButtons[2] = MainActivity.this.buttonController.createButton(480.0F, 345.0F, 9, 10, R.id.game_score);
                    MainActivity.this.menuButtons[3] = MainActivity.this.buttonController.createButton(480.0F, 283.0F, 5, 6, R.id.game_more);
                    MainActivity.this.menuButtons[4] = MainActivity.this.buttonController.createShareButton();
                    MainActivity.this.smallBgButton = MainActivity.this.buttonController.createButton(55.0F, 100.0F, 12, 13, R.id.id_progressbar_smallbg);
                    MainActivity.this.waitButton = MainActivity.this.buttonController.createButton(467.0F, 100.0F, 14, 15, R.id.id_progressbar_wait);
                    if (GameHelpers.isBoardOpen(MainActivity.this)) {
                        MainActivity.this.menuButtons[5] = MainActivity.this.waitButton;
                    } else {
                        MainActivity.this.menuButtons[5] = MainActivity.this.smallBgButton;
                    }

                    MainActivity.this.menuScreen = new SlidingPanel(MainActivity.this, spriteSheet, uiHandler);
                    MainActivity.this.menuScreen.reloadSlots();
                    MainActivity.this.menuScreen.slideTo(65.0F);
                    // sendMessage only queues msg_setContent, so it is handled later on the
                    // handler's thread, not inside this call.
                    uiHandler.sendMessage(uiHandler.obtainMessage(R.id.msg_setContent));
                    // menuReady turns true only after the panel and all the menu buttons exist,
                    // which is what onTouchEvent checks before it uses them.
                    MainActivity.this.menuReady = true;
                }

                display = MainActivity.this.menuScreen;
                break;
            case 1:
                // Mapped state 1 needs gameScreen from startGame, and each entry into it starts
                // the background music again.
                display = MainActivity.this.gameScreen;
                gameLoader.play(GameConstants.backgroundMusic);
                break;
            case 2:
                // helpScreen is created once, on first need, and reused after that.
                if (MainActivity.this.helpScreen == null) {
                    MainActivity.this.helpScreen = new ResultScreen(MainActivity.this, spriteSheet, uiHandler);
                }

                display = MainActivity.this.helpScreen;
                break;
            case 3:
                display = MainActivity.this.scoreScreen;
                break;
            case 4:
            case 5:
                // Mapped states 4 and 5 keep the game screen on display but pause the music.
                display = MainActivity.this.gameScreen;
                gameLoader.pause();
                break;
        }

        // Runs for every state, even when display is still null.
        MainActivity.this.glView.start(display, MainActivity.this.spriteSheet);
    }

    public final SpriteCache getSpriteCache() {
        return this.spriteCache;
    }

    public final TouchArea getMusicButton() {
        return this.musicButton;
    }

    public final TouchArea[] getMenuButtons() {
        return this.menuButtons;
    }

    public final TouchArea getStopButton() {
        return this.stopButton;
    }

    public final TouchArea[] getGameOverButtons() {
        return this.gameOverButtons;
    }

    public final TouchArea[] getPauseButtons() {
        return this.pauseButtons;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        this.requestWindowFeature(1);
        Window window = this.getWindow();
        // 1024 is FLAG_FULLSCREEN and 128 is FLAG_KEEP_SCREEN_ON.
        window.setFlags(1024, 1024);
        window.setFlags(128, 128);
        GameConstants.initDisplayMetrics(MainActivity.this);
        // Stream 3 is AudioManager.STREAM_MUSIC, so the volume keys change the music volume.
        this.setVolumeControlStream(3);
        this.rootLayout = new RelativeLayout(this);
        Display display = this.getWindowManager().getDefaultDisplay();
        // A short side of 480 pixels or less, as on a 480x800 display, marks a small display.
        if (Math.min(display.getWidth(), display.getHeight()) <= 480) {
            GameConstants.smallDisplay = true;
        } else {
            GameConstants.smallDisplay = false;
        }

        this.layoutParams = new FrameLayout.LayoutParams(display.getWidth(), display.getHeight());
        this.rootLayout.setLayoutParams(this.layoutParams);
        this.setContentView(this.rootLayout);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        this.startRequested = false;
        this.menuReady = false;
        this.spriteCache = new SpriteCache();
        this.spriteSheet = new SpriteCatalog();
        this.buttonController = new TouchController(this.spriteSheet, this.spriteCache);
        this.scoreScreen = new BackdropScreen(this, this.spriteSheet, this.uiHandler);
        // The raw state is 4 before the render view exists, and it is set to 4 again once the view
        // is running.
        this.currentState = 4;
        this.soundManager = new SoundManager(this);
        this.scoreManager = new PulsingLabel(this.spriteSheet, this);
        this.glView = new GameRenderView(this);
        this.rootLayout.addView(this.glView, new RelativeLayout.LayoutParams(-1, -1));
        // The backdrop is drawn here directly, not through setState, so no music starts.
        this.glView.start(this.scoreScreen, this.spriteSheet);
        this.currentState = 4;
        gameLoader = com.nordalin.msdfhj.sound.SoundManager.getInstance(this, GameConstants.soundList);
        // The activity is passed to AdsManager before initOnUiThread, and deliverConsentCallback
        // gets it as the ConsentCallback.
        AdsManager.setActivity(this);
        AdsManager.initOnUiThread();
        AdsManager.deliverConsentCallback(this);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. Other keys, and mapped states with no branch such as 3, fall
        // through to the default handling.
        if (keyCode == 4) {
            int state = StateIndex.indexOf(this.currentState);
            if (state == 0) {
                AdsManager.showExitDialogOnUiThread();
                return true;
            }

            if (state == 1) {
                // Back during a running game pauses it. After game over, Back saves the best score
                // and shows the exit dialog.
                if (!this.gameScreen.isGameOver()) {
                    this.pauseGame();
                    return true;
                }

                this.updateBestScore();
                AdsManager.showExitDialogOnUiThread();
                return true;
            }

            // From mapped states 2, 4 and 5, Back goes to raw state 1.
            if (state == 2 || state == 4 || state == 5) {
                this.setState(1);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Progress is saved on every pause, before any change to the game, whatever the state.
        SoundManager.saveProgress(this);
        if (StateIndex.indexOf(this.currentState) == 1) {
            // A finished game is not moved into the pause state.
            if (!this.gameScreen.isGameOver()) {
                this.pauseGame();
            }
        }

        if (this.glView != null) {
            this.glView.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.glView != null) {
            this.glView.onResume();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    // Handled touches still fall through to the default handling unless they return early.
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A raw state of 0 skips all routing and goes straight to the default handling.
        if (this.currentState != 0) {
            switch (StateIndex.indexOf(this.currentState)) {
                case 0 -> {
                    // Touches are used up without effect until the menu is built.
                    if (!this.menuReady) {
                        return true;
                    }

                    switch (event.getAction()) {
                        // Action 0 is ACTION_DOWN. The music button toggles at once on the press,
                        // while the other menu buttons are only pressed here and act on ACTION_UP.
                        case 0 -> {
                            if (this.musicButton.hitTest(event) != -1) {
                                dispatchEvent(GameConstants.buttonClickSound);
                                // The toggle reads the saved setting, flips it, and keeps the
                                // button's look and soundEnabled in step with it.
                                if (GameHelpers.isMusicOn(this)) {
                                    this.musicButton.reset();
                                    GameHelpers.setMusicOn(this, false);
                                    GameConstants.soundEnabled = false;
                                } else {
                                    this.musicButton.press();
                                    GameHelpers.setMusicOn(this, true);
                                    GameConstants.soundEnabled = true;
                                }

                                return true;
                            }

                            // There is no return here, so the press also reaches
                            // super.onTouchEvent at the end.
                            this.buttonController.pressFirstHit(this.menuButtons, event);
                        }

                        case 1 -> {
                            // Action 1 is ACTION_UP. The result of releaseSelected is matched
                            // against resource ids, and -1 means no button was selected.
                            int selected = this.buttonController.releaseSelected(this.menuButtons, event);
                            if (selected != -1) {
                                switch (selected) {
                                    case R.id.game_start -> {
                                        dispatchEvent(GameConstants.buttonClickSound);
                                        // The first Start before help is seen sets startRequested
                                        // and opens help, so handleChoice later gets true. A Start
                                        // after that calls startGame directly.
                                        if (!GameHelpers.isHelpSeen(this)) {
                                            this.startRequested = true;
                                            this.setState(3);
                                            this.helpScreen.openStore();
                                        } else {
                                            this.startGame();
                                        }
                                    }

                                    case R.id.game_help -> {
                                        dispatchEvent(GameConstants.buttonClickSound);
                                        this.startRequested = false;
                                        this.setState(3);
                                        this.helpScreen.openStore();
                                    }

                                    case R.id.game_score -> AdsManager.rateApp();
                                    case R.id.game_more -> {
                                        dispatchEvent(GameConstants.buttonClickSound);
                                        AdsManager.showMoreApps();
                                    }

                                    case R.id.id_progressbar_smallbg -> {
                                        dispatchEvent(GameConstants.buttonClickSound);
                                        this.menuScreen.open();
                                        // Slot 5 stays empty after a tap until setProgressButton
                                        // fills it again.
                                        this.menuButtons[5] = null;
                                    }

                                    case R.id.id_progressbar_wait -> {
                                        dispatchEvent(GameConstants.buttonClickSound);
                                        this.menuScreen.close();
                                        this.menuButtons[5] = null;
                                    }

                                    case R.id.id_progressbar_bg -> dispatchEvent(GameConstants.buttonClickSound);

                                    default -> {
                                    }
                                }
                            }
                        }

                        // Action 2 is ACTION_MOVE.
                        case 2 -> this.buttonController.updateSelected(this.menuButtons, event);
                    }
                }

                case 1 -> {
                    int action = event.getAction();
                    if (action == 0) {
                        // A press that pressArea reports as -2 triggers a jump; any other result
                        // uses up the touch and returns at once.
                        if (this.buttonController.pressArea(this.stopButton, event) == -2) {
                            this.triggerPlayAction();
                        } else {
                            return true;
                        }
                    } else if (action == 1) {
                        int released = this.buttonController.releaseArea(this.stopButton, event);
                        if (released != -1) {
                            // Stop pauses only a running game, and the click sound plays after the
                            // pause.
                            if (released == R.id.game_stop) {
                                if (!this.gameScreen.isGameOver()) {
                                    this.pauseGame();
                                    dispatchEvent(GameConstants.buttonClickSound);
                                }

                            }

                        }
                    } else if (action == 2) {
                        this.buttonController.updateArea(this.stopButton, event);
                    }
                }

                case 2 -> {
                    if (event.getAction() == 0) {
                        // Any press on the help screen goes to handleChoice together with
                        // startRequested.
                        this.helpScreen.handleChoice(this.startRequested);
                        return true;
                    }
                }

                case 4 -> {
                    int action = event.getAction();
                    if (action == 0) {
                        this.buttonController.pressFirstHit(this.gameOverButtons, event);
                    } else if (action == 1) {
                        int selected = this.buttonController.releaseSelected(this.gameOverButtons, event);
                        if (selected != -1) {
                            switch (selected) {
                                case R.id.gameover_retry -> {
                                    dispatchEvent(GameConstants.buttonClickSound);
                                    this.startGame();
                                }
                                case R.id.gameover_score -> {
                                    dispatchEvent(GameConstants.buttonClickSound);
                                    int boardId = Leaderboard.id;
                                }
                                // The rock and more buttons call AdsManager without the click
                                // sound.
                                case R.id.gameover_rock -> AdsManager.rateApp();
                                case R.id.gameover_more -> AdsManager.showMoreApps();
                                default -> {
                                }
                            }
                        }
                    } else if (action == 2) {
                        this.buttonController.updateSelected(this.gameOverButtons, event);
                    }
                }

                case 5 -> {
                    int action = event.getAction();
                    if (action == 0) {
                        this.buttonController.pressFirstHit(this.pauseButtons, event);
                    } else if (action == 1) {
                        int selected = this.buttonController.releaseSelected(this.pauseButtons, event);
                        if (selected != -1) {
                            switch (selected) {
                                // Menu and retry save the best score and the progress before
                                // leaving the paused game.
                                case R.id.pause_menu -> {
                                    this.updateBestScore();
                                    SoundManager.saveProgress(this);
                                    dispatchEvent(GameConstants.buttonClickSound);
                                    // pause_menu goes to raw state 1, the same target that Back
                                    // uses from these states.
                                    this.setState(1);
                                }
                                case R.id.pause_retry -> {
                                    this.updateBestScore();
                                    SoundManager.saveProgress(this);
                                    dispatchEvent(GameConstants.buttonClickSound);
                                    this.startGame();
                                }
                                case R.id.pause_play -> {
                                    dispatchEvent(GameConstants.buttonClickSound);
                                    // Undoes pauseGame in reverse: resume, restart music, then
                                    // hide the pause overlay.
                                    this.gameScreen.resume();
                                    gameLoader.play(GameConstants.backgroundMusic);
                                    this.gameScreen.hidePause();
                                }
                                default -> {
                                }
                            }
                        }
                    } else if (action == 2) {
                        this.buttonController.updateSelected(this.pauseButtons, event);
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    public final PulsingLabel getScoreManager() {
        return this.scoreManager;
    }

    public final void triggerPlayAction() {
        // The jump sound plays only when a jump starts.
        if (this.gameScreen.tryJump()) {
            MainActivity.dispatchEvent(GameConstants.jumpSound);
        }

    }

    public final void startGame() {
        // The first call builds the stop, game-over and pause buttons in screen units. Later calls
        // drop the old engine and put rockButton back into game-over slot 0.
        if (this.gameScreen == null) {
            this.stopButton = this.buttonController.createSizedButton(GameConstants.screenWidth - this.spriteSheet.getFrame(300).frameWidth, 0.0F, 300, 301, R.id.game_stop, GameConstants.screenWidth, GameConstants.screenHeight);
            this.gameOverButtons = new TouchArea[4];
            // Buttons start at the left edge of a panel as wide as frame 181 and centered on
            // screen. For example, screenWidth 480 and a frame 300 wide give xOffset 90.
            float xOffset = GameConstants.screenWidth / 2.0F - this.spriteSheet.getFrame(181).frameWidth / 2.0F;
            float yOffset = GameConstants.gameOverPanelY * GameConstants.screenHeight / GameConstants.designHeight;
            this.buttonController.createSizedButton(xOffset, yOffset, 142, 143, R.id.gameover_score, GameConstants.screenWidth, GameConstants.screenHeight);
            this.rockButton = this.buttonController.createSizedButton(xOffset, yOffset, 132, 133, R.id.gameover_rock, GameConstants.screenWidth, GameConstants.screenHeight);
            this.gameOverButtons[0] = this.rockButton;
            // Retry is placed one frame-134 width to the right of the rock button, and more one
            // frame-140 width beyond retry.
            xOffset += this.spriteSheet.getFrame(134).frameWidth;
            this.gameOverButtons[1] = this.buttonController.createSizedButton(xOffset, yOffset, 140, 141, R.id.gameover_retry, GameConstants.screenWidth, GameConstants.screenHeight);
            xOffset += this.spriteSheet.getFrame(140).frameWidth;
            this.gameOverButtons[2] = this.buttonController.createSizedButton(xOffset, yOffset, 136, 137, R.id.gameover_more, GameConstants.screenWidth, GameConstants.screenHeight);
            xOffset = GameConstants.screenWidth / 2.0F - this.spriteSheet.getFrame(181).frameWidth / 2.0F;
            // The share button sits at fixed fractions of frame 181, about 74% across and 20% down
            // from the panel's top-left corner.
            xOffset += this.spriteSheet.getFrame(181).frameWidth * 0.7439353F;
            yOffset += this.spriteSheet.getFrame(181).frameHeight * 0.19594595F;
            this.gameOverButtons[3] = this.buttonController.createSizedButton(xOffset, yOffset, 336, 336, R.id.gameover_share, GameConstants.screenWidth, GameConstants.screenHeight);
            this.pauseButtons = new TouchArea[3];
            // Pause buttons are laid across frame 298. The first starts about 6.5% in from the
            // left and 2.9% down, and each next one is about 30.7% of the frame width further
            // right.
            float buttonWidth = this.spriteSheet.getFrame(298).frameWidth;
            xOffset = GameConstants.screenWidth / 2.0F - buttonWidth / 2.0F;
            yOffset = GameConstants.pausePanelY * GameConstants.screenHeight / GameConstants.designHeight;
            yOffset += this.spriteSheet.getFrame(298).frameHeight * 0.028901733F;
            xOffset += buttonWidth * 0.06469002F;
            this.pauseButtons[0] = this.buttonController.createSizedButton(xOffset, yOffset, 182, 183, R.id.pause_menu, GameConstants.screenWidth, GameConstants.screenHeight);
            xOffset += buttonWidth * 0.30727762F;
            this.pauseButtons[1] = this.buttonController.createSizedButton(xOffset, yOffset, 186, 187, R.id.pause_retry, GameConstants.screenWidth, GameConstants.screenHeight);
            xOffset += buttonWidth * 0.30727762F;
            this.pauseButtons[2] = this.buttonController.createSizedButton(xOffset, yOffset, 184, 185, R.id.pause_play, GameConstants.screenWidth, GameConstants.screenHeight);
        } else {
            this.gameScreen = null;
            this.gameOverButtons[0] = this.rockButton;
        }

        // Each call makes a new GameEngine, so start and retry both get a new engine; setState(2)
        // then runs with it in place.
        this.gameScreen = new GameEngine(this, this.uiHandler, this.spriteSheet, this.soundManager);
        this.setState(2);
    }
}

/*
 * Checks SoundManager against Robolectric's shadows. Short sounds go through its SoundPool and
 * play only while GameConstants.soundEnabled is on. The background music is a MediaPlayer that a
 * second play leaves running and that pause stops.
 */
package com.nordalin.msdfhj.sound;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;

import com.nordalin.game.GameConstants;
import com.qnqcyw.vvsksy.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    @Test
    public void playsSoundsOnlyWhileTheSwitchIsOnAndLoopsTheMusicUntilPaused() throws Exception {
        // Every media source gets a 60-second duration and no preparation delay, so the shadow
        // MediaPlayer can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Application app = RuntimeEnvironment.getApplication();
        SoundManager sounds = SoundManager.getInstance(app, GameConstants.allSounds);
        ShadowSoundPool pool = shadowOf(sounds.soundPool);

        GameConstants.soundEnabled = false;
        sounds.play(GameConstants.jumpSound);
        sounds.play(GameConstants.backgroundMusic);
        assertFalse(pool.wasResourcePlayed(R.raw.jump));

        GameConstants.soundEnabled = true;
        sounds.play(GameConstants.jumpSound);
        assertTrue(pool.wasResourcePlayed(R.raw.jump));

        MediaPlayer music = music(sounds);
        // Still stopped, even though backgroundMusic was played earlier while sound was off.
        assertFalse(music.isPlaying());
        sounds.play(GameConstants.backgroundMusic);
        assertTrue(music.isPlaying());
        sounds.play(GameConstants.backgroundMusic);
        assertTrue(music.isPlaying());

        sounds.pause();
        assertFalse(music.isPlaying());
    }

    /**
     * Reads the private players array by reflection and takes the music's slot by its
     * getPlayerIndex.
     */
    private static MediaPlayer music(SoundManager sounds) throws Exception {
        Field players = SoundManager.class.getDeclaredField("players");
        players.setAccessible(true);
        return ((MediaPlayer[]) players.get(sounds))[GameConstants.backgroundMusic.getPlayerIndex()];
    }
}

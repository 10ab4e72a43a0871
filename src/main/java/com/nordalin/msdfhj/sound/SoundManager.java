/*
 * Plays game sounds through one shared instance: pooled sources go through a SoundPool, and every
 * other source gets its own looping MediaPlayer. The constructor gives each SoundSource its
 * handle, either a SoundPool sound ID or a player slot, and play and pause later read that handle
 * back. This means callers must pass the same SoundSource objects that were given to getInstance.
 */
package com.nordalin.msdfhj.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.nordalin.game.GameConstants;

public final class SoundManager {
	/**
	 * Allows up to 5 simultaneous streams, played on the music stream.
	 */
	protected SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

	private MediaPlayer[] players;

	private static SoundManager instance;

	/**
	 * Only the first call builds the instance; later calls return it and ignore their arguments.
	 */
	public static SoundManager getInstance(Context context, SoundSource[] sources) {
		if (instance == null) {
			synchronized (SoundManager.class) {
				if (instance == null) {
					instance = new SoundManager(context, sources);
				}
			}
		}
		return instance;
	}

	private SoundManager(Context context, SoundSource[] sources) {
		// The first pass counts non-pooled sources so the player array is sized exactly.
		int length = 0;
		for (SoundSource source : sources) {
			if (!source.isPooled()) {
				length++;
			}
		}
		players = new MediaPlayer[length];

		// Flagged sources are loaded into the SoundPool; all others get their own looping MediaPlayer
		int loopingIndex = 0;
		for (SoundSource source : sources) {
			if (source.isPooled()) {
				source.setPlayerIndex(soundPool.load(context, source.getResId(), 1));
			} else {
				MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), source.getResId());
				player.setLooping(true);
				player.setVolume(source.getVolume(), source.getVolume());
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				players[loopingIndex] = player;
				source.setPlayerIndex(loopingIndex);
				loopingIndex++;
			}
		}
	}

	/**
	 * Does nothing while GameConstants.soundEnabled is false.
	 */
	public final void play(SoundSource soundSource) {
		if (GameConstants.soundEnabled) {
			if (soundSource.isPooled()) {
				// Plays the sound once at the source volume on both channels, with priority 1, no
				// loop and normal rate.
				soundPool.play(soundSource.getPlayerIndex(), soundSource.getVolume(), soundSource.getVolume(), 1, 0, 1.0f);
			} else {
				MediaPlayer player = players[soundSource.getPlayerIndex()];
				if (GameConstants.soundEnabled) {
					try {
						// A looping player that is already running is left alone rather than
						// restarted.
						if (!player.isPlaying()) {
							player.start();
						}
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public final void pause() {
		SoundSource backgroundMusic = GameConstants.backgroundMusic;
		// Only the background music is paused, and only when it has its own player.
		if (!backgroundMusic.isPooled()) {
			MediaPlayer backgroundPlayer = players[backgroundMusic.getPlayerIndex()];
			try {
				if (backgroundPlayer.isPlaying()) {
					backgroundPlayer.pause();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

}

package com.nordalin.game;

/**
 * The leaderboard the game-over score button names. The sign-in service that would show it is not
 * part of this build, so the button only plays its click.
 */
final class Leaderboard {
	static int id;
}

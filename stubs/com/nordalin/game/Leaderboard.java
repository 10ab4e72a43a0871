package com.nordalin.game;

/**
 * Stand-in for the sign-in service's leaderboard that the game-over score button names. That
 * service is not part of this build, so the button only plays its click.
 */
final class Leaderboard {
	static int id;
}

package com.yy.core.cloudgame.eventargs;

/** Stand-in: the host's cloud game says the user's play time ran out (the game closes). */
public class GameRunOutOfTimeBroadcastEventArgs {
}

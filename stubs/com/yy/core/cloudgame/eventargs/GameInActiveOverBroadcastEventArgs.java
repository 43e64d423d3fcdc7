package com.yy.core.cloudgame.eventargs;

/** Stand-in: the host's cloud game closed the game after the user was inactive too long. */
public class GameInActiveOverBroadcastEventArgs {
}

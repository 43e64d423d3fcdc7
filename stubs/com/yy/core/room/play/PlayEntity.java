package com.yy.core.room.play;

/** Stand-in: a play (game) of the host's room menu. */
public class PlayEntity {
}

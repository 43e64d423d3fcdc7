package com.yy.core.cloudgame;

/** Stand-in: the user's state in the host's cloud-game queue (a GameState value). */
public class GameStatusInfo {

    public final int state;

    public GameStatusInfo(int state) {
        this.state = state;
    }
}

package com.yy.core.cloudgamequeue;

/** Stand-in: the states of the user in the host's cloud-game queue. */
public enum GameState {
    Queue(1), Confirming(2), Gaming(3);

    private final int value;

    GameState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}

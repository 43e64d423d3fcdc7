package com.yy.host;

import com.yy.core.cloudgame.GameStatusInfo;
import com.yy.core.cloudgame.ICloudGameQueueCore;
import com.yy.core.cloudgamequeue.GameState;

/** Stand-in for the host's cloud-game queue: it keeps the user's state in it. */
public final class HostGameQueue implements ICloudGameQueueCore {

    public static final HostGameQueue INSTANCE = new HostGameQueue();

    private GameState state;

    private HostGameQueue() {
    }

    /** The host's queue state of the user (null: in no queue). */
    public void setState(GameState state) {
        this.state = state;
    }

    @Override
    public GameStatusInfo getGameStatus() {
        return state == null ? null : new GameStatusInfo(state.value());
    }
}

package com.yy.host;

import com.yy.core.cloudgame.GameStatusInfo;
import com.yy.core.cloudgame.ICloudGameQueueCore;
import com.yy.core.cloudgamequeue.GameState;

/** Stand-in for the host's cloud-game queue: it keeps the user's state in it. */
public final class HostGameQueue implements ICloudGameQueueCore {

    public static final HostGameQueue INSTANCE = new HostGameQueue();

    private GameState state;
    private int joined;

    private HostGameQueue() {
    }

    /** The host's queue state of the user (null: in no queue). */
    public void setState(GameState state) {
        this.state = state;
        if (state == null) {
            joined = 0;
        }
    }

    @Override
    public void joinGame(int gameId, String gameName, int x, int y, int z, int source) {
        android.util.Log.i("HostGameQueue", "join game " + gameId + " " + gameName + " from " + source);
        joined = gameId;
        setState(GameState.Queue);
    }

    /** The game the user last joined the queue of (0: none). */
    public int joined() {
        return joined;
    }

    @Override
    public GameStatusInfo getGameStatus() {
        return state == null ? null : new GameStatusInfo(state.value());
    }
}

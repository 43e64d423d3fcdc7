package com.yy.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.core.cloudgame.GameStatusInfo;
import com.yy.core.cloudgame.ICloudGameQueueCore;
import com.yy.core.cloudgame.eventargs.GameInActiveOverBroadcastEventArgs;
import com.yy.core.cloudgame.eventargs.GameRunOutOfTimeBroadcastEventArgs;
import com.yy.core.cloudgamequeue.GameState;
import com.yy.core.cloudgamequeue.eventargs.QuitGameResEvent;
import com.yy.mobile.EventCenter;

/** Stand-in for the host's cloud-game queue: it keeps the user's state in it and tells of the game's end. */
public final class HostGameQueue implements ICloudGameQueueCore {

    public static final HostGameQueue INSTANCE = new HostGameQueue();

    private GameState state;
    private int joined;

    private HostGameQueue() {
    }

    /**
     * A new session: in no queue; the room server's pushes "gameRunOutOfTime", "gameInActiveOver" and
     * "quitGame" ({result, gameId, msg}) are the host's cloud-game events on the bus.
     */
    public void reset() {
        setState(null);
        RoomServer.listen("gameRunOutOfTime", body -> EventCenter.getDefault().post(new GameRunOutOfTimeBroadcastEventArgs()));
        RoomServer.listen("gameInActiveOver", body -> EventCenter.getDefault().post(new GameInActiveOverBroadcastEventArgs()));
        RoomServer.listen("quitGame", body -> {
            JsonObject quit = JsonParser.parseString(body).getAsJsonObject();
            EventCenter.getDefault().post(new QuitGameResEvent(quit.get("result").getAsInt(), quit.get("gameId").getAsLong(),
                    quit.has("msg") ? quit.get("msg").getAsString() : null));
        });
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

package com.yy.core.cloudgamequeue.eventargs;

/** Stand-in: the host's answer to quitting the game (result 0: quit). */
public class QuitGameResEvent {

    public final int result;
    public final long gameId;
    public final String msg;

    public QuitGameResEvent(int result, long gameId, String msg) {
        this.result = result;
        this.gameId = gameId;
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public long getGameId() {
        return gameId;
    }

    public String getMsg() {
        return msg;
    }
}

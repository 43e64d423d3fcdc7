package com.yy.core.cloudgame;

import com.garvato.core.IBaseCore;

/** Stand-in interface of the host's cloud-game queue (com.yy.host.HostGameQueue serves it). */
public interface ICloudGameQueueCore extends IBaseCore {

    /** The user's state in the queue, or null when the user is in none. */
    GameStatusInfo getGameStatus();

    /** Joins the queue of a game (the host's game queue takes it from there). */
    void joinGame(int gameId, String gameName, int x, int y, int z, int source);
}

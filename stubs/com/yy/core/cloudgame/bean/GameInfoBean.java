package com.yy.core.cloudgame.bean;

/** Stand-in for a game of the host's game catalogue. */
public class GameInfoBean {

    public long gameId;
    public String name;
    /** How many play it (the catalogue's popularity). */
    public long psu;

    @Override
    public String toString() {
        return "GameInfoBean(gameId=" + gameId + ", name=" + name + ", psu=" + psu + ")";
    }
}

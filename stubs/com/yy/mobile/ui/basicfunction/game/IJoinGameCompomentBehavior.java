package com.yy.mobile.ui.basicfunction.game;

/** Stand-in for the host's contract of a join-game entry: the height it takes. */
public interface IJoinGameCompomentBehavior {
    int getJoinGameHeight();
}

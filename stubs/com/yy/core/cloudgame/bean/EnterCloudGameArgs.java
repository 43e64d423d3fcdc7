package com.yy.core.cloudgame.bean;

import java.util.Map;

/** Stand-in for what the host hands over when it enters a cloud game: the game, its host and the host's properties. */
public class EnterCloudGameArgs {

    public GameInfoBean gameProp;
    public GameHost gameHost;

    public static class GameHost {
        /** The game host's connection properties: "groupId", "topSid", "anchorUid", ... */
        public Map<String, String> hostProp;
    }
}

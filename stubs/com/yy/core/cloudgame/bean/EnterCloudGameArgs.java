package com.yy.core.cloudgame.bean;

import java.util.Map;

/**
 * Stand-in for what the host hands over when it enters a cloud game: the game, its host and the host's
 * properties, the cloud that streams it and its key layout.
 */
public class EnterCloudGameArgs {

    public GameInfoBean gameProp;
    public GameHost gameHost;
    /** Which cloud streams the game: 1 the plug-in's own PC streaming, 2 Tencent's. */
    public int cloudType;
    /** The game's key layout (the plug-in's KeyEntity, as JSON). */
    public com.google.gson.JsonObject keyConfig;

    public static class GameHost {
        /** The game host's connection properties: "groupId", "topSid", "anchorUid", ... */
        public Map<String, String> hostProp;
    }
}

package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter;

import com.garvato.core.IBaseCore;
import com.yy.core.cloudgame.bean.EnterCloudGameArgs;
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.CloudGameProtocols;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.KeyMode;

import io.reactivex.dwm;

/** The cloud-game session: the game that the host entered, with its game host's properties. */
public interface ICloudGameCore extends IBaseCore {

    /**
     * Null until a game is entered. The same value as getCurrentGameInfo.
     */
    EnterCloudGameArgs getEnterCloudGameArgs();

    /** The game being played: the entered game's args. */
    EnterCloudGameArgs getCurrentGameInfo();

    /** The host hands over the entered game when it opens a cloud-game room. */
    void setEnterCloudGameArgs(EnterCloudGameArgs args);

    /** The game streams from the plug-in's own PC cloud. */
    boolean isYYCloudGame();

    /** The game streams from Tencent's cloud (its input goes to the Tencent game view). */
    boolean isTencentCloudGame();

    /** A game was entered. */
    boolean isAvailable();

    /** The entered game is one of the catalogue (it has its id). */
    boolean isGameEnabled();

    /** Asks the game's video quality (16) or sets it to smooth (17); the answer keeps the quality. */
    dwm<CloudGameProtocols.VideoQualityRsp> sendVideoQualityReq(int type);

    /** The game's video quality (3: smooth; 0: not known yet). */
    int getVideoQuality();

    /**
     * The impl posts VideoQualityBroadcastEventArgs only when the value changes.
     */
    void setVideoQuality(int quality);

    /** The stream ability level of the users on the mic, and of the anchor (the game host's properties). */
    int getMicAbility();

    /**
     * 0 when the game host's property is missing or not a number.
     */
    int getAnchorAbility();

    /** The key mode the screen shows. */
    KeyMode getKeyMode();

    void setKeyMode(KeyMode keyMode);

    /**
     * 0 when no game is entered or it has no id.
     */
    long getGameId();

    /**
     * The same value as getGameId.
     */
    long getCurrentGameId();
}

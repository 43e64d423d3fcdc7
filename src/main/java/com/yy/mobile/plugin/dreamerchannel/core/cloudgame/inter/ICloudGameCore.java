package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter;

import com.garvato.core.IBaseCore;
import com.yy.core.cloudgame.bean.EnterCloudGameArgs;

/** The cloud-game session: the game that the host entered, with its game host's properties. */
public interface ICloudGameCore extends IBaseCore {

    EnterCloudGameArgs getEnterCloudGameArgs();

    /** The game being played: the entered game's args. */
    EnterCloudGameArgs getCurrentGameInfo();

    /** The host hands over the entered game when it opens a cloud-game room. */
    void setEnterCloudGameArgs(EnterCloudGameArgs args);
}

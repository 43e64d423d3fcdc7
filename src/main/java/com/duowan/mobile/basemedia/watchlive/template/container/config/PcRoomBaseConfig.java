package com.duowan.mobile.basemedia.watchlive.template.container.config;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.garvato.core.CoreFactory;
import com.yy.mobile.dreamerchannel.dreamerimpl.R;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.CloudGameBasicComponent;
import com.yy.mobile.plugin.dreamerchannel.ui.components.ChannelJoinGameComponent;
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelbottom.CloudGameBottomComponent;
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.IPcGameRoomCore;
import com.yy.mobile.util.log.MLog;

public class PcRoomBaseConfig extends TrunkContainerConfig {

    private static final String TAG = "PcRoomBaseConfig";

    public PcRoomBaseConfig() {
        // the cloud-game room's components in the slots of fragment_dreamer_pc_container (the seat grid
        // and the chat view are views of the layout)
        addComponent(R.id.cloud_game_container, CloudGameBasicComponent.class);
        addComponent(R.id.bottom_container, CloudGameBottomComponent.class);
        addComponent(R.id.join_game_container, ChannelJoinGameComponent.class);
    }

    @Override
    public void onContainerInit(Bundle arguments){
        // Only logs. A null arguments bundle prints as "null" instead of failing.
        MLog.info(TAG, "onContainerInit called with: arguments = [" + arguments + "]");
        // the cloud-game room's core follows the channel from the container's init on
        CoreFactory.getCore(IPcGameRoomCore.class);
    }

    @Override
    public int getOrientationWhenAsRoot(){
        // Locks portrait whenever this container is the root, whatever the device orientation.
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onInitDone(){
    }

    @Override
    public void onContainerUninit() {
    }
}

/*
 * Configuration for the voice room container. Its constructor maps six container view ids to the
 * component classes placed in them. onContainerInit logs its arguments, obtains the IFastDateCore
 * instance, installs LogDelegete as the service core's log profile, and initializes RevenueSdk
 * with app id 30 and the DataSender singleton. The container is portrait when it is the root, and
 * the two later hooks are empty.
 */
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.garvato.core.CoreFactory;
import com.yy.mobile.dreamerchannel.dreamerimpl.R;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore;
import com.yy.mobile.plugin.dreamerchannel.ui.components.ChannelBottomComponent;
import com.yy.mobile.plugin.dreamerchannel.ui.components.ChannelChatComponent;
import com.yy.mobile.plugin.dreamerchannel.ui.components.ChannelGiftAnimationComponent;
import com.yy.mobile.plugin.dreamerchannel.ui.gift.DataSender;
import com.yy.mobile.plugin.dreamerchannel.ui.gift.LogDelegete;
import com.yy.mobile.framework.revenuesdk.RevenueSdk;
import com.yy.platform.baseservice.YYServiceCore;
import com.yy.mobile.plugin.dreamerchannel.ui.components.ChannelMiddleSessionAreaComponent;
import com.yy.mobile.plugin.dreamerchannel.ui.components.ChannelSeatComponent;
import com.yy.mobile.plugin.dreamerchannel.ui.components.ChannelTopComponent;
import com.yy.mobile.util.log.MLog;

public class DreamerRoomBaseConfig extends TrunkContainerConfig {

    private static final String TAG = "DreamerRoomBaseConfig";
    /** The revenue app id of the room's gifts. */
    private static final int GIFT_APP_ID = 30;

    public DreamerRoomBaseConfig() {
        // the fast-date room's components in the slots of fragment_dreamer_voice_container
        addComponent(R.id.top_container, ChannelTopComponent.class);
        addComponent(R.id.center_seat_container, ChannelSeatComponent.class);
        addComponent(R.id.chat_container, ChannelChatComponent.class);
        addComponent(R.id.middle_session_container, ChannelMiddleSessionAreaComponent.class);
        addComponent(R.id.bottom_container, ChannelBottomComponent.class);
        addComponent(R.id.gift_anim_container, ChannelGiftAnimationComponent.class);
    }

    @Override
    public void onContainerInit(Bundle arguments){
        MLog.info(TAG, "onContainerInit called with: arguments = [" + arguments + "]");
        // the fast-date room's core follows the channel from the container's init on, and its gifts
        // go through the plug-in's revenue transport
        CoreFactory.getCore(IFastDateCore.class);
        YYServiceCore.getInstance().setLogProfile(new LogDelegete());
        // This runs on every container init, each time with the same app id and sender, and
        // onContainerUninit leaves these settings as they are.
        RevenueSdk.init(GIFT_APP_ID, DataSender.getInstance());
    }

    @Override
    public int getOrientationWhenAsRoot(){
        // Portrait is returned regardless of the arguments the container was started with.
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onInitDone(){
    }

    @Override
    public void onContainerUninit() {
    }
}

package com.yy.mobile.plugin.dreamerchannel.core.api

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard.AudienceInfoCard
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard.FastDateChannelUserCard
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent

/**
 * The user-card API that the plug-in offers its host: the room's user card (the owner's or the
 * audience's, as FastDateChannelUserCard.showCard picks it), and the voice room's card class it keeps.
 */
@DartsRegister(dependent = IChannelUserCardApi::class)
class ChannelUserCardApiImpl : IChannelUserCardApi() {

    /**
     * AudienceInfoCard until setVoiceRoomChannelUserCard replaces it. Nothing resets it
     * afterwards.
     */
    private var voiceRoomChannelUserCard: Class<out PopupComponent> = AudienceInfoCard::class.java

    override fun getVoiceRoomChannelUserCard(): Class<out PopupComponent> = voiceRoomChannelUserCard

    override fun setVoiceRoomChannelUserCard(cls: Class<out PopupComponent>) {
        voiceRoomChannelUserCard = cls
    }

    /**
     * The kept voice-room card class plays no part here. showCard picks the card for the uid.
     */
    override fun show(activity: Activity, manager: FragmentManager, uid: Long) =
        FastDateChannelUserCard.showCard(activity, manager, uid)
}

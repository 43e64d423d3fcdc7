/*
 * Drives three entry points the host reaches into, using the cloud-game room fixture that
 * RoomTestBase loads: the party-bind action, the item type a private message reports, and the
 * user-card API looked up through CoreApiManager. Room tests open the room, run the main looper
 * with idle, then check the text shown and the requests RoomServer recorded.
 */
package com.yy.dreamer;

import com.yy.dreamer.bottomsheet.action.PartyBindAction;
import com.yy.dreamer.privatechat.biz.adapter.ChannelPrivateChatMessageAdapter;
import com.yy.dreamer.privatechat.biz.bean.ChannelOneChat0neMessage;
import com.yy.host.RoomServer;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.dreamerchannel.core.api.IChannelUserCardApi;
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard.RoomOwerInfoCard;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.peiwan.baseui.BaseCompatActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import example.RoomTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The parts the host calls: the bottom-sheet menu's party-bind action, the private chat's messages, the user-card API. */
public class DreamerPartsTest extends RoomTestBase {

    @Override
    protected String roomFile() {
        return "example/rooms/cloudgame.json";
    }

    @Test
    public void thePartyBindActionOpensThePanelAndClosesTheMenuAndATapBindsARoom() {
        BaseCompatActivity activity = openRoom("0");
        List<Boolean> closed = new ArrayList<>();
        // closed::add records each value the action passes to its close callback; exactly one true
        // is expected, so the menu is told to close once.
        new PartyBindAction().openPartyBind(activity, closed::add);
        idle();
        assertEquals(List.of(true), closed);
        assertTrue(shown("Racing team（已关联）"));
        assertTrue(shown("VIP room"));
        click("VIP room");
        // Tapping an unlinked room sends binding=1 for its subSid, after which the list request
        // 6188:756 has gone out twice in all.
        assertTrue(RoomServer.requests().contains("6188:644 {binding=1, topSid=90001, subSid=90012}"));
        assertEquals(2, requests("6188:756"));
        click("Racing team（已关联）");
        // Tapping the room marked as linked sends binding=0 for its subSid, so the same tap
        // unlinks it.
        assertTrue(RoomServer.requests().contains("6188:644 {binding=0, topSid=90001, subSid=90011}"));
    }

    @Test
    public void aPrivateMessageIsSentWhenItIsTheSignedInUsersOwn() {
        ChannelOneChat0neMessage message = new ChannelOneChat0neMessage();
        message.fromUid = 2005;
        LoginUtil.signIn(1001, "Ann");
        // The item type depends on the signed-in user: a message from 2005 reads as received while
        // Ann (1001) is signed in, and her own message reads as sent.
        assertEquals(ChannelPrivateChatMessageAdapter.ViewType.TEXT_RECEIVED.getValue(), message.getItemType());
        message.fromUid = 1001;
        assertEquals(ChannelPrivateChatMessageAdapter.ViewType.TEXT_SEND.getValue(), message.getItemType());
        LoginUtil.signIn(0, "");
        message.fromUid = 2005;
        // With uid 0 signed in, even a message from 2005 reports TEXT_SEND; the test fixes this
        // case.
        assertEquals(ChannelPrivateChatMessageAdapter.ViewType.TEXT_SEND.getValue(), message.getItemType());
    }

    @Test
    public void theUserCardApiShowsTheRoomsCardAndKeepsTheVoiceRoomsCardClass() {
        BaseCompatActivity activity = openRoom("0");
        IChannelUserCardApi api = CoreApiManager.getInstance().getApi(IChannelUserCardApi.class);
        api.show(activity, activity.getSupportFragmentManager(), 2005);
        idle();
        // The shown card's nick view holds the fixture user 2005's nick.
        assertEquals("Zed", text("tv_channel_user_card_nick"));
        api.setVoiceRoomChannelUserCard(RoomOwerInfoCard.class);
        // The voice-room card class is stored by the setter and returned by the getter.
        assertEquals(RoomOwerInfoCard.class, api.getVoiceRoomChannelUserCard());
    }
}

/*
 * Exercises the room's gift panel, the gift animations and the gift chat lines against the host,
 * room server and revenue doubles. openPanel opens the room, asks Host for the gift component for
 * a receiver uid and idles so the panel loads. Uid 0 lists the owner and the seated guest, and a
 * user's uid lists only that user. Payment outcomes come from RevenueSdk, set before opening, and
 * sends are counted as rpc:sendGift requests. The helpers read receivers, page dots and the
 * animation layer straight from the view tree.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.core.room.ChannelMessage;
import com.yy.host.HostChannel;
import com.yy.host.HostNavigation;
import com.yy.host.RoomServer;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.framework.revenuesdk.RevenueSdk;
import com.yy.mobile.plugin.dreamerchannel.R;
import com.yy.peiwan.baseui.BaseCompatActivity;
import com.yy.platform.baseservice.YYServiceCore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import example.Host;
import example.RoomTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GiftTest extends RoomTestBase {

    private static final String FAST_DATE = "33554530";

    private ChannelGiftComponent openPanel(long uid) {
        BaseCompatActivity activity = openRoom(FAST_DATE);
        ChannelGiftComponent panel = Host.openGift(activity, uid);
        idle();
        return panel;
    }

    private static List<String> receivers() {
        // Reads each receiver row's nick in layout order.
        List<String> nicks = new ArrayList<>();
        ViewGroup container = (ViewGroup) view("ll_receiver_container");
        for (int i = 0; i < container.getChildCount(); i++) {
            nicks.add(((TextView) container.getChildAt(i).findViewById(R.id.tv_receiver_nick)).getText().toString());
        }
        return nicks;
    }

    /** The index of the highlighted dot among the dots. */
    private static List<Integer> dots() {
        // Collects each dot's drawable resource id in order, so the current page shows as the
        // position of ic_indicator_current.
        List<Integer> dots = new ArrayList<>();
        ViewGroup container = (ViewGroup) view("ll_indicators");
        for (int i = 0; i < container.getChildCount(); i++) {
            ImageView dot = (ImageView) container.getChildAt(i);
            dots.add(shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
        return dots;
    }

    private static View animation() {
        ViewGroup layer = (ViewGroup) view("channel_anim_root");
        // Only the first child of the animation layer is read; null means no gift animation is
        // showing.
        return layer.getChildCount() == 0 ? null : layer.getChildAt(0);
    }

    @Test
    public void thePanelShowsTheBalanceTheGiftPagesAndTheRoomReceivers() {
        openPanel(0);

        assertEquals("0", text("tv_currency"));
        assertEquals(List.of("Host Lin", "Mia"), receivers());
        assertTrue(((View) Host.find("Host Lin").getParent()).isSelected());
        // Ten gifts split over two pages, and the first page's dot is current at open.
        assertEquals(10, ((RecyclerView) view("rcv_gift")).getAdapter().getItemCount());
        assertEquals("12.5", ((TextView) ((View) Host.find("Star").getParent()).findViewById(R.id.tv_gift_count)).getText());
        assertEquals(List.of(R.drawable.ic_indicator_current, R.drawable.ic_indicator), dots());

        ((RecyclerView) view("rcv_gift")).scrollToPosition(8);
        idle();
        assertEquals(List.of(R.drawable.ic_indicator, R.drawable.ic_indicator_current), dots());

        // Selecting Mia deselects Host Lin, so one receiver is selected at a time.
        click("Mia");
        assertTrue(((View) Host.find("Mia").getParent()).isSelected());
        assertFalse(((View) Host.find("Host Lin").getParent()).isSelected());
    }

    @Test
    public void aPanelForOneUserListsOnlyThatUser() {
        openPanel(2002);

        assertEquals(Collections.singletonList("Mia"), receivers());
    }

    @Test
    public void aSendComesBackUnpaidAndThePanelStays() {
        ChannelGiftComponent panel = openPanel(0);
        click("Heart");
        click("tv_send");

        // Without a paid balance the revenue double answers UNPAID; the panel toasts that code,
        // stays open and sends nothing to the room server.
        assertEquals("送礼失败！ code = " + RevenueSdk.UNPAID, ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isAdded());
        assertEquals(0, requests("rpc:sendGift"));
    }

    @Test
    public void aSendWithNoGiftListedSendsNothing() {
        // Answering loadAllGift with no payload leaves no gift to pick, so send does nothing and
        // the panel stays.
        RoomServer.answer("rpc:loadAllGift");
        ChannelGiftComponent panel = openPanel(0);
        click("tv_send");
        assertTrue(panel.isAdded());
        assertEquals(0, requests("rpc:sendGift"));
    }

    @Test
    public void aPaidSendGoesToTheRoomServerAndClosesThePanel() {
        RevenueSdk.setPaidBalance(12345L);
        ChannelGiftComponent panel = openPanel(0);
        // A balance of 12345 shows as 123.45, that is 12345 / 100.
        assertEquals("123.45", text("tv_currency"));

        click("Heart");
        click("Mia");
        click("tv_send");

        assertEquals(1, requests("rpc:sendGift"));
        String request = RoomServer.requests().stream().filter(r -> r.startsWith("rpc:sendGift")).findFirst().get();
        // The Heart gift goes out as propsId 2, and 2002 is Mia's uid; a paid send then closes the
        // panel.
        assertTrue(request, request.contains("\"propsId\":2"));
        assertTrue(request, request.contains("2002"));
        assertFalse(panel.isAdded());
    }

    @Test
    public void aSignedOutUserIsAskedToLogIn() {
        openPanel(0);
        LoginUtil.signIn(0, "");
        click("tv_send");

        // Signed out, send opens only the login page.
        assertEquals(Collections.singletonList("login"), HostNavigation.INSTANCE.pages());
    }

    @Test
    public void theAmountComesFromTheListOrTheInputUpTo1314() {
        openPanel(0);
        click("tv_gift_amount");
        click("66 一切顺利");
        assertEquals("66", text("tv_gift_amount"));

        click("tv_gift_amount");
        click("其他数量");
        ((EditText) view("et_amount_input")).setText("1315");
        click("tv_confirm");
        // 1315 is over the 1314 limit: it toasts, the input stays open and the amount keeps the
        // earlier 66.
        assertEquals("单次最多赠送1314个", ShadowToast.getTextOfLatestToast());
        assertTrue(shown("et_amount_input"));
        assertEquals("66", text("tv_gift_amount"));

        ((EditText) view("et_amount_input")).setText("1314");
        click("tv_confirm");
        assertFalse(shown("et_amount_input"));
        // 1314 itself is accepted, and it closes the input.
        assertEquals("1314", text("tv_gift_amount"));
    }

    @Test
    public void giftsFlyToTheirSeatOneAfterAnotherAndAnUnknownReceiverIsDropped() {
        openRoom(FAST_DATE);
        push("giftToOwner");
        push("giftToLeft");
        push("giftToNobody");

        // Of the three pushes, the owner's gift animates first and shows its x3 count.
        View first = animation();
        assertEquals("x3", ((TextView) first.findViewById(R.id.tv_gift_anim_amount)).getText());
        idleFor(1600);
        assertEquals(View.GONE, first.findViewById(R.id.tv_gift_anim_amount).getVisibility());
        View owner = view("iv_room_host_portrait");
        int[] at = new int[2];
        owner.getLocationInWindow(at);
        // After 1600 ms the amount label is gone; 600 ms more brings the animation's centre over
        // the owner portrait's centre, within 2 px.
        idleFor(600);
        assertEquals(at[0] + owner.getWidth() / 2f, first.getX() + first.getWidth() / 2f, 2f);

        idleFor(2000);
        // The left seat's gift starts only after the first one ends, with its own x1.
        View second = animation();
        assertEquals("x1", ((TextView) second.findViewById(R.id.tv_gift_anim_amount)).getText());

        idleFor(10000);
        // Ten more seconds empty the layer, and the gift to an unknown receiver never shows.
        assertEquals(null, animation());

        // an extra that is no JSON object reads as no target and the queue goes on
        RoomServer.push("broadcast", "{\"topSid\":80001,\"gift\":{\"propsId\":1,\"name\":\"Rose\"},\"count\":7,\"extra\":\"no json\"}");
        idle();
        // This idle clears whatever the bad-extra gift left running, so the next giftToOwner is
        // the layer's first child.
        idleFor(10000);
        push("giftToOwner");
        assertEquals("x3", ((TextView) animation().findViewById(R.id.tv_gift_anim_amount)).getText());
    }

    @Test
    public void aGiftBroadcastAddsItsChatLine() {
        openRoom(FAST_DATE);
        push("giftToOwner");

        ChannelMessage line = chat().get(chat().size() - 1);
        assertEquals(ChannelMessage.TYPE_GIFT, line.messageType);
        RecyclerView list = (RecyclerView) view("chat");
        View row = list.getChildAt(list.getChildCount() - 1);
        // The chat row has sender, receiver and count in one line.
        assertTrue(((TextView) row.findViewById(R.id.txt)).getText().toString().matches("Leo 送给Host Lin.*x3"));
    }

    @Test
    public void theRevenueTransportSubscribesWithTheChannelAndBindsWithTheLogin() {
        openRoom(FAST_DATE);
        // Opening subscribes the revenue service to top sid 80001 and binds uid 1001; leaving and
        // signing out clears both, after which a gift push adds no gift chat line.
        assertEquals(Collections.singleton(80001L), YYServiceCore.getInstance().subscribedTopSids());
        assertEquals(1001L, YYServiceCore.getInstance().boundUid());

        HostChannel.INSTANCE.leave();
        LoginUtil.signIn(0, "");
        idle();
        assertTrue(YYServiceCore.getInstance().subscribedTopSids().isEmpty());
        assertEquals(0L, YYServiceCore.getInstance().boundUid());

        push("giftToOwner");
        assertTrue(chat().stream().noneMatch(m -> m.messageType == ChannelMessage.TYPE_GIFT));
    }
}

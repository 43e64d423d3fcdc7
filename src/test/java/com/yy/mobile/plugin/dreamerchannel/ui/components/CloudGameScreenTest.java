/*
 * Robolectric tests of the cloud-game room screen, opened from the cloudgame.json room fixture.
 * They cover the mic-queue and mic buttons, bans, the seat grid, user cards, the more menu, the
 * setting dialog, the sub-channel panel and the marquee. Server messages are injected with
 * RoomServer.push and push, and effects are read back from the host fakes: HostMedia for the mic,
 * HostGameQueue, HostNavigation for opened pages, HostChannel, and RoomServer.requests() for sent
 * requests. Flags written with set() go into the fixture, and every test that uses them calls
 * set() before open().
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonPrimitive;
import com.yy.common.notification.NotificationCenter;
import com.yy.core.cloudgamequeue.GameState;
import com.yy.core.cloudgamequeue.eventargs.FloatingButtonGameEvent;
import com.yy.host.HostChannel;
import com.yy.host.HostGameQueue;
import com.yy.host.HostMedia;
import com.yy.host.HostNavigation;
import com.yy.host.RoomServer;
import com.yy.mobile.EventCenter;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.dreamerchannel.core.room.IChannelNewClient;
import com.yy.mobile.plugin.dreamerchannel.ui.components.adapter.GameSeatAdapter;
import com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelLikeBtnClickEventArgs;
import com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelLikeCancelEventArgs;
import com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelLikeSuccessEventArgs;
import com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelPlayCloudGameBtnClickEventArgs;
import com.yy.mobile.plugin.dreamerchannel.ui.components.extra.button.PlayCloudGameButton;
import com.yy.mobile.plugin.dreamerchannel.ui.widget.marqueelayout.ISmartView;
import com.yy.mobile.plugin.dreamerchannel.ui.widget.marqueelayout.SmartMarqueeLayout;
import com.yy.peiwan.baseui.BaseCompatActivity;
import com.yy.peiwan.widget.WaveView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import example.Host;
import example.RoomTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CloudGameScreenTest extends RoomTestBase {

    /**
     * Points the base class at the cloud-game fixture instead of its default room.
     */
    @Override
    protected String roomFile() {
        return "example/rooms/cloudgame.json";
    }

    /** The cloud-game room once the queue came (500 ms after joining). */
    private BaseCompatActivity open() {
        // 600 ms leaves a margin past the 500 ms queue delay.
        BaseCompatActivity activity = openRoom("0");
        idleFor(600);
        return activity;
    }

    /**
     * Chooses the JSON type from the runtime type: Boolean and Number stay primitives of that
     * kind, and anything else is stored as its toString. For example, set("speakModal", "Free")
     * stores the string "Free", while set("guest", true) stores a boolean.
     */
    private void set(String flag, Object value) {
        room.getAsJsonObject("channel").add(flag, value instanceof Boolean ? new JsonPrimitive((Boolean) value)
                : value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(value.toString()));
    }

    private static void mic(String body) {
        // The body is appended after a comma, so it must be one or more JSON fields. For example,
        // mic("\"a\":1") pushes {"topSid":90001,"a":1}.
        RoomServer.push("micStatus", "{\"topSid\":90001," + body + "}");
        idle();
    }

    /**
     * Reads only the direct children of the parent, in order, keeping visible TextViews, so nested
     * buttons are not seen.
     */
    private static List<String> texts(String parent) {
        List<String> texts = new ArrayList<>();
        ViewGroup group = (ViewGroup) view(parent);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Reads only the attached grid children, so it lists the seats laid out on screen. An empty
     * seat shows just its number, as in "3".
     */
    private static List<String> seats() {
        RecyclerView grid = (RecyclerView) view("recyclerView");
        List<String> seats = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            seats.add(((TextView) grid.getChildAt(i).findViewById(com.yy.mobile.plugin.dreamerchannel.R.id.tv_anchor_nick))
                    .getText().toString());
        }
        return seats;
    }

    /**
     * Only the latest toast is kept, so each check must follow the action that raised it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theQueueButtonJoinsWaitsOutTheCountdownAndLeaves() {
        open();
        assertEquals("上麦", text("tv_top_tip"));
        // The first tap joins the queue and the label turns to 下麦.
        click("rl_tip_content");
        assertEquals("下麦", text("tv_top_tip"));
        // A tap during the countdown does not leave: uid 1001 stays in the core's mic queue.
        click("rl_tip_content");
        assertTrue(com.garvato.core.CoreFactory.getCore(com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.IPcGameRoomCore.class)
                .getMicQueueUids().contains(1001L));

        // Once 10 s have passed, a tap leaves and the label returns to 上麦.
        idleFor(10_000);
        click("rl_tip_content");
        assertEquals("上麦", text("tv_top_tip"));
    }

    @Test
    public void theMicButtonWaitsItsTurnOrOpensAndClosesTheMic() {
        open();
        // A plain member taps the mic before their turn, gets a toast, and the mic stays closed.
        click("ll_top");
        assertEquals("还没轮到你发言", toast());
        assertFalse(HostMedia.INSTANCE.isMicOpen());

        // After the madeAdmin push, the same button opens the mic and then closes it.
        push("madeAdmin");
        click("ll_top");
        assertTrue(HostMedia.INSTANCE.isMicOpen());
        click("ll_top");
        assertFalse(HostMedia.INSTANCE.isMicOpen());
    }

    @Test
    public void bansAndBlocksExplainThemselves() {
        open();
        push("micDisable");
        click("rl_tip_content");
        assertEquals("管理员已禁止排麦", toast());

        // Each ban is checked through the button it blocks: micDisable blocks the queue and punish
        // blocks the mic.
        push("punish");
        click("ll_top");
        assertEquals("你在游戏房受罚中，暂不能发言", toast());

        // The mic is opened first so the voiceBanned push can be seen to close it.
        HostMedia.INSTANCE.openMic(0);
        push("voiceBanned");
        assertFalse(HostMedia.INSTANCE.isMicOpen());
        click("ll_top");
        assertEquals("你已被管理员禁言", toast());
    }

    @Test
    public void guestsAndChairModeAreHeldBack() {
        set("guest", true);
        open();
        click("rl_tip_content");
        assertEquals("频道禁止游客排麦", toast());

        // In Chair mode the queue button hides, and only admins may speak.
        RoomServer.push("speakMode", "{\"speakModal\":\"Chair\"}");
        idle();
        assertFalse(shown("rl_tip_content"));
        click("ll_top");
        assertEquals("主席模式下仅管理员可发言", toast());
    }

    @Test
    public void aSignedOutUserIsSentToLoginInFreeMode() {
        set("speakModal", "Free");
        open();
        // The session is set to uid 0 before the tap, and the only page opened is the login page.
        LoginUtil.signIn(0, "");
        push("micDisable");
        click("ll_top");
        assertEquals(List.of("login"), HostNavigation.INSTANCE.pages());
    }

    @Test
    public void theBarOpensTheChatInputAndTheMoreMenuAndHidesForTheKeyboard() {
        open();
        click("tv_chat");
        assertTrue(shown("content_et"));
        // Closes the chat input before the more menu is opened.
        closePopups();

        click("rl_setting_btn");
        assertTrue(shown("channel_leave_tv"));

        NotificationCenter.getObserver(IChannelNewClient.class).onKeyBoradChange(true);
        idle();
        assertFalse(shown("tv_chat"));
    }

    /** Closes the popups shown (the user taps outside them). */
    private static void closePopups() {
        // The activity is found through the root container's context, since the popups live in
        // that activity's fragment manager.
        dismiss(((androidx.fragment.app.FragmentActivity) Host.find("container_root").getContext()).getSupportFragmentManager());
        idle();
    }

    /**
     * Dismisses every DialogFragment found and searches the child managers of other fragments, so
     * nested dialogs close as well. The children of a dialog are not searched. Allowing state loss
     * avoids an IllegalStateException when state is already saved.
     */
    private static void dismiss(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment) {
                ((androidx.fragment.app.DialogFragment) fragment).dismissAllowingStateLoss();
            } else {
                dismiss(fragment.getChildFragmentManager());
            }
        }
    }

    @Test
    public void theSeatGridPadsToEightCountsDownOnTheFirstSeatAndOpensTheUserCard() {
        open();
        push("micSync");
        idleFor(300);
        // The two users of micSync fill seats 1 and 2, and the grid pads up to eight seats.
        assertEquals(List.of("1 Kai", "2 Zed", "3", "4", "5", "6", "7", "8"), seats());
        RecyclerView grid = (RecyclerView) view("recyclerView");
        // The first seat's countdown starts at 60 s.
        assertEquals("60 s", ((TextView) grid.getChildAt(0).findViewById(com.yy.mobile.plugin.dreamerchannel.R.id.time_count_tv)).getText());
        // The grid asks for channelUsers at least once to fill in seat profiles.
        assertTrue(requests("channelUsers") >= 1);

        // The voices push starts the wave on the speaking seat at position 1.
        push("voices");
        idle();
        assertTrue(((WaveView) grid.getChildAt(1).findViewById(com.yy.mobile.plugin.dreamerchannel.R.id.anchor_voice_wave)).isWaveStarted());

        // Tapping seat 2 opens the user card for Zed.
        Host.click(grid.getChildAt(1));
        idle();
        assertEquals("Zed", text("tv_channel_user_card_nick"));
    }

    @Test
    public void aReboundSeatShowsNothingOfItsFormerUser() {
        open();
        push("micSync");
        idleFor(300);
        push("voices");
        RecyclerView grid = (RecyclerView) view("recyclerView");
        GameSeatAdapter adapter = (GameSeatAdapter) grid.getAdapter();
        BaseViewHolder seat = (BaseViewHolder) grid.findViewHolderForAdapterPosition(1);
        WaveView wave = seat.itemView.findViewById(com.yy.mobile.plugin.dreamerchannel.R.id.anchor_voice_wave);
        View portrait = seat.itemView.findViewById(com.yy.mobile.plugin.dreamerchannel.R.id.iv_anchor_portrait);
        // Zed leaves the seat while speaking; a user whose profile has not come yet takes it
        for (long uid : new long[] {0L, 9999L}) {
            // Binding the same holder again stands in for recycling: 2005 is Zed's uid, and its
            // wave starts from the voices push.
            adapter.getData().set(1, 2005L);
            adapter.onBindViewHolder(seat, 1);
            assertTrue(wave.isWaveStarted());
            // On the second pass uid 0 leaves the seat empty, and 9999 has no profile. Either way
            // the wave stops, the portrait hides and the nick shows only the seat number "2".
            adapter.getData().set(1, uid);
            adapter.onBindViewHolder(seat, 1);
            assertFalse(wave.isWaveStarted());
            assertFalse(portrait.getVisibility() == View.VISIBLE);
            assertEquals("2", ((TextView) seat.itemView.findViewById(com.yy.mobile.plugin.dreamerchannel.R.id.tv_anchor_nick)).getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "h640dp") // room for the seats to grow under the game's video
    public void moreThanEightSeatsExpandAndCollapse() {
        // micLong brings more than eight seats, so the more button appears.
        open();
        push("micLong");
        idleFor(300);
        assertEquals(View.VISIBLE, view("iv_seat_more_btn").getVisibility());
        RecyclerView grid = (RecyclerView) view("recyclerView");
        // The collapsed height is the measured height, to compare against the layout params later.
        int collapsed = grid.getHeight();
        // Each toggle is given 600 ms so its height animation can finish.
        click("iv_seat_more_btn");
        idleFor(600);
        assertTrue(grid.getLayoutParams().height > collapsed);

        click("iv_seat_more_btn");
        idleFor(600);
        // Collapsing restores the height measured before expanding.
        assertEquals(collapsed, grid.getLayoutParams().height);

        // Once micShort brings the seats back to eight or fewer, the more button hides.
        push("micShort");
        idleFor(300);
        assertFalse(shown("iv_seat_more_btn"));
    }

    @Test
    public void theUserCardManagesOnlyWhenAllowed() {
        open();
        push("micSync");
        idleFor(300);
        RecyclerView grid = (RecyclerView) view("recyclerView");
        Host.click(grid.getChildAt(1));
        idle();
        // A plain member's card about another user shows only chat and profile.
        assertEquals(List.of("聊天", "个人主页"), texts("ll_bottom_function_area"));
        closePopups();

        // After madeOwner the card adds 管理 first.
        push("madeOwner");
        Host.click(grid.getChildAt(1));
        idle();
        assertEquals(List.of("管理", "聊天", "个人主页"), texts("ll_bottom_function_area"));
        click("管理");
        click("踢出房间");
        // Kicking for 3 days sends 3 × 86400 = 259200 seconds.
        click("踢出且3日不许进入");
        assertTrue(RoomServer.requests().contains("kick {uid=2005, seconds=259200}"));
    }

    /**
     * A user's own card offers only the profile, which opens as "personal 1001".
     */
    @Test
    public void theOwnCardOnlyOpensTheProfile() {
        open();
        ChannelUserCardShow.show(1001);
        assertEquals(List.of("个人主页"), texts("ll_bottom_function_area"));
        click("个人主页");
        assertEquals(List.of("personal 1001"), HostNavigation.INSTANCE.pages());
    }

    /** The seat grid's way to open a card. */
    private static final class ChannelUserCardShow {
        /**
         * Opens the card the way the seat grid does, then idles so the card dialog is shown before
         * the asserts.
         */
        static void show(long uid) {
            androidx.fragment.app.FragmentActivity activity =
                    (androidx.fragment.app.FragmentActivity) Host.find("container_root").getContext();
            com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard.ChannelUserCard.show(activity,
                    activity.getSupportFragmentManager(), uid);
            idle();
        }
    }

    @Test
    public void joinGameShowsForAPlayableGameAndJoinsTheQueue() {
        open();
        assertTrue(shown("join_game_rl"));
        click("join_game_rl");
        // Tapping the button joins the game with id 11, and the button hides.
        assertEquals(11, HostGameQueue.INSTANCE.joined());
        assertFalse(shown("join_game_rl"));

        // Each FloatingButtonGameEvent makes the button follow the queue state: shown with no
        // state, hidden while Gaming.
        HostGameQueue.INSTANCE.setState(null);
        EventCenter.getDefault().post(new FloatingButtonGameEvent());
        idle();
        assertTrue(shown("join_game_rl"));
        HostGameQueue.INSTANCE.setState(GameState.Gaming);
        EventCenter.getDefault().post(new FloatingButtonGameEvent());
        idle();
        assertFalse(shown("join_game_rl"));
    }

    @Test
    public void joinGameHidesForAnotherTemplate() {
        // The answer replaces the channel info with templateId 5 while the game stays id 11 with
        // appStatus 1.
        RoomServer.answer(6188, 174, "{\"result\":0,\"channelInfo\":{\"topSid\":90001,\"subSid\":90002,\"templateId\":5,"
                + "\"gameProps\":{\"id\":11,\"name\":\"Racing\",\"imgs\":{},\"appStatus\":1}}}");
        open();
        assertFalse(shown("join_game_rl"));
    }

    @Test
    public void theMoreMenuShowsByRoleAndItsItemsLikeReportAndLeave() {
        BaseCompatActivity activity = open();
        click("rl_setting_btn");
        // A non-owner whose room is already liked sees cancel-like, report and leave, in that
        // order.
        assertEquals(List.of("取消喜欢", "举报", "离开"), texts("ll_more_menu"));
        // One tap posts the click event, sends request 166 and posts the cancel event, all before
        // any idle.
        click("channel_like_tv");
        assertTrue(lastEvent(ChannelLikeBtnClickEventArgs.class) != null);
        assertTrue(RoomServer.requests().contains("6188:166 {topSid=90001, subSid=90002}"));
        assertTrue(lastEvent(ChannelLikeCancelEventArgs.class) != null);
        // The menu is reopened each time because every item tap closes it.
        click("rl_setting_btn");
        click("喜欢");
        assertTrue(RoomServer.requests().contains("6188:160 {topSid=90001, subSid=90002}"));
        assertTrue(lastEvent(ChannelLikeSuccessEventArgs.class) != null);
        click("rl_setting_btn");
        click("举报");
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        // An owner's menu has edit and leave instead.
        push("madeOwner");
        click("rl_setting_btn");
        assertEquals(List.of("编辑", "离开"), texts("ll_more_menu"));
        click("离开");
        // Leaving clears the current top channel to 0 and finishes the activity.
        assertEquals(0, HostChannel.INSTANCE.getCurrentTopSid());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSettingDialogChecksTheNameAndUpdatesTheRoom() {
        open();
        push("madeOwner");
        click("rl_setting_btn");
        click("channel_edit_tv");
        EditText name = (EditText) view("tv_msg");
        // An empty name is rejected only when btn_ok is tapped.
        name.setText("");
        click("btn_ok");
        assertEquals("房间名不能为空", toast());
        // The string is 4 × 10 = 40 characters. The limit toast comes from setText alone, with no
        // tap.
        name.setText("0123456789012345678901234567890123456789");
        assertEquals("房间名最多40个字", toast());

        name.setText("Racing night");
        // Picking Arena sets the selection and later sends gameId 13.
        click("Arena");
        assertEquals("Arena", text("tv_game_selected"));
        click("更多");
        assertEquals(List.of("gameList"), HostNavigation.INSTANCE.pages());
        // Saving sends request 172 with the new name and game, shows a toast and closes the
        // dialog.
        click("btn_ok");
        assertTrue(RoomServer.requests().contains("6188:172 {topSid=90001, subSid=90002, name=Racing night, gameId=13}"));
        assertEquals("修改成功", toast());
        assertFalse(shown("tv_msg"));
    }

    /**
     * The first page opened is the Quiet room, so the password channel's page is checked at index
     * 1.
     */
    @Test
    public void theSubChannelPanelOpensAChannelOrAsksItsPasswordFirst() throws Exception {
        BaseCompatActivity activity = open();
        Host.popup(activity, "ChannelSubListComponent");
        idleFor(400);
        // The row for the current channel is marked through its parent's selected state.
        assertTrue(((View) Host.find("Cloud game hall").getParent()).isSelected());
        click("Quiet room");
        assertEquals(List.of("channel 90001/90004"), HostNavigation.INSTANCE.pages());

        Host.popup(activity, "ChannelSubListComponent");
        idleFor(400);
        // A locked channel asks for a password, and an empty one gets a toast.
        click("Chess corner");
        click("确定");
        assertEquals("密码不能为空", toast());
        ((EditText) view("edit")).setText("1234");
        click("确定");
        assertEquals("channel 90001/90003 password 1234", HostNavigation.INSTANCE.pages().get(1));
    }

    @Test
    public void theMarqueeRotatesPausesOnTouchAndItsButtonPostsOnTheHostBus() {
        BaseCompatActivity activity = open();
        List<Object> posted = new ArrayList<>();
        // Records every object posted on RxBus, so the later count sees only the button's posts.
        RxBus.getDefault().register(Object.class).subscribe(posted::add);
        SmartMarqueeLayout marquee = Host.showMarquee(activity);
        idle();
        assertEquals(0, marquee.getCurIndex());
        // With no touch, 2600 ms moves the marquee from index 0 to 1.
        idleFor(2600);
        assertEquals(1, marquee.getCurIndex());

        // While a finger is down the rotation pauses, and 6000 ms leave the index at 1.
        marquee.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 5, 0));
        idleFor(6000);
        assertEquals(1, marquee.getCurIndex());
        // The release changes the index to 0 at once.
        marquee.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 5, 0));
        assertEquals(0, marquee.getCurIndex());

        // Two taps on the button post one play-cloud-game event.
        Host.click(marquee.getChildAt(0));
        Host.click(marquee.getChildAt(0));
        assertEquals(1, posted.stream().filter(e -> e instanceof ChannelPlayCloudGameBtnClickEventArgs).count());
    }

    @Test
    public void aNewMarqueeListTakesThePlaceOfTheOldOneWithItsIndexAndTicks() {
        BaseCompatActivity activity = open();
        SmartMarqueeLayout marquee = Host.showMarquee(activity);
        // a second list before the first one's add ran: only the second shows
        List<ISmartView> second = Arrays.asList(new PlayCloudGameButton(activity), new PlayCloudGameButton(activity));
        // Sets a second list at once, before the first list's add has run.
        marquee.setViewList(second);
        idle();
        assertEquals(2, marquee.getChildCount());
        assertSame(second.get(0), marquee.getChildAt(0));
        idleFor(2600);
        assertEquals(1, marquee.getCurIndex());

        // a tap's release queues a tick; a list without auto-play drops it and starts at its first view
        marquee.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 5, 0));
        marquee.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 5, 0));
        // The new list is set right after the release and before the looper runs.
        marquee.setViewListAutoPlay(Arrays.asList(new PlayCloudGameButton(activity), new PlayCloudGameButton(activity)), false);
        idle();
        assertEquals(0, marquee.getCurIndex());
        idleFor(3000);
        assertEquals(0, marquee.getCurIndex());

        // An empty list leaves no children, and 3000 ms of ticks pass without one coming back.
        marquee.resetViewList(Collections.emptyList());
        idleFor(3000);
        assertEquals(0, marquee.getChildCount());
    }
}

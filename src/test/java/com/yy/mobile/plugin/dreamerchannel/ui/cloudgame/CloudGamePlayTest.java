/*
 * Checks the cloud-game play screen: how the video is attached from the host stream and given up
 * on kicks and the game's end, which mic abilities are set, and where acks put the cursor. It also
 * covers the poor-network offer and the popups for key mode, mouse settings, feedback and tips.
 * open() joins and waits 600 ms so the reconnect has finished. Helpers read the video container,
 * the dialog message and open popups by class name. Events go through EventCenter followed by
 * idle(), so handlers have run before each assertion.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.mediaproxy.YVideoViewLayout;
import com.garvato.core.CoreFactory;
import com.google.gson.JsonParser;
import com.warkiz.widget.IndicatorSeekBar;
import com.yy.host.HostNavigation;
import com.yy.host.HostStream;
import com.yy.host.RoomServer;
import com.yy.mobile.EventCenter;
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.GameRttTimeCore;
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.YYKeyEventRttDelayNoticeArgs;
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore;
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.IPcGameRoomCore;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.KeyMode;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.MouseMode;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.AckEvent;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.KeyModeEvent;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.SwitchMouseModeEvent;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.ViewAlphaSwitchEvent;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy.YyCreateUtil;
import com.yy.peiwan.baseui.BaseCompatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import example.Host;
import example.RoomTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cloud-game play screen (CloudGameBasicComponent in the cloud-game room) and its popups. */
public class CloudGamePlayTest extends RoomTestBase {

    @Override
    protected String roomFile() {
        return "example/rooms/cloudgame.json";
    }

    /**
     * Kept so popups can be opened on the room and it can be closed.
     */
    private BaseCompatActivity activity;

    /** The room, once the reconnect that joining asks for is done. */
    private void open() {
        activity = openRoom("0");
        idleFor(600);
    }

    private static ICloudGameCore game() {
        return CoreFactory.getCore(ICloudGameCore.class);
    }

    /** The host's video view in the screen's container; null when there is none. */
    private static YVideoViewLayout video() {
        // The screen places at most the one video view as its first child; an empty container
        // means no video.
        ViewGroup container = (ViewGroup) view("cloud_game_video_container");
        return container.getChildCount() == 0 ? null : (YVideoViewLayout) container.getChildAt(0);
    }

    private static boolean dialogShows(String text) {
        // False when no dialog is up, since no "message" view is found then.
        View message = Host.find("message");
        return message != null && text.contentEquals(((android.widget.TextView) message).getText());
    }

    private void popup(String name) throws ClassNotFoundException {
        // Popup class names are given relative to the cloudgame package.
        Host.popup(activity, "cloudgame." + name);
        idle();
    }

    private static void post(Object event) {
        EventCenter.getDefault().post(event);
        idle();
    }

    @Test
    public void enteringPullsTheGroupsStreamAndShowsTheAnchorsVideoFromItsFirstFrame() {
        activity = openRoom("0");
        assertEquals("g-90001", HostStream.INSTANCE.getAvpGroupId());
        // The stream request goes out before any idle, during the join itself.
        assertTrue(requests("6188:16") >= 1);
        idleFor(600);
        // After the wait no connecting dialog is left.
        assertFalse(dialogShows("连接中…"));
        assertEquals("video of 3001 ASPECT_FIT", video().getContentDescription());
        // The anchor, 3001, is given ability 4.
        assertEquals(Integer.valueOf(4), HostStream.INSTANCE.abilities().get(3001L));
    }

    @Test
    public void kicksReconnectAndTheGamesEndReleasesTheVideo() {
        open();
        YVideoViewLayout before = video();
        long asked = requests("6188:16");
        push("kickOff");
        // A kick shows the connecting dialog at once and reconnects after the wait.
        assertTrue(dialogShows("连接中…"));
        idleFor(600);
        // The reconnect puts in a new video view and sends exactly one more stream request.
        assertNotSame(before, video());
        assertEquals(asked + 1, requests("6188:16"));

        push("outOfTime");
        // The game's end removes the video and stops pulling.
        assertNull(video());
        assertFalse(HostStream.INSTANCE.isPulling());

        push("multiKick");
        idleFor(600);
        assertEquals("video of 3001 ASPECT_FIT", video().getContentDescription());
        push("inactive");
        assertNull(video());
    }

    @Test
    public void micAbilitiesFollowTheQueueAndTheVoicesButNotTheAnchor() {
        open();
        push("micSync");
        assertEquals(java.util.List.of(3001L, 2005L), CoreFactory.getCore(IPcGameRoomCore.class).getMicQueueUids());
        // Queue members other than the anchor get ability 2; 1001 has none until the voices push.
        assertEquals(Integer.valueOf(2), HostStream.INSTANCE.abilities().get(2005L));
        assertFalse(HostStream.INSTANCE.abilities().containsKey(1001L));
        push("voices");
        assertEquals(Integer.valueOf(2), HostStream.INSTANCE.abilities().get(1001L));
        // The voices push leaves the anchor at 4.
        assertEquals(Integer.valueOf(4), HostStream.INSTANCE.abilities().get(3001L));
    }

    @Test
    public void theAckMovesTheCursorAndTheMouseModeShowsOrHidesIt() {
        open();
        View mouse = view("cloud_game_video_container").getRootView().findViewById(com.yy.mobile.plugin.dreamerchannel.R.id.mouse);
        // the 320 x 470 screen is taken as 470 x 320; 1920 x 1080 video fits its width: bars above and below
        post(new AckEvent(true, 960, 540));
        assertEquals(View.VISIBLE, mouse.getVisibility());
        // The point 960, 540 maps to 960 × 470 / 1920 = 235 and 540 × 0.2448 + 27.81 ≈ 160; the
        // translation sits a few pixels up and left of that for the cursor's hotspot.
        assertEquals(227f, mouse.getTranslationX(), 0f);
        assertEquals(151f, mouse.getTranslationY(), 0f);
        assertFalse(YyCreateUtil.INSTANCE.getBlackBarsAtSides());
        // The bar height: (320 − 1080 × 470 / 1920) / 2 = (320 − 264.375) / 2 = 27.8125.
        assertEquals(27.8125f, YyCreateUtil.INSTANCE.getFixDiv(), 0.001f);

        // Cleared by hand so a repeated ack shows whether it moved the cursor again.
        mouse.setTranslationX(0);
        post(new AckEvent(true, 960, 540));
        assertEquals("the same ack again is dropped", 0f, mouse.getTranslationX(), 0f);

        post(new SwitchMouseModeEvent(MouseMode.Hide));
        // Hide mode hides the cursor and Click shows it again.
        assertEquals(View.GONE, mouse.getVisibility());
        post(new SwitchMouseModeEvent(MouseMode.Click));
        assertEquals(View.VISIBLE, mouse.getVisibility());
        post(new AckEvent(false, 10, 10));
        // An ack whose first argument is false hides the cursor.
        assertEquals(View.GONE, mouse.getVisibility());
    }

    @Test
    public void theCursorIsPlacedByTheAspectFitScaleAndTheBlackBars() {
        // The stream is reloaded with a 4:3 anchor video before joining, so the screen sizes to
        // it.
        room.getAsJsonObject("stream").add("lives", JsonParser.parseString("[{\"uid\":3001,\"width\":1024,\"height\":768}]"));
        HostStream.INSTANCE.load(room.getAsJsonObject("stream"));
        open();
        View mouse = view("cloud_game_video_container").getRootView().findViewById(com.yy.mobile.plugin.dreamerchannel.R.id.mouse);
        // 4:3 video fits the 320 high screen: scale 320 / 768, bars left and right of (470 - 426.7) / 2
        post(new AckEvent(true, 512, 384));
        assertTrue(YyCreateUtil.INSTANCE.getBlackBarsAtSides());
        // 512 × 320 / 768 ≈ 213.3 plus the 21.7 bar gives 235 and 384 × 320 / 768 = 160, each less
        // the hotspot offset.
        assertEquals(226f, mouse.getTranslationX(), 0f);
        assertEquals(152f, mouse.getTranslationY(), 0f);
        // the hotspot's offset never pushes the cursor above the screen
        post(new AckEvent(true, 0, 0));
        // At 0, 0 the x keeps the bar width less the offset, while y, which would go negative, is
        // held at 0.
        assertEquals(13f, mouse.getTranslationX(), 0f);
        assertEquals(0f, mouse.getTranslationY(), 0f);
    }

    @Test
    public void aPoorNetworkOffersTheSmoothQualityUntilItIsSet() {
        open();
        post(new YYKeyEventRttDelayNoticeArgs());
        assertTrue(dialogShows("你当前的网络较差，建议切换画质为【流畅】，以便顺畅游戏"));
        click("切换");
        // Confirming sends one quality request and stores quality 3.
        assertEquals(1, requests("6188:17"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, game().getVideoQuality());

        post(new YYKeyEventRttDelayNoticeArgs());
        // Once the quality is set, the next poor-network notice shows no dialog.
        assertFalse(shown("切换"));
    }

    @Test
    public void onlyASlowAckOfTheInputTellsOfThePoorNetworkOnce() {
        open();
        // A timestamp from now makes the ack's round trip short, so no notice follows.
        GameRttTimeCore.recordTimestamp(System.currentTimeMillis());
        post(new AckEvent(false, 1, 1));
        assertTrue(events(YYKeyEventRttDelayNoticeArgs.class).isEmpty());
        // Two timestamps a second old make both acks slow, yet only one notice is posted.
        GameRttTimeCore.recordTimestamp(System.currentTimeMillis() - 1000);
        GameRttTimeCore.recordTimestamp(System.currentTimeMillis() - 1000);
        post(new AckEvent(false, 2, 2));
        post(new AckEvent(false, 3, 3));
        assertEquals(1, events(YYKeyEventRttDelayNoticeArgs.class).size());
    }

    @Test
    public void theKeyModePopupPostsTheModesTheEditAndTheAlpha() throws Exception {
        open();
        popup("customeui.KeyModeComponent");
        click("rb_hide");
        // The hide choice is posted and also stored in the core, and the keys go away.
        assertEquals(KeyMode.Hide, lastEvent(KeyModeEvent.class).getKeyMode());
        assertEquals(KeyMode.Hide, game().getKeyMode());
        assertFalse(shown("Space"));
        ((IndicatorSeekBar) view("seek_bar")).setProgress(0.5f);
        click("key_mode_sure_btn");
        assertEquals(0.5f, lastEvent(ViewAlphaSwitchEvent.class).getProgress(), 0f);
        assertFalse(shown("key_mode_sure_btn"));

        popup("customeui.KeyModeComponent");
        click("edit_custome_iv");
        assertEquals(KeyMode.KeyEdit, lastEvent(KeyModeEvent.class).getKeyMode());
        assertFalse(shown("key_mode_sure_btn"));
        // Entering edit mode from the popup closes it, and the rebuilt keys keep the 0.5 alpha.
        assertEquals(0.5f, view("Space").getAlpha(), 0f);
    }

    @Test
    public void theMousePopupKeepsTheSensitivityPerGameAndPostsThePickedModeOnConfirm() throws Exception {
        open();
        popup("customeui.MouseSetComponent");
        click("sure_btn");
        // The radio set up when the popup opens posts nothing on confirm.
        assertTrue("the popup's own setup is no pick", events(SwitchMouseModeEvent.class).isEmpty());
        popup("customeui.MouseSetComponent");
        assertTrue(((android.widget.RadioButton) view("rb_click")).isChecked());
        ((IndicatorSeekBar) view("seek_bar")).setProgress(4f);
        click("rb_slding");
        assertEquals(activity.getString(com.yy.mobile.plugin.dreamerchannel.R.string.sliding_mode_tip), text("tv_mode_desc"));
        // Picking a mode only changes the description; nothing is posted until confirm.
        assertTrue(events(SwitchMouseModeEvent.class).isEmpty());
        click("sure_btn");
        assertEquals(4f, GameUtils.INSTANCE.getSensitivity(11), 0f);
        // The sensitivity is saved for game 11 only; game 12 stays at 2.5.
        assertEquals(2.5f, GameUtils.INSTANCE.getSensitivity(12), 0f);
        assertEquals(MouseMode.Slide, lastEvent(SwitchMouseModeEvent.class).getMouseMode());
    }

    @Test
    public void feedbackCountsChecksItsLengthSendsAndCloses() throws Exception {
        open();
        popup("FeedBackComponent");
        ((EditText) view("suggest_et")).setText("  four ");
        // The count ignores the surrounding spaces: "  four " counts 4.
        assertEquals("4/140", text("show_num_tv"));
        click("submit_tv");
        assertEquals("您的输入小于最小限制:5个字", ShadowToast.getTextOfLatestToast());
        ((EditText) view("suggest_et")).setText(String.join("", Collections.nCopies(141, "x")));
        click("submit_tv");
        assertEquals("不能大于140个字", ShadowToast.getTextOfLatestToast());
        // Neither the too-short nor the too-long text sends a request.
        assertEquals(0, requests("feedback"));

        ((EditText) view("suggest_et")).setText("a\nbcd");
        ((EditText) view("et_contact")).setText("qq 1");
        click("submit_tv");
        // The newline becomes a space and the contact is put in front of the message.
        assertTrue(RoomServer.requests().contains("feedback {message=[contact:qq 1] a bcd, imagePath=null, appTag=dreamer-android}"));
        assertTrue(shown("submit_tv"));
        idleFor(1100);
        // The popup stays up after sending and closes within 1.1 seconds.
        assertFalse(shown("submit_tv"));

        popup("FeedBackComponent");
        click("contact_tv");
        // The contact link opens a web page whose query carries the user's uid and the system
        // time.
        assertTrue(HostNavigation.INSTANCE.pages().get(0).startsWith(
                "web https://help.example/cloudgame/feedback?from=dreamer&uid=1001&ticket=web:1001&systime="));
    }

    @Test
    public void thePointTipClosesAfterThreeSecondsAndTheTencentTipOnItsButton() throws Exception {
        open();
        popup("PointTipComponent");
        idleFor(2900);
        assertTrue(shown("point_know_tv"));
        idleFor(100);
        // The tip is still up at 2.9 seconds and gone at 3.0.
        assertFalse(shown("point_know_tv"));
        popup("TenJoinTipComponent");
        click("submit_tv");
        assertFalse(shown("submit_tv"));
    }

    @Test
    public void whileTheChannelPageClosesTheVideoWaitsForItAtMostFiveSeconds() {
        // The flag is static and shared by tests, so the finally block sets it back to true.
        CloudGameBasicComponent.setChannelActivityDestroyedFlag(false);
        try {
            activity = openRoom("0");
            assertTrue(dialogShows("加载中..."));
            assertNull(video());
            idleFor(1000);
            // While the flag is false, no video is placed, even after a second.
            assertNull(video());
            CloudGameBasicComponent.setChannelActivityDestroyedFlag(true);
            idleFor(100);
            // Setting the flag lets the video in within 100 ms.
            assertEquals("video of 3001 ASPECT_FIT", video().getContentDescription());

            CloudGameBasicComponent.setChannelActivityDestroyedFlag(false);
            push("kickOff");
            idleFor(600);
            assertNull(video());
            // Without the flag, a reconnect places the video after a five-second wait anyway.
            idleFor(5000);
            assertEquals("video of 3001 ASPECT_FIT", video().getContentDescription());

            CloudGameBasicComponent.setChannelActivityDestroyedFlag(false);
            push("kickOff");
            idleFor(600);
            // Closing the room during that wait must not fail once the five seconds pass.
            Host.close(activity, (AbstractComponentContainer) activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
            idleFor(5000);
        } finally {
            CloudGameBasicComponent.setChannelActivityDestroyedFlag(true);
        }
    }
}

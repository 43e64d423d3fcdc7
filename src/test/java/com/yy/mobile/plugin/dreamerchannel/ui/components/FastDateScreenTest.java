/*
 * Drives the fast-date room screen end to end under Robolectric. Each test may first rewrite the
 * room file's user or the room query answer, then opens the room through the base class. It clicks
 * views found by id name or shown text, and checks texts, visibility, toasts, posted bus events
 * and the requests the room server double recorded. The room answer is read when a room opens, so
 * roomAnswer calls go before openRoom. Idling the main looper after pushes, clicks and time steps
 * lets posted UI work and countdown timers run before each assertion.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.yy.host.HostChannel;
import com.yy.host.HostMedia;
import com.yy.host.HostNavigation;
import com.yy.host.RoomServer;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.dreamerchannel.R;
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard.FastDateChannelUserCard;
import com.yy.mobile.plugin.dreamerchannel.ui.components.uievent.UserHandlerInviteJoinMicResult;
import com.yy.mobile.plugin.dreamerchannel.ui.events.OnUpdateRoomNameEventArgs;
import com.yy.peiwan.baseui.BaseCompatActivity;
import com.yy.peiwan.events.SendImLikeEventArgs;
import com.yy.peiwan.widget.WaveView;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import example.Host;
import example.RoomTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FastDateScreenTest extends RoomTestBase {

    /**
     * Template id handed to openRoom; each test in this class opens the room with it.
     */
    private static final String FAST_DATE = "33554530";
    /**
     * Unterminated JSON object that ends on a comma after the seat fields, so it parses only after
     * roomAnswer appends the status fields and the closing brace. It seats owner 2001 and left
     * guest 2002 and has no right seat, which is why the seat test finds the right seat empty.
     */
    private static final String ROOM = "{\"result\":0,\"name\":\"Friday fast date\",\"topSid\":80001,\"subSid\":80002,"
            + "\"ow\":{\"uid\":2001,\"nick\":\"Host Lin\",\"userType\":1},\"left\":{\"uid\":2002,\"nick\":\"Mia\"},";

    /**
     * Edits the loaded room file's user object in place; it has to run before openRoom, because
     * openRoom signs that user in when it enters the room.
     */
    private void signInAs(long uid, String nick) {
        room.getAsJsonObject("user").addProperty("uid", uid);
        room.getAsJsonObject("user").addProperty("nick", nick);
    }

    /** The room query answers this status and role, with the speaking turns and cooldown given. */
    private static void roomAnswer(int status, int roleType, int turns, int coolDown) {
        // Example: roomAnswer(1, 400, 0, 90) sends ROOM followed by
        // "status":1,"roleType":400,"waitingCount":2,"remainingSpeakingCount":0,"speakingCoolDown":90}.
        // The waiting count is fixed at 2, which the queue and owner tests read back as two queued
        // users.
        RoomServer.answer(301, 301, ROOM + "\"status\":" + status + ",\"roleType\":" + roleType
                + ",\"waitingCount\":2,\"remainingSpeakingCount\":" + turns + ",\"speakingCoolDown\":" + coolDown + "}");
    }

    private static String toast() {
        // Only the latest toast is returned, so a test expecting several toasts reads each one
        // right after the click that raised it.
        return ShadowToast.getTextOfLatestToast();
    }

    private static int image(String name) {
        // Gives the resource id the ImageView's current drawable was created from, so icon checks
        // compare R.drawable constants; a named view that is not an ImageView fails with
        // ClassCastException.
        return shadowOf(((ImageView) view(name)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void topBarShowsTheRoomAndOffersReportAndExitToTheAudience() {
        FragmentActivity activity = openRoom(FAST_DATE);
        assertEquals("Friday fast date", text("tv_room_title"));
        assertEquals("房间号：80001", text("tv_room_id"));
        // The audience count starts at 128 and follows the host channel's online count without
        // reopening the room.
        assertEquals("128", text("tv_room_audience_num"));
        HostChannel.INSTANCE.setOnlineCount(130);
        assertEquals("130", text("tv_room_audience_num"));

        click("iv_button_more");
        click("举报房间");
        assertEquals("举报成功", toast());
        // The more menu is opened again before the second entry.
        click("iv_button_more");
        click("退出房间");
        // Exiting both leaves the channel, with the top sid back to 0, and finishes the activity,
        // unlike hiding an open room.
        assertEquals(0, HostChannel.INSTANCE.getCurrentTopSid());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOwnersMenuRenamesAndClosesTheRoomAfterAsking() {
        signInAs(2001, "Host Lin");
        FragmentActivity activity = openRoom(FAST_DATE);
        click("iv_button_more");
        // Renaming from the owner's menu shows up as exactly one OnUpdateRoomNameEventArgs on the
        // bus.
        click("修改房间名称");
        assertEquals(1, events(OnUpdateRoomNameEventArgs.class).size());

        click("iv_button_more");
        click("关闭房间");
        // Closing asks first: the activity keeps running until 确定 is clicked, and only then are
        // the 301:323 requests counted and the channel left.
        assertFalse(activity.isFinishing());
        click("确定");
        assertEquals(2, requests("301:323"));
        assertTrue(activity.isFinishing());
        assertEquals(0, HostChannel.INSTANCE.getCurrentTopSid());
    }

    @Test
    public void theHideButtonLeavesAClosedRoomAndOnlyFinishesAnOpenOne() {
        FragmentActivity open = openRoom(FAST_DATE);
        // On an open room, hide finishes the activity but keeps the user in channel 80001, the
        // topSid of ROOM.
        click("iv_button_hide");
        assertTrue(open.isFinishing());
        assertEquals(80001, HostChannel.INSTANCE.getCurrentTopSid());

        // Status 0 is the answer these tests treat as a closed room; there, hide also leaves the
        // channel, so the top sid drops to 0.
        roomAnswer(0, 400, 3, -1);
        FragmentActivity closed = openRoom(FAST_DATE);
        click("iv_button_hide");
        assertTrue(closed.isFinishing());
        assertEquals(0, HostChannel.INSTANCE.getCurrentTopSid());
    }

    @Test
    public void theHostAreaShowsTheOwnerSpeakingOrMutedAndOpensTheCard() {
        FragmentActivity activity = openRoom(FAST_DATE);
        assertEquals("Host Lin", text("tv_room_host_nick"));
        assertTrue(shown("iv_host_mic_mute_state"));
        // speak(uid, state) with state 1 starts the host wave and hides the mute icon, and state 3
        // brings the icon back; each idle lets the posted update reach the views.
        HostMedia.INSTANCE.speak(2001, 1);
        idle();
        assertTrue(((WaveView) view("host_speak_wave_view")).isWaveStarted());
        assertFalse(shown("iv_host_mic_mute_state"));
        HostMedia.INSTANCE.speak(2001, 3);
        idle();
        assertTrue(shown("iv_host_mic_mute_state"));

        click("iv_room_host_portrait");
        // The card is added under the tag AudienceInfoCard, the same tag the report test looks up
        // to dismiss it.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("AudienceInfoCard"));
    }

    @Test
    public void aClosedRoomShowsItsTipAndEmptySeats() {
        roomAnswer(0, 400, 3, -1);
        openRoom(FAST_DATE);
        // Although ROOM still names an owner and a left guest, the closed room hides the owner
        // portrait and the left seat area and shows the empty tips instead.
        assertTrue(shown("tv_room_close_tips"));
        assertFalse(shown("iv_room_host_portrait"));
        assertTrue(shown("tv_room_empty_tips_1"));
        assertFalse(shown("fl_audio_room_left_seat_area"));
    }

    @Test
    public void seatsShowTheGuestsTheCountdownAndTheirMicState() {
        openRoom(FAST_DATE);
        assertEquals("Mia", text("tv_left_anchor_nick"));
        // The info line joins the guest's age, city and sign with " · ".
        assertEquals("23岁 · Hangzhou · Pisces", text("tv_left_anchor_info"));
        assertEquals(R.drawable.icon_sex_tag_female, image("iv_left_anchor_sex"));
        assertEquals("等待上麦", text("tv_right_anchor_nick"));
        assertTrue(shown("fl_right_seat_empty"));
        // The canned matchCountdown push sets the countdown, shown as mm:ss.
        push("matchCountdown");
        assertEquals("00:30", text("tv_time_countdown"));

        assertTrue(shown("iv_left_anchor_mic_mute_state"));
        // The guest reacts to state 2 the same way: the mute icon hides and her wave starts.
        HostMedia.INSTANCE.speak(2002, 2);
        idle();
        assertFalse(shown("iv_left_anchor_mic_mute_state"));
        assertTrue(((WaveView) view("left_anchor_voice_wave")).isWaveStarted());
    }

    @Test
    public void likingASeatedGuestOnceTellsTheHostAndNeedsASignedInUser() {
        openRoom(FAST_DATE);
        click("iv_button_like_left");
        // The first like toasts, swaps the icon to the liked drawable and posts
        // SendImLikeEventArgs for the left guest's uid 2002.
        assertEquals("爱情电波已送达~", toast());
        assertEquals(R.drawable.icon_button_liked, image("iv_button_like_left"));
        assertEquals(2002, events(SendImLikeEventArgs.class).get(0).uid);
        // A second like on the same guest only toasts; the request count stays at one.
        click("iv_button_like_left");
        assertEquals("别点了，喜欢Ta就去追呀", toast());
        assertEquals(1, requests("like"));

        // Signing in as uid 0 leaves no signed-in user, and the like is refused with the login
        // toast.
        LoginUtil.signIn(0, "");
        click("iv_button_like_left");
        assertEquals("登录才能操作哦~", toast());
    }

    @Test
    public void matchingWithTheSameGuestsKeepsTheOwnSeatWithoutALikeButtonOrAMutedWave() {
        // Left seat 1001 is the room file's own user, the uid the invitation request carries, so
        // this seats the viewer on the left.
        String seats = "\"ow\":{\"uid\":2001,\"nick\":\"Host Lin\",\"userType\":1},"
                + "\"left\":{\"uid\":1001,\"nick\":\"Ann\"},\"right\":{\"uid\":1002,\"nick\":\"Bo\"}";
        RoomServer.answer(301, 301, "{\"result\":0,\"name\":\"Friday fast date\",\"topSid\":80001,\"subSid\":80002,"
                + "\"status\":0,\"roleType\":400,\"waitingCount\":2," + seats + "}");
        openRoom(FAST_DATE);
        // A 301:303 push with status 1 and the same seats; after it the own left seat has no like
        // button and no wave, while the right seat keeps its like button.
        RoomServer.push(301, 303, "{\"result\":0,\"name\":\"Friday fast date\",\"topSid\":80001,\"subSid\":80002,"
                + "\"status\":1,\"waitingCount\":2," + seats + "}");
        idle();
        assertTrue(shown("iv_button_like_right"));
        assertFalse(shown("iv_button_like_left"));
        assertFalse(shown("left_anchor_voice_wave"));
    }

    @Test
    public void theMiddleAreaAppliesForTheMicByRoleAndShowsTheQueuePosition() {
        openRoom(FAST_DATE);
        // With the room file's user in the audience, the middle area offers to apply and shows the
        // 3 remaining turns.
        assertEquals("申请互动", text("tv_mic_func_button_state"));
        assertEquals("剩余3次", text("tv_join_mic_remain_time"));
        click("mic_function_area_view");
        // After applying, the button shows the queue position and the remaining-turns line hides.
        assertEquals("申请互动成功", toast());
        assertEquals("排麦中 第3位", text("tv_mic_func_button_state"));
        assertFalse(shown("tv_join_mic_remain_time"));
    }

    @Test
    public void withoutTurnsLeftTheMiddleAreaCountsTheCooldownDown() {
        roomAnswer(1, 400, 0, 90);
        openRoom(FAST_DATE);
        // 90 seconds of cooldown formats as 01:30; two seconds of looper time later it reads
        // 01:28, so the countdown ticks on the main looper.
        assertEquals("冷却中 01:30", text("tv_join_mic_remain_time"));
        idleFor(2_000);
        assertEquals("冷却中 01:28", text("tv_join_mic_remain_time"));
    }

    @Test
    public void applyingWithoutABoundPhoneOffersTheBindPhonePage() {
        room.getAsJsonObject("user").addProperty("bindPhone", false);
        openRoom(FAST_DATE);
        // Without a bound phone the apply tap sends no 301:310 request and shows a dialog instead;
        // its 去认证 button opens the bindPhone page.
        click("mic_function_area_view");
        assertEquals(0, requests("301:310"));
        click("去认证");
        assertTrue(HostNavigation.INSTANCE.pages().contains("bindPhone"));
    }

    @Test
    public void anInvitationIsAcceptedFromItsDialog() {
        openRoom(FAST_DATE);
        push("invited");
        assertTrue(shown("牵线师邀请你进行互动"));
        click("同意");
        // Agreeing sends 301:314 with the room's two sids, the own uid 1001 and agree=1, then
        // posts a result event whose result is 0.
        assertTrue(RoomServer.requests().contains("301:314 {topSid=80001, subSid=80002, uid=1001, agree=1}"));
        assertEquals(0, lastEvent(UserHandlerInviteJoinMicResult.class).getResult());
    }

    @Test
    public void aMatchShowsTheSuccessViewAndTheBannerForAWhile() {
        openRoom(FAST_DATE);
        push("matchSuccess");
        assertEquals("Mia and Bo are a match!", text("tv_match_banner_msg"));
        assertEquals("恭喜两位嘉宾牵手成功", text("tv_match_result_tips"));
        // Five seconds of looper time is enough for both the banner and the success view to go
        // away.
        idleFor(5_000);
        assertFalse(shown("tv_match_banner_msg"));
        assertFalse(shown("match_success_view"));

        // a side without an avatar, the other missing
        RoomServer.push(301, 307, "{\"result\":1,\"msgType\":3,\"topSid\":80001,\"subSid\":80002,\"allChannelBroadcast\":1,"
                + "\"left\":{\"uid\":2002,\"nick\":\"Mia\"},\"msg\":\"Mia is matched\"}");
        idle();
        // The view still opens for a push whose result is 1 and which has only a left side.
        assertTrue(shown("match_success_view"));
    }

    @Test
    public void theMatchViewsCloseHidesItAndLeavesTheBanner() {
        openRoom(FAST_DATE);
        // Signing in as 1002 after entering makes the viewer Bo, one of the matched pair, whose
        // view lacks its own close button.
        LoginUtil.signIn(1002, "Bo");
        push("matchSuccess");
        assertFalse("the matched user's view has no own close", shown("iv_button_close"));
        // Tapping the banner reopens the success view; banner_close_view then hides the view while
        // the banner message stays.
        click("cl_top_banner_area");
        assertTrue(shown("match_success_view"));
        click("banner_close_view");
        assertFalse(shown("match_success_view"));
        assertTrue(shown("tv_match_banner_msg"));
    }

    @Test
    public void theMicQueueSheetListsTheQueueAndTheOwnRowAndLetsTheUserLeave() {
        openRoom(FAST_DATE);
        click("mic_function_area_view");
        // The first tap applies and the second, with the user now queued, opens the queue sheet.
        click("mic_function_area_view");
        // The title count matches the two waiting users, and the own row sits at index 2.
        assertEquals("申请互动（2人）", text("tv_mic_queen_title"));
        assertTrue(shown("Bo the very long nick"));
        assertEquals("2", text("tv_mic_queen_index"));
        assertTrue(shown("cl_my_waiting_info"));

        // An empty waitingList push shows the empty text and hides the own row; the canned
        // waitingList push brings the row back.
        RoomServer.push(301, 334, "{\"result\":0,\"msg\":\"\",\"waitingList\":[]}");
        idle();
        assertTrue(shown("tv_mic_queen_empty"));
        assertFalse(shown("cl_my_waiting_info"));
        push("waitingList");
        assertTrue(shown("cl_my_waiting_info"));

        click("tv_button_quit_waiting_list");
        // Quitting the queue toasts success and closes the sheet.
        assertEquals("取消等待成功", toast());
        assertFalse(shown("tv_mic_queen_title"));
    }

    @Test
    public void theOwnerInvitesAQueuedUserWithATenSecondCountdown() {
        signInAs(2001, "Host Lin");
        roomAnswer(1, 100, 3, -1);
        openRoom(FAST_DATE);
        // With the owner signed in and two users waiting, the middle area shows the queue size
        // instead of an apply button.
        assertEquals("2人排麦中", text("tv_mic_func_button_state"));
        click("mic_function_area_view");
        click("邀请");
        // Inviting sends 301:308 for queued uid 1002.
        assertTrue(RoomServer.requests().contains("301:308 {uid=1002}"));
        idleFor(3_000);
        // After 3 of the 10 seconds, 10 − 3 = 7 seconds remain, and the invite button is no longer
        // clickable while the invitation runs.
        assertEquals("邀请中7s", text("tv_button_agree_join_mic_queen"));
        assertFalse(view("邀请").isClickable());
    }

    @Test
    public void theBottomBarOpensTheChatInputAndHidesWhileItIsOpen() {
        openRoom(FAST_DATE);
        // For this user the mic button is hidden, and the cloud-game bar's settings button is not
        // shown.
        assertFalse(shown("iv_mic"));
        assertFalse("the settings button is the cloud-game bar's", shown("rl_setting_btn"));
        click("tv_chat");
        // The chat tap swaps the chat entry for the input field.
        assertTrue(shown("content_et"));
        assertFalse(shown("tv_chat"));

        LoginUtil.signIn(0, "");
        click("out_view");
        // Tapping outside closes the input; 300 ms of looper time lets the chat entry come back.
        idleFor(300);
        assertTrue(shown("tv_chat"));
        click("tv_chat");
        // Signed out, the chat tap opens the login page instead of the input.
        assertTrue(HostNavigation.INSTANCE.pages().contains("login"));
    }

    @Test
    public void theMicButtonOpensItselfOnceOnTheSeatAndTogglesTheMic() {
        signInAs(2001, "Host Lin");
        roomAnswer(1, 100, 3, -1);
        BaseCompatActivity activity = openRoom(FAST_DATE);
        // At open RECORD_AUDIO has not been granted, and the owner's mic stays closed.
        assertFalse(HostMedia.INSTANCE.isMicOpen());
        assertTrue(shown("iv_mic"));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With the permission granted, each tap toggles the mic and swaps the icon between the
        // open and closed drawables.
        click("iv_mic");
        assertTrue(HostMedia.INSTANCE.isMicOpen());
        assertEquals(R.drawable.ico_mic_open, image("iv_mic"));
        click("iv_mic");
        assertFalse(HostMedia.INSTANCE.isMicOpen());
        assertEquals(R.drawable.ico_mic_close, image("iv_mic"));
    }

    @Test
    public void withThePermissionTheSeatedUsersMicOpensByItselfOnlyOnce() {
        signInAs(2002, "Mia");
        roomAnswer(1, 200, 3, -1);
        // The permission is granted before entering, so the seated guest's mic opens on entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openRoom(FAST_DATE);
        assertTrue(HostMedia.INSTANCE.isMicOpen());
        HostMedia.INSTANCE.closeMic();
        // After the mic is closed by hand, an askInteract push does not open it again; it opens by
        // itself only once.
        push("askInteract");
        assertFalse(HostMedia.INSTANCE.isMicOpen());
    }

    @Test
    public void theOwnersCardManagesTheGuestAndKicksHerOffTheSeat() {
        signInAs(2001, "Host Lin");
        openRoom(FAST_DATE);
        click("iv_left_anchor_portrait");
        // The owner's card on a seated guest offers all four actions.
        for (String action : new String[]{"管理", "聊天", "下座", "个人主页"}) {
            assertTrue(action, shown(action));
        }
        click("管理");
        // The one-hour kick sends both the off-seat request 301:312 and a kick of 3600 seconds,
        // that is 60 × 60.
        click("踢出且1小时不许进入");
        assertEquals("下麦成功", toast());
        assertTrue(RoomServer.requests().contains("301:312 {topSid=80001, subSid=80002, uid=2002}"));
        assertTrue(RoomServer.requests().contains("kick {uid=2002, seconds=3600}"));
    }

    @Test
    public void theOwnersCardInvitesAUserOffTheSeat() {
        signInAs(2001, "Host Lin");
        BaseCompatActivity activity = openRoom(FAST_DATE);
        // Opens the card directly for uid 1002, who holds no seat in ROOM; idle lets the fragment
        // transaction run.
        FastDateChannelUserCard.showCard(activity, activity.getSupportFragmentManager(), 1002);
        idle();
        click("邀请互动");
        assertEquals("已发送邀请", toast());
        click("个人主页");
        assertTrue(HostNavigation.INSTANCE.pages().contains("personal 1002"));
    }

    @Test
    public void theAudienceCardOffersChatOnlyWhenAllowedAndTheOwnCardLeavesTheSeat() {
        RoomServer.answer("canChat", "{\"result\":0,\"canChat\":false}");
        openRoom(FAST_DATE);
        click("iv_left_anchor_portrait");
        // With canChat answered false, the audience card drops 聊天 but keeps the personal page.
        assertFalse(shown("聊天"));
        assertTrue(shown("个人主页"));

        signInAs(2002, "Mia");
        // The channel is left before reopening so the entry runs again as 2002, the left guest;
        // her own card offers 下座, which asks for confirmation.
        HostChannel.INSTANCE.leave();
        openRoom(FAST_DATE);
        click("iv_left_anchor_portrait");
        click("下座");
        click("确定");
        assertEquals("下麦成功", toast());
    }

    @Test
    public void reportingAUserUploadsTheScreenshotAndToastsTheResult() {
        FragmentActivity activity = openRoom(FAST_DATE);
        click("iv_left_anchor_portrait");
        click("iv_button_report");
        click("举报");
        assertEquals("举报成功", toast());
        // A report first uploads a screenshot, then sends one reportAudio and a reportPerson
        // carrying the uploaded bs2 path, uid 2002 and type 1.
        assertEquals(1, requests("reportAudio"));
        assertTrue(RoomServer.requests().contains("reportPerson {uid=2002, bs2=bs2://report/screenshot.png, type=1}"));

        // A failed upload answer makes the report end in the failure toast.
        RoomServer.answer("bs2Upload", "{\"result\":1}");
        click("iv_button_report");
        click("举报");
        assertEquals("举报失败", toast());

        // the card closes before the upload answers: the answer is dropped with it
        List<Throwable> unhandled = new ArrayList<>();
        // Rx errors that reach no subscriber go to this handler, so an empty list shows the
        // dropped answer raised nothing; the finally block restores the default handler for later
        // tests.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            click("iv_button_report");
            // Clicks without idling, so the upload starts before the dismissal below runs.
            Host.click(view("举报"));
            FastDateChannelUserCard card = (FastDateChannelUserCard) activity.getSupportFragmentManager().findFragmentByTag("AudienceInfoCard");
            // The dismissal is posted to the main looper and runs during the next idle, while the
            // upload answer is still outstanding.
            new Handler(Looper.getMainLooper()).post(() -> {
                card.dismiss();
                activity.getSupportFragmentManager().executePendingTransactions();
            });
            idle();
            // Three uploads, one for each report tap in this test.
            assertEquals(3, requests("bs2Upload"));
            assertEquals(List.of(), unhandled);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}

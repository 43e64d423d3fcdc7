/*
 * Exercises the fast-date core from CoreFactory in the fixture room 80001/80002: the room-info
 * query and its retries, room pushes merged into the cached info, the heartbeat that follows the
 * user's role, the mic-queue calls, invite countdowns on both sides, match and user-enter pushes,
 * and closing and leaving. Tests enter or join through Host, drive pushes and canned answers
 * through RoomServer, and advance time with idle and idleFor. They check how many requests with
 * each key were recorded, the posted events, the chat lines and the core's getters. setRole pushes
 * a roleType, and state such as the heartbeat follows it.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate;

import com.garvato.core.CoreFactory;
import com.yy.core.room.ChannelMessage;
import com.yy.core.room.RoomLiveInfoChangedEventArgs;
import com.yy.core.user.bean.ZyUserInfo;
import com.yy.host.HostChannel;
import com.yy.host.HostMedia;
import com.yy.host.RoomServer;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomInfo;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserRequestJoinMicResult;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomInfoBroadcastArgs;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomMatchResultArgs;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomMatchTimeCountdownArgs;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.InviteUserJoinMicQueenResultArgs;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnQueryFastDateRoomInfoArgs;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnUserEnterBroadcastEventArgs;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnUserReceiveJoinMicInviteArgs;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import example.Host;
import example.RoomTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FastDateCoreTest extends RoomTestBase {

    private IFastDateCore core;

    @Before
    public void makeCore() {
        core = CoreFactory.getCore(IFastDateCore.class);
    }

    private void enter() {
        Host.enter(room);
        idle();
    }

    private static void setRole(int roleType) {
        // Pushes a roleType for the fixture room under key 301:333, then runs the looper so the
        // core has applied it before the caller checks.
        RoomServer.push(301, 333, "{\"topSid\":80001,\"subSid\":80002,\"roleType\":" + roleType + "}");
        idle();
    }

    @Test
    public void joiningQueriesAndCachesTheRoomAndAddsTheOwnEnterLine() {
        enter();
        assertEquals(1, requests("301:304"));
        // Entering sends one 301:304 request and one room query, 301:301.
        assertEquals(1, requests("301:301"));
        FastDateRoomInfo info = core.getCurrentRoomInfo();
        assertEquals("Friday fast date", info.getName());
        assertEquals(2001, core.getOwUid());
        assertEquals(80001, core.getCurrentTopSid());
        assertEquals(info, lastEvent(OnQueryFastDateRoomInfoArgs.class).getRoomInfo());
        assertEquals(2001, lastEvent(RoomLiveInfoChangedEventArgs.class).liveInfo.ownerUid);
        // The first chat line is the user's own entry line, type 104, with the profile nick Ann.
        ChannelMessage own = chat().get(0);
        assertEquals(104, own.messageType);
        assertEquals("Ann", own.nickname);
    }

    @Test
    public void aFailedQueryIsRetriedThreeTimesAndAMissingAnswerPostsMinusOne() {
        RoomServer.answer(301, 301, "{\"result\":1,\"msg\":\"busy\"}");
        enter();
        // A result of 1 counts as failure: one try plus three retries, nothing cached, and the
        // server's msg reaches the event.
        assertEquals(4, requests("301:301"));
        assertNull(core.getCurrentRoomInfo());
        assertEquals("busy", lastEvent(OnQueryFastDateRoomInfoArgs.class).getMsg());

        RoomServer.answer(301, 301);
        core.setCurrentRoom(80001, 80002);
        idle();
        // With no answer body at all, the event reports result -1 instead of a server message.
        assertEquals(-1, lastEvent(OnQueryFastDateRoomInfoArgs.class).getResult());
    }

    @Test
    public void theOwnEnterLineFallsBackToTheLoginNickWithoutAProfile() {
        LoginUtil.signIn(3333, "Guest");
        Host.join(room);
        idle();
        // Signed in as 3333 with no profile, the entry line uses the login nick.
        assertEquals("Guest", chat().get(0).nickname);
    }

    @Test
    public void aRoomPushIsMergedKeepingRoleAndWaitingIndexAndAddsItsChatLines() {
        enter();
        setRole(300);
        RoomServer.push("waitingList");
        idle();
        RoomServer.push("askInteract");
        idle();
        FastDateRoomInfo info = core.getCurrentRoomInfo();
        assertEquals(3, info.getWaitingCount());
        assertEquals(300, info.getRoleType());
        // The role from setRole and the index from the waitingList push survive the askInteract
        // push, which brings a waiting count of 3.
        assertEquals(2, info.getWaitingIndex());
        assertEquals(info, lastEvent(FastDateRoomInfoBroadcastArgs.class).getRoomInfo());
        ChannelMessage ask = chat().get(1);
        assertEquals(500, ask.messageType);
        // The asking user's nick is cut to eight characters followed by an ellipsis.
        assertEquals("Bo the v... 申请互动", ask.text);

        RoomServer.push("leftSeat");
        idle();
        assertEquals("Mia 已下座", chat().get(2).text);

        RoomServer.push("roomReset");
        idle();
        // A reset push makes the core query the room again, the second 301:301.
        assertEquals(2, requests("301:301"));
    }

    @Test
    public void theHeartbeatRunsEvery15SecondsWhileTheRoleAsksForIt() {
        enter();
        assertEquals(0, requests("301:319"));
        HostMedia.INSTANCE.setCapturing(true);
        setRole(200);
        // No heartbeat goes out before a role asks for one; role 200 sends one at once.
        assertEquals(1, requests("301:319"));
        idleFor(30_000);
        // Then one every 15 s: three in all after 30 s.
        assertEquals(3, requests("301:319"));
        setRole(400);
        // Role 400 stops capture and the heartbeat; no beat follows in the next 30 s.
        assertFalse(HostMedia.INSTANCE.isCapturing());
        idleFor(30_000);
        assertEquals(3, requests("301:319"));
    }

    @Test
    public void joiningTheMicQueueUpdatesRoleAndPositionAndCancellingRequeries() {
        enter();
        List<Object> emitted = new ArrayList<>();
        core.requestJoinMic(80001, 80002, 1001).subscribe(emitted::add);
        idle();
        assertEquals(3, ((UserRequestJoinMicResult) emitted.get(0)).getWaitingIndex());
        assertEquals(300, core.getMicStatus());
        // The join answer's waiting index 3 is emitted and cached, and the mic status becomes 300.
        assertEquals(3, core.getCurrentRoomInfo().getWaitingIndex());

        core.getMicUserPage(80001, 80002, 1, 20).subscribe(emitted::add);
        idle();
        assertEquals(2, ((List<?>) emitted.get(1)).size());
        RoomServer.push("waitingList");
        idle();
        // The page answer held two users, and a waitingList push then moves the cached index to 2.
        assertEquals(2, core.getCurrentRoomInfo().getWaitingIndex());

        core.cancelJoinMic(80001, 80002, 1001).subscribe();
        idle();
        assertEquals(2, requests("301:301"));
        // Cancelling queries the room again and sets the mic status to 400.
        assertEquals(400, core.getMicStatus());
    }

    @Test
    public void anUnreadableWaitingListPageIsEmpty() {
        enter();
        // An answer that is a JSON string rather than an object is emitted as an empty page, not
        // as an error.
        RoomServer.answer(301, 330, "\"not a page\"");
        List<List<ZyUserInfo>> pages = new ArrayList<>();
        core.getMicUserPage(80001, 80002, 1, 20).subscribe(pages::add);
        idle();
        assertTrue(pages.get(0).isEmpty());
    }

    @Test
    public void theOwnersInviteCountsDownTenSecondsUntilTheResultComes() {
        LoginUtil.signIn(2001, "Host Lin");
        Host.join(room);
        idle();
        List<Object> emitted = new ArrayList<>();
        core.inviteUserToMic(1002).subscribe(emitted::add);
        core.startInviteCountdown(1002);
        idleFor(3_000);
        assertEquals(1, emitted.size());
        assertEquals(1002, core.getInvitedUserUid());
        // The invite emits once; the countdown for 1002 reads 7 after 3 s, that is 10 minus 3.
        assertEquals(7, core.getInviteCountdown());
        RoomServer.push("inviteRejected");
        idle();
        assertEquals(0, core.getInvitedUserUid());
        // The rejection push clears the invited uid, and its msg reaches the result event.
        assertEquals("rejected", lastEvent(InviteUserJoinMicQueenResultArgs.class).getMsg());

        core.startInviteCountdown(1002);
        idleFor(10_000);
        assertEquals(0, core.getInvitedUserUid());
        // Left to run, a new countdown ends after 10 s and clears both the uid and the count.
        assertEquals(0, core.getInviteCountdown());
    }

    @Test
    public void anInviteeHasTenSecondsToAnswerAndAcceptingRequeries() {
        enter();
        RoomServer.push("invited");
        idleFor(2_000);
        assertEquals(0, lastEvent(OnUserReceiveJoinMicInviteArgs.class).getResult());
        // The response countdown is in milliseconds: 8000 left after 2 s of the 10-second window.
        assertEquals(8_000, core.getResponseCountdown());

        core.handleMicInvite(2001, 0).subscribe();
        idle();
        assertEquals(0, core.getResponseCountdown());
        assertEquals(1, requests("301:301"));
        // Answering with 0 sends agree=0, stops the countdown and queries the room once.
        assertTrue(RoomServer.requests().contains("301:314 {topSid=80001, subSid=80002, uid=2001, agree=0}"));

        RoomServer.push("invited");
        idleFor(10_000);
        assertEquals(0, core.getResponseCountdown());
        core.handleMicInvite(2001, 1).subscribe();
        idle();
        // The second invite runs out after 10 s; answering with 1 afterwards still queries the
        // room.
        assertEquals(2, requests("301:301"));
    }

    @Test
    public void matchAndUserEnterPushesPostTheirEventsAndChatLines() {
        enter();
        // This role push names sids 1/2, not the fixture room, and the mic status still reads 400
        // afterwards.
        RoomServer.push(301, 333, "{\"topSid\":1,\"subSid\":2,\"roleType\":300}");
        RoomServer.push("matchCountdown");
        RoomServer.push("matchSuccess");
        RoomServer.push("userEnter");
        // The user's own entry push (uid 1001) posts a second enter event but adds no chat line,
        // so the chat holds the own line, the match line and Leo's line.
        RoomServer.push(301, 306, "{\"result\":0,\"user\":{\"uid\":1001,\"nick\":\"Ann\"}}");
        idle();
        assertEquals(400, core.getMicStatus());
        assertEquals(30, lastEvent(FastDateRoomMatchTimeCountdownArgs.class).getCountDown());
        assertEquals(2002, lastEvent(FastDateRoomMatchResultArgs.class).getResultInfo().getLeft().uid);
        ChannelMessage match = chat().get(1);
        assertEquals(502, match.messageType);
        // The match line carries both sides in extendInfo, the right nick shortened as in chat.
        assertEquals("Bo the v...", match.extendInfo.get("extra_message_right_nick"));
        assertEquals("2002", match.extendInfo.get("extra_message_left_uid"));
        List<OnUserEnterBroadcastEventArgs> enters = events(OnUserEnterBroadcastEventArgs.class);
        assertEquals(2003, enters.get(0).getUserEnterBroadcastInfo().getUser().uid);
        assertEquals(2, enters.size());
        assertEquals(3, chat().size());
        assertEquals("Leo", chat().get(2).nickname);
    }

    @Test
    public void theOwnerRemovesAUserAndClosesTheRoomAndLeavingClearsTheRoom() {
        LoginUtil.signIn(2001, "Host Lin");
        Host.join(room);
        idle();
        setRole(100);
        core.removeUserFromMicQueue(80001, 80002, 1002).subscribe();
        idle();
        // Role 100 starts the heartbeat, and removing a user sends one 301:312 request.
        assertEquals(1, requests("301:312"));

        RoomServer.answer(301, 323, "{\"result\":1,\"msg\":\"not now\"}");
        core.closeDateRoom();
        idleFor(15_000);
        // The first close is refused with result 1, so the heartbeat keeps going: two beats by 15
        // s.
        assertEquals(2, requests("301:319"));
        RoomServer.answer(301, 323, "{\"result\":0}");
        core.closeDateRoom();
        idleFor(30_000);
        // The accepted close stops the heartbeat: no new beat in 30 s.
        assertEquals(2, requests("301:319"));

        setRole(100);
        HostChannel.INSTANCE.leave();
        idleFor(30_000);
        assertEquals(1, requests("301:335"));
        assertEquals(3, requests("301:323"));
        assertNull(core.getCurrentRoomInfo());
        // Role 100 again restarts the heartbeat for a third beat. Leaving sends 301:335 once and a
        // third close, clears the room info, and no beat follows.
        assertEquals(3, requests("301:319"));
    }

    @Test
    public void errorAnswersReachTheCallerAndLeaveTheHeartbeatRunning() {
        enter();
        RoomServer.answer(301, 319);
        setRole(300);
        idleFor(15_000);
        // An empty heartbeat answer does not stop the heartbeat: a second beat still goes out at
        // 15 s.
        assertEquals(2, requests("301:319"));
        RoomServer.answer(301, 310);
        List<Throwable> errors = new ArrayList<>();
        core.requestJoinMic(80001, 80002, 1001).subscribe(r -> { }, errors::add);
        idle();
        assertEquals(1, errors.size());
        assertEquals(300, core.getMicStatus());
        // An empty join answer reaches the subscriber's error callback, and the mic status and
        // waiting index keep their earlier values.
        assertEquals(0, core.getCurrentRoomInfo().getWaitingIndex());
    }
}

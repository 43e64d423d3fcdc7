/*
 * Exercises the cloud-game room core from CoreFactory against the cloudgame room fixture: paging
 * the game catalogue, the room-detail query and its retries, favourites, the speaking ban, the mic
 * queue and its clocks, the courier heartbeat, entrance reports and the chat lines the core adds.
 * Each test enters the room through Host, feeds pushes and canned answers through RoomServer, and
 * advances the main looper with idle or idleFor. It then checks recorded request counts, posted
 * events and the core's getters. Tests that depend on time use enterAndSync so the queue sync and
 * first heartbeat have already gone out.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame;

import com.garvato.core.CoreFactory;
import com.yy.common.notification.NotificationCenter;
import com.yy.core.channel.eventargs.ChannelGameRoomPunishEventArgs;
import com.yy.core.channel.eventargs.ChannelGameRoomQueryPunishEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateFirstAddMicEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateFirstMicUpdateClockEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateFirstSyncEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateIsClearEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateIsLeaveEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateIsMutiEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateMicKickEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateMicMutiReplyMutiInviteEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateOtherMicListChangeEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateStopClockEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateTurnEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateUpMicOperaFailedEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateUpdateMicQueueEventArgs;
import com.yy.core.ent.peiwan.function.IRoomClient;
import com.yy.core.room.ChannelMessage;
import com.yy.core.room.RoomLiveInfoChangedEventArgs;
import com.yy.host.HostChannel;
import com.yy.host.HostMedia;
import com.yy.host.RoomServer;
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameRoomCollectStatusEventArgs;
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameRoomDetailInfoBroadCastEventArgs;
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameRoomDetailInfoEventArgs;
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.IPcGameRoomCore;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

import example.Host;
import example.RoomTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PcGameRoomCoreTest extends RoomTestBase {

    private IPcGameRoomCore core;

    @Override
    protected String roomFile() {
        return "example/rooms/cloudgame.json";
    }

    @Before
    public void makeCore() {
        // Fetched before each test; aFailedCataloguePageEndsThePaging resets the factory and
        // fetches again to get a newly created core.
        core = CoreFactory.getCore(IPcGameRoomCore.class);
    }

    private void enter() {
        Host.enter(room);
        idle();
    }

    /** Enters and lets the queue request and the first heartbeat go out (500 ms after the join). */
    private void enterAndSync() {
        enter();
        idleFor(600);
    }

    private static void mic(String body) {
        // Each mic push is wrapped with the fixture room's topSid 90001, so callers pass only the
        // event fields.
        RoomServer.push("micStatus", "{\"topSid\":90001," + body + "}");
        idle();
    }

    private List<String> chatTexts(int type) {
        // Keeps the text of chat lines of one message type, in chat order.
        return chat().stream().filter(m -> m.messageType == type).map(m -> m.text).collect(Collectors.toList());
    }

    @Test
    public void theGameCatalogueIsPagedInOnCreation() {
        idle();
        assertEquals(2, requests("gameList"));
        // The catalogue comes in two pages: the second request carries offset=2, so the first page
        // held two of the three games.
        assertTrue(RoomServer.requests().get(1).contains("offset=2"));
        assertEquals(List.of("Racing", "Chess", "Arena"),
                core.getGameInfoList().stream().map(g -> g.name).collect(Collectors.toList()));
    }

    @Test
    public void aFailedCataloguePageEndsThePaging() {
        idle();
        // The first page claims three games but holds one, and the second page is a failure.
        RoomServer.answer("gameList", "{\"result\":0,\"total\":3,\"datas\":[{\"gameId\":11,\"name\":\"Racing\"}]}",
                "{\"result\":1,\"msg\":\"busy\"}");
        // Resetting the factory makes a new core, whose creation pages the catalogue again with
        // these answers.
        CoreFactory.reset();
        core = CoreFactory.getCore(IPcGameRoomCore.class);
        idle();
        // Four requests: two from the first core and two from the new one, whose failed second
        // page ends the paging and leaves the single game.
        assertEquals(4, requests("gameList"));
        assertEquals(1, core.getGameInfoList().size());
    }

    @Test
    public void joiningQueriesTheRoomDetailAndAPushOrARenameReplacesIt() {
        enter();
        assertEquals("Cloud game hall", lastEvent(GameRoomDetailInfoEventArgs.class).getGameRoomDetailInfo().name);
        assertEquals("Cloud game hall", lastEvent(RoomLiveInfoChangedEventArgs.class).liveInfo.title);
        assertEquals(3001, core.getRoomOwnerUid());

        Host.join(room);
        idle();
        // Joining again sends the detail query a second time.
        assertEquals(2, requests("6188:174"));

        push("roomDetail");
        assertEquals("Racing night", lastEvent(GameRoomDetailInfoBroadCastEventArgs.class).getGameRoomDetailInfo().name);
        assertEquals("Racing night", core.getGameRoomDetail().name);

        push("renamed");
        assertEquals("Racing lounge", core.getGameRoomDetail().name);
        // The rename push changes the cached name and also sets the logo.
        assertEquals("https://img.example/3001.png", core.getGameRoomDetail().logo);
    }

    @Test
    public void aFailedDetailQueryIsRetriedThreeTimesAndPostsEachFailure() {
        // With no answer body every detail query fails: one try plus three retries gives four
        // requests, each posting an event with result -1, and no detail is cached.
        RoomServer.answer(6188, 174);
        enter();
        assertEquals(4, requests("6188:174"));
        List<GameRoomDetailInfoEventArgs> failures = events(GameRoomDetailInfoEventArgs.class);
        assertEquals(4, failures.size());
        assertEquals(-1, failures.get(0).getGameRoomDetailInfo().result);
        assertNull(core.getGameRoomDetail());
    }

    @Test
    public void editAndFavouriteSendTheirRequestsAndTheStatusComesOnJoin() {
        enter();
        assertTrue(lastEvent(GameRoomCollectStatusEventArgs.class).getInfo().favorite);
        assertTrue(core.isRoomFavorite());

        core.updateGameRoomInfo(90001, 90002, "Racing night", 11).subscribe();
        core.favoriteRoom(90001, 90002).subscribe();
        core.unfavoriteRoom(90001, 90002).subscribe();
        // Each call is subscribed, and one idle afterwards lets all three requests go out.
        idle();
        assertTrue(RoomServer.requests().contains("6188:172 {topSid=90001, subSid=90002, name=Racing night, gameId=11}"));
        assertEquals(1, requests("6188:160"));
        assertEquals(1, requests("6188:166"));
    }

    @Test
    public void theSpeakingBanComesFromTheQueryAndThePush() {
        enter();
        assertFalse(lastEvent(ChannelGameRoomQueryPunishEventArgs.class).getInfo().disableSpeaking);
        assertFalse(core.isSpeakingBanned());

        push("punish");
        assertTrue(lastEvent(ChannelGameRoomPunishEventArgs.class) != null);
        assertTrue(core.isSpeakingBanned());
    }

    @Test
    public void theQueueSyncsJoinsCountsDownAndLeaves() {
        enterAndSync();
        // The first-sync event fires once on entering; the later micSync push updates the queue
        // and the turn without firing it again.
        assertEquals(1, events(ChannelMicStateFirstSyncEventArgs.class).size());
        push("micSync");
        assertEquals(List.of(3001L, 2005L), core.getMicQueueUids());
        ChannelMicStateTurnEventArgs turn = lastEvent(ChannelMicStateTurnEventArgs.class);
        assertEquals(3001, turn.getMicUid());
        assertEquals(60, turn.getTime());
        assertEquals(1, events(ChannelMicStateFirstSyncEventArgs.class).size());

        core.joinMicQueue();
        idle();
        // Joining appends the signed-in user, 1001, at the end of the queue.
        assertEquals(List.of(3001L, 2005L, 1001L), core.getMicQueueUids());
        assertEquals(1001, lastEvent(ChannelMicStateFirstAddMicEventArgs.class).getMicUid());
        idleFor(3000);
        // The join countdown reads 6 three seconds in; after eight more seconds a stop-clock event
        // with interval 0 has been posted.
        assertEquals(6, core.getJoinCountdownSeconds());
        idleFor(8000);
        assertEquals(0, lastEvent(ChannelMicStateStopClockEventArgs.class).getInterval());

        core.leaveMicQueue();
        idle();
        assertEquals(List.of(3001L, 2005L), core.getMicQueueUids());
        assertTrue(lastEvent(ChannelMicStateIsLeaveEventArgs.class) != null);
        // After leaving, 3001 is still at the head of the queue as the top mic.
        assertEquals(3001, core.getTopMicUid());
    }

    @Test
    public void theMicQueueEventsUpdateTheQueueAndTheMultiMicList() {
        enterAndSync();
        mic("\"eventType\":8,\"uid\":2005,\"time\":45,\"queue\":[2005,1001]");
        assertEquals(List.of(2005L, 1001L), lastEvent(ChannelMicStateUpdateMicQueueEventArgs.class).getMicList());
        // A push with eventType 8 replaces the queue and sets the top mic's remaining time to 45.
        assertEquals(45, core.getTopMicRemainingSeconds());

        mic("\"eventType\":19,\"multi\":[1001]");
        assertTrue(core.isInMultiMic());
        // After a multi-mic push listing 1001, the multi-mic map holds two entries.
        assertEquals(2, core.getMultiMicMap().size());
        assertTrue(lastEvent(ChannelMicStateIsMutiEventArgs.class).isMuti());

        mic("\"eventType\":6,\"uid\":1001,\"adminUid\":3001,\"queue\":[2005],\"multi\":[]");
        assertEquals(3001, lastEvent(ChannelMicStateMicKickEventArgs.class).getAdmin());
        // The kick push names admin 3001, and its empty multi list ends multi-mic.
        assertFalse(core.isInMultiMic());

        mic("\"eventType\":23,\"res\":5,\"cmd\":2");
        assertEquals(5, lastEvent(ChannelMicStateUpMicOperaFailedEventArgs.class).getRes());

        mic("\"eventType\":18,\"uid\":1001,\"isAccept\":true");
        assertTrue(lastEvent(ChannelMicStateMicMutiReplyMutiInviteEventArgs.class).isAccept());

        mic("\"eventType\":13,\"adminUid\":3001,\"queue\":[]");
        assertTrue(lastEvent(ChannelMicStateIsClearEventArgs.class) != null);
        assertTrue(core.getMicQueueUids().isEmpty());
        // The clear push empties the queue and zeroes the remaining time.
        assertEquals(0, core.getTopMicRemainingSeconds());
    }

    @Test
    public void theFirstMicClockClosesTheMicAtItsEnd() {
        enterAndSync();
        mic("\"eventType\":4,\"queue\":[3001,2005],\"time\":3");
        HostMedia.INSTANCE.openMic(0);
        idleFor(1100);
        // With a 3-second clock, the countdown shows 2 after 1.1 s and the mic is still open.
        assertEquals(2, lastEvent(ChannelMicStateFirstMicUpdateClockEventArgs.class).getCountdown());
        assertTrue(HostMedia.INSTANCE.isMicOpen());
        idleFor(3500);
        // By 4.6 s the clock has run out and the core has closed the mic.
        assertFalse(HostMedia.INSTANCE.isMicOpen());
    }

    @Test
    public void anAdminHoldingTheMicStopsTheClockUntilReleased() {
        enterAndSync();
        mic("\"eventType\":4,\"queue\":[3001,2005],\"time\":60");
        push("micControl");
        long held = core.getTopMicRemainingSeconds();
        idleFor(5000);
        // While the admin holds the mic, the remaining time stays frozen over five seconds.
        assertEquals(held, core.getTopMicRemainingSeconds());

        push("micRelease");
        idleFor(2100);
        // After the release the clock runs again and reads 28 after 2.1 s.
        assertEquals(28, core.getTopMicRemainingSeconds());
    }

    @Test
    public void theAdminTipsAreDebouncedToTheLastState() {
        enterAndSync();
        push("micControl");
        push("micRelease");
        idleFor(900);
        push("micDisable");
        idleFor(900);
        // Three admin pushes arrive but only two admin tips appear: control and release come back
        // to back and collapse into one tip, while disable, 900 ms later, adds its own.
        assertEquals(List.of("管理员已放麦", "管理员已禁止排麦"),
                chatTexts(125).stream().filter(t -> t.startsWith("管理员")).collect(Collectors.toList()));
    }

    @Test
    public void freeModeBuildsTheSeatsFromTheVoicesWithoutTheAnchor() {
        enterAndSync();
        push("speakModeFree");
        assertTrue(chatTexts(125).contains("频道已切换为自由发言模式"));
        push("voices");
        // In free mode the seats come from the voices push with the anchor left out, giving 2005
        // and 1001, and the queue getter returns the same list.
        assertEquals(List.of(2005L, 1001L), lastEvent(ChannelMicStateOtherMicListChangeEventArgs.class).getMicList());
        assertEquals(List.of(2005L, 1001L), core.getMicQueueUids());
    }

    @Test
    public void theCourierBeatsAtTheServersIntervalUntilLeaving() {
        enterAndSync();
        assertEquals(1, requests("6188:501"));
        idleFor(10_000);
        // One beat goes out on entering and a second within the next 10 s.
        assertEquals(2, requests("6188:501"));

        HostChannel.INSTANCE.leave();
        idleFor(30_000);
        // After leaving, no further beat is sent over 30 s.
        assertEquals(2, requests("6188:501"));
    }

    @Test
    public void aClientThatIsNoCourierBeatsEvery15Seconds() {
        // The answer marks the client as no courier; its nextInterval of 5 is not used, since no
        // beat comes before 14 s and the next arrives at 15 s.
        RoomServer.answer(6188, 501, "{\"result\":0,\"courier\":false,\"nextInterval\":5}");
        enterAndSync();
        idleFor(14_000);
        assertEquals(1, requests("6188:501"));
        idleFor(1_000);
        assertEquals(2, requests("6188:501"));
    }

    @Test
    public void theCourierReportsTheChannelsNewUsersButNotItselfRightAfterJoining() {
        enterAndSync();
        idleFor(3000);
        // The entrance report goes out within 3 s of syncing.
        assertEquals(1, requests("6188:503"));
        NotificationCenter.getObserver(IRoomClient.class).onPushOnlineUser(List.of(), List.of(user(1001)));
        idle();
        // A push listing only the signed-in user 1001, right after joining, does not cause another
        // report.
        assertEquals(1, requests("6188:503"));

        push("onlineUsers");
        // The later onlineUsers push produces the newest request, a report naming uid 2006.
        assertTrue(RoomServer.requests().get(RoomServer.requests().size() - 1).startsWith("6188:503 {enteranceUids=[2006],"));
    }

    @Test
    public void aFailedEntranceReportIsHandled() {
        List<Throwable> unhandled = new java.util.ArrayList<>();
        // Errors that reach RxJava's global handler are collected; with the entrance report
        // answered with no body, the list must stay empty. The handler is reset in finally so
        // later tests get the default.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            RoomServer.answer(6188, 503);
            enterAndSync();
            idleFor(3000);
            assertEquals(1, requests("6188:503"));
            assertEquals(List.of(), unhandled);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    /**
     * Builds a channel user in the fixture room's top and sub channel.
     */
    private static com.yy.core.channel.basechannel.ChannelUserInfo user(long uid) {
        com.yy.core.channel.basechannel.ChannelUserInfo user = new com.yy.core.channel.basechannel.ChannelUserInfo();
        user.userId = uid;
        user.topSid = 90001;
        user.subSid = 90002;
        return user;
    }

    @Test
    public void usersEnteringAreCachedAndGreetedAndTheUserGetsItsOwnLine() {
        enterAndSync();
        // Entering adds a type 104 line for the user's own entry, with uid 1001.
        ChannelMessage own = chat().stream().filter(m -> m.messageType == 104).findFirst().get();
        assertEquals(1001, own.uid);

        push("userEnter");
        ChannelMessage other = chat().get(chat().size() - 1);
        assertEquals(104, other.messageType);
        assertEquals("Zed", other.nickname);
        // The entering user's info is cached by uid and read back through getGameUserEnterInfo.
        assertEquals("Zed", core.getGameUserEnterInfo(2005).getNick());
    }

    @Test
    public void theWelcomeOfficialNoticeAndBroadcastsAreChatLinesFilteredByRole() {
        enter();
        // Entering adds one welcome line naming the channel, plus a mode tip among the type 125
        // lines.
        assertEquals(List.of("欢迎来到频道，当前位置为[Cloud game hall]"), chatTexts(102));
        assertTrue(chatTexts(125).contains("频道已切换为麦序模式，排麦后轮流发言"));

        push("official");
        assertTrue(chatTexts(102).contains("Be kind in the hall."));

        push("broadcast");
        push("broadcastHidden");
        // Of the two broadcast pushes, only the first becomes a type 126 line.
        assertEquals(List.of("Tournament at nine!"), chatTexts(126));
    }

    @Test
    public void aChannelWithoutANameIsWelcomedOnce() {
        room.getAsJsonObject("channel").remove("name");
        enter();
        NotificationCenter.getObserver(IRoomClient.class).onGetTopChannelInfo(HostChannel.INSTANCE.getCurrentChannelInfo());
        idle();
        // With the name removed the welcome shows empty brackets, and the second top-channel
        // callback adds no second welcome line.
        assertEquals(List.of("欢迎来到频道，当前位置为[]"), chatTexts(102));
    }

    @Test
    public void leavingResetsTheCore() {
        enterAndSync();
        push("micSync");
        HostChannel.INSTANCE.leave();
        idle();
        assertTrue(core.getMicQueueUids().isEmpty());
        assertNull(core.getGameRoomDetail());
        // Leaving clears the queue, the cached detail and the favourite flag.
        assertFalse(core.isRoomFavorite());
    }
}

/*
 * Robolectric tests of a room's chat, driven through the shared room test base. Chat lines enter
 * through RoomCore.appendChannelMessage or through pushed server fixtures, and sent texts are read
 * back from HostChannel. Lines reach the RecyclerView only after the looper is advanced, so each
 * check on the rows first calls idle or idleFor. rows() and rowText() flatten each bound row to
 * the text it shows, so assertions compare plain strings.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.common.notification.NotificationCenter;
import com.yy.core.cloudgamequeue.GameState;
import com.yy.core.room.ChannelMessage;
import com.yy.host.HostChannel;
import com.yy.host.HostGameQueue;
import com.yy.mobile.plugin.dreamerchannel.R;
import com.yy.mobile.plugin.dreamerchannel.core.room.IChannelNewClient;
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore;
import com.yy.mobile.plugin.dreamerchannel.ui.components.widget.ChannelChatViewImpl;
import com.yy.peiwan.baseui.BaseCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import example.RoomTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ChatTest extends RoomTestBase {

    /**
     * Every test here passes this same value to openRoom.
     */
    private static final String FAST_DATE = "33554530";

    private static RecyclerView chatList() {
        return (RecyclerView) view("chat");
    }

    /** The texts of the chat rows, in order, each as its row shows it. */
    @SuppressWarnings("unchecked")
    private static List<String> rows() {
        // Builds and binds a fresh holder for each adapter position rather than reading the
        // attached children, so rows scrolled off screen are read too. The raw getAdapter() result
        // is why the unchecked warning is suppressed.
        RecyclerView list = chatList();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(rowText(row.itemView));
        }
        return rows;
    }

    /**
     * Walks a row depth first and joins the text of every visible TextView in child order. For
     * example, a nickname view "Ann" followed by a content view "：hello" gives "Ann：hello". Only
     * the children's visibility is checked, not the row's own.
     */
    private static String rowText(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        // Views that are neither TextViews nor groups, such as images, add nothing to the row
        // text.
        if (!(row instanceof ViewGroup)) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                text.append(rowText(group.getChildAt(i)));
            }
        }
        return text.toString();
    }

    /**
     * Each helper-made line uses message type 102, and its row shows only the text, as the
     * "earlier" test asserts.
     */
    private static ChannelMessage line(String text) {
        ChannelMessage message = new ChannelMessage();
        message.messageType = 102;
        message.text = text;
        return message;
    }

    /**
     * The input field is reached by tapping tv_chat first, then the text is filled in and send_tv
     * is tapped. The order follows the UI's own path to a send.
     */
    private void send(String text) {
        click("tv_chat");
        ((EditText) view("content_et")).setText(text);
        click("send_tv");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void linesOfTheCoresShowInOrderInTheirRowKinds() {
        FragmentActivity activity = openRoom(FAST_DATE);
        push("askInteract");
        push("userEnter");
        push("matchSuccess");
        idleFor(100);
        // The string is the toString of rows(), so rows are joined by ", " inside brackets. Long
        // nicknames show cut short with "...".
        assertEquals("[Ann 进入房间, Bo the v... 申请互动, Leo 进入房间, Mia 与 Bo the v... 牵手成功]", rows().toString());

        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = chatList().getAdapter();
        // Row 3 is the match-success line, bound outside the list's layout so its click listener
        // is set before tv_nick is clicked.
        RecyclerView.ViewHolder match = adapter.createViewHolder(chatList(), adapter.getItemViewType(3));
        adapter.bindViewHolder(match, 3);
        match.itemView.findViewById(R.id.tv_nick).performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("AudienceInfoCard"));
    }

    @Test
    public void linesAddedBeforeTheChatStartsShowWhenItDoes() {
        // The line is appended before openRoom, so the chat must pick up lines already held by
        // RoomCore when it starts.
        RoomCore.getInstance().appendChannelMessage(line("earlier"));
        openRoom(FAST_DATE);
        idleFor(100);
        assertEquals("earlier", rows().get(0));
    }

    @Test
    public void manyLinesComeTogetherAndTheListKeepsTheLast200() {
        openRoom(FAST_DATE);
        for (int i = 0; i < 250; i++) {
            RoomCore.getInstance().appendChannelMessage(line("line " + i));
        }
        // Before the looper runs, all 250 appends leave the adapter with a single row, so the
        // lines are delivered together later.
        assertEquals(1, chatList().getAdapter().getItemCount());
        idleFor(100);
        // After 100 ms the list holds 200 of the 250 lines appended.
        assertEquals(200, chatList().getAdapter().getItemCount());
    }

    @Test
    public void aUserScrolledUpSeesTheNewMessagesTipAndItsTapScrollsDown() {
        openRoom(FAST_DATE);
        for (int i = 0; i < 30; i++) {
            RoomCore.getInstance().appendChannelMessage(line("line " + i));
        }
        idleFor(1_000);
        // Scrolling to the top puts the user away from the bottom, which is the case the unread
        // tip is for.
        chatList().scrollToPosition(0);
        idle();
        RoomCore.getInstance().appendChannelMessage(line("new one"));
        RoomCore.getInstance().appendChannelMessage(line("new two"));
        idleFor(100);
        // The tip counts the two lines that arrived while scrolled up.
        assertEquals("2", text("tv_chat_num"));
        click("tv_chat_num");
        idleFor(1_000);
        RecyclerView list = chatList();
        // Only the last attached child is checked, so the tap must have scrolled the list fully to
        // the bottom.
        assertEquals("new two", rowText(list.getChildAt(list.getChildCount() - 1)));
    }

    @Test
    public void aSentTextGoesThroughTheChannelAndComesBackToTheList() {
        openRoom(FAST_DATE);
        send("hello");
        assertEquals("[hello]", HostChannel.INSTANCE.sentTexts().toString());
        // A successful send clears the input at once, before the looper runs.
        assertEquals("", ((EditText) view("content_et")).getText().toString());
        idleFor(100);
        assertTrue(rows().contains("Ann：hello"));

        ((EditText) view("content_et")).setText("  ");
        // A text of only spaces is not sent: the count of sent texts stays at 1.
        click("send_tv");
        assertEquals(1, HostChannel.INSTANCE.sentTexts().size());
    }

    @Test
    public void aMutedUserOrASensitiveWordSendsNothing() {
        // The flag is written into the room fixture before openRoom, which reads it when the room
        // opens.
        room.getAsJsonObject("channel").addProperty("muted", true);
        openRoom(FAST_DATE);
        send("hi");
        assertEquals("你已被管理员禁言", ShadowToast.getTextOfLatestToast());
        assertFalse(shown("content_et"));

        // The room is left before it is reopened with the flag cleared.
        HostChannel.INSTANCE.leave();
        room.getAsJsonObject("channel").addProperty("muted", false);
        openRoom(FAST_DATE);
        send("a badword here");
        assertEquals("包含敏感词", ShadowToast.getTextOfLatestToast());
        assertTrue(HostChannel.INSTANCE.sentTexts().isEmpty());
    }

    @Test
    public void withoutABoundPhoneTheBindDialogShowsAndAFailedCheckStillSends() {
        room.getAsJsonObject("user").addProperty("bindPhone", false);
        openRoom(FAST_DATE);
        send("hi");
        // Sending with bindPhone false shows the bind dialog with its "去认证" button and sends
        // nothing.
        assertTrue(shown("去认证"));
        assertTrue(HostChannel.INSTANCE.sentTexts().isEmpty());

        // With the key removed rather than set to false, the send goes through.
        room.getAsJsonObject("user").remove("bindPhone");
        HostChannel.INSTANCE.leave();
        openRoom(FAST_DATE);
        send("hi again");
        assertEquals("[hi again]", HostChannel.INSTANCE.sentTexts().toString());
    }

    @Test
    public void theEmojiPanelInsertsAnEmoji() {
        openRoom(FAST_DATE);
        click("tv_chat");
        // The emoji panel is given 300 ms before one of its emoji is tapped.
        click("emoji_iv");
        idleFor(300);
        click("\uD83D\uDC4D");
        assertEquals("\uD83D\uDC4D", ((EditText) view("content_et")).getText().toString());
    }

    @Test
    public void theKeyboardMovesTheChatListBetweenItsSlots() {
        openRoom(FAST_DATE);
        View slot = view("chat_container");
        NotificationCenter.getObserver(IChannelNewClient.class).onKeyBoradChange(true);
        int[] rules = ((RelativeLayout.LayoutParams) slot.getLayoutParams()).getRules();
        // While the keyboard shows, the chat slot sits below top_container.
        assertEquals(R.id.top_container, rules[RelativeLayout.BELOW]);
        NotificationCenter.getObserver(IChannelNewClient.class).onKeyBoradChange(false);
        rules = ((RelativeLayout.LayoutParams) slot.getLayoutParams()).getRules();
        // Once the keyboard hides, the slot goes back between center_seat_container and
        // bottom_container.
        assertEquals(R.id.center_seat_container, rules[RelativeLayout.BELOW]);
        assertEquals(R.id.bottom_container, rules[RelativeLayout.ABOVE]);
    }

    @Test
    public void theGameRoomChatViewKeepsFiftyOrSoLinesAndIsNotBuiltWhilePlaying() {
        // A bare activity and a hand-built layout stand in for the room screen, and openRoom is
        // not used.
        BaseCompatActivity activity = Robolectric.buildActivity(BaseCompatActivity.class).setup().get();
        RelativeLayout screen = new RelativeLayout(activity);
        FrameLayout slot = new FrameLayout(activity);
        ChannelChatViewImpl chat = new ChannelChatViewImpl(activity);
        slot.addView(chat);
        screen.addView(slot);
        activity.setContentView(screen);
        for (int i = 0; i < 80; i++) {
            RoomCore.getInstance().appendChannelMessage(line("line " + i));
        }
        idleFor(1_000);
        // 80 lines appended leave 50 in this view's adapter.
        assertEquals(50, chat.mChatView.getAdapter().getItemCount());
        assertTrue(chat.getChildCount() > 0);

        // The keyboard rule is applied to the slot, that is, the chat view's parent.
        NotificationCenter.getObserver(IChannelNewClient.class).onKeyBoradChange(true);
        assertEquals(R.id.top_container, ((RelativeLayout.LayoutParams) slot.getLayoutParams()).getRules()[RelativeLayout.BELOW]);

        HostGameQueue.INSTANCE.setState(GameState.Gaming);
        ChannelChatViewImpl whilePlaying = new ChannelChatViewImpl(activity);
        // A view built while the game state is Gaming creates no children.
        assertEquals(0, whilePlaying.getChildCount());
        slot.addView(whilePlaying);
        // The state is cleared before removal, so the view leaves the screen after the game ended.
        HostGameQueue.INSTANCE.setState(null);
        // the game ended before the view left the screen: it has nothing to release
        slot.removeView(whilePlaying);
    }
}

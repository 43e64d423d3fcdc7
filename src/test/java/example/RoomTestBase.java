package example;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.yy.core.room.ChannelMessage;
import com.yy.host.RoomServer;
import com.yy.mobile.EventCenter;
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnAppendChannelMessageEventArgs;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/** A new host session per test with a room file loaded; the events posted on the bus are kept. */
@RunWith(RobolectricTestRunner.class)
public abstract class RoomTestBase {

    protected JsonObject room;
    protected final List<Object> events = new ArrayList<>();

    protected String roomFile() {
        return "example/rooms/fastdate.json";
    }

    @Before
    public void startSession() {
        Host.reset();
        room = Host.loadRoom(roomFile());
        EventCenter.getDefault().register(Object.class, true).subscribe(events::add);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected <T> List<T> events(Class<T> type) {
        return events.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    protected <T> T lastEvent(Class<T> type) {
        List<T> found = events(type);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The chat lines posted so far. */
    protected List<ChannelMessage> chat() {
        return events(OnAppendChannelMessageEventArgs.class).stream().map(OnAppendChannelMessageEventArgs::getMessage)
                .collect(Collectors.toList());
    }

    /** How many requests went to service:uri. */
    protected static long requests(String key) {
        return RoomServer.requests().stream().filter(r -> r.startsWith(key + " ")).count();
    }
}

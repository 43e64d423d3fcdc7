package example;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yy.core.room.ChannelMessage;
import com.yy.host.RoomServer;
import com.yy.mobile.EventCenter;
import com.yy.peiwan.baseui.BaseCompatActivity;
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnAppendChannelMessageEventArgs;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/** A new host session per test with a room file loaded; the events posted on the bus are kept. */
@RunWith(RobolectricTestRunner.class)
public abstract class RoomTestBase {

    /**
     * Filled by the bus subscription made in startSession. JUnit makes a new instance per test, so
     * this list starts empty for each test.
     */
    protected JsonObject room;
    protected final List<Object> events = new ArrayList<>();

    protected String roomFile() {
        return "example/rooms/fastdate.json";
    }

    @Before
    public void startSession() {
        Host.reset();
        room = Host.loadRoom(roomFile());
        // Subscribing with Object.class is meant to catch every posted type. Events are appended
        // in post order, which lastEvent relies on.
        EventCenter.getDefault().register(Object.class, true).subscribe(events::add);
    }

    /** Opens the container of the template in a host activity, signs the room file's user in and joins. */
    protected BaseCompatActivity openRoom(String template) {
        BaseCompatActivity activity = Robolectric.buildActivity(BaseCompatActivity.class).setup().get();
        Host.open(activity, template, null);
        Host.enter(room);
        // Runs the main-looper work the open and the join posted, so the joined room is shown
        // before the caller checks it.
        idle();
        return activity;
    }

    /** The shown view of that id name or text, topmost window first. */
    protected static View view(String name) {
        View view = Host.find(name);
        if (view == null) {
            // A missing view fails the test with its name; use shown to check that something is
            // absent.
            throw new AssertionError("nothing shown is named " + name);
        }
        return view;
    }

    protected static void click(String name) {
        Host.click(view(name));
        idle();
    }

    protected static String text(String name) {
        // Fails with a ClassCastException if the named view is not a TextView.
        return ((TextView) view(name)).getText().toString();
    }

    protected static boolean shown(String name) {
        return Host.find(name) != null;
    }

    protected static void push(String name) {
        RoomServer.push(name);
        idle();
    }

    protected static void idle() {
        // Runs only what is due now; delayed messages wait until idleFor moves the looper's clock
        // past them.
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
        // Null when no event of that type was posted; otherwise the latest one.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The chat lines posted so far. */
    protected List<ChannelMessage> chat() {
        return events(OnAppendChannelMessageEventArgs.class).stream().map(OnAppendChannelMessageEventArgs::getMessage)
                .collect(Collectors.toList());
    }

    /** How many requests went to service:uri. */
    protected static long requests(String key) {
        // The trailing space keeps the key whole: "svc:a" counts "svc:a x" but not "svc:ab x".
        return RoomServer.requests().stream().filter(r -> r.startsWith(key + " ")).count();
    }
}

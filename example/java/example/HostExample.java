/*
 * Drives the plug-in's room screens from the command line. main runs the single JUnit test under
 * Robolectric, which resets the host, opens a template's container in a bare activity, loads and
 * enters a room file, and then replays the -Drun commands one by one. Each command goes through
 * execute, which acts either on host objects (server, channel, login, media, navigation) or on the
 * open container. After each command the main looper is drained and any started activity, finish
 * or new toast is printed. run, execute and print share the activity, container, room and toast
 * count through fields, while callCore and post reach plug-in classes by reflection and turn words
 * into arguments through parse.
 */
package example;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.view.NestedScrollingParent;
import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.ui.widget.NestedDelegateFrameLayout;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;

import com.garvato.core.CoreFactory;
import com.google.gson.JsonObject;
import com.yy.host.HostChannel;
import com.yy.host.HostMedia;
import com.yy.host.HostNavigation;
import com.yy.host.RoomServer;
import com.yy.mobile.EventCenter;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.peiwan.baseui.BaseCompatActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import io.reactivex.Observable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): a host app under Robolectric opens the container of the template given by
 * -Dtemplate, loads the room file given by -Droom (signing its user in and joining its channel),
 * prints the screen and the events posted on the bus, then runs the commands given by -Drun,
 * separated by ';' (README lists them).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp") // a phone-sized portrait screen, as the host shows the rooms on
public class HostExample {

    /**
     * Runs the test class in-process, prints each failure's stack trace, and exits with status 0
     * only when every test passed, otherwise 1.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(HostExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The one activity that the container, panels and popups are added to; back and grant act on
     * it.
     */
    private FragmentActivity activity;
    /**
     * Null when -Dtemplate names no template; the second group of commands in execute then prints
     * that no container is open.
     */
    private AbstractComponentContainer container;
    /**
     * Null without -Droom; join passes it to Host.join as it is.
     */
    private JsonObject room;
    /**
     * The toast count already reported, so each command prints only toasts shown since the
     * previous one, and only the latest one's text.
     */
    private int toasts;
    /**
     * Set once the activity is first seen finishing, so that line prints a single time.
     */
    private boolean finished;

    @Test
    public void run() throws ClassNotFoundException {
        // Android log calls go to standard output, interleaved with the printed events.
        ShadowLog.stream = System.out;
        // Reset comes first because it also resets the EventCenter; the two bus subscriptions
        // below are made after it.
        Host.reset();
        EventCenter.getDefault().register(Object.class, true).subscribe(event -> System.out.println("event " + event));
        RxBus.getDefault().register(Object.class).subscribe(event -> System.out.println("host bus event " + event));
        // A bare host activity, taken through create, start and resume by setup, that the
        // container is added to.
        activity = Robolectric.buildActivity(BaseCompatActivity.class).setup().get();
        String roomFile = System.getProperty("room", "");
        if (!roomFile.isEmpty()) {
            // The room is loaded before the container opens, so the room server's answers,
            // profiles, stream and cloud game args are in place when the container and its
            // components start.
            room = Host.loadRoom(roomFile);
        }
        // An empty or unknown template leaves only the prepare container shown and a null
        // container.
        container = Host.open(activity, System.getProperty("template", ""), null);
        if (room != null) {
            // Sign-in and channel join happen after the container is shown.
            Host.enter(room);
        }
        // Runs the work that opening and joining posted to the main looper before the first screen
        // is printed; Host.reset also maps the Rx computation scheduler onto this looper.
        shadowOf(Looper.getMainLooper()).idle();
        print();
        // Commands are split on ';' and each one on whitespace, so no argument can contain a ';',
        // and blank commands are skipped.
        for (String command : System.getProperty("run", "").split(";")) {
            if (!command.trim().isEmpty()) {
                System.out.println("> " + command.trim());
                execute(command.trim().split("\\s+"));
                // After each command: drain the looper, start any activity the plug-in asked for
                // (draining again for its start-up), then report a first finish and a new toast.
                shadowOf(Looper.getMainLooper()).idle();
                Activity started = Host.startAsked();
                if (started != null) {
                    System.out.println("the plug-in starts " + started.getClass().getSimpleName());
                    shadowOf(Looper.getMainLooper()).idle();
                }
                if (activity.isFinishing() && !finished) {
                    finished = true;
                    System.out.println("the activity finishes");
                }
                if (ShadowToast.shownToastCount() > toasts) {
                    toasts = ShadowToast.shownToastCount();
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
        }
        // The screenshot is taken once, after the last command.
        screenshot();
    }

    private void execute(String[] words) throws ClassNotFoundException {
        // The first switch holds the commands that need no container; any other word falls out of
        // it to the second switch below.
        switch (words[0]) {
            case "push":
                RoomServer.push(words[1]);
                return;
            case "core":
                callCore(words);
                return;
            case "wait":
                // Seconds, fractions allowed, moved on the main looper's clock: wait 1.5 runs
                // everything due in the next 1500 ms, the cores' Rx timers included.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
                return;
            case "login":
                // login UID [NICK] signs in another user; the nick is optional.
                LoginUtil.signIn(Long.parseLong(words[1]), words.length > 2 ? words[2] : "");
                return;
            case "join":
                Host.join(room);
                return;
            case "leave":
                HostChannel.INSTANCE.leave();
                return;
            case "answer":
                // The key's two halves are parsed as ints: answer 3:7 x y passes 3, 7 and the
                // array {x, y}.
                String[] key = words[1].split(":");
                RoomServer.answer(Integer.parseInt(key[0]), Integer.parseInt(key[1]),
                        Arrays.copyOfRange(words, 2, words.length));
                return;
            case "click":
                // The words after click are joined with single spaces so a multi-word text can be
                // named; the miss message shows only the first word.
                View target = Host.find(String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
                if (target == null) {
                    System.out.println("nothing shown is named " + words[1]);
                } else {
                    Host.click(target);
                }
                return;
            case "type":
                ((EditText) Host.find(words[1])).setText(String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
                return;
            case "back":
                // Goes through the dispatcher, so the back callbacks registered by the activity
                // and its fragments run as they would on a system back.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case "grant":
                // Only the microphone permission is granted.
                shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
                return;
            case "speak":
                HostMedia.INSTANCE.speak(Long.parseLong(words[1]), Integer.parseInt(words[2]));
                return;
            case "online":
                HostChannel.INSTANCE.setOnlineCount(Long.parseLong(words[1]));
                return;
            case "gift":
                // Without a uid the panel opens with 0, which Host.openGift takes to mean the
                // room's receivers.
                Host.openGift(activity, words.length > 1 ? Long.parseLong(words[1]) : 0);
                return;
            case "popup":
                Host.popup(activity, words[1]);
                return;
            case "touch":
                touch(words);
                return;
            case "post":
                post(words);
                return;
            case "marquee":
                Host.showMarquee(activity);
                return;
            case "pages":
                System.out.println("host pages: " + HostNavigation.INSTANCE.pages());
                return;
            case "requests":
                RoomServer.requests().forEach(System.out::println);
                return;
            default:
        }
        // Commands from here on act on the open container.
        if (container == null) {
            System.out.println("no container is open");
            return;
        }
        switch (words[0]) {
            case "result":
                // result REQUEST RESULT delivers an activity result to the container with no data
                // Intent.
                container.onActivityResult(Integer.parseInt(words[1]), Integer.parseInt(words[2]), null);
                break;
            case "delegate":
                // Hands the container's root layout a PrintingScrollParent as its delegate.
                nestedLayout().setDelegate(new PrintingScrollParent());
                break;
            case "scroll":
                // The scrolling child is taken as the first child of the layout's first child, so
                // this depends on that structure of the container's root view.
                scroll(((ViewGroup) nestedLayout().getChildAt(0)).getChildAt(0));
                break;
            case "print":
                print();
                break;
            case "close":
                Host.close(activity, container);
                // Printed again to show what remains once the container is removed.
                print();
                break;
            default:
                System.out.println("unknown command " + words[0]);
        }
    }

    /** core INTERFACE METHOD ARGS...: calls a plug-in core as its clients do and prints what it returns or emits. */
    private static void callCore(String[] words) {
        // words[1] is the interface name relative to CORES, words[2] the method, and the rest its
        // arguments.
        try {
            Class<?> type = Class.forName(CORES + words[1]);
            Object core = CoreFactory.getCore(type);
            // The first public method, inherited ones included, with that name and argument count
            // is called; among same-count overloads the choice follows getMethods order, which
            // Java does not fix.
            for (Method method : type.getMethods()) {
                if (method.getName().equals(words[2]) && method.getParameterCount() == words.length - 3) {
                    Object[] args = new Object[method.getParameterCount()];
                    for (int i = 0; i < args.length; i++) {
                        // parse converts each word to the parameter's type; parameters of other
                        // types receive the word as a String.
                        args[i] = parse(method.getParameterTypes()[i], words[i + 3]);
                    }
                    Object result = method.invoke(core, args);
                    // An Observable is subscribed here so that each emission or error is printed.
                    if (result instanceof Observable) {
                        ((Observable<?>) result).subscribe(value -> System.out.println("emitted " + value),
                                error -> System.out.println("failed " + error));
                    } else {
                        System.out.println("returned " + result);
                    }
                    return;
                }
            }
            System.out.println("no method " + words[2] + " with " + (words.length - 3) + " arguments");
        } catch (ReflectiveOperationException e) {
            // Covers a missing class and exceptions thrown by the called method, which arrive
            // wrapped.
            System.out.println("cannot call: " + e);
        }
    }

    /**
     * Package prefix under which the core command's interface names are looked up.
     */
    private static final String CORES = "com.yy.mobile.plugin.dreamerchannel.core.";

    /**
     * Each word's index equals its MotionEvent action constant: down 0, up 1, move 2, cancel 3,
     * pointer down 5, pointer up 6; index 4 holds a blank so the pointer words keep those values.
     */
    private static final String[] TOUCHES = {"down", "up", "move", "cancel", "", "pdown", "pup"};

    /** touch NAME[#N] ACTION X Y [X2 Y2]: a finger (or two) on the shown view of that name. */
    private static void touch(String[] words) {
        String[] name = words[1].split("#");
        // A #N suffix picks the N-th match counting from 1, as Host.find(name, n) orders them,
        // topmost window first: Send#2 is the second view named Send.
        View view = Host.find(name[0], name.length > 1 ? Integer.parseInt(name[1]) : 1);
        if (view == null) {
            System.out.println("nothing shown is named " + words[1]);
            return;
        }
        // An unknown action word gives -1.
        int action = Arrays.asList(TOUCHES).indexOf(words[2]);
        // Every word after the action is a coordinate, two per finger.
        float[] points = new float[words.length - 3];
        for (int i = 0; i < points.length; i++) {
            points[i] = Float.parseFloat(words[i + 3]);
        }
        // Pointer down and up apply to the second finger: index 1 goes into the pointer-index
        // bits, so pdown becomes 5 | 1 << 8 = 261.
        if (action >= 5) {
            action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        Host.touch(view, action, points);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        // The raw Class meets Enum.valueOf's type bound for a type known only at run time; a name
        // with no matching constant throws IllegalArgumentException.
        return Enum.valueOf((Class) type, name);
    }

    /** post EVENT ARGS...: an event of the plug-in (its class under ui.cloudgame.map.event, ...) on the bus. */
    private static void post(String[] words) {
        try {
            // words[1] is the event's class name relative to the plug-in package, and the
            // remaining words are its constructor's arguments.
            Class<?> type = Class.forName("com.yy.mobile.plugin.dreamerchannel." + words[1]);
            for (java.lang.reflect.Constructor<?> constructor : type.getConstructors()) {
                if (constructor.getParameterCount() == words.length - 2) {
                    Object[] args = new Object[words.length - 2];
                    for (int i = 0; i < args.length; i++) {
                        Class<?> parameter = constructor.getParameterTypes()[i];
                        // Enums take the constant's name, and floats are parsed here because parse
                        // handles only long, int and boolean.
                        args[i] = parameter.isEnum() ? enumValue(parameter, words[i + 2])
                                : parameter == float.class ? Float.parseFloat(words[i + 2]) : parse(parameter, words[i + 2]);
                    }
                    // The event goes onto the EventCenter, so the subscriber made in run prints it
                    // as well.
                    EventCenter.getDefault().post(constructor.newInstance(args));
                    return;
                }
            }
            System.out.println("no constructor of " + words[1] + " with " + (words.length - 2) + " arguments");
        } catch (ReflectiveOperationException e) {
            System.out.println("cannot post: " + e);
        }
    }

    /**
     * Only these three primitive types are parsed; boxed types and all others get the word
     * unchanged, and parseBoolean gives false for any word but true in any letter case.
     */
    private static Object parse(Class<?> type, String word) {
        if (type == long.class) {
            return Long.parseLong(word);
        }
        if (type == int.class) {
            return Integer.parseInt(word);
        }
        if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        }
        return word;
    }

    private void print() {
        // Windows come bottom first, so dialogs and popups print after the activity.
        for (View window : Host.windows()) {
            System.out.println("== window " + window.getClass().getSimpleName());
            // When a window has the content frame, only what the app put there is printed and the
            // decor is left out; a popup's root has no such frame and prints whole.
            Host.printScreen(window.findViewById(android.R.id.content) != null
                    ? window.findViewById(android.R.id.content) : window, 0);
        }
    }

    private NestedDelegateFrameLayout nestedLayout() {
        // requireView throws when the container has no view, and the cast expects the container's
        // root to be a NestedDelegateFrameLayout.
        return (NestedDelegateFrameLayout) container.requireView();
    }

    /** A child view's vertical nested scroll of 10 px, then a fling, as a scrolling child sends them. */
    private static void scroll(View child) {
        // A view whose nested scrolling is not enabled ignores the nested dispatch calls, and its
        // startNestedScroll returns false.
        child.setNestedScrollingEnabled(true);
        boolean accepted = child.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        System.out.println("nested scroll accepted by a parent: " + accepted);
        int[] consumed = new int[2];
        // The pre-scroll gives parents the first share and dispatchNestedScroll reports the rest:
        // with PrintingScrollParent, 5 of the 10 px are consumed and 5 are reported unconsumed.
        child.dispatchNestedPreScroll(0, 10, consumed, null);
        child.dispatchNestedScroll(0, consumed[1], 0, 10 - consumed[1], null);
        // A downward fling of 100 px/s, offered to parents first and then reported as not consumed
        // by the child.
        child.dispatchNestedPreFling(0, 100);
        child.dispatchNestedFling(0, 100, false);
        child.stopNestedScroll();
    }

    /** The host's parent of nested scrolls: it takes vertical ones, consumes half of each pre-scroll and prints each call. */
    private static class PrintingScrollParent implements NestedScrollingParent {
        @Override
        public boolean onStartNestedScroll(View child, View target, int axes) {
            System.out.println("host: onStartNestedScroll axes=" + axes);
            // Accepts only when the vertical bit is set in axes.
            return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedScrollAccepted(View child, View target, int axes) {
            System.out.println("host: onNestedScrollAccepted");
        }

        @Override
        public void onStopNestedScroll(View target) {
            System.out.println("host: onStopNestedScroll");
        }

        @Override
        public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
            System.out.println("host: onNestedScroll dyConsumed=" + dyConsumed + " dyUnconsumed=" + dyUnconsumed);
        }

        @Override
        public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
            // Integer division: a pre-scroll of 10 consumes 5, and one of 7 consumes 3.
            consumed[1] = dy / 2;
            System.out.println("host: onNestedPreScroll dy=" + dy + " consumed=" + consumed[1]);
        }

        @Override
        public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
            System.out.println("host: onNestedFling");
            // Returning false leaves the fling to the child.
            return false;
        }

        @Override
        public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
            System.out.println("host: onNestedPreFling");
            return false;
        }

        @Override
        public int getNestedScrollAxes() {
            return View.SCROLL_AXIS_VERTICAL;
        }
    }

    /** Saves target/screen.png where the machine renders Robolectric's native graphics. */
    private void screenshot() {
        View decor = activity.getWindow().getDecorView();
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            // A decor of zero width or height makes createBitmap throw; that is caught below, like
            // a missing target directory.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("screen saved to target/screen.png");
        } catch (Throwable e) {
            // Any failure, Throwable included, is only printed, so the run still ends through
            // main's exit code.
            System.out.println("no screenshot: " + e);
        }
    }
}

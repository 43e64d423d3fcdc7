/*
 * Drives the cloud-game room's key layer and checks the input datagrams it hands to the KCP API
 * stub, whose sent() list keeps every datagram in order. Each test calls open() first, which
 * records how many datagrams joining already produced. fresh(), keys() and mice() then read only
 * the datagrams after that mark and move it on, so each assertion sees only what the touches since
 * the last read caused. Touches and EventCenter posts are each followed by idle() so that posted
 * handlers and short timers have run before anything is checked.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.garvato.core.CoreFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yy.core.cloudgame.bean.EnterCloudGameArgs;
import com.yy.dreamer.kcp.api.KcpDefaultApi;
import com.yy.mobile.EventCenter;
import com.yy.mobile.plugin.dreamerchannel.R;
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameRttTimeChangeEventArgs;
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.ButtonEntity;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.KeyMode;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.MouseMode;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.AckEvent;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.ButtonEntityChangeEvent;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.CanTouchEvent;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.KeyModeEvent;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.SwitchMouseModeEvent;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.ViewAlphaSwitchEvent;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils;
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy.YyCreateUtil;
import com.yy.peiwan.baseui.BaseCompatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import example.Host;
import example.RoomTestBase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud game's keys over its video: the key layer, touches to input datagrams, the edit mode. */
public class CloudGameKeysTest extends RoomTestBase {

    @Override
    protected String roomFile() {
        return "example/rooms/cloudgame.json";
    }

    /**
     * Kept so tests can open popups on the room and find views by id.
     */
    private BaseCompatActivity activity;
    /**
     * Index into sent() of the first datagram not yet read; open() sets it and fresh() advances
     * it.
     */
    private int seen;

    /**
     * Waits 600 ms after joining so the reconnect's own traffic is over before the mark is taken.
     */
    private void open() {
        activity = openRoom("0");
        idleFor(600);
        // the cursor's geometry as no ack has set it yet: the video fills the width
        YyCreateUtil.INSTANCE.setFixDiv(0f);
        YyCreateUtil.INSTANCE.setBlackBarsAtSides(true);
        // Taking the mark last keeps any datagram from joining or from the geometry setup out of
        // the first fresh().
        seen = sent().size();
    }

    private static List<byte[]> sent() {
        return KcpDefaultApi.instance.getApi().sent();
    }

    /** The datagrams sent since the last look. */
    private List<ByteBuffer> fresh() {
        List<byte[]> all = sent();
        List<ByteBuffer> fresh = new ArrayList<>();
        // A read with nothing new returns an empty list, since subList(seen, size) is then empty.
        for (byte[] datagram : all.subList(seen, all.size())) {
            // Multi-byte fields are read little-endian, matching the layout built in
            // eachInputDatagramHasItsLayout.
            fresh.add(ByteBuffer.wrap(datagram).order(ByteOrder.LITTLE_ENDIAN));
        }
        // Moving the mark means a second call straight after returns nothing, so each datagram is
        // asserted once.
        seen = all.size();
        return fresh;
    }

    /** The keyboard datagrams since the last look, as "vKey/flags". */
    private List<String> keys() {
        List<String> keys = new ArrayList<>();
        for (ByteBuffer datagram : fresh()) {
            // A 50-byte length marks a keyboard datagram; any other datagram in between fails here
            // instead of being misread.
            assertEquals(50, datagram.capacity());
            // The key code is the short at offset 40 and the flags the short at 36, so a Space
            // press reads "32/0" and its release "32/1".
            keys.add(datagram.getShort(40) + "/" + datagram.getShort(36));
        }
        return keys;
    }

    /** The mouse datagrams since the last look, as "buttonFlags buttonData x y extra". */
    private List<String> mice() {
        List<String> mice = new ArrayList<>();
        for (ByteBuffer datagram : fresh()) {
            assertEquals(58, datagram.capacity());
            // Button flags and the trailing int are printed in hex, so a wheel step reads "400 250
            // 0 0 0": flags 0x400, data 250, x and y at offsets 46 and 50 both 0.
            mice.add(Integer.toHexString(datagram.getShort(38)) + " " + datagram.getShort(40) + " " + datagram.getInt(46)
                    + " " + datagram.getInt(50) + " " + Integer.toHexString(datagram.getInt(54)));
        }
        return mice;
    }

    private static ViewGroup layer() {
        // The layer that holds the key views; its first child is the touch layer that zooms and
        // pans.
        return (ViewGroup) view("scale_relativelayout");
    }

    /** The key of the layout that presses this code. */
    private static View keyOf(int code) {
        // Matches only keys whose code list is exactly this one code, so a combination key never
        // matches; throws AssertionError if there is none.
        ViewGroup layer = layer();
        for (int i = 0; i < layer.getChildCount(); i++) {
            Object tag = layer.getChildAt(i).getTag();
            if (tag instanceof ButtonEntity && ((ButtonEntity) tag).getMean().equals(List.of(code))) {
                return layer.getChildAt(i);
            }
        }
        throw new AssertionError("no key of " + code);
    }

    private static RelativeLayout.LayoutParams place(View view) {
        return (RelativeLayout.LayoutParams) view.getLayoutParams();
    }

    private static void touch(View view, int action, float... points) {
        // idle() afterwards lets handlers queued by the touch run before the caller reads
        // datagrams.
        Host.touch(view, action, points);
        idle();
    }

    private static void tap(View view, float x, float y) {
        // Down and up come at the same point with no time between them, which the tests treat as a
        // tap.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void post(Object event) {
        EventCenter.getDefault().post(event);
        idle();
    }

    @Test
    public void theLayoutsKeysComeAtTheirPlacesWithTheirModesSizes() {
        open();
        // Twelve children in the default mode.
        assertEquals(12, layer().getChildCount());
        // on the 470 x 320 landscape map: the big key's centre at 85% / 75%
        assertEquals(Arrays.asList(120, 120, 339, 180), Arrays.asList(place(view("Space")).width, place(view("Space")).height,
                place(view("Space")).leftMargin, place(view("Space")).topMargin));
        // The Space margins are its centre less half its size: 0.85 × 470 − 60 = 339.5, held as
        // 339, and 0.75 × 320 − 60 = 180. Shift is sized 90 in this mode.
        assertEquals(90, place(view("Shift")).width);
        View joystick = (View) Host.find("rocket_view", 1).getParent();
        // The joystick's container is 150 wide at left 0 and top 1, so its centre for touches is
        // 75, 75.
        assertEquals(Arrays.asList(150, 0, 1), Arrays.asList(place(joystick).width, place(joystick).leftMargin, place(joystick).topMargin));
        View mouse = Host.find("left_mouse").getParent() instanceof View ? (View) Host.find("left_mouse").getParent() : null;
        assertEquals(Arrays.asList(176, 290), Arrays.asList(place(mouse).leftMargin, place(mouse).topMargin));

        // In the custom-key mode every key is rebuilt at width 60, whatever its default-mode size.
        post(new KeyModeEvent(KeyMode.CustomeKey));
        assertEquals(60, place(view("Space")).width);
        assertEquals(60, place(view("Shift")).width);

        // A deep copy, so the room's own arguments stay unchanged; only the copy's controller is
        // set to 2 before the Default rebuild.
        JsonObject args = room.getAsJsonObject("enterCloudGameArgs").deepCopy();
        args.getAsJsonObject("keyConfig").addProperty("controller", 2);
        CoreFactory.getCore(ICloudGameCore.class).setEnterCloudGameArgs(new Gson().fromJson(args, EnterCloudGameArgs.class));
        post(new KeyModeEvent(KeyMode.Default));
        // With that controller the rebuild leaves a single child, so none of the layout's keys are
        // placed.
        assertEquals(1, layer().getChildCount());
    }

    @Test
    public void aTapKeyGoesUpAfter100msAHoldKeyWhenLetGoAndAToggleKeyOnTheNextTap() {
        open();
        touch(view("Space"), MotionEvent.ACTION_DOWN, 10, 10);
        // The press is sent on touch-down, not on lift.
        assertEquals(List.of("32/0"), keys());
        idleFor(100);
        touch(view("Space"), MotionEvent.ACTION_UP, 10, 10);
        // Only one release arrives across the 100 ms wait and the lift together, so the release is
        // never sent twice.
        assertEquals(List.of("32/1"), keys());

        touch(view("Shift"), MotionEvent.ACTION_DOWN, 10, 10);
        idleFor(500);
        // A hold key sends nothing more while held, even after 500 ms.
        assertEquals(List.of("16/0"), keys());
        touch(view("Shift"), MotionEvent.ACTION_UP, 10, 10);
        assertEquals(List.of("16/1"), keys());

        tap(view("Ctrl"), 10, 10);
        // A toggle key sends only its press on the first tap and shows as selected until the next
        // tap releases it.
        assertEquals(List.of("17/0"), keys());
        assertTrue(view("Ctrl").isSelected());
        tap(view("Ctrl"), 10, 10);
        assertEquals(List.of("17/1"), keys());
        assertFalse(view("Ctrl").isSelected());

        // a touch that starts outside the key is none of it
        touch(view("Shift"), MotionEvent.ACTION_DOWN, 200, 10);
        assertTrue(keys().isEmpty());
    }

    @Test
    public void mouseKeysClickScrollOpenTheKeyboardAndLockCaps() {
        open();
        // Mouse key 1 is found by its code; no lift follows, so the release after 100 ms comes
        // from a timer.
        touch(keyOf(1), MotionEvent.ACTION_DOWN, 10, 10);
        idleFor(100);
        // Flags 1 then 2 are the button's press and release datagrams.
        assertEquals(List.of("1 0 0 0 0", "2 0 0 0 0"), mice());
        tap(view("Up"), 10, 10);
        // One wheel datagram per tap, with flags 0x400 and data 250.
        assertEquals(List.of("400 250 0 0 0"), mice());

        tap(view("Keys"), 10, 10);
        ((EditText) view("keyboard_input")).setText("a1");
        idleFor(100);
        assertEquals(List.of("65/0", "49/0", "65/1", "49/1"), keys());
        click("keyboard_close");

        // locked is true when the caps state reads 0; the tap is expected to flip it, so the sync
        // then carries 1.
        boolean locked = YyCreateUtil.INSTANCE.getCapsLockState() == 0;
        tap(view("Caps"), 10, 10);
        // The caps key sends a 29-byte sync datagram whose last entry, at offset 26, has the code
        // byte 20 and the state short at 27.
        ByteBuffer sync = fresh().get(0);
        assertEquals(29, sync.capacity());
        assertEquals(20, sync.get(26));
        assertEquals(locked ? 1 : 0, sync.getShort(27));
        tap(view("Caps"), 10, 10);
        // A second tap flips the state back.
        assertEquals(locked ? 0 : 1, fresh().get(0).getShort(27));
    }

    @Test
    public void theJoystickPressesTheKeysOfEachNewDirectionAndReleasesTheOld() {
        open();
        View joystick = Host.find("rocket_view", 1);
        // Down at the centre of the 150-wide pad presses nothing.
        touch(joystick, MotionEvent.ACTION_DOWN, 75, 75);
        assertTrue(fresh().isEmpty());
        touch(joystick, MotionEvent.ACTION_MOVE, 75, 10);
        assertEquals(List.of("87/0"), keys());
        touch(joystick, MotionEvent.ACTION_MOVE, 80, 5);
        assertTrue("the same direction again presses nothing", keys().isEmpty());
        touch(joystick, MotionEvent.ACTION_MOVE, 140, 10);
        // A move into a diagonal sends a press for both keys, including a fresh press for the key
        // already held.
        assertEquals(List.of("87/0", "68/0"), keys());
        touch(joystick, MotionEvent.ACTION_MOVE, 140, 75);
        // Leaving a direction releases its key, with flags 1, and the key still held is pressed
        // again.
        assertEquals(List.of("87/1", "68/0"), keys());
        touch(joystick, MotionEvent.ACTION_MOVE, 10, 140);
        assertEquals(List.of("68/1", "83/0", "65/0"), keys());
        touch(joystick, MotionEvent.ACTION_UP, 10, 140);
        // On lift all four direction keys are released, whether or not they were held.
        assertEquals(List.of("65/1", "68/1", "87/1", "83/1"), keys());

        View pad = Host.find("rocket_view", 2);
        touch(pad, MotionEvent.ACTION_DOWN, 75, 75);
        touch(pad, MotionEvent.ACTION_MOVE, 10, 10);
        // The second pad sends its presses with flags 2 and, on lift, releases all four of its
        // keys with flags 3.
        assertEquals(List.of("38/2", "37/2"), keys());
        touch(pad, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(List.of("37/3", "39/3", "38/3", "40/3"), keys());
    }

    @Test
    public void screenTouchesDriveTheMouseByItsMode() {
        open();
        View screen = layer();
        // click: the cursor jumps to the finger (video pixels at the fit scale 470 / 1920) and the left button goes down
        touch(screen, MotionEvent.ACTION_DOWN, 100, 170);
        touch(screen, MotionEvent.ACTION_UP, 100, 170);
        // Click mode first sends the cursor to 100 / (470 / 1920) = 408.5 and 170 / (470 / 1920) =
        // 694.5, both truncated to 408 and 694, with the trailing int 0x200. The left button's
        // press (1) and release (2) follow.
        assertEquals(List.of("0 0 408 694 200", "1 0 0 0 0", "2 0 0 0 0"), mice());
        click("右键");
        tap(screen, 100, 170);
        // After the right-button choice the same tap sends the move and then flags 4 and 8.
        assertEquals(List.of("0 0 408 694 200", "4 0 0 0 0", "8 0 0 0 0"), mice());

        // Sensitivity is kept per game; this one stores 3 for game 11.
        GameUtils.INSTANCE.saveSensitivity(3f, 11);
        // Waits out the one second that must pass between mode switches.
        idleFor(1000);
        post(new SwitchMouseModeEvent(MouseMode.Slide));
        post(new SwitchMouseModeEvent(MouseMode.Hide));
        assertEquals("a switch within a second is not taken", MouseMode.Slide.mode, GameUtils.INSTANCE.getMouseMode(MouseMode.Click.mode));
        touch(screen, MotionEvent.ACTION_DOWN, 100, 170);
        touch(screen, MotionEvent.ACTION_MOVE, 110, 165);
        touch(screen, MotionEvent.ACTION_UP, 110, 165);
        // Slide mode sends only relative moves: the finger's deltas of 10 and −5, with trailing
        // 0x103 in place of the absolute move's 0x200, and no button.
        assertEquals(List.of("0 0 10 -5 103"), mice());

        idleFor(1000);
        post(new SwitchMouseModeEvent(MouseMode.Slide_Click));
        tap(screen, 100, 170);
        idleFor(100);
        // In Slide_Click a tap still clicks; the release comes after the 100 ms wait.
        assertEquals(List.of("1 0 0 0 0", "2 0 0 0 0"), mice());
        touch(screen, MotionEvent.ACTION_DOWN, 100, 170);
        touch(screen, MotionEvent.ACTION_MOVE, 104, 170);
        touch(screen, MotionEvent.ACTION_UP, 104, 170);
        idleFor(100);
        // A 4-pixel slide sends only the relative move, with no press or release.
        assertEquals("a slide is no click", List.of("0 0 4 0 103"), mice());

        idleFor(1000);
        post(new SwitchMouseModeEvent(MouseMode.Hide));
        tap(screen, 100, 170);
        // In Hide mode taps on the screen send nothing.
        assertTrue(fresh().isEmpty());
        post(new KeyModeEvent(KeyMode.CustomeKey));
        tap(layer(), 100, 170);
        assertTrue("the picked mode stays through a key-mode rebuild", fresh().isEmpty());
    }

    @Test
    public void withTheSettingsSwitchOnASecondFingerGoesToTheNextMouseMode() throws Exception {
        GameUtils.INSTANCE.setTwoPointerEnabled(false);
        open();
        View screen = layer();
        // Pointer index 1 shifted into the action, so the event reads as a second finger going
        // down.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(screen, MotionEvent.ACTION_DOWN, 100, 170);
        touch(screen, second, 100, 170, 200, 170);
        // With the two-pointer zoom off and the settings switch untouched, a second finger
        // switches no mode.
        assertTrue(events(SwitchMouseModeEvent.class).isEmpty());
        touch(screen, MotionEvent.ACTION_UP, 100, 170);

        Host.popup(activity, "cloudgame.CloudGameSettingComponent");
        idle();
        click("slide_switch");
        // Waits out the one-second switch limit before the next mode change can be taken.
        idleFor(1000);
        touch(screen, MotionEvent.ACTION_DOWN, 100, 170);
        touch(screen, second, 100, 170, 200, 170);
        // With the switch on, the second finger posts Slide, the mode after the current Click.
        assertEquals(MouseMode.Slide, lastEvent(SwitchMouseModeEvent.class).getMouseMode());
    }

    @Test
    public void withTheZoomOnTwoFingersPinchAndOnePans() {
        open();
        // The two-pointer setting is global, so the test turns it off again at its end.
        GameUtils.INSTANCE.setTwoPointerEnabled(true);
        post(new CanTouchEvent(true));
        View touchLayer = layer().getChildAt(0);
        touch(layer(), MotionEvent.ACTION_DOWN, 100, 170);
        touch(layer(), MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 170, 200, 170);
        touch(layer(), MotionEvent.ACTION_MOVE, 100, 170, 232, 170);
        // The fingers' spacing grows from 100 to 132, and the scale becomes 1 + 32 / 320 = 1.1.
        assertEquals(1f + 32f / 320, touchLayer.getScaleX(), 0.001f);
        touch(layer(), MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 170, 232, 170);
        float pivot = touchLayer.getPivotX();
        touch(layer(), MotionEvent.ACTION_MOVE, 90, 170);
        // the finger at 90 reaches the zoomed layer at pivot + (90 - pivot) / 1.1 of its own; the pivot
        // moves by the finger's move there / (1.1 - 1)
        float reached = pivot + (90 - pivot) / 1.1f;
        assertEquals(pivot + (100 - reached) / 0.1f, touchLayer.getPivotX(), 0.01f);
        touch(layer(), MotionEvent.ACTION_UP, 90, 170);
        assertTrue("a pinch switches no mouse mode", events(SwitchMouseModeEvent.class).isEmpty());
        // Restores the global setting so later tests start with the zoom off.
        GameUtils.INSTANCE.setTwoPointerEnabled(false);
    }

    @Test
    public void eachInputDatagramHasItsLayout() {
        open();
        long before = System.currentTimeMillis();
        touch(view("Space"), MotionEvent.ACTION_DOWN, 10, 10);
        ByteBuffer keyboard = fresh().get(0);
        long time = keyboard.getLong(8);
        // The long at offset 8 is the send time in milliseconds, taken during the touch.
        assertTrue(time >= before && time <= System.currentTimeMillis());
        // Header: the datagram's own length, a byte, a short, a byte and the time; then the body,
        // where 32 appears twice, first at 16 and then as the key code at 40, with flags 0 for a
        // press at 36.
        byte[] expected = ByteBuffer.allocate(50).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(50).put((byte) 1).putShort((short) 1).put((byte) 2).putLong(time)
                .putShort((short) 32).putInt(1).putInt(0).putInt(0).putInt(0)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 32).putInt(0).putInt(0).array();
        assertArrayEquals(expected, keyboard.array());
        post(new AckEvent(false, 0, 0));
        // An ack of the keyboard datagram times one round trip.
        assertEquals(1, events(GameRttTimeChangeEventArgs.class).size());

        tap(view("Up"), 10, 10);
        ByteBuffer mouse = fresh().get(0);
        // Same header with length 58; the body carries wheel flags 0x400 and data 250 at offsets
        // 38 and 40, with x, y and the trailing int all 0.
        expected = ByteBuffer.allocate(58).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(58).put((byte) 1).putShort((short) 1).put((byte) 2).putLong(mouse.getLong(8))
                .putShort((short) 40).putInt(0).putInt(0).putInt(0).putInt(0)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0x400).putShort((short) 250)
                .putInt(0).putInt(0).putInt(0).putInt(0).array();
        assertArrayEquals(expected, mouse.array());
        post(new AckEvent(false, 1, 1));

        // the key-frame request: no round trip is timed for it
        activity.findViewById(R.id.button_request_iframe).performClick();
        activity.findViewById(R.id.button_request_iframe).performClick();
        List<ByteBuffer> frames = fresh();
        // Of two requests the second is checked, so its counter at offset 18 can be compared with
        // the first's.
        ByteBuffer frame = frames.get(1);
        // A 22-byte datagram whose byte at offset 4 is 2, not 1, and whose int at 18 is one more
        // than the previous request's.
        expected = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(22).put((byte) 2).putShort((short) 1).put((byte) 2).putLong(frame.getLong(8))
                .putShort((short) 4).putInt(frames.get(0).getInt(18) + 1).array();
        assertArrayEquals(expected, frame.array());
        post(new AckEvent(false, 2, 2));
        // Two events: one from each ack of the keyboard and mouse datagrams, none from the frame's
        // ack.
        assertEquals(2, events(GameRttTimeChangeEventArgs.class).size());

        boolean locked = YyCreateUtil.INSTANCE.getCapsLockState() == 0;
        tap(view("Caps"), 10, 10);
        ByteBuffer sync = fresh().get(0);
        // The sync holds a count of 3 and three entries, each a code byte and a state short, the
        // last carrying the flipped caps state.
        expected = ByteBuffer.allocate(29).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(29).put((byte) 1).putShort((short) 4).put((byte) 1).putLong(sync.getLong(8))
                .putInt(3).put((byte) 144).putShort((short) 0).put((byte) 145).putShort((short) 0)
                .put((byte) 20).putShort((short) (locked ? 1 : 0)).array();
        assertArrayEquals(expected, sync.array());
    }

    @Test
    public void inEditModeKeysDragAndOpenTheirEditAndTheLayerFollowsAlphaAndQuitting() {
        open();
        post(new KeyModeEvent(KeyMode.KeyEdit));
        // In edit mode the keys show the pressed background.
        assertEquals(R.drawable.btn_ten_selector_pressed, shadowOf(view("Space").getBackground()).getCreatedFromResId());
        touch(view("Space"), MotionEvent.ACTION_DOWN, 10, 10);
        touch(view("Space"), MotionEvent.ACTION_MOVE, 60, 40);
        touch(view("Space"), MotionEvent.ACTION_UP, 60, 40);
        // A drag in edit mode moves the key and sends nothing.
        assertTrue("dragging presses no key", fresh().isEmpty());
        ButtonEntity moved = lastEvent(ButtonEntityChangeEvent.class).getButtonEntity();
        // The new centre is 339 + 60 + 50 = 449 of 470, 95.53%, and 180 + 60 + 30 = 270 of 320,
        // 84.375%.
        assertEquals(95.53f, moved.getPos().get(0), 0.01f);
        assertEquals(84.375f, moved.getPos().get(1), 0.001f);
        post(new KeyModeEvent(KeyMode.CustomeKey));
        // At width 60 the centre gives a top of 270 − 30 = 240. The left is 470 − 60 = 410, flush
        // with the right edge, where 449 − 30 = 419 would pass it.
        assertEquals(Arrays.asList(410, 240), Arrays.asList(place(view("Space")).leftMargin, place(view("Space")).topMargin));

        post(new KeyModeEvent(KeyMode.KeyEdit));
        tap(view("Shift"), 10, 10);
        // Tapping a key in edit mode opens its editor, showing the key's name and code.
        assertEquals("Shift（16）", text("tv_key_name"));
        click("btn_sure");
        // Waits for the editor to finish closing before the next key is tapped.
        idleFor(600);
        tap(view("A+D"), 10, 10);
        // A combination key opens no editor; a toast refuses it.
        assertEquals("组合键暂不支持编辑", ShadowToast.getTextOfLatestToast());

        post(new ViewAlphaSwitchEvent(0.3f));
        assertEquals(0.3f, view("Space").getAlpha(), 0f);
        // After the game ends, later alpha events leave the keys as they were.
        push("quitGame");
        post(new ViewAlphaSwitchEvent(0.8f));
        assertEquals(0.3f, view("Space").getAlpha(), 0f);
    }
}

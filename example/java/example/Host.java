package example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.template.DreamerTemplate;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.PluginConfigInfo;
import com.duowan.mobile.basemedia.watchlive.template.container.DreamerPrepareComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.container.config.DreamerPrepareBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import com.garvato.core.CoreFactory;
import com.google.gson.JsonObject;
import com.yy.common.notification.NotificationCenter;
import com.yy.host.HostChannel;
import com.yy.dreamer.kcp.api.KcpDefaultApi;
import com.yy.host.HostGameQueue;
import com.yy.host.HostStream;
import com.yy.host.HostMedia;
import com.yy.host.HostNavigation;
import com.yy.host.HostProfile;
import com.yy.host.HostServices;
import com.yy.host.RoomServer;
import com.yy.mobile.EventCenter;
import com.yy.mobile.framework.revenuesdk.RevenueSdk;
import com.yy.mobile.plugin.dreamerchannel.ui.components.ChannelGiftComponent;
import com.yy.mobile.plugin.dreamerchannel.ui.gift.DataSender;
import com.yy.platform.baseservice.YYServiceCore;
import com.yy.mobile.plugin.dreamerchannel.ui.components.extra.button.PlayCloudGameButton;
import com.yy.mobile.plugin.dreamerchannel.ui.widget.marqueelayout.SmartMarqueeLayout;
import com.yy.peiwan.util.ViewUtils;
import com.yy.core.cloudgame.bean.EnterCloudGameArgs;
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore;
import com.yy.mobile.sdkwrapper.yylive.SessMicSdk;
import com.yy.mobile.plugin.dreamerchannel.core.api.IChannelChatApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.bizmodel.login.LoginUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The host's part of the start: picks the container of a template, shows it and calls its config's hooks. */
public final class Host {

    /**
     * Only static helpers; no instance is made.
     */
    private Host() {
    }

    /** A new host session: no user, no channel, no room data, no cores, no listeners. */
    public static void reset() {
        // The chat messages are disposed through the API before CoreFactory.reset clears the
        // cores.
        CoreApiManager.getInstance().getApi(IChannelChatApi.class).disposeMessages();
        CoreFactory.reset();
        EventCenter.getDefault().reset();
        NotificationCenter.INSTANCE.reset();
        RoomServer.reset();
        YYServiceCore.getInstance().reset();
        RevenueSdk.reset();
        // a new process: the plug-in's revenue transport is made anew
        DataSender.instance = null;
        HostProfile.INSTANCE.reset();
        HostChannel.INSTANCE.reset();
        SessMicSdk.getInstance().reset();
        HostMedia.INSTANCE.reset();
        HostNavigation.INSTANCE.reset();
        HostServices.INSTANCE.reset();
        HostGameQueue.INSTANCE.reset();
        HostStream.INSTANCE.reset();
        KcpDefaultApi.instance.getApi().reset();
        // Uid 0 and an empty nick stay until enter, or the login command, signs a user in.
        LoginUtil.signIn(0, "");
        // The application is the context until open replaces it with the activity.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // the cores' Rx timers (interval, timer) run on the main looper, whose clock the start moves, and
        // their background work runs in line, so that a run goes the same way each time
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        // Trampoline runs each io task on the thread that schedules it, after any task already
        // running there.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /**
     * Loads a room file (example/rooms): the room server's answers and pushes, the user cards, the
     * channel's streams, and the entered cloud game, if any, that the host hands over before it opens the room.
     */
    public static JsonObject loadRoom(String path) {
        // A missing file throws an IllegalArgumentException. Text that is not a JSON object fails
        // in the parser or in getAsJsonObject.
        JsonObject room;
        try {
            room = com.google.gson.JsonParser.parseString(
                    new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read room file " + path, e);
        }
        // The room server always takes the whole file; every key after this one is optional and
        // skipped when absent.
        RoomServer.load(room);
        if (room.has("profiles")) {
            HostProfile.INSTANCE.load(room.getAsJsonArray("profiles"));
        }
        if (room.has("enterCloudGameArgs")) {
            // This needs the cores that exist after reset, so reset must run before loadRoom.
            CoreFactory.getCore(ICloudGameCore.class).setEnterCloudGameArgs(
                    new com.google.gson.Gson().fromJson(room.get("enterCloudGameArgs"), EnterCloudGameArgs.class));
        }
        if (room.has("stream")) {
            HostStream.INSTANCE.load(room.getAsJsonObject("stream"));
        }
        if (room.has("sensitiveWords")) {
            HostServices.INSTANCE.loadSensitiveWords(room.getAsJsonArray("sensitiveWords"));
        }
        return room;
    }

    /** Signs in the room file's user and joins its channel. */
    public static void enter(JsonObject room) {
        // The file must have "user" with "uid" and "nick"; a missing one throws.
        JsonObject user = room.getAsJsonObject("user");
        LoginUtil.signIn(user.get("uid").getAsLong(), user.get("nick").getAsString());
        // A missing realNameAuth or bindPhone is passed as null. getAsBoolean runs only when the
        // key is present.
        HostProfile.INSTANCE.setChecks(user.has("realNameAuth") ? user.get("realNameAuth").getAsBoolean() : null,
                user.has("bindPhone") ? user.get("bindPhone").getAsBoolean() : null);
        join(room);
    }

    public static void join(JsonObject room) {
        // The file must have "channel". The join command calls this again after leave.
        HostChannel.INSTANCE.join(room.getAsJsonObject("channel"));
    }

    /** The host's template table, keyed by template id. */
    public static Map<String, PluginConfigInfo.BasePluginConfigInfo> templates() {
        // If two templates share an id, the later one in values() order replaces the earlier.
        Map<String, PluginConfigInfo.BasePluginConfigInfo> templates = new HashMap<>();
        for (DreamerTemplate template : DreamerTemplate.values()) {
            Pair<String, PluginConfigInfo.BasePluginConfigInfo> pair = template.getLinkPair();
            templates.put(pair.getFirst(), pair.getSecond());
        }
        return templates;
    }

    /**
     * Shows the prepare container while the template is looked up, then the container of the
     * template's scene. Returns null, leaving the prepare container, when no container serves the id.
     */
    public static AbstractComponentContainer open(FragmentActivity activity, String tpl, Bundle arguments) {
        // The activity replaces the application as the context for the containers and cores
        // created from here on.
        BasicConfig.getInstance().setAppContext(activity);
        DreamerPrepareComponentContainer prepare = new DreamerPrepareComponentContainer();
        prepare.setConfig(new DreamerPrepareBaseConfig());
        // The prepare container is already on screen when the lookup runs, so an unknown id leaves
        // it shown.
        show(activity, prepare, arguments);
        PluginConfigInfo.BasePluginConfigInfo info = templates().get(tpl);
        // A missing id and a template whose createContainer returns null are both reported as "no
        // DreamerTemplate".
        AbstractComponentContainer container = info == null ? null : info.createContainer();
        if (container == null) {
            System.out.println("template " + tpl + ": no DreamerTemplate has this id, nothing opens");
            return null;
        }
        System.out.println("template " + tpl + ": scene " + ((PluginConfigInfo.PluginMapConfigInfo) info).getSceneName()
                + ", container " + container.getClass().getSimpleName());
        // The prepare config's uninit hook runs before the scene container's init hook.
        close(activity, prepare);
        return show(activity, container, arguments);
    }

    public static AbstractComponentContainer show(FragmentActivity activity, AbstractComponentContainer container, Bundle arguments) {
        TrunkContainerConfig config = container.getConfig();
        // The arguments are set before the commit, so the fragment already has them when it is
        // created.
        container.setArguments(arguments);
        // This runs before the fragment is added, and so does the orientation request.
        config.onContainerInit(arguments);
        activity.setRequestedOrientation(config.getOrientationWhenAsRoot());
        // commitNow runs the transaction at once. onInitDone therefore comes after the fragment
        // has been created and attached.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, container, container.getClass().getSimpleName()).commitNow();
        config.onInitDone();
        return container;
    }

    public static void close(FragmentActivity activity, AbstractComponentContainer container) {
        // The uninit hook runs while the container is still added.
        container.getConfig().onContainerUninit();
        activity.getSupportFragmentManager().beginTransaction().remove(container).commitNow();
    }

    /** The host opens the plug-in's gift panel: for one user, or (uid 0) for the room's receivers. */
    public static ChannelGiftComponent openGift(FragmentActivity activity, long uid) {
        ChannelGiftComponent panel = ChannelGiftComponent.newInstance();
        Bundle arguments = new Bundle();
        arguments.putLong(ChannelGiftComponent.ARG_KEY_UID, uid);
        panel.setArguments(arguments);
        // The fixed TAG means every panel is shown under the same tag.
        panel.show(activity.getSupportFragmentManager(), ChannelGiftComponent.TAG);
        return panel;
    }

    /**
     * The host shows one of the plug-in's popups that only it opens (the sub-channel panel, ...), by class
     * name: of ui.components, or of another package under ui (cloudgame.FeedBackComponent).
     */
    public static void popup(FragmentActivity activity, String name) throws ClassNotFoundException {
        // A name with a dot is taken under ui, otherwise under ui.components.
        // "cloudgame.FeedBackComponent" gives ui.cloudgame.FeedBackComponent; "X" gives
        // ui.components.X.
        Class<?> type = Class.forName("com.yy.mobile.plugin.dreamerchannel.ui." + (name.contains(".") ? "" : "components.") + name);
        ViewUtils.showComponent(activity, activity.getSupportFragmentManager(), type, name);
    }

    /** The host shows the play-cloud-game button in a marquee (two turns of it) over the room. */
    public static SmartMarqueeLayout showMarquee(FragmentActivity activity) {
        // The constructor needs an AttributeSet; an empty one built by Robolectric is passed.
        SmartMarqueeLayout marquee = new SmartMarqueeLayout(activity, Robolectric.buildAttributeSet().build());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(marquee,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        marquee.setViewList(java.util.Arrays.asList(new PlayCloudGameButton(activity), new PlayCloudGameButton(activity)));
        return marquee;
    }

    /** Android's part: starts the activity that the plug-in asked for, if any. */
    public static Activity startAsked() throws ClassNotFoundException {
        // Each call takes the next intent the app started, so each intent leads to at most one
        // activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent with no component names no class to start; it is treated as no request.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The root views of the windows shown (activity, dialogs, popups), the topmost last. */
    public static List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Names come in the order the windows were added, so the topmost window is last.
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            // Roots that are gone or hidden are left out.
            if (root != null && root.isShown()) {
                roots.add(root);
            }
        }
        return roots;
    }

    /**
     * The shown view that a command names: a view with that id name, else a view showing that text,
     * looked for in the topmost window first.
     */
    public static View find(String name) {
        List<View> roots = windows();
        // The topmost window is searched first, so a dialog's view wins over the same name under
        // it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String name) {
        // A hidden view is skipped along with its whole subtree.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares the CharSequence itself, so styled text matches too. A view with
        // no id never matches by id.
        if (name.equals(idName(view)) || view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The n-th (from 1) shown view that a command names, as find looks for them. */
    public static View find(String name, int n) {
        List<View> found = new ArrayList<>();
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            // Matches are collected window by window, topmost first, and in preorder within each
            // window.
            findAll(roots.get(i), name, found);
        }
        // n counts from 1. When fewer than n views match, the result is null.
        return found.size() >= n ? found.get(n - 1) : null;
    }

    private static void findAll(View view, String name, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (name.equals(idName(view)) || view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), name, found);
            }
        }
    }

    /**
     * The down time of the current gesture, kept so that moves and ups carry the time of their own
     * down.
     */
    private static long touchDown;

    /**
     * A finger's touch on the view (MotionEvent action; a point per finger, x y in the view's pixels),
     * as the window hands it to the view.
     */
    public static boolean touch(View view, int action, float... points) {
        // Points come in x y pairs; an odd last value is dropped.
        int fingers = points.length / 2;
        long now = android.os.SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            touchDown = now;
        }
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0, 1, ... follow the order of the points.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // For a view at (0, 100), the point (10, 20) has the screen point (10, 120).
            coords[i].x = points[2 * i] + location[0];
            coords[i].y = points[2 * i + 1] + location[1];
        }
        MotionEvent event = MotionEvent.obtain(touchDown, now, action, fingers, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        // the raw point is on the screen, the event's point in the view
        event.offsetLocation(-location[0], -location[1]);
        return view.dispatchTouchEvent(event);
    }

    /** A user's tap on the view: the view (or a check box), or the nearest parent that takes taps, or its row in a list. */
    public static void click(View view) {
        View tapped = view;
        // The walk ends at the root, whose parent is not a View. When no ancestor takes taps, the
        // root is clicked.
        while (!tapped.hasOnClickListeners() && !(tapped instanceof android.widget.Checkable) && tapped.getParent() instanceof View) {
            if (tapped.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) tapped.getParent();
                int position = list.getPositionForView(tapped);
                // In a list, a tap on a row becomes an item click at the row's position, and no
                // click goes to the row itself.
                list.performItemClick(tapped, position, list.getItemIdAtPosition(position));
                return;
            }
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
    }

    private static String idName(View view) {
        // With no id the result is null, which never equals a command's name.
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            // An id with no resource entry is returned as its number.
            return String.valueOf(view.getId());
        }
    }

    /** Prints each visible view: depth, class, id name and text. */
    public static void printScreen(View view, int depth) {
        // Only VISIBLE views are printed; INVISIBLE and GONE views are skipped with their
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            // Each level is indented by two spaces.
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(idName(view));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printScreen(group.getChildAt(i), depth + 1);
            }
        }
    }
}

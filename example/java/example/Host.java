package example;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.template.DreamerTemplate;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.PluginConfigInfo;
import com.duowan.mobile.basemedia.watchlive.template.container.DreamerPrepareComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.container.config.DreamerPrepareBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import com.garvato.core.CoreFactory;
import com.google.gson.JsonObject;
import com.yy.common.notification.NotificationCenter;
import com.yy.host.HostChannel;
import com.yy.host.HostMedia;
import com.yy.host.HostProfile;
import com.yy.host.RoomServer;
import com.yy.mobile.EventCenter;
import com.yy.mobile.bizmodel.login.LoginUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The host's part of the start: picks the container of a template, shows it and calls its config's hooks. */
public final class Host {

    private Host() {
    }

    /** A new host session: no user, no channel, no room data, no cores, no listeners. */
    public static void reset() {
        CoreFactory.reset();
        EventCenter.getDefault().reset();
        NotificationCenter.INSTANCE.reset();
        RoomServer.reset();
        HostProfile.INSTANCE.reset();
        HostChannel.INSTANCE.reset();
        HostMedia.INSTANCE.setCapturing(false);
        LoginUtil.signIn(0, "");
    }

    /** Loads a room file (example/rooms): the room server's answers and pushes and the user cards. */
    public static JsonObject loadRoom(String path) {
        JsonObject room;
        try {
            room = com.google.gson.JsonParser.parseString(
                    new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read room file " + path, e);
        }
        RoomServer.load(room);
        if (room.has("profiles")) {
            HostProfile.INSTANCE.load(room.getAsJsonArray("profiles"));
        }
        return room;
    }

    /** Signs in the room file's user and joins its channel. */
    public static void enter(JsonObject room) {
        JsonObject user = room.getAsJsonObject("user");
        LoginUtil.signIn(user.get("uid").getAsLong(), user.get("nick").getAsString());
        join(room);
    }

    public static void join(JsonObject room) {
        JsonObject channel = room.getAsJsonObject("channel");
        HostChannel.INSTANCE.join(channel.get("topSid").getAsLong(), channel.get("subSid").getAsLong(),
                channel.get("name").getAsString());
    }

    /** The host's template table, keyed by template id. */
    public static Map<String, PluginConfigInfo.BasePluginConfigInfo> templates() {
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
        DreamerPrepareComponentContainer prepare = new DreamerPrepareComponentContainer();
        prepare.setConfig(new DreamerPrepareBaseConfig());
        show(activity, prepare, arguments);
        PluginConfigInfo.BasePluginConfigInfo info = templates().get(tpl);
        AbstractComponentContainer container = info == null ? null : info.createContainer();
        if (container == null) {
            System.out.println("template " + tpl + ": no DreamerTemplate has this id, nothing opens");
            return null;
        }
        System.out.println("template " + tpl + ": scene " + ((PluginConfigInfo.PluginMapConfigInfo) info).getSceneName()
                + ", container " + container.getClass().getSimpleName());
        close(activity, prepare);
        return show(activity, container, arguments);
    }

    public static AbstractComponentContainer show(FragmentActivity activity, AbstractComponentContainer container, Bundle arguments) {
        TrunkContainerConfig config = container.getConfig();
        container.setArguments(arguments);
        config.onContainerInit(arguments);
        activity.setRequestedOrientation(config.getOrientationWhenAsRoot());
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, container, container.getClass().getSimpleName()).commitNow();
        config.onInitDone();
        return container;
    }

    public static void close(FragmentActivity activity, AbstractComponentContainer container) {
        container.getConfig().onContainerUninit();
        activity.getSupportFragmentManager().beginTransaction().remove(container).commitNow();
    }

    /** Prints each visible view: depth, class, id name and text. */
    public static void printScreen(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                line.append(" #").append(view.getId());
            }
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

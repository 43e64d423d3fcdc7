package com.yy.platform.baseservice;

import android.util.Log;

import com.google.gson.JsonParser;
import com.yy.host.RoomServer;
import com.yy.platform.baseservice.profile.LogProfile;
import com.yy.platform.baseservice.task.BindTask;
import com.yy.platform.baseservice.task.BroadSubOrUnSubTask;
import com.yy.platform.baseservice.task.RPCTask;
import com.yy.platform.baseservice.task.UnBindTask;
import com.yy.platform.baseservice.utils.UserGroupType;

import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the host's long connection: a request goes to the room-server stand-in as
 * "rpc:CONTEXT" and its answer comes back as the response bytes; the room server's "broadcast"
 * pushes reach the broadcast listeners while their top channel is subscribed, and its "unicast"
 * pushes reach the unicast listeners while a user is bound.
 */
public final class YYServiceCore {

    private static final YYServiceCore INSTANCE = new YYServiceCore();
    private static final String TAG = "YYServiceCore";

    private final List<IChannelListener.IServiceBroadcastNotify> broadcastListeners = new ArrayList<>();
    private final List<IChannelListener.IServiceUnicastNotify> unicastListeners = new ArrayList<>();
    private final Set<Long> subscribedTopSids = new HashSet<>();
    private long boundUid;
    private LogProfile logProfile;

    public static YYServiceCore getInstance() {
        return INSTANCE;
    }

    /** Where the connection writes its log lines (android.util.Log when none is given). */
    public synchronized void setLogProfile(LogProfile profile) {
        logProfile = profile;
    }

    private void log(String line) {
        LogProfile profile;
        synchronized (this) {
            profile = logProfile;
        }
        if (profile != null) {
            profile.getLog().outputLog(line);
        } else {
            Log.i(TAG, line);
        }
    }

    /** A new host session: no listeners, subscriptions or bound user. */
    public synchronized void reset() {
        broadcastListeners.clear();
        unicastListeners.clear();
        subscribedTopSids.clear();
        boundUid = 0;
        logProfile = null;
        RoomServer.listen("broadcast", this::onBroadcast);
        RoomServer.listen("unicast", this::onUnicast);
    }

    public synchronized void registBroadcastListener(IChannelListener.IServiceBroadcastNotify listener) {
        broadcastListeners.add(listener);
    }

    public synchronized void registUnicastListener(IChannelListener.IServiceUnicastNotify listener) {
        unicastListeners.add(listener);
    }

    public void rpcCall(RPCTask.RequestParam request, Bundle options, IRPCChannel.RPCCallback<RPCTask.ResponseParam> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("service", request.serviceName);
        params.put("method", request.methodName);
        params.put("body", new String(request.body, StandardCharsets.UTF_8));
        RoomServer.request("rpc:" + request.context, params).subscribe(
                answer -> callback.onSuccess(0, new RPCTask.ResponseParam(answer.getBytes(StandardCharsets.UTF_8))),
                error -> callback.onFail(0, 0, 0, (Exception) error));
    }

    public void subscribeBroadcast(ArrayList<UserGroupType> groups, IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam> callback) {
        synchronized (this) {
            for (UserGroupType group : groups) {
                subscribedTopSids.add(group.topSid);
            }
        }
        log("subscribed " + subscribedTopSids);
        callback.onSuccess(0, new BroadSubOrUnSubTask.ResponseParam(0, ""));
    }

    public void unSubscribeBroadcast(ArrayList<UserGroupType> groups, IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam> callback) {
        synchronized (this) {
            for (UserGroupType group : groups) {
                subscribedTopSids.remove(group.topSid);
            }
        }
        log("subscribed " + subscribedTopSids);
        callback.onSuccess(0, new BroadSubOrUnSubTask.ResponseParam(0, ""));
    }

    public void bind(long uid, int flags, IChannelListener.ITokenProvider tokens, IRPCChannel.RPCCallback<BindTask.ResponseParam> callback) {
        tokens.getToken(uid);
        synchronized (this) {
            boundUid = uid;
        }
        log("bound " + uid);
        callback.onSuccess(0, new BindTask.ResponseParam(0, ""));
    }

    public void unBind(IRPCChannel.RPCCallback<UnBindTask.ResponseParam> callback) {
        synchronized (this) {
            boundUid = 0;
        }
        log("unbound");
        callback.onSuccess(0, new UnBindTask.ResponseParam(0, ""));
    }

    /** The top channels whose broadcasts come in. */
    public synchronized Set<Long> subscribedTopSids() {
        return new HashSet<>(subscribedTopSids);
    }

    public synchronized long boundUid() {
        return boundUid;
    }

    private void onBroadcast(String body) {
        long topSid = JsonParser.parseString(body).getAsJsonObject().get("topSid").getAsLong();
        List<IChannelListener.IServiceBroadcastNotify> listeners;
        synchronized (this) {
            if (!subscribedTopSids.contains(topSid)) {
                return;
            }
            listeners = new ArrayList<>(broadcastListeners);
        }
        for (IChannelListener.IServiceBroadcastNotify listener : listeners) {
            listener.onBroadCast(0, 0, 0, "", "", "", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void onUnicast(String body) {
        List<IChannelListener.IServiceUnicastNotify> listeners;
        long uid;
        synchronized (this) {
            uid = boundUid;
            listeners = uid == 0 ? new ArrayList<>() : new ArrayList<>(unicastListeners);
        }
        for (IChannelListener.IServiceUnicastNotify listener : listeners) {
            listener.onUnicast(uid, "", "", "", body.getBytes(StandardCharsets.UTF_8));
        }
    }
}

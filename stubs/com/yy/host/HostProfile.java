package com.yy.host;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.yy.core.profile.IProfileCore;
import com.yy.core.user.bean.ZyUserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.efm;

/**
 * Stand-in for the host's profile core: it knows the user cards of a room file's "profiles" and
 * answers a request for another uid with an error, on the main thread after the call.
 */
public final class HostProfile implements IProfileCore {

    public static final HostProfile INSTANCE = new HostProfile();

    private final Map<Long, ZyUserInfo> profiles = new HashMap<>();

    private HostProfile() {
    }

    public synchronized void load(JsonArray cards) {
        Gson gson = new Gson();
        for (JsonElement card : cards) {
            ZyUserInfo info = gson.fromJson(card, ZyUserInfo.class);
            profiles.put(info.uid, info);
        }
    }

    public synchronized void reset() {
        profiles.clear();
    }

    @Override
    public synchronized ZyUserInfo getCachedUserInfo(long uid) {
        return profiles.get(uid);
    }

    @Override
    public efm<ZyUserInfo> requestUserInfo(long uid) {
        return new efm<>(Observable.create(emitter -> new Handler(Looper.getMainLooper()).post(() -> {
            ZyUserInfo info = getCachedUserInfo(uid);
            if (info == null) {
                emitter.onError(new IOException("no user info for " + uid));
            } else {
                emitter.onNext(info);
                emitter.onComplete();
            }
        })));
    }
}

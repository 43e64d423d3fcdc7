package com.yy.host;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.yy.core.profile.IProfileCore;
import com.yy.core.user.bean.ZyUserInfo;
import com.yy.mobile.bizmodel.login.LoginUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.efm;

/**
 * Stand-in for the host's profile core: it knows the user cards of a room file's "profiles" and
 * answers a request for another uid with an error, on the main thread after the call. Its cache
 * holds the user's own card and the cards it has answered.
 */
public final class HostProfile implements IProfileCore {

    public static final HostProfile INSTANCE = new HostProfile();

    private final Map<Long, ZyUserInfo> profiles = new HashMap<>();
    private final java.util.Set<Long> fetched = new java.util.HashSet<>();
    private Boolean realNameAuth;
    private Boolean bindPhone;

    private HostProfile() {
    }

    public synchronized void load(JsonArray cards) {
        Gson gson = new Gson();
        for (JsonElement card : cards) {
            ZyUserInfo info = gson.fromJson(card, ZyUserInfo.class);
            profiles.put(info.uid, info);
        }
    }

    /** The signed-in user's checks as the room file's "user" gives them (realNameAuth, bindPhone); none: the check fails. */
    public synchronized void setChecks(Boolean realNameAuth, Boolean bindPhone) {
        this.realNameAuth = realNameAuth;
        this.bindPhone = bindPhone;
    }

    public synchronized void reset() {
        profiles.clear();
        fetched.clear();
        realNameAuth = null;
        bindPhone = null;
    }

    @Override
    public boolean isAnonymous() {
        return !LoginUtil.isLogined();
    }

    @Override
    public synchronized ZyUserInfo getCurrentUserInfo() {
        ZyUserInfo info = profiles.get(LoginUtil.getUid());
        if (info == null) {
            info = new ZyUserInfo();
            info.uid = LoginUtil.getUid();
            info.nick = LoginUtil.getNickName();
        }
        return info;
    }

    @Override
    public efm<ZyUserInfo> getUserInfo(long uid) {
        return requestUserInfo(uid);
    }

    @Override
    public Observable<Boolean> queryRealNameAuthAndBindPhone() {
        return answer(() -> realNameAuth == null || bindPhone == null ? null : realNameAuth && bindPhone);
    }

    @Override
    public efm<Boolean> isBindPhone() {
        return answer(() -> bindPhone);
    }

    @Override
    public synchronized ZyUserInfo getCachedUserInfo(long uid) {
        return fetched.contains(uid) || uid == LoginUtil.getUid() ? profiles.get(uid) : null;
    }

    @Override
    public efm<ZyUserInfo> requestUserInfo(long uid) {
        return answer(() -> {
            fetched.add(uid);
            return profiles.get(uid);
        });
    }

    @Override
    public efm<ZyUserInfo> reqPersonInfoNew(long uid) {
        return requestUserInfo(uid);
    }

    /** The value on the main thread after the call, or an error when there is none. */
    private static <T> efm<T> answer(java.util.function.Supplier<T> value) {
        return new efm<>(Observable.create(emitter -> new Handler(Looper.getMainLooper()).post(() -> {
            T result;
            synchronized (INSTANCE) {
                result = value.get();
            }
            if (result == null) {
                emitter.onError(new IOException("the host has no answer"));
            } else {
                emitter.onNext(result);
                emitter.onComplete();
            }
        })));
    }
}

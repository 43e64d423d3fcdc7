package com.yy.core.profile;

import com.garvato.core.IBaseCore;
import com.yy.core.user.bean.ZyUserInfo;

import io.reactivex.Observable;
import io.reactivex.efm;

/** Stand-in interface of the host's profile core (com.yy.host.HostProfile serves it). */
public interface IProfileCore extends IBaseCore {

    ZyUserInfo getCachedUserInfo(long uid);

    efm<ZyUserInfo> requestUserInfo(long uid);

    efm<ZyUserInfo> reqPersonInfoNew(long uid);

    efm<ZyUserInfo> getUserInfo(long uid);

    /** Whether no user is signed in. */
    boolean isAnonymous();

    /** The signed-in user's card (a minimal one from the login when the host has none). */
    ZyUserInfo getCurrentUserInfo();

    /** Whether the signed-in user has passed the real-name check and bound a phone. */
    Observable<Boolean> queryRealNameAuthAndBindPhone();

    efm<Boolean> isBindPhone();
}

package com.garvato.core.user;

import com.garvato.core.IBaseCore;

import io.reactivex.Observable;

/** Stand-in interface of the host's user service (com.yy.host.HostServices serves it through the room server). */
public interface IUserCore extends IBaseCore {

    Observable<Boolean> canChat(long uid);

    void reportPerson(long uid, String bs2Response, int type);
}

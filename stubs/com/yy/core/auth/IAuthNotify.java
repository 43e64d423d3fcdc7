package com.yy.core.auth;

/** Stand-in: the host's login callbacks (NotificationCenter). */
public interface IAuthNotify {

    void onLoginSucceed(long uid);

    void onLogout();

    void onLogoutInter();
}

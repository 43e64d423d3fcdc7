package com.yy.mobile.bizmodel.login;

import com.yy.common.notification.NotificationCenter;
import com.yy.core.auth.IAuthNotify;

/** Stand-in for the host's login state: the signed-in user (uid 0 when signed out). */
public final class LoginUtil {

    private static long uid;
    private static String nickName = "";

    private LoginUtil() {
    }

    /** The host signs a user in (uid above 0) or out (uid 0) and tells its login clients (IAuthNotify). */
    public static void signIn(long userId, String nick) {
        uid = userId;
        nickName = nick;
        if (userId > 0) {
            NotificationCenter.getObserver(IAuthNotify.class).onLoginSucceed(userId);
        } else {
            NotificationCenter.getObserver(IAuthNotify.class).onLogout();
        }
    }

    public static long getUid() {
        return uid;
    }

    public static boolean isLogined() {
        return uid > 0;
    }

    public static boolean isLoggedIn() {
        return isLogined();
    }

    public static String getNickName() {
        return nickName;
    }
}

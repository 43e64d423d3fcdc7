package com.yy.mobile.bizmodel.login;

/** Stand-in for the host's login state: the signed-in user (uid 0 when signed out). */
public final class LoginUtil {

    private static long uid;
    private static String nickName = "";

    private LoginUtil() {
    }

    /** The host signs a user in (uid above 0) or out (uid 0). */
    public static void signIn(long userId, String nick) {
        uid = userId;
        nickName = nick;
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

package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;

/** Stand-in: the host's navigation API (com.yy.host.HostNavigation serves it). */
public abstract class NavigationUtilApi extends BaseApi {

    public abstract void toPersonalPage(Activity activity, long uid);

    public abstract void toChat(Activity activity, long uid, int source);

    public abstract void openChat(Activity activity, long uid, int source);

    public abstract void toBindPhone(Activity activity, boolean force);

    /** Opens a channel (the host joins it). */
    public abstract void openChannel(android.content.Context context, long topSid, long subSid, android.os.Bundle extras);

    public abstract void openChannelWithPassword(android.content.Context context, long topSid, long subSid, String password,
                                                 android.os.Bundle extras);

    /** The host's page of all games. */
    public abstract void toGameListPage(android.content.Context context);

    public abstract void openWebPage(Activity activity, String url);
}

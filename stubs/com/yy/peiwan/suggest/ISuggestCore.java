package com.yy.peiwan.suggest;

import android.app.Activity;

/** Stand-in: the host's feedback upload (com.yy.host.HostServices serves it); ISuggestClient hears when it is sent. */
public interface ISuggestCore {

    void sendFeedback(Activity activity, String message, String imagePath, String appTag);
}

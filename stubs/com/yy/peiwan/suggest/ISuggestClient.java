package com.yy.peiwan.suggest;

/** Stand-in: the host's callback (NotificationCenter) when a feedback was sent. */
public interface ISuggestClient {

    void onSendFeedback();
}

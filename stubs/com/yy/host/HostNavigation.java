package com.yy.host;

import android.app.Activity;
import android.util.Log;

import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's navigation (pages, login): it records and logs each page asked for. */
public final class HostNavigation extends NavigationUtilApi {

    public static final HostNavigation INSTANCE = new HostNavigation();

    private final List<String> pages = new ArrayList<>();

    private HostNavigation() {
    }

    public synchronized void record(String page) {
        pages.add(page);
        Log.i("HostNavigation", "open " + page);
    }

    /** The pages asked for so far. */
    public synchronized List<String> pages() {
        return new ArrayList<>(pages);
    }

    public synchronized void reset() {
        pages.clear();
    }

    @Override
    public void toPersonalPage(Activity activity, long uid) {
        record("personal " + uid);
    }

    @Override
    public void toChat(Activity activity, long uid, int source) {
        record("chat " + uid);
    }

    @Override
    public void openChat(Activity activity, long uid, int source) {
        record("chat " + uid);
    }

    @Override
    public void toBindPhone(Activity activity, boolean force) {
        record("bindPhone");
    }

    @Override
    public void openChannel(android.content.Context context, long topSid, long subSid, android.os.Bundle extras) {
        record("channel " + topSid + "/" + subSid);
    }

    @Override
    public void openChannelWithPassword(android.content.Context context, long topSid, long subSid, String password,
                                        android.os.Bundle extras) {
        record("channel " + topSid + "/" + subSid + " password " + password);
    }

    @Override
    public void toGameListPage(android.content.Context context) {
        record("gameList");
    }

    @Override
    public void openWebPage(Activity activity, String url) {
        record("web " + url);
    }
}

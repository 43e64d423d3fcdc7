package com.duowan.mobile.basemedia.watchlive.template.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.mobile.dreamerchannel.dreamerimpl.R;
import com.yy.mobile.util.log.MLog;

public class PkRoomComponentContainer extends DreamerComponentContainerCompat {

    private static final String TAG = "PkRoomComponentContainer";

    public View loveContainerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment framework attaches the returned view, so attachToRoot is false. The result
        // is kept in loveContainerView, not containerView.
        loveContainerView = inflater.inflate(R.layout.fragment_dreamer_love_container, container, false);
        // Logged once per view creation, so each view recreation shows up in the log.
        MLog.info(TAG, "onCreateView");
        return loveContainerView;
    }
}

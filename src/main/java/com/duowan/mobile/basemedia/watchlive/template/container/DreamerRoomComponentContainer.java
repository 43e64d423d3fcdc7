/*
 * Container for the voice room. onCreateView inflates fragment_dreamer_voice_container without
 * attaching it, stores it in voiceContainerView and returns it, and activity results reach
 * children through the inherited forwarding.
 */
package com.duowan.mobile.basemedia.watchlive.template.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.mobile.dreamerchannel.dreamerimpl.R;

public class DreamerRoomComponentContainer extends DreamerComponentContainerCompat {

    private static final String TAG = "DreamerRoomComponentContainer";

    public View voiceContainerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        voiceContainerView = inflater.inflate(R.layout.fragment_dreamer_voice_container, container, false);
        return voiceContainerView;
    }
}

/*
 * Fragment container for the basic room. onCreateView inflates fragment_dreamer_basic_container
 * without attaching it, keeps it in basicContainerView and returns it, and activity results reach
 * child fragments through the inherited forwarding.
 */
package com.duowan.mobile.basemedia.watchlive.template.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.mobile.dreamerchannel.dreamerimpl.R;

public class BasicRoomComponentContainer extends DreamerComponentContainerCompat {

    private static final String TAG = "BasicRoomComponentContainer";

    public View basicContainerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        basicContainerView = inflater.inflate(R.layout.fragment_dreamer_basic_container, container, false);
        return basicContainerView;
    }
}

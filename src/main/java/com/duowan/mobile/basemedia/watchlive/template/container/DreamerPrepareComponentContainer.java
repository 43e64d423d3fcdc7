/*
 * Container for the prepare stage. It inflates fragment_dreamer_prepare_container and calls the
 * inherited showLoading before handing the view back. In onDestroyView it calls hideStatus once
 * the base teardown has run, which pairs the two status calls with the view's creation and
 * destruction.
 */
package com.duowan.mobile.basemedia.watchlive.template.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.yy.mobile.dreamerchannel.dreamerimpl.R;

public class DreamerPrepareComponentContainer extends AbstractComponentContainer {

    private static final String TAG = "GeneralComponentContainer";

    public View containerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerView = inflater.inflate(R.layout.fragment_dreamer_prepare_container, container, false);
        showLoading();
        return containerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideStatus();
    }
}

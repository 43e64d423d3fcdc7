/*
 * Builds a room template's root fragment from a TrunkContainerConfig: the config is set before the
 * view exists, and onViewCreated adds one child fragment per config slot in a single transaction.
 * The loading flag is the state shared by showLoading, hideStatus and onViewCreated, and
 * applyStatus shows it whenever a view exists, so a flag set before the view is created still
 * takes effect once it is.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.mobile.dreamerchannel.dreamerimpl.R;

import java.util.Map;

/**
 * The root fragment of a room template. Once its view exists it adds the component fragments that its
 * config places in the slots of its layout, and it keeps a loading state shown in the layout's
 * loading view.
 */
public class AbstractComponentContainer extends Fragment {

    /**
     * Must be set before onViewCreated; a config set later adds no components to the current view.
     */
    private TrunkContainerConfig config;
    private boolean loading;

    public void setConfig(TrunkContainerConfig config) {
        this.config = config;
    }

    public TrunkContainerConfig getConfig() {
        return config;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the early return, so the loading state is shown even without a config or
        // after a restore.
        applyStatus();
        // On restore the child fragment manager brings back the children itself, so adding them
        // again would put a second fragment in each slot.
        if (config == null || savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Map.Entry<Integer, Class<? extends Fragment>> slot : config.getComponents().entrySet()) {
            Class<? extends Fragment> component = slot.getValue();
            // Goes through the child manager's fragment factory, so a custom factory can build the
            // component; its simple class name becomes the tag.
            Fragment fragment = getChildFragmentManager().getFragmentFactory().instantiate(requireContext().getClassLoader(), component.getName());
            transaction.add(slot.getKey(), fragment, component.getSimpleName());
        }
        transaction.commitNow();
    }

    public void showLoading() {
        loading = true;
        applyStatus();
    }

    public void hideStatus() {
        loading = false;
        applyStatus();
    }

    private void applyStatus() {
        // getView() is null before the view is created and after it is destroyed, and then only
        // the flag changes.
        View loadingView = getView() == null ? null : getView().findViewById(R.id.loading_view);
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}

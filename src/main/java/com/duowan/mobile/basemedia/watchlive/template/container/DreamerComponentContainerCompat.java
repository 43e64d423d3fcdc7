/*
 * Base for the room containers that relays activity results. After the base class handles a
 * result, each fragment the child fragment manager holds at that moment receives the same request
 * code, result code and data.
 */
package com.duowan.mobile.basemedia.watchlive.template.container;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;

import java.util.List;

public class DreamerComponentContainerCompat extends AbstractComponentContainer {

    private static final String TAG = "GeneralComponentContainer";

    public View containerView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // forward the result to every child fragment
        FragmentManager manager = getChildFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        // An empty list means no child hears the result, while the base class still has.
        for (Fragment f : fragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}

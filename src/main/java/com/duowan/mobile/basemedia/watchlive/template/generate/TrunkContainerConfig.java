package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A container's config: the host calls its hooks (init with the container's arguments, the
 * orientation when the container is the root, init done, uninit), and its table says which component
 * fragment goes into which slot of the container's layout.
 */
public class TrunkContainerConfig {

    /**
     * Insertion order is kept, so components are added in the order addComponent was called.
     */
    private final Map<Integer, Class<? extends Fragment>> components = new LinkedHashMap<>();

    protected void addComponent(int slotId, Class<? extends Fragment> component) {
        // A second class for the same slot replaces the first, and the slot keeps its first place.
        components.put(slotId, component);
    }

    public Map<Integer, Class<? extends Fragment>> getComponents() {
        // The live table, not a copy.
        return components;
    }

    public void onContainerInit(Bundle arguments) {
    }

    public int getOrientationWhenAsRoot() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public void onInitDone() {
    }

    public void onContainerUninit() {
    }
}

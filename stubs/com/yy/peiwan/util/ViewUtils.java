package com.yy.peiwan.util;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Stand-in for the host's fragment helper: shows a DialogFragment class once under its tag, adds a fragment to a container. */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void showDialog(Activity activity, FragmentManager manager, Bundle args, Class<?> type, String tag) {
        if (activity == null || manager == null || manager.isStateSaved() || manager.findFragmentByTag(tag) != null) {
            return;
        }
        try {
            DialogFragment fragment = (DialogFragment) type.getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            fragment.show(manager, tag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void showDialogFragment(Activity activity, FragmentManager manager, Bundle args, Class<?> type, String tag) {
        showDialog(activity, manager, args, type, tag);
    }

    public static void showDialogFragment(Activity activity, FragmentManager manager, Class<?> type, String tag) {
        showDialog(activity, manager, null, type, tag);
    }

    public static void showFragment(Activity activity, FragmentManager manager, Bundle args, Class<?> type, String tag) {
        showDialog(activity, manager, args, type, tag);
    }

    /** Adds a fragment of the class (with the arguments) into the container view; it comes in after the current transaction. */
    public static Fragment addFragment(Activity activity, int containerId, FragmentManager manager, Bundle args, Class<?> type, String tag) {
        if (activity == null || manager == null) {
            return null;
        }
        try {
            Fragment fragment = (Fragment) type.getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            manager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void showFragment(Activity activity, FragmentManager manager, Class<?> type, String tag) {
        showDialog(activity, manager, null, type, tag);
    }

    public static void showComponent(Activity activity, FragmentManager manager, Class<?> type, String tag) {
        showDialog(activity, manager, null, type, tag);
    }
}

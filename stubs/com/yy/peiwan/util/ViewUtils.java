package com.yy.peiwan.util;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** Stand-in for the host's popup helper: shows a DialogFragment class once under its tag. */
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

    public static void showFragment(Activity activity, FragmentManager manager, Class<?> type, String tag) {
        showDialog(activity, manager, null, type, tag);
    }

    public static void showComponent(Activity activity, FragmentManager manager, Class<?> type, String tag) {
        showDialog(activity, manager, null, type, tag);
    }
}

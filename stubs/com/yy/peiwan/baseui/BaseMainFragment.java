package com.yy.peiwan.baseui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.yy.common.notification.NotificationCenter;
import com.yy.host.HostNavigation;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.basicchanneltemplate.BackPressedListener;
import com.yy.peiwan.baseui.widget.dialog.DialogManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Stand-in for the host's base component fragment: core-client callbacks while created
 * (NotificationCenter), login check and login page, toasts, dialogs, a main-thread handler, the
 * disposables it clears when destroyed, a loading dialog, and a back-key listener.
 */
public class BaseMainFragment extends Fragment {

    public int backPressState;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DialogManager dialogManager;
    private OnBackPressedCallback backPressedCallback;

    public boolean isLogin() {
        return LoginUtil.isLogined();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /** The layout params that the component has in its slot. */
    public android.view.ViewGroup.LayoutParams getComponentLayoutParams() {
        return requireView().getLayoutParams();
    }

    public void showLoginDialog() {
        HostNavigation.INSTANCE.record("login");
    }

    public void toast(String text) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show();
    }

    public DialogManager getDialogManager() {
        if (dialogManager == null) {
            dialogManager = new DialogManager(requireActivity());
        }
        return dialogManager;
    }

    public void showToast(String text) {
        toast(text);
    }

    /** A loading dialog with the text, until hideLoading. */
    public void showLoading(String text) {
        getDialogManager().showProgressDialog(getActivity(), text, false);
    }

    public void hideLoading() {
        if (dialogManager != null) {
            dialogManager.hideProgressDialog();
        }
    }

    public void dismissDialog() {
        if (dialogManager != null) {
            dialogManager.dismissDialog();
        }
    }

    public Handler getHandler() {
        return mainHandler;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public Handler getUiHandler() {
        return mainHandler;
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /** While added, the back key goes to the listener first; what it does not consume goes on. */
    public void addBackPressedListener(BackPressedListener listener) {
        removeBackPressedListener();
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!listener.onBackPressed()) {
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    public void removeBackPressedListener() {
        if (backPressedCallback != null) {
            backPressedCallback.remove();
            backPressedCallback = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.removeObserver(this);
        disposables.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }
}

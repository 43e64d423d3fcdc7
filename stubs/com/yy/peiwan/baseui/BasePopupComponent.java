package com.yy.peiwan.baseui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.yy.common.notification.NotificationCenter;
import com.yy.host.HostNavigation;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.peiwan.baseui.widget.dialog.DialogManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Stand-in for the host's popup base, a DialogFragment (the template's PopupComponent): from creation
 * to destruction it receives its core-client callbacks (NotificationCenter) and binds its events
 * (onEventBind/onEventUnBind); it clears its disposables when destroyed, and offers the login check,
 * toasts, dialogs and a main-thread handler.
 */
public class BasePopupComponent extends PopupComponent {

    protected Context mContext;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DialogManager dialogManager;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.addObserver(this);
        onEventBind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.removeObserver(this);
        onEventUnBind();
        disposables.clear();
        handler.removeCallbacksAndMessages(null);
        if (dialogManager != null) {
            dialogManager.dismissDialog();
        }
    }

    /** The context of the host that shows the popup. */
    public Context getHostContext() {
        return mContext;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && !statusBarAdjusted) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarAdjusted = adjustStatusBar(getDialog(), getView(), id == 0 ? 0 : getResources().getDimensionPixelSize(id));
        }
    }

    private boolean statusBarAdjusted;

    /** A popup that draws under the status bar lays its content out below it here; true when it did. */
    protected boolean adjustStatusBar(Dialog dialog, View root, int statusBarHeight) {
        return false;
    }

    public void dismissPopup() {
        dismissAllowingStateLoss();
    }

    public void onEventBind() {
    }

    public void onEventUnBind() {
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public DialogManager getDialogManager() {
        if (dialogManager == null) {
            dialogManager = new DialogManager(requireActivity());
        }
        return dialogManager;
    }

    /** The context the popup shows in. */
    public Context getContent() {
        return requireContext();
    }

    /** Whether the popup's activity is there and not finishing. */
    public boolean checkActivityValid() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    public Handler getUiHandler() {
        return handler;
    }

    public Handler getHandler() {
        return handler;
    }

    /** The host's network check: the network is up. */
    public boolean checkNetwork() {
        return true;
    }

    /** The host's loading indicator, which these popups never show. */
    public void hideLoading() {
    }

    public boolean isLoggedIn() {
        return LoginUtil.isLogined();
    }

    public void showLoginDialog() {
        HostNavigation.INSTANCE.record("login");
    }

    /** The host's login entry. */
    public LoginHelper getLoginHelper() {
        return LOGIN;
    }

    public static class LoginHelper {
        public void showLogin(Bundle extras) {
            HostNavigation.INSTANCE.record("login");
        }
    }

    private static final LoginHelper LOGIN = new LoginHelper();

    public void showNetworkError() {
        showToast("网络不给力，请稍后再试");
    }

    public boolean isActivityValid() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    public boolean isViewAttached() {
        return isAdded() && getView() != null;
    }

    public boolean canOperate() {
        return isActivityValid() && isAdded();
    }

    public void toast(String text) {
        showToast(text);
    }

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int textRes) {
        Toast.makeText(mContext, textRes, Toast.LENGTH_SHORT).show();
    }
}

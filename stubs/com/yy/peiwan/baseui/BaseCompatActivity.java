package com.yy.peiwan.baseui;

import androidx.fragment.app.FragmentActivity;

import com.yy.host.HostNavigation;
import com.yy.mobile.bizmodel.login.LoginUtil;

/** Stand-in for the host's base activity, which shows the room: the login check and the login page. */
public class BaseCompatActivity extends FragmentActivity {

    public boolean isLogined() {
        return LoginUtil.isLogined();
    }

    public void toLogin() {
        HostNavigation.INSTANCE.record("login");
    }

    public boolean isActivityValid() {
        return !isFinishing() && !isDestroyed();
    }
}

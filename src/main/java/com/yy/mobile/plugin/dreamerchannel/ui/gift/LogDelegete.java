/*
 * Adapts YYServiceCore's LogProfile to the app Logger: each log line goes to Logger.debug under
 * this class's tag, the log path is Logger's, and logcat output is always on.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.gift;

import com.yy.mobile.util.log.Logger;
import com.yy.platform.baseservice.profile.LogProfile;

public class LogDelegete implements LogProfile {
    private static final String TAG = LogDelegete.class.getSimpleName();

    @Override
    public ILog getLog() {
        return new ILog() {
            @Override
            public void outputLog(String str) {
                Logger.debug(TAG, str);
            }
        };
    }

    @Override
    public String logPath() {
        return Logger.getLogPath();
    }

    @Override
    public boolean isLogCat() {
        return true;
    }
}

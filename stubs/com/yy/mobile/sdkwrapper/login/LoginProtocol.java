package com.yy.mobile.sdkwrapper.login;

import com.yy.mobile.bizmodel.login.LoginUtil;

import java.nio.charset.StandardCharsets;

/** Stand-in for the host's login protocol: the signed-in user's token for a host service or its web pages. */
public final class LoginProtocol {

    private LoginProtocol() {
    }

    public static final class Factory {

        private static final Factory INSTANCE = new Factory();

        public static Factory getInstance() {
            return INSTANCE;
        }

        public static Factory get() {
            return INSTANCE;
        }

        /** The signed-in user's ticket for the host's web pages. */
        public String getWebToken() {
            return "web:" + LoginUtil.getUid();
        }

        public byte[] getTokenB(String service) {
            return (service + ":" + LoginUtil.getUid()).getBytes(StandardCharsets.UTF_8);
        }
    }
}

package com.yy;

import com.yy.host.HostStream;

/** Stand-in for the host's media SDK entry: its live SDK takes the stream group id (HostStream). */
public final class IMediaVideoSDK {

    private static final IMediaVideoSDK INSTANCE = new IMediaVideoSDK();
    private final LiveSdk liveSdk = new LiveSdk();

    public static IMediaVideoSDK instance() {
        return INSTANCE;
    }

    public LiveSdk getLiveSdk() {
        return liveSdk;
    }

    public static final class LiveSdk {

        public void liveSetAvpGroupId(String groupId) {
            HostStream.INSTANCE.setAvpGroupId(groupId);
        }
    }
}

package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.listener;

import com.yy.yylivekit.model.LiveInfo;

import java.util.List;

/** Stand-in: the host stream SDK tells its listeners of the streams that come, go or change. */
public interface LiveStreamListener {

    void onLiveInfoAdded(List<LiveInfo> liveInfoList);

    void onLiveInfoRemoved(List<LiveInfo> liveInfoList);

    void onLiveInfoChanged(List<LiveInfo> addLiveInfoList, List<LiveInfo> removeLiveInfoList);
}

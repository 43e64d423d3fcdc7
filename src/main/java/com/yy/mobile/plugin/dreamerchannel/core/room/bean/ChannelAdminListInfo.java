/*
 * Holds a channel's admin state: a uid list, a uid-to-AdminInfo map and a flag for whether the
 * request succeeded. Both collections are created thread-safe, the list through
 * Collections.synchronizedList and the map as a ConcurrentLongSparseArray.
 */
package com.yy.mobile.plugin.dreamerchannel.core.room.bean;

import androidx.collection.LongSparseArray;

import com.yy.mobile.plugin.dreamerchannel.core.utils.ConcurrentLongSparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelAdminListInfo implements Serializable {

    public boolean isReqSuccess = false;

    /**
     * Iterating this list still needs a synchronized block on the list itself, as
     * Collections.synchronizedList requires.
     */
    public List<Long> channelAdminList = Collections.synchronizedList(new ArrayList<Long>());

    public LongSparseArray<AdminInfo> channelAdminMap = new ConcurrentLongSparseArray<>();

    /**
     * Resets to the initial state, with the flag false and both collections empty, and leaves the
     * instance usable for refilling.
     */
    public void clear() {
        isReqSuccess = false;
        channelAdminList.clear();
        channelAdminMap.clear();
    }

    @Override
    public String toString() {
        return "ChannelAdminListInfo{" +
                "isReqSuccess=" + isReqSuccess +
                ", channelAdminList=" + channelAdminList +
                ", channelAdminMap=" + channelAdminMap +
                '}';
    }
}

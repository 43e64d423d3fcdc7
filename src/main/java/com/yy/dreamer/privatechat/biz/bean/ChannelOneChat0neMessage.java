/*
 * Serializable private-chat message record that also serves as a multi-type adapter item. Callers
 * fill its public fields. equals and hashCode use only the timestamp, and getItemType picks the
 * received or sent layout by comparing the sender with the logged-in uid.
 */
package com.yy.dreamer.privatechat.biz.bean;

import android.util.SparseArray;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yy.dreamer.privatechat.biz.adapter.ChannelPrivateChatMessageAdapter;
import com.yy.mobile.bizmodel.login.LoginUtil;

import java.io.Serializable;

@Keep
public class ChannelOneChat0neMessage implements MultiItemEntity, Serializable {

    /**
     * 标识已发送
     */
    public static final int STATUS_OK = 0;

    /**
     * 标识待发送
     */
    public static final int STATUS_SENDING = 2020;

    /**
     * 标识已超时
     */
    public static final int STATUS_TIME_OUT = 2021;

    public int reasonCode;
    public String text;
    public String context;
    public long sid;
    public long fromUid;
    public String fromNickname;
    public long toUid;
    public String toNickname;
    public boolean isShowYYSafeNotice;
    public long timestamp;
    public SparseArray<byte[]> props;
    public long conversationId;

    @Override
    public String toString() {
        return "ChannelOneChat0neMessage{" +
                "reasonCode=" + reasonCode +
                ", text='" + text + '\'' +
                ", context='" + context + '\'' +
                ", sid=" + sid +
                ", fromUid=" + fromUid +
                ", fromNickname='" + fromNickname + '\'' +
                ", toUid=" + toUid +
                ", toNickname='" + toNickname + '\'' +
                ", isShowYYSafeNotice=" + isShowYYSafeNotice +
                ", timestamp=" + timestamp +
                ", props=" + props +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ChannelOneChat0neMessage) {
            ChannelOneChat0neMessage that = (ChannelOneChat0neMessage) obj;
            // Only timestamps are compared, so two messages with different text or senders but the
            // same timestamp count as equal, for example in contains or remove on a list.
            return this.timestamp == that.timestamp;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the single field that equals uses, so equal messages always share a hash.
        return Long.valueOf(timestamp).hashCode();
    }

    @Override
    public int getItemType() {
        // messages from another user count as received only while logged in
        if (fromUid != LoginUtil.getUid() && LoginUtil.getUid() != 0) {
            return ChannelPrivateChatMessageAdapter.ViewType.TEXT_RECEIVED.getValue();
        }
        return ChannelPrivateChatMessageAdapter.ViewType.TEXT_SEND.getValue();
    }
}

package com.yy.core.room;

import java.util.HashMap;

/**
 * Stand-in for the host's public-chat line. The type is read and written as messageType and as msgType,
 * the avatar as avatarUrl and as avatar.
 */
public class ChannelMessage {

    /** The type of a gift line, which the host's revenue UI adds. */
    public static final int TYPE_GIFT = 105;

    public long uid;
    public String nickname;
    public String avatarUrl;
    public String text;
    public int messageType;
    public HashMap<String, String> extendInfo = new HashMap<>();
    /** A gift line's receiver, count and gift icon. */
    public String toNickname;
    public int giftCount;
    public String giftIconUrl;

    public int getMsgType() {
        return messageType;
    }

    public void setMsgType(int msgType) {
        this.messageType = msgType;
    }

    public String getAvatar() {
        return avatarUrl;
    }

    public void setAvatar(String avatar) {
        this.avatarUrl = avatar;
    }

    @Override
    public String toString() {
        return "ChannelMessage(type=" + messageType + ", uid=" + uid + ", nick=" + nickname + ", text=" + text
                + ", extendInfo=" + extendInfo + ")";
    }
}

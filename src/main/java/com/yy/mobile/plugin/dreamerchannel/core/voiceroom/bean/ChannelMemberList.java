/*
 * Holds one page of channel members as public fields, next to the result and msg fields inherited
 * from BaseEntity, and renders all of them for logging through toString. MemberInfo is a
 * non-static inner class, so each instance belongs to an enclosing ChannelMemberList.
 */
package com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean;

import androidx.annotation.Keep;

import com.yy.core.room.protocol.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 频道成员列表
 */
@Keep
public class ChannelMemberList extends BaseEntity implements Serializable {


    /**
     * Defaults to null rather than an empty list, so callers must null-check it before iterating.
     */
    public List<MemberInfo> data = null;

    public int total = 0;

    public boolean hasMore = false;


    @Keep
    public class MemberInfo implements Serializable {

        /**
         * gender is compared against these two constants. The field defaults to 0, which equals
         * GENDER_WOMAN.
         */
        public static final int GENDER_WOMAN = 0;
        public static final int GENDER_MAN = 1;

        public long uid = 0;
        public String nick = "";
        public String avatar = "";
        public int gender = 0;
        public int role = 0;

        @Override
        public String toString() {
            return "MemberInfo{" +
                    "uid=" + uid +
                    ", nick='" + nick + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", role=" + role +
                    '}';
        }
    }


    @Override
    public String toString() {
        return "ChannelMemberList{" +
                "data=" + data +
                ", total=" + total +
                ", hasMore=" + hasMore +
                ", result=" + result +
                ", msg=" + msg +
                '}';
    }
}

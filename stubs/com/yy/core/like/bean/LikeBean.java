package com.yy.core.like.bean;

import com.yy.core.room.protocol.BaseEntity;

/** Stand-in for the host like service's answer to a like. */
public class LikeBean extends BaseEntity {

    public Data data = new Data();

    public static class Data {
        /** 1 when the like unlocks private chat. */
        public int imUnlock;
    }
}

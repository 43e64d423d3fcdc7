package com.yy.core.like.bean;

import com.yy.core.room.protocol.BaseEntity;

/** Stand-in for the host like service's answer to a like-status query. */
public class QueryLikeStatusResult extends BaseEntity {

    public Data data;

    public static class Data {
        public long likeUid;
        /** 1 when liked. */
        public int like;
    }

    @Override
    public String toString() {
        return "QueryLikeStatusResult(result=" + result + ", likeUid=" + (data == null ? 0 : data.likeUid)
                + ", like=" + (data == null ? 0 : data.like) + ")";
    }
}

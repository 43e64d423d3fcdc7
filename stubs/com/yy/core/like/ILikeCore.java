package com.yy.core.like;

import com.garvato.core.IBaseCore;
import com.yy.core.like.bean.LikeBean;
import com.yy.core.like.bean.QueryLikeStatusResult;

import io.reactivex.Observable;

/** Stand-in interface of the host's like service (com.yy.host.HostServices serves it through the room server). */
public interface ILikeCore extends IBaseCore {

    Observable<LikeBean> like(long fromUid, long toUid, int type, long topSid, long subSid);

    Observable<QueryLikeStatusResult> queryLikeStatus(long uid, long targetUid);
}

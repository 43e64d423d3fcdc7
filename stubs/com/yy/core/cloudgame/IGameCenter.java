package com.yy.core.cloudgame;

import com.garvato.core.IBaseCore;
import com.yy.core.cloudgame.bean.GetCategoryGameListResponse;

import io.reactivex.Observable;

/** Stand-in interface of the host's game center (com.yy.host.HostServices serves it). */
public interface IGameCenter extends IBaseCore {

    /** A page (pageSize games from offset) of a category of the catalogue. */
    Observable<GetCategoryGameListResponse> getCategoryGameList(int category, int type, int pageSize, int offset);
}

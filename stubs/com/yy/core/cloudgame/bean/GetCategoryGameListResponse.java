package com.yy.core.cloudgame.bean;

import com.yy.core.room.protocol.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for one page of the host's game catalogue and the catalogue's size. */
public class GetCategoryGameListResponse extends BaseEntity {

    public List<GameInfoBean> datas = new ArrayList<>();
    public int total;
}

/*
 * Response bean that adds a list of recommended games and a list of game categories to the result
 * and msg fields inherited from BaseEntity.
 */
package com.yy.mobile.plugin.dreamerchannel.core.baseroom.bean;

import androidx.annotation.Keep;

import com.yy.core.room.protocol.BaseEntity;

import java.util.List;

@Keep
public class RecommendGameList extends BaseEntity {
    public List<RecommendGameInfo> data;
    public List<RecommendGameCategory> categories;

    @Override
    public String toString() {
        // Includes the inherited result and msg, so a logged instance shows the status next to
        // both lists.
        return "RecommendGameList{" +
                "data=" + data +
                ", categories=" + categories +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                '}';
    }
}

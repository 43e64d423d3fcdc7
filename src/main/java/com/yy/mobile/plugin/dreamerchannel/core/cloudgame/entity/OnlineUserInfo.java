/*
 * One user entry from the channel online-user query, holding profile fields and a list of recently
 * played games as nested RecentlyGameInfo items. Both classes carry @Keep, so shrinking leaves
 * their fields intact. toString prints gameList through List.toString, which in turn calls each
 * RecentlyGameInfo.toString.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 查询频道内在线用户回包的用户信息数据实体
 */
@Keep
public class OnlineUserInfo {
    public long uid;

    public String nick;

    public String avatar;

    public int age;

    public String birthday;

    public int gender;

    public int role;

    //最近玩的游戏
    public List<RecentlyGameInfo> gameList;

    /**
     * Static nested class, so instances need no enclosing OnlineUserInfo.
     */
    @Keep
    public static class RecentlyGameInfo {
        public int id;
        public String name;

        @Override
        public String toString() {
            return "RecentlyGameInfo{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "OnlineUserInfo{" +
                "uid=" + uid +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", age=" + age +
                ", birthday='" + birthday + '\'' +
                ", gender=" + gender +
                ", role=" + role +
                ", gameList=" + gameList +
                '}';
    }
}

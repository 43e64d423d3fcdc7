/*
 * Retrofit service with one GET call returning GetGameTutorialResult wrapped in dwm.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter;

import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.GetGameTutorialResult;

import io.reactivex.dwm;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IGameTutorialApi {
    @GET
    dwm<GetGameTutorialResult> getGameTutorial(@Url String url, @Query("gameId") long gameId, @Query("ticket") String ticket);
}

package com.yy.host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garvato.core.user.IUserCore;
import com.yy.core.cloudgame.IGameCenter;
import com.yy.core.cloudgame.bean.GetCategoryGameListResponse;
import com.yy.core.like.ILikeCore;
import com.yy.core.like.bean.LikeBean;
import com.yy.core.like.bean.QueryLikeStatusResult;
import com.yy.core.report.Bs2Response;
import com.yy.core.report.IUploadBs2Core;
import com.yy.core.room.protocol.BaseEntity;
import com.yy.core.sensitivewords.ISensitiveWordsCore;
import com.yy.mobile.EventCenter;
import com.yy.peiwan.events.OnReportPersonOrImEventArgs;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.efm;

/**
 * Stand-in for the host's like, upload, user, game-center and feedback services: each call is a request
 * of the room-server stand-in under the service's name ("like", "likeStatus", "bs2Upload", "canChat",
 * "reportPerson", "gameList", "feedback"),
 * answered from the room file; and for its sensitive-word check, with the room file's words.
 */
public final class HostServices implements ILikeCore, IUploadBs2Core, IUserCore, ISensitiveWordsCore, IGameCenter,
        com.yy.peiwan.suggest.ISuggestCore {

    public static final HostServices INSTANCE = new HostServices();
    private static final Gson GSON = new Gson();

    private final java.util.List<String> sensitiveWords = new java.util.ArrayList<>();

    private HostServices() {
    }

    /** The room file's "sensitiveWords". */
    public synchronized void loadSensitiveWords(com.google.gson.JsonArray words) {
        for (com.google.gson.JsonElement word : words) {
            sensitiveWords.add(word.getAsString());
        }
    }

    public synchronized void reset() {
        sensitiveWords.clear();
    }

    @Override
    public synchronized boolean containsSensitiveWord(String text) {
        for (String word : sensitiveWords) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> params(Object... pairs) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put((String) pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /** Uploads a feedback ("feedback"); when it is sent, ISuggestClient hears it. */
    @Override
    public void sendFeedback(android.app.Activity activity, String message, String imagePath, String appTag) {
        RoomServer.request("feedback", params("message", message, "imagePath", imagePath, "appTag", appTag)).subscribe(
                answer -> com.yy.common.notification.NotificationCenter.getObserver(com.yy.peiwan.suggest.ISuggestClient.class).onSendFeedback(),
                error -> android.util.Log.w("HostServices", "feedback not sent: " + error));
    }

    @Override
    public Observable<GetCategoryGameListResponse> getCategoryGameList(int category, int type, int pageSize, int offset) {
        return RoomServer.request("gameList", params("category", category, "type", type, "pageSize", pageSize, "offset", offset))
                .map(answer -> GSON.fromJson(answer, GetCategoryGameListResponse.class));
    }

    @Override
    public Observable<LikeBean> like(long fromUid, long toUid, int type, long topSid, long subSid) {
        return RoomServer.request("like", params("fromUid", fromUid, "toUid", toUid, "type", type, "topSid", topSid, "subSid", subSid))
                .map(answer -> GSON.fromJson(answer, LikeBean.class));
    }

    @Override
    public Observable<QueryLikeStatusResult> queryLikeStatus(long uid, long targetUid) {
        return RoomServer.request("likeStatus", params("uid", uid, "targetUid", targetUid))
                .map(answer -> GSON.fromJson(answer, QueryLikeStatusResult.class));
    }

    @Override
    public efm<Bs2Response> uploadToBs2(String path, int state) {
        return new efm<>(RoomServer.request("bs2Upload", params("path", path, "state", state))
                .map(answer -> GSON.fromJson(answer, Bs2Response.class)));
    }

    @Override
    public Observable<Boolean> canChat(long uid) {
        return RoomServer.request("canChat", params("uid", uid)).map(answer -> {
            JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
            return json.has("canChat") && json.get("canChat").getAsBoolean();
        });
    }

    /** The host's report of a user; its answer is posted as OnReportPersonOrImEventArgs (null when none came). */
    @Override
    public void reportPerson(long uid, String bs2Response, int type) {
        RoomServer.request("reportPerson", params("uid", uid, "bs2", bs2Response, "type", type)).subscribe(
                answer -> EventCenter.getDefault().post(new OnReportPersonOrImEventArgs(GSON.fromJson(answer, BaseEntity.class))),
                error -> EventCenter.getDefault().post(new OnReportPersonOrImEventArgs(null)));
    }
}

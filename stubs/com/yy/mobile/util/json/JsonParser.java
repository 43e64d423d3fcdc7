package com.yy.mobile.util.json;

import com.google.gson.Gson;

/** Stand-in for the host's JSON helper, handing on to Gson. */
public final class JsonParser {

    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    public static <T> T aldf(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}

package com.yy.mobile.util.json;

/** Stand-in for the host's other JSON helper; the same parsing as JsonParser. */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static Object fromJson(String json, Class<?> type) {
        return JsonParser.fromJson(json, type);
    }
}

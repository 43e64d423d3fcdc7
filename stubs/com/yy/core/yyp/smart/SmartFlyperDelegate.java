package com.yy.core.yyp.smart;

import com.google.gson.Gson;
import com.yy.host.RoomServer;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.efm;

/**
 * Stand-in for the host's request channel: turns a WrapperMethod into a request to the room-server
 * stand-in (its answer parsed into the return type) or into a broadcast registration (each push
 * parsed into the observer's type).
 */
public final class SmartFlyperDelegate {

    private static final Gson GSON = new Gson();

    private SmartFlyperDelegate() {
    }

    @SuppressWarnings("unchecked")
    public static Object execute(WrapperMethod method) {
        if (method.module != 0) {
            method.serviceId = method.module;
            method.requestId = method.request;
            method.responseId = method.response;
            method.returnType = method.clazz;
            method.args = method.params;
            method.paramEntities = method.paramEntitys;
            method.isBroadcast = method.isHasObserver;
            method.observerType = method.observerClazz;
        }
        if (method.isBroadcast) {
            Observer<Object> observer = (Observer<Object>) method.args[0];
            RoomServer.listen(method.serviceId, method.responseId,
                    body -> observer.onNext(parse(body, method.observerType)));
            return method.serviceId + ":" + method.responseId;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < method.paramEntities.length; i++) {
            ParamEntity param = method.paramEntities[i];
            params.put(param.kind == 2 ? "json" : param.name, method.args[i]);
        }
        return new efm<>(RoomServer.request(method.serviceId, method.requestId, params)
                .map(answer -> parse(answer, method.returnType)));
    }

    private static Object parse(String body, Class<?> type) {
        return type == String.class ? body : GSON.fromJson(body, type);
    }
}

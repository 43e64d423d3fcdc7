package com.yy.host;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Stand-in for the room server, which is not rebuilt. It answers each request from the answers
 * loaded from a room file, keyed by "service:uri" (several answers for one key are given in turn,
 * the last one repeats), answers an error where it has none, and sends the file's pushes when asked.
 * Answers and pushes arrive on the main thread, after the call, as from the network. It prints one
 * line per request, answer and push.
 */
public final class RoomServer {

    private static final String TAG = "RoomServer";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Deque<String>> ANSWERS = new HashMap<>();
    private static final Map<String, JsonObject> PUSHES = new HashMap<>();
    private static final Map<String, List<Consumer<String>>> LISTENERS = new HashMap<>();
    private static final List<String> REQUESTS = new ArrayList<>();

    private RoomServer() {
    }

    /**
     * Loads a room file's "answers" ({"service:uri" or host service name: answer or [answers]}) and
     * "pushes" ({name: {service, uri, body}} or {name: {key, body}} for a host service's push).
     */
    public static synchronized void load(JsonObject room) {
        if (room.has("answers")) {
            for (Map.Entry<String, JsonElement> entry : room.getAsJsonObject("answers").entrySet()) {
                Deque<String> answers = new ArrayDeque<>();
                if (entry.getValue().isJsonArray()) {
                    for (JsonElement answer : entry.getValue().getAsJsonArray()) {
                        answers.add(answer.toString());
                    }
                } else {
                    answers.add(entry.getValue().toString());
                }
                ANSWERS.put(entry.getKey(), answers);
            }
        }
        if (room.has("pushes")) {
            for (Map.Entry<String, JsonElement> entry : room.getAsJsonObject("pushes").entrySet()) {
                PUSHES.put(entry.getKey(), entry.getValue().getAsJsonObject());
            }
        }
    }

    /** Sets the answers of one request, replacing those loaded; none makes it an error answer. */
    public static void answer(int service, int uri, String... answers) {
        answer(service + ":" + uri, answers);
    }

    public static synchronized void answer(String key, String... answers) {
        ANSWERS.put(key, new ArrayDeque<>(java.util.Arrays.asList(answers)));
    }

    public static synchronized void reset() {
        ANSWERS.clear();
        PUSHES.clear();
        LISTENERS.clear();
        REQUESTS.clear();
    }

    /** The requests sent so far, one "service:uri params" line each. */
    public static synchronized List<String> requests() {
        return new ArrayList<>(REQUESTS);
    }

    public static Observable<String> request(int service, int uri, Map<String, Object> params) {
        return request(service + ":" + uri, params);
    }

    /** A request of a host service, keyed by its name (the room file answers it under that name). */
    public static Observable<String> request(String key, Map<String, Object> params) {
        synchronized (RoomServer.class) {
            REQUESTS.add(key + " " + params);
        }
        Log.i(TAG, "request " + key + " " + params);
        return Observable.create(emitter -> MAIN.post(() -> {
            String answer = nextAnswer(key);
            if (answer == null) {
                Log.i(TAG, "error answer " + key + ": no answer");
                emitter.onError(new IOException("no answer for " + key));
            } else {
                Log.i(TAG, "answer " + key + " " + answer);
                emitter.onNext(answer);
                emitter.onComplete();
            }
        }));
    }

    private static synchronized String nextAnswer(String key) {
        Deque<String> answers = ANSWERS.get(key);
        if (answers == null || answers.isEmpty()) {
            return null;
        }
        return answers.size() > 1 ? answers.poll() : answers.peek();
    }

    public static void listen(int service, int uri, Consumer<String> listener) {
        listen(service + ":" + uri, listener);
    }

    /** Listens to the pushes of a host service, keyed by its name. */
    public static synchronized void listen(String key, Consumer<String> listener) {
        LISTENERS.computeIfAbsent(key, k -> new ArrayList<>()).add(listener);
    }

    /** Sends the room file's push of this name; false when the file has none. */
    public static boolean push(String name) {
        JsonObject push;
        synchronized (RoomServer.class) {
            push = PUSHES.get(name);
        }
        if (push == null) {
            Log.i(TAG, "no push named " + name);
            return false;
        }
        String key = push.has("key") ? push.get("key").getAsString()
                : push.get("service").getAsInt() + ":" + push.get("uri").getAsInt();
        push(key, push.get("body").toString());
        return true;
    }

    public static void push(int service, int uri, String body) {
        push(service + ":" + uri, body);
    }

    public static void push(String key, String body) {
        List<Consumer<String>> listeners;
        synchronized (RoomServer.class) {
            listeners = new ArrayList<>(LISTENERS.getOrDefault(key, new ArrayList<>()));
        }
        MAIN.post(() -> {
            Log.i(TAG, "push " + key + " " + body);
            for (Consumer<String> listener : listeners) {
                try {
                    listener.accept(body);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}

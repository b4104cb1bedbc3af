// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): its link to the cloud. Each call is a JSON
// POST to the cloud's address under the call's name, made off the main thread, its end posted back to the main
// thread; while an account is signed in, the device asks the cloud every second for what it delivered to the account.
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class Cloud {
    public static final Gson GSON = new Gson();
    private static final ThreadFactory DAEMON = work -> {
        Thread thread = new Thread(work, "nim-cloud");
        thread.setDaemon(true);
        return thread;
    };
    private static final ExecutorService CALLS = Executors.newSingleThreadExecutor(DAEMON);
    private static ScheduledExecutorService poll;
    private static String address;
    /** The signed-in account. */
    public static String account;
    /** The accounts whose messages the signed-in account is not alerted of, as the cloud keeps them. */
    public static final Set<String> muted = ConcurrentHashMap.newKeySet();

    /** A call the cloud refused, with its code. */
    private static class Refused extends IOException {
        final int code;

        Refused(int code) {
            this.code = code;
        }
    }

    /** What a call does off the main thread. */
    public interface Work<T> {
        T run() throws Exception;
    }

    /** Signs the account in; the receiver hears each answer of the cloud's "receive" on the main thread. */
    public static synchronized void start(String account, String address, Observer<JsonObject> receiver) {
        stop();
        Cloud.account = account;
        Cloud.address = address;
        muted.clear();
        poll = Executors.newSingleThreadScheduledExecutor(DAEMON);
        poll.scheduleWithFixedDelay(() -> {
            try {
                JsonObject answer = call("receive", new JsonObject());
                main(() -> receiver.onEvent(answer));
            } catch (IOException e) {
                // the cloud is out of reach: asked again at the next turn
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    /** Nobody is signed in: the device no longer asks the cloud. */
    public static synchronized void stop() {
        if (poll != null) {
            poll.shutdownNow();
        }
        account = null;
    }

    /** The cloud's answer to the call, the signed-in account added to its arguments. */
    public static JsonObject call(String name, JsonObject args) throws IOException {
        args.addProperty("account", account);
        HttpURLConnection connection = (HttpURLConnection) new URL(address + name).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(GSON.toJson(args).getBytes(StandardCharsets.UTF_8));
        }
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = GSON.fromJson(in, JsonObject.class);
            int code = answer.get("code").getAsInt();
            if (code != 200) {
                throw new Refused(code);
            }
            return answer;
        }
    }

    /** Runs the work off the main thread: a refusal ends it with the cloud's code, no answer with 408. */
    public static <T> Future<T> run(Work<T> work) {
        Future<T> future = new Future<>();
        CALLS.execute(() -> {
            try {
                T result = work.run();
                main(() -> future.end(result, 200, null));
            } catch (Refused e) {
                main(() -> future.end(null, e.code, null));
            } catch (IOException e) {
                main(() -> future.end(null, 408, null));
            } catch (Exception e) {
                main(() -> future.end(null, 0, e));
            }
        });
        return future;
    }

    public static void main(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    /** A call under way: each callback hears its end, on the main thread. */
    public static class Future<T> implements InvocationFuture<T> {
        private final List<RequestCallback<T>> callbacks = new ArrayList<>();
        private boolean ended;
        private T result;
        private int code;
        private Throwable error;

        @Override
        public void setCallback(RequestCallback<T> callback) {
            callbacks.add(callback);
            if (ended) {
                tell(callback);
            }
        }

        void end(T result, int code, Throwable error) {
            ended = true;
            this.result = result;
            this.code = code;
            this.error = error;
            for (RequestCallback<T> callback : new ArrayList<>(callbacks)) {
                tell(callback);
            }
        }

        private void tell(RequestCallback<T> callback) {
            if (error != null) {
                callback.onException(error);
            } else if (code != 200) {
                callback.onFailed(code);
            } else {
                callback.onSuccess(result);
            }
        }
    }
}

// Stand-in for OkGo 3.x: the entry point; requests run on OkHttp and answer on the main thread.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final OkHttpClient client = new OkHttpClient();
    private final AtomicInteger inFlight = new AtomicInteger();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: the client uses OkHttp's defaults (and so the http.proxyHost/Port properties). */
    public OkGo init(Application app) {
        return this;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Cancels the queued and running calls tagged with {@code tag}; of their callbacks only onFinish is called. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : client.dispatcher().runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }

    /** Calls started and not yet answered on the main thread (the start waits for 0). */
    public int getInFlight() {
        return inFlight.get();
    }

    /** Sends the request; the callback converts the body off the main thread and hears the rest on it. */
    @SuppressWarnings("unchecked")
    public void enqueue(Request request, final Callback callback) {
        inFlight.incrementAndGet();
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, call, Response.error(e), callback);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response result;
                try {
                    result = raw.isSuccessful() ? Response.success(callback.convertResponse(raw))
                            : Response.error(new IOException("HTTP " + raw.code() + " " + raw.message()));
                } catch (Throwable t) {
                    result = Response.error(t);
                } finally {
                    raw.close();
                }
                deliver(main, call, result, callback);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(Handler main, final Call call, final Response result, final Callback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!call.isCanceled()) {
                        if (result.getException() == null) callback.onSuccess(result);
                        else callback.onError(result);
                    }
                    callback.onFinish();
                } finally {
                    inFlight.decrementAndGet();
                }
            }
        });
    }
}

// Stand-in for OkGo 3.x: the request builder (url, tag, form or file params) that all request kinds share.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams more) {
        params.put(more);
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    /** Raw callback type: some callers pair post<A> with a callback of another type, which only the body decides. */
    @SuppressWarnings("unchecked")
    public void execute(Callback callback) {
        okhttp3.Request request = generateRequest();
        callback.onStart(this);
        OkGo.getInstance().enqueue(request, callback);
    }
}

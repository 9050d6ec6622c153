// Stand-in for okhttputils (com.zhy.http.okhttp), for local runs and tests; implements only the members the app calls.
package com.zhy.http.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    String url;
    final Map<String, String> headers = new LinkedHashMap<>();

    OkHttpRequestBuilder() {
    }

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String name, String value) {
        headers.put(name, value);
        return (T) this;
    }
}

// Stand-in for okhttputils (com.zhy.http.okhttp), for local runs and tests; implements only the members the app calls.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    public GetBuilder() {
    }

    public RequestCall build() {
        Request.Builder request = new Request.Builder().url(url).get();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        return new RequestCall(request.build());
    }
}

// Stand-in for okhttputils (com.zhy.http.okhttp), for local runs and tests; implements only the members the app calls.
package com.zhy.http.okhttp.builder;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Runs the request on OkHttp's threads and reports to the callback on the main thread. */
public class RequestCall {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Every callback gets id 0 here, whereas the library passes on the id set on the request
     * builder.
     */
    private static final int ID = 0;

    private final Request request;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    RequestCall(Request request) {
        this.request = request;
    }

    public void execute(FileCallBack callback) {
        mainHandler.post(() -> callback.onBefore(request, ID));
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(call, e, ID));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " for " + request.url());
                    }
                    File file = callback.parseNetworkResponse(r, ID);
                    mainHandler.post(() -> callback.onResponse(file, ID));
                } catch (Exception e) {
                    mainHandler.post(() -> callback.onError(call, e, ID));
                }
            }
        });
    }
}

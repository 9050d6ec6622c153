// Stand-in for okhttputils (com.zhy.http.okhttp), for local runs and tests; implements only the members the app calls.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

public class OkHttpUtils {
    public static GetBuilder get() {
        return new GetBuilder();
    }
}

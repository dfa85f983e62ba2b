/*
 * Builds an OkHttp interceptor that logs each outgoing request's method and URL, then the response
 * code, the URL and the elapsed milliseconds once the rest of the chain returns. Both lines go
 * through StringUtil.printLog under the "OkHttp" tag, so they appear only while StringUtil.isDebug
 * is true.
 */
package com.ixvitro.basketball.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络日志拦截器
 */
public class InterceptorUtil {
    private static final String TAG = "OkHttp";

    public static Interceptor LogInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The start time is taken before chain.proceed, so the logged duration covers the
                // network call and every interceptor added after this one.
                long start = System.currentTimeMillis();
                StringUtil.printLog(TAG, "--> " + request.method() + " " + request.url());
                Response response = chain.proceed(request);
                StringUtil.printLog(TAG, "<-- " + response.code() + " " + request.url() + " ("
                        + (System.currentTimeMillis() - start) + "ms)");
                return response;
            }
        };
    }
}

/*
 * Adds common headers to each request that passes through the OkHttp chain. A header the caller
 * already set keeps its value, and the request otherwise goes on unchanged.
 */
package com.ixvitro.basketball.okhttp;

import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求补上公共请求头（已有的不覆盖）
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (request.header("API_VERSION") == null) {
            builder.header("API_VERSION", GlobalConstant.API_VERSION);
        }
        if (request.header("DEVICE_TYPE") == null) {
            builder.header("DEVICE_TYPE", GlobalConstant.DEVICE_TYPE);
        }
        // NETWORK_TYPE is left out while the global value is null, since OkHttp rejects a null
        // header value.
        if (request.header("NETWORK_TYPE") == null && GlobalData.NETWORK_TYPE != null) {
            builder.header("NETWORK_TYPE", GlobalData.NETWORK_TYPE);
        }
        return chain.proceed(builder.build());
    }
}

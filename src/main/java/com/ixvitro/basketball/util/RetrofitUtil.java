/*
 * Builds and caches Retrofit implementations of AllApi for two base addresses from ApiAddress, one
 * in init() and one in initJava(). Each is created lazily on first use through create(), which
 * builds its own OkHttpClient with 15-second timeouts, the request interceptor and then the log
 * interceptor, plus Gson conversion and RxJava2 call adaptation. The instance method initRetrofit
 * simply delegates to the static init, so the singleton holds no state of its own.
 */
package com.ixvitro.basketball.util;

import com.ixvitro.basketball.network.AllApi;
import com.ixvitro.basketball.network.ApiAddress;
import com.ixvitro.basketball.okhttp.RequestInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 接口入口，地址取自 ApiAddress
 */
public class RetrofitUtil {
    /**
     * Seconds, applied to connect, read and write separately.
     */
    private static final int TIMEOUT = 15;
    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully
     * constructed object.
     */
    private static volatile RetrofitUtil instance;
    /**
     * Each cached API is created once and then reused; the synchronized init methods guard its
     * creation.
     */
    private static AllApi api;
    private static AllApi javaApi;

    public static RetrofitUtil getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtil.class) {
                if (instance == null) {
                    instance = new RetrofitUtil();
                }
            }
        }
        return instance;
    }

    public AllApi initRetrofit() {
        return init();
    }

    /**
     * The lock on the class means two threads calling first at the same time still build only one
     * client.
     */
    public static synchronized AllApi init() {
        if (api == null) {
            api = create(ApiAddress.api);
        }
        return api;
    }

    public static synchronized AllApi initJava() {
        if (javaApi == null) {
            javaApi = create(ApiAddress.JavaUrl);
        }
        return javaApi;
    }

    /**
     * Interceptors run in the order they are added, so the log interceptor sees the request after
     * RequestInterceptor has processed it, and its timing excludes RequestInterceptor's own work.
     */
    private static AllApi create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(InterceptorUtil.LogInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(AllApi.class);
    }
}

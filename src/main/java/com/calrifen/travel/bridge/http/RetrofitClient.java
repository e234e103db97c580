/*
 * Owns the app's HTTP setup: one OkHttp builder configured with body logging, 30-second timeouts
 * and connection retry, plus one Retrofit instance on top of it. A lazily created single instance
 * serves it. create() turns an annotated interface into a service proxy through the current
 * Retrofit instance. changeBaseUrl swaps in a new Retrofit with the same settings and another base
 * URL, so only proxies created afterwards use that URL.
 */
package com.calrifen.travel.bridge.http;

import androidx.annotation.NonNull;

import com.calrifen.travel.constant.UrlConstants;
import com.calrifen.travel.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Kept as a field so changeBaseUrl can build a client with the same interceptor and timeouts.
     */
    private OkHttpClient.Builder mOkHttpBuilder = null;
    private Retrofit mRetrofit;
    /**
     * Volatile so the unsynchronized null check in getInstance sees a fully built client.
     */
    private static volatile RetrofitClient mClient;
    public static final int SUCCESS = 1;
    public static final int NO_NETWORK = 404;
    public static final int LOGIN_TIME_OUT = 1001;
    private static final int DEFAULT_CONNECT_TIMEOUT = 30;
    private static final int DEFAULT_READ_TIMEOUT = 30;
    private static final int DEFAULT_WRITE_TIMEOUT = 30;
    public static final String TAG = "RetrofitClient";

    public static RetrofitClient getInstance() {
        if (mClient == null) {
            synchronized (RetrofitClient.class) {
                if (mClient == null ) {
                    mClient = new RetrofitClient();
                }
            }
        }
        return mClient;
    }

    private RetrofitClient() {
        mOkHttpBuilder = new OkHttpClient.Builder();
        // HTTP logging interceptor
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger(){
            @Override
            public void log(@NonNull String message) {
                LogUtils.show(TAG,message);
            }
        });
        // BODY logs the headers and full bodies of every request and response through LogUtils
        // under TAG.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        mOkHttpBuilder.addInterceptor(interceptor);
        mOkHttpBuilder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);
        mOkHttpBuilder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        mOkHttpBuilder.writeTimeout(DEFAULT_WRITE_TIMEOUT,TimeUnit.SECONDS);
        // Lets OkHttp retry silently after some connection failures instead of failing the call at
        // once.
        mOkHttpBuilder.retryOnConnectionFailure(true);

        // The Gson converter maps JSON bodies to Java types, and the RxJava2 adapter lets service
        // methods return RxJava types.
        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(UrlConstants.URL_BASE)
                .build();
    }

    /**
     * The proxy is bound to the Retrofit instance current at this moment; a later changeBaseUrl
     * does not affect it.
     */
    public <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }

    public void changeBaseUrl(String newUrl) {
        // Each call builds a fresh OkHttpClient from the shared builder. Retrofit throws
        // IllegalArgumentException if the new URL's path does not end in a slash, and then
        // mRetrofit keeps its old value.
        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(newUrl)
                .build();
    }
}

/*
 * Builds Retrofit service implementations over an OkHttp client with fixed timeouts, optional
 * header injection and debug-only logging. One shared instance holds the base URL and debug flag.
 * init must run before createService, which reads both fields every time it builds a client.
 */
package com.jaltevel.hkiot.net.http.internal;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.jaltevel.hkiot.net.http.internal.interceptor.InterceptorFactory;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitService {

    private String BASE_URL;
    private boolean DEBUG_LOG;
    private final static long DEFAULT_TIMEOUT = 6;


    public void init(String baseUrl, boolean debugLog) {
        this.BASE_URL = baseUrl;
        this.DEBUG_LOG = debugLog;
    }

    public <T> T createService(Class<T> service, Map<String, String> headers) {

        // A new client and Retrofit instance are built on every call. Connect, write and read each
        // time out after DEFAULT_TIMEOUT, which is 6 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        if (headers != null) {

            // Application interceptors run in the order they are added, so this one runs before
            // the logging interceptor.
            builder.addInterceptor(InterceptorFactory.getHeaderInterceptor(headers));

        }

        if (DEBUG_LOG) {

            builder.addInterceptor(InterceptorFactory.getHttpLoggingInterceptor());
            // Stetho network inspection for debug builds
            builder.addNetworkInterceptor(new StethoInterceptor());
        }

        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * With the holder idiom, the instance is created when the JVM first initializes Holder, which
     * happens on the first getInstance call.
     */
    private static class Holder {
        private static final RetrofitService INSTANCE = new RetrofitService();
    }

    public static RetrofitService getInstance() {
        return RetrofitService.Holder.INSTANCE;
    }
}

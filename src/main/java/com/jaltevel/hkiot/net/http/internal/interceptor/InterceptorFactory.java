/*
 * Builds OkHttp interceptors: one stamps a fixed set of headers onto every request, the other logs
 * full traffic through DebugLog.
 */
package com.jaltevel.hkiot.net.http.internal.interceptor;

import com.jaltevel.hkiot.util.DebugLog;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Interceptors added by RetrofitService.createService.
 */
public class InterceptorFactory {

    /**
     * Adds every given header to each request, replacing a header of the same name.
     */
    public static Interceptor getHeaderInterceptor(final Map<String, String> headers) {
        // The map is read on every request and not copied, so later changes to it apply to later
        // requests; a null map throws when a request runs.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // header() replaces an existing value of that name, where addHeader would add
                    // a second one.
                    builder.header(header.getKey(), header.getValue());
                }
                return chain.proceed(builder.build());
            }
        };
    }

    /**
     * Logs request and response lines, headers and bodies through DebugLog.
     */
    public static Interceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                DebugLog.d(message);
            }
        });
        // BODY level logs whole request and response bodies, so form fields and uploaded content
        // reach the debug log too.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }
}

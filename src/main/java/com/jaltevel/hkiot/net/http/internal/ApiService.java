/*
 * Declares the Retrofit endpoints used to reach the server; Retrofit turns each method into an
 * HTTP call returning an RxJava Observable of the raw response body. Every method takes its target
 * through @Url, so one interface serves any path.
 */
package com.jaltevel.hkiot.net.http.internal;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    @GET()
    public Observable<ResponseBody> get(@Url String url);

    @GET()
    public Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST()
    public Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> params);

    @POST()
    public Observable<ResponseBody> post(@Url String url, @Body RequestBody body);

    /**
     * Each map entry becomes its own multipart part, sent alongside the single file part.
     */
    @Multipart
    @POST()
    Observable<ResponseBody> uploadFile(@Url String url, @PartMap Map<String, RequestBody> param, @Part MultipartBody.Part file);
}

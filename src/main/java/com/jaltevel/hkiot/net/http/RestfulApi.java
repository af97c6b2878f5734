/*
 * Wraps one Retrofit ApiService built in init and turns each form post or multipart upload into an
 * Observable of String. schedule moves the work onto the io scheduler and back to the main thread,
 * and a GeneralSubscriber hands the outcome to the HttpCallBack. init must run first, since every
 * request reads apiService. The two post variants differ only in the GeneralSubscriber constructor
 * they use. uploadFile first turns its params into multipart parts.
 */
package com.jaltevel.hkiot.net.http;

import android.content.Context;

import com.jaltevel.hkiot.net.http.internal.ApiService;
import com.jaltevel.hkiot.net.http.internal.RetrofitService;
import com.jaltevel.hkiot.net.http.internal.func.StringFunc;
import com.jaltevel.hkiot.net.http.widget.GeneralSubscriber;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Static facade used by the HK*API classes. Each call returns its Subscription so the caller can
 * unsubscribe; requests run on the io scheduler and the result reaches the HttpCallBack through
 * GeneralSubscriber on the main thread.
 */
public class RestfulApi {

    /**
     * Set only by init; every request method dereferences it, so a call before init throws
     * NullPointerException.
     */
    private static ApiService apiService;

    /**
     * Must be called once (from the Application) before any request.
     */
    public static void init(String baseUrl, boolean debugLog) {
        RetrofitService.getInstance().init(baseUrl, debugLog);
        // No extra headers: the form fields carry everything the server reads.
        apiService = RetrofitService.getInstance().createService(ApiService.class, null);
    }

    /**
     * Form post with a loading dialog shown until the response arrives; context must be an
     * Activity.
     */
    public static Subscription post(String url, Map<String, Object> params, Context context,
                                    HttpCallBack callBack) {
        // The true argument is what asks GeneralSubscriber for the loading dialog; post2 passes
        // none.
        return schedule(apiService.post(url, params).map(new StringFunc()))
                .subscribe(new GeneralSubscriber(context, true, callBack));
    }

    /**
     * Form post without a loading dialog, for lists with their own refresh spinner and for
     * background calls.
     */
    public static Subscription post2(String url, Map<String, Object> params, Context context,
                                     HttpCallBack callBack) {
        return schedule(apiService.post(url, params).map(new StringFunc()))
                .subscribe(new GeneralSubscriber(context, callBack));
    }

    /**
     * Multipart upload with a loading dialog: each param as a text part, the file as the part
     * "avatar".
     */
    public static Subscription uploadFile(String url, Map<String, Object> params, File file,
                                          Context context, HttpCallBack callBack) {
        // Each value becomes a text/plain part through String.valueOf, so a number is sent as its
        // decimal text and a null value as the text "null".
        Map<String, RequestBody> parts = new HashMap<>();
        MediaType text = MediaType.parse("text/plain");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            parts.put(entry.getKey(), RequestBody.create(text, String.valueOf(entry.getValue())));
        }
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("avatar", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return schedule(apiService.uploadFile(url, parts, filePart).map(new StringFunc()))
                .subscribe(new GeneralSubscriber(context, true, callBack));
    }

    /**
     * The request is subscribed on the io pool and observed on the main thread, so callbacks may
     * touch views.
     */
    private static Observable<String> schedule(Observable<String> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Turns an OkHttp ResponseBody into its full text for an RxJava chain using string(). If reading
 * throws IOException, it prints the trace and returns null.
 */
package com.jaltevel.hkiot.net.http.internal.func;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.functions.Func1;

public class StringFunc implements Func1<ResponseBody,String> {
    @Override
    public String call(ResponseBody responseBody) {
        String responseValue = null;
        try {
            responseValue =  responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseValue;
    }
}

package com.jaltevel.hkiot.net.http;

import com.google.gson.Gson;

/**
 * Result of one REST call, delivered on the main thread by GeneralSubscriber.
 */
public interface HttpCallBack {

    /**
     * errcode 0: data is the text of the response's "data" field ("" when absent).
     */
    void onSuccess(Gson gson, String data);

    /**
     * A server errcode with its errmsg, or an ErrorCode value with the exception message.
     */
    void onFailure(int errCode, String errMsg);
}

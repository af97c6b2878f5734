/*
 * Base RxJava subscriber that turns any stream error into an ErrorCode value before handing it on.
 * onError(Throwable) prints the trace, classifies the exception with convert, and calls the
 * abstract two-argument onError, which subclasses implement along with onNext and onCompleted.
 */
package com.jaltevel.hkiot.net.http.internal.subscriber;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onError(e,convert(e));
    }
    
    private int convert(Throwable e) {
        if(e instanceof ConnectException
                || e instanceof UnknownHostException){
            return ErrorCode.ERROR_CONNECT;
        }else if(e instanceof SocketTimeoutException){
            return ErrorCode.ERROR_SOCKET_TIMEOUT;
        }else if(e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException){
            return ErrorCode.ERROR_PARSE;
        }
        
        // Any throwable not matched above falls back to ERROR_BUSY (-100).
        return ErrorCode.ERROR_BUSY;
    }
    
    protected abstract void onError(Throwable e,int errorCode);
}

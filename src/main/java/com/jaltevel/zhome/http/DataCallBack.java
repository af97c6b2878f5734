/*
 * Callback pair that receives either a parsed result of type T or an error code with its message.
 */
package com.jaltevel.zhome.http;

public interface DataCallBack<T> {
    void onSuccess(T t);
    void onFailure(int code, String msg);
}

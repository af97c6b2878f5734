/*
 * Consumes the response text of an HTTP request and routes it to an HttpCallBack, optionally
 * showing a loading dialog while it waits. The three-argument constructor creates the dialog;
 * onStart shows it, and whichever of onCompleted or onError ends the stream dismisses and drops
 * it. onNext reads the JSON envelope: errcode 0 passes the data part to onSuccess, 400006 reports
 * an invalid token by toast and broadcast, and any other code or unparsable text reaches
 * onFailure. Network and parse errors arrive through BaseSubscriber as an ErrorCode and become a
 * localized toast plus onFailure.
 */
package com.jaltevel.hkiot.net.http.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaltevel.hkiot.R;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.internal.subscriber.BaseSubscriber;
import com.jaltevel.hkiot.net.http.internal.subscriber.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralSubscriber extends BaseSubscriber<String> implements LoadingDialog.ProgressListener {
    
    private Context context;
    
    /**
     * Null when the subscriber is built without a dialog, and set back to null after dismissal so
     * a later onCompleted or onError does not dismiss it again.
     */
    private LoadingDialog loadingDialog = null;
    
    private HttpCallBack callBack;
    
    public GeneralSubscriber(Context context, HttpCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }
    
    public GeneralSubscriber(Context context, boolean cancelable, HttpCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        loadingDialog = new LoadingDialog(context, cancelable, this);
    }
    
    @Override
    public void onStart() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }
    
    @Override
    public void onCompleted() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    
    @Override
    public void onNext(String o) {
        String errorMsg = null;
        int errCode;
        try {
            JSONObject jsonObject = new JSONObject(o);
            // optInt yields 0 when errcode is missing or not numeric, so a reply without errcode
            // takes the success branch.
            errCode = jsonObject.optInt("errcode");
            if (errCode == 0) {
                // optString gives the data value as text, e.g. {"errcode":0,"data":{"id":5}}
                // passes "{\"id\":5}", and gives "" when data is absent; the callback parses it
                // with the supplied Gson.
                String responseData = jsonObject.optString("data");
                Gson gson = new Gson();
                // only return data(for HttpCallback responseSuccess use)
                callBack.onSuccess(gson, responseData);
            } else if (errCode == 400006) {
                // This branch shows the token message and broadcasts to a fixed receiver
                // component, calling neither onSuccess nor onFailure.
                errorMsg = context.getString(R.string.invalid_token);
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                // token失效，发送广播
                Intent intent = new Intent("com.jaltevel.zhome.intent.LOGIN_TOKEN_INVALID");
                intent.setComponent(new ComponentName("com.jaltevel.zhome", "com.jaltevel.zhome.receiver.MyReceiver"));
                context.sendBroadcast(intent);
            } else {
                errorMsg = jsonObject.optString("errmsg");
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                callBack.onFailure(errCode, errorMsg);
            }
        } catch (JSONException e) {
            // The toast shows the localized parse message, while onFailure receives the
            // JSONException text.
            errCode = ErrorCode.ERROR_PARSE;
            errorMsg = context.getString(R.string.json_parse_error);
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            callBack.onFailure(errCode, e.getMessage());
        }
    }
    
    @Override
    public void onError(Throwable e, int errorCode) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        String errorMsg = transferErrorMsgByCode(errorCode);
        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        callBack.onFailure(errorCode, e.getMessage());
    }
    
    private String transferErrorMsgByCode(int errorCode) {
        String errorMsg = null;
        switch (errorCode) {
            case ErrorCode.ERROR_BUSY:
                errorMsg = context.getString(R.string.error_server_busy);
                break;
            case ErrorCode.ERROR_CONNECT:
                errorMsg = context.getString(R.string.error_network_exception);
                break;
            case ErrorCode.ERROR_SOCKET_TIMEOUT:
                errorMsg = context.getString(R.string.error_request_timeout);
                break;
            case ErrorCode.ERROR_PARSE:
                errorMsg = context.getString(R.string.json_parse_error);
                break;
            // Codes without their own case, such as ERROR_DOWNLOAD_FAILED (-104), land here and
            // are shown as server busy.
            default:
                errorMsg = context.getString(R.string.error_server_busy);
                break;
        }
        return errorMsg;
    }
    
    @Override
    public void onCancelProgress() {
    
    }
}

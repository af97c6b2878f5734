/*
 * Negative int error codes from -100 to -106; BaseSubscriber.convert produces the first four, and
 * GeneralSubscriber passes them to HttpCallBack.onFailure.
 */
package com.jaltevel.hkiot.net.http.internal.subscriber;

public class ErrorCode {
    public static final int ERROR_BUSY = -100;
    public static final int ERROR_CONNECT = -101;
    public static final int ERROR_SOCKET_TIMEOUT = -102;
    public static final int ERROR_PARSE = -103;
    public static final int ERROR_DOWNLOAD_FAILED = -104;
    public static final int ERROR_UPLOAD_FAILED = -105;
    public static final int ERROR_FILE_NOT_EXIST = -106;
}

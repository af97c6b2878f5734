/*
 * Builds the request for each user-account call to the server and starts it, returning the RxJava
 * Subscription so the caller can unsubscribe. Every method follows the same sequence. It starts
 * from the map returned by ParamsUtil.addCommonParams and adds the call's own fields, encoding
 * accounts and passwords with AES256Cipher.AES_Encode. It then adds a "sign" entry computed over
 * the map with API_KEY and hands the map to RestfulApi. Results reach the caller only through the
 * HttpCallBack, and the class keeps no state between calls.
 */
package com.jaltevel.hkiot.net.http.api;

import android.content.Context;

import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.RestfulApi;
import com.jaltevel.hkiot.util.AES256Cipher;
import com.jaltevel.hkiot.util.ParamsUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import rx.Subscription;

public class HKUserAPI {

    // Key used to sign request parameters
    private static final String API_KEY = "YOUR_API_SIGN_KEY";

    /**
     * 注册、新增用户
     *
     * @param vcode    验证码
     */
    public static Subscription register(String account, String password, String vcode, Context context, HttpCallBack callBack) {
        // The common parameters are in the map before any other field, so the signature computed
        // below covers them too.
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        try {
            // Account and password are sent only in AES-encoded form. If encoding throws, the
            // stack trace is printed and execution continues, so the request still goes out
            // without whichever of these two fields had not been put yet.
            params.put("account", AES256Cipher.AES_Encode(account));
            params.put("password", AES256Cipher.AES_Encode(password));
        } catch (NoSuchPaddingException |
                InvalidAlgorithmParameterException |
                IllegalBlockSizeException |
                UnsupportedEncodingException |
                NoSuchAlgorithmException |
                BadPaddingException |
                InvalidKeyException e) {
            e.printStackTrace();
        }
        // The verification code is put as given, not encoded.
        params.put("vcode", vcode);
        // The sign has to be the last entry added: getSign receives the map as it stands here, so
        // a field put after this line would not be part of the signature input.
        params.put("sign", ParamsUtil.getSign(params, API_KEY));

        // The path is relative and is handed to RestfulApi.post together with the signed map and
        // the callback.
        return RestfulApi.post("User/register", params, context, callBack);
    }

    /**
     * 登录
     */
    public static Subscription login(String account, String password, Context context, HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        try {
            params.put("account", AES256Cipher.AES_Encode(account));
            params.put("password", AES256Cipher.AES_Encode(password));
        } catch (NoSuchPaddingException |
                InvalidAlgorithmParameterException |
                IllegalBlockSizeException |
                UnsupportedEncodingException |
                NoSuchAlgorithmException |
                BadPaddingException |
                InvalidKeyException e) {
            e.printStackTrace();
        }
        // Login sends no verification code, so the signature input is just the common parameters
        // plus the two encoded fields.
        params.put("sign", ParamsUtil.getSign(params, API_KEY));

        return RestfulApi.post("User/login", params, context, callBack);
    }


    /**
     * 第三方登录
     *
     * @param openid   第三方用户唯一标识
     * @param nickname 第三方用户昵称
     * @param avatar   第三方用户图像
     * @param type     第三方平台类型
     */
    public static Subscription OAuthLogin(String openid, String nickname, String avatar, String type, Context context, HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        // Third-party identifiers are put as plain text, unlike the encoded account fields of
        // register and login.
        params.put("openid", openid);
        // A null nickname or avatar leaves its key out of the map entirely, so it is neither
        // posted nor part of the signature input.
        if (nickname != null)
            params.put("nickname", nickname);
        if (avatar != null)
            params.put("avatar", avatar);
        params.put("type", type);
        params.put("sign", ParamsUtil.getSign(params, API_KEY));
        return RestfulApi.post("User/third_user_login", params, context, callBack);
    }

    /**
     * 绑定第三方用户
     *
     * @param uid    用户标识
     * @param token  用户token
     * @param type   第三方平台类型
     */
    public static Subscription bindThirdUser(String uid, String token, String openid, String type, Context context, HttpCallBack callBack) {

        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        // The uid and token pair identifies the logged-in session and is put as given, with no
        // null check.
        params.put("uid", uid);
        params.put("token", token);
        params.put("openid", openid);
        params.put("type", type);
        params.put("sign", ParamsUtil.getSign(params, API_KEY));
        return RestfulApi.post("User/bind_third_user", params, context, callBack);
    }

    /**
     * 修改密码
     *
     * @param uid         用户标识
     * @param token       用户token
     * @param oldPassword 原密码
     * @param newPassword 新密码
     */
    public static Subscription updatePassword(String uid, String token, String oldPassword, String newPassword, Context context, HttpCallBack callBack) {

        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        try {
            // The keys here are old_pwd and new_pwd rather than password. Both values are
            // AES-encoded, and an encoding failure leaves out the field that was not yet put.
            params.put("old_pwd", AES256Cipher.AES_Encode(oldPassword));
            params.put("new_pwd", AES256Cipher.AES_Encode(newPassword));
        } catch (NoSuchPaddingException |
                InvalidAlgorithmParameterException |
                IllegalBlockSizeException |
                UnsupportedEncodingException |
                NoSuchAlgorithmException |
                BadPaddingException |
                InvalidKeyException e) {
            e.printStackTrace();
        }
        // The session fields come after the encrypted ones; the only ordering rule is that all
        // fields are in place before the sign is computed.
        params.put("uid", uid);
        params.put("token", token);
        params.put("sign", ParamsUtil.getSign(params, API_KEY));
        return RestfulApi.post("User/change_pwd", params, context, callBack);
    }

    /**
     * 获取验证码
     *
     * @param account 手机号或邮箱
     * @param type    验证码类型
     */
    public static Subscription getVCode(String account, String type, Context context, HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        try {
            // Only the account is encoded; the code type is sent as plain text.
            params.put("account", AES256Cipher.AES_Encode(account));
        } catch (NoSuchPaddingException |
                InvalidAlgorithmParameterException |
                IllegalBlockSizeException |
                UnsupportedEncodingException |
                NoSuchAlgorithmException |
                BadPaddingException |
                InvalidKeyException e) {
            e.printStackTrace();
        }
        params.put("type", type);
        params.put("sign", ParamsUtil.getSign(params, API_KEY));
        return RestfulApi.post("User/send_vcode", params, context, callBack);
    }

    /**
     * 绑定手机号/邮箱
     *
     * @param uid     用户标识
     * @param token   用户token
     * @param account 手机号或邮箱
     * @param vcode   验证码
     */
    public static Subscription bindAccount(String uid, String token, String account, String vcode, Context context, HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        try {
            // The new phone number or email is encoded, while the uid, token and vcode below are
            // put unencoded.
            params.put("account", AES256Cipher.AES_Encode(account));
        } catch (NoSuchPaddingException |
                InvalidAlgorithmParameterException |
                IllegalBlockSizeException |
                UnsupportedEncodingException |
                NoSuchAlgorithmException |
                BadPaddingException |
                InvalidKeyException e) {
            e.printStackTrace();
        }
        params.put("uid", uid);
        params.put("token", token);
        params.put("vcode", vcode);
        params.put("sign", ParamsUtil.getSign(params, API_KEY));
        return RestfulApi.post("User/set_bind", params, context, callBack);
    }


    /**
     * 获取用户信息
     *
     * @param uid   用户标识
     * @param token 用户token
     */
    public static Subscription getUserInfo(String uid, String token, Context context, HttpCallBack callBack) {
        // Only the session pair is added, the same minimal set that logout uses.
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        params.put("sign", ParamsUtil.getSign(params, API_KEY));
        return RestfulApi.post("User/get_user_info", params, context, callBack);
    }

    /**
     * 设置用户信息
     *
     * @param uid      用户标识
     * @param token    用户token
     * @param nickname 昵称
     * @param sex      性别
     * @param birthday 生日
     */
    public static Subscription setUserInfo(String uid, String token, String nickname, String sex, String birthday, Context context, HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // Each profile field is optional, and a null leaves its key out, so only non-null fields
        // are posted and signed. For example, a call with only sex set sends uid, token, sex and
        // the common parameters.
        if (nickname != null)
            params.put("nickname", nickname);
        if (sex != null)
            params.put("sex", sex);
        if (birthday != null)
            params.put("birthday", birthday);
        params.put("sign", ParamsUtil.getSign(params, API_KEY));
        return RestfulApi.post("User/set_user_info", params, context, callBack);
    }

    /**
     * 上传用户头像
     */
    public static Subscription uploadAvatar(String uid, String token, File avatar, Context context, HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // The file is not in the signed map, so only uid, token and the common parameters feed the
        // signature.
        params.put("sign", ParamsUtil.getSign(params, API_KEY));
        // Targets the same User/set_user_info path as setUserInfo, but goes through
        // RestfulApi.uploadFile, which receives the File separately from the form map.
        return RestfulApi.uploadFile("User/set_user_info", params, avatar, context, callBack);
    }

    /**
     * 用户注销
     */
    public static Subscription logout(String uid, String token, Context context, HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        params.put("sign", ParamsUtil.getSign(params, API_KEY));
        return RestfulApi.post("User/logout", params, context, callBack);
    }

    /**
     * 重置密码
     *
     * @param account  手机号或邮箱
     * @param password 新密码
     * @param vcode    验证码
     */
    public static Subscription resetPassword(String account, String password, String vcode, Context context, HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        try {
            // The account and password handling matches register, including the
            // printed-and-continue behaviour on an encoding failure; only the endpoint differs.
            params.put("account", AES256Cipher.AES_Encode(account));
            params.put("password", AES256Cipher.AES_Encode(password));
        } catch (NoSuchPaddingException |
                InvalidAlgorithmParameterException |
                IllegalBlockSizeException |
                UnsupportedEncodingException |
                NoSuchAlgorithmException |
                BadPaddingException |
                InvalidKeyException e) {
            e.printStackTrace();
        }
        params.put("vcode", vcode);
        params.put("sign", ParamsUtil.getSign(params, API_KEY));
        return RestfulApi.post("User/reset_pwd", params, context, callBack);
    }

    /**
     * 校验解绑验证码
     */
    public static Subscription checkUnbindingVCode(String uid, String token, String account, String vcode, Context context, HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);

        try {
            // The account being unbound is encoded the same way as in bindAccount, and the session
            // pair and code are added after it.
            params.put("account", AES256Cipher.AES_Encode(account));
        } catch (NoSuchPaddingException |
                InvalidAlgorithmParameterException |
                IllegalBlockSizeException |
                UnsupportedEncodingException |
                NoSuchAlgorithmException |
                BadPaddingException |
                InvalidKeyException e) {
            e.printStackTrace();
        }

        params.put("uid", uid);
        params.put("token", token);
        params.put("vcode", vcode);
        params.put("sign", ParamsUtil.getSign(params, API_KEY));
        return RestfulApi.post("User/check_unbundling_vcode", params, context, callBack);
    }

    /**
     * 上传极光Token
     */
    public static Subscription updateJPushToken(String uid, String token, String jpushToken, Context context, HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        params.put("jpush_token", jpushToken);
        // The platform field is the fixed string "1", here and in updateFCMToken.
        params.put("platform", "1");
        params.put("sign", ParamsUtil.getSign(params, API_KEY));
        // This call and updateFCMToken are the only two here that use RestfulApi.post2 instead of
        // post.
        return RestfulApi.post2("User/update_jpush_token", params, context, callBack);
    }

    /**
     * 上传FCM Registration Id
     */
    public static Subscription updateFCMToken(String uid, String token, String registrationId, Context context, HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // The FCM id goes under the key registration_id, where the JPush variant uses jpush_token.
        params.put("registration_id", registrationId);
        params.put("platform", "1");
        params.put("sign", ParamsUtil.getSign(params, API_KEY));
        return RestfulApi.post2("User/update_fcm_token", params, context, callBack);
    }
}

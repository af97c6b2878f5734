/*
 * Builds and sends the signed requests for the UserDevice endpoints. Every static method follows
 * the same order. ParamsUtil.addCommonParams(context) supplies the base map, and the method then
 * adds its own fields, each as a String. ParamsUtil.getSign computes a signature over that map
 * with a fixed key string, and the result is stored under "sign". The map then goes to
 * RestfulApi.post or post2 along with a path from ApiConstant.Device. The Subscription that
 * RestfulApi returns, and the HttpCallBack, are passed straight through, and the class keeps no
 * state between calls.
 */
package com.jaltevel.hkiot.net.http.api;

import android.content.Context;

import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.RestfulApi;
import com.jaltevel.hkiot.util.ParamsUtil;

import java.util.Map;

import rx.Subscription;

/**
 * Has only static methods and no fields. Each call builds its own map and request, and nothing
 * here orders one request after another.
 */
public class HKDeviceAPI {

    /**
     * 获取由属于user下的所有设备的列表
     *
     * @param uid
     * @param token
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getDeviceList(String uid, String token, Context context,
                                             HttpCallBack callBack) {
        // device_info holds the endpoint path for this request, not any device data.
        String device_info = ApiConstant.Device.GET_DEVICELIST;
        // The common fields are in the map before uid and token are added, so getSign below
        // receives all of them together.
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        // The sign goes in only after getSign has run, so it is not part of its own input. A field
        // added after this line would never have been seen by getSign.
        params.put("sign", sign);
        // Goes through RestfulApi.post; getDeviceList2 builds the identical map and sends it
        // through post2 instead.
        return RestfulApi.post(device_info, params, context, callBack);
    }

    /**
     * 获取由属于user下的所有设备的列表
     *
     * @param uid
     * @param token
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getDeviceList2(String uid, String token, Context context,
                                              HttpCallBack callBack) {
        // The parameters and endpoint are the same as in getDeviceList; only the RestfulApi entry
        // point used at the end differs.
        String device_info = ApiConstant.Device.GET_DEVICELIST;
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);
        // Choosing between getDeviceList and getDeviceList2 only changes which RestfulApi method
        // receives the request.
        return RestfulApi.post2(device_info, params, context, callBack);
    }

    /**
     * 初始化绑定界面的设备列表
     *
     * @param uid
     * @param token
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription initBind(String uid, String token, Context context,
                                        HttpCallBack callBack) {
        // Only uid and token are added to the common fields; INIT_BIND takes no device fields.
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);
        return RestfulApi.post(ApiConstant.Device.INIT_BIND, params,
                context, callBack);
    }

    /**
     * 获取设备信息
     *
     * @param uid
     * @param token
     * @param deviceId
     * @param deviceType
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getDeviceInfo(String uid,
                                             String token,
                                             String deviceId,
                                             String deviceType,
                                             Context context,
                                             HttpCallBack callBack) {
        // Here too, device_info is the path, not the info being fetched.
        String device_info = ApiConstant.Device.GET_DEVICEINFO;
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // The device is identified by the device_id and device_type pair; checkFirmWare,
        // deleteWifiDevice and getSharedDeviceList send the same two keys.
        params.put("device_id", deviceId);
        params.put("device_type", deviceType);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(device_info, params, context, callBack);
    }

    /**
     * 设置设备信息
     *
     * @param uid
     * @param token
     * @param deviceId
     * @param deviceInfo
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription setDeviceInfo(String uid,
                                             String token,
                                             String deviceId,
                                             String deviceInfo,
                                             Context context,
                                             HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        params.put("device_id", deviceId);
        // deviceInfo is sent unchanged as a single string under device_info. This method does not
        // check its content, so any format inside it must match what the server expects.
        params.put("device_info", deviceInfo);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Device.SET_DEVICEINFO,
                params, context, callBack);
    }

    /**
     * 检查设备固件
     *
     * @param uid
     * @param token
     * @param plat_id
     * @param plat_type
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription checkFirmWare(String uid,
                                             String token,
                                             String plat_id,
                                             String plat_type,
                                             Context context,
                                             HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // plat_id and plat_type go out under device_id and device_type, the same keys
        // getDeviceInfo uses, so the server receives identical field names.
        params.put("device_id", plat_id);
        params.put("device_type", plat_type);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Device.CHECK_FIRMWARE,
                params, context, callBack);
    }

    /**
     * 更改设备名称
     *
     * @param uid
     * @param token
     * @param deviceId
     * @param deviceType
     * @param deviceName
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription updateDeviceName(String uid,
                                                String token,
                                                String deviceId,
                                                String deviceType,
                                                String deviceName,
                                                Context context,
                                                HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        params.put("device_id", deviceId);
        params.put("device_type", deviceType);
        // The new name is sent as given, under device_name; this method does no length or empty
        // check.
        params.put("device_name", deviceName);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Device.UPDATE_DEVICENAME,
                params, context, callBack);
    }

    /**
     * 添加设备分享
     *
     * @param uid
     * @param token
     * @param plat_id
     * @param plat_type
     * @param phone
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription shareDevice(String uid,
                                           String token,
                                           String plat_id,
                                           String plat_type,
                                           String phone,
                                           Context context,
                                           HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        params.put("device_id", plat_id);
        params.put("device_type", plat_type);
        // phone is sent as shared_account, the account the device is shared with. deleteShared
        // sends these same five fields to DELETE_SHARED.
        params.put("shared_account", phone);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Device.ADD_SHARED,
                params, context, callBack);
    }

    /**
     * 删除设备分享
     *
     * @param uid
     * @param token
     * @param plat_id
     * @param plat_type
     * @param phone
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription deleteShared(String uid,
                                            String token,
                                            String plat_id,
                                            String plat_type,
                                            String phone,
                                            Context context,
                                            HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        params.put("device_id", plat_id);
        params.put("device_type", plat_type);
        // The fields are identical to shareDevice; only the endpoint differs.
        params.put("shared_account", phone);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Device.DELETE_SHARED,
                params, context, callBack);
    }

    /**
     * 查询设备分享列表
     *
     * @param uid
     * @param token
     * @param plat_id
     * @param plat_type
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getSharedDeviceList(String uid,
                                                   String token,
                                                   String plat_id,
                                                   String plat_type,
                                                   Context context,
                                                   HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        params.put("device_id", plat_id);
        params.put("device_type", plat_type);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);
        // The request is per device, keyed by device_id and device_type; compare
        // getDeviceShareList, which filters by role.
        return RestfulApi.post(ApiConstant.Device.GET_SHAREDLIST,
                params, context, callBack);
    }

    /**
     * 获取设备分享列表
     *
     * @param uid
     * @param token
     * @param role
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getDeviceShareList(String uid,
                                                  String token,
                                                  String role,
                                                  Context context,
                                                  HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // role is the only filter added. No device fields are sent, unlike getSharedDeviceList.
        params.put("role", role);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Device.GET_DEVICE_SHARE_LIST,
                params, context, callBack);
    }

    /**
     * 删除wifi设备
     * @param uid
     * @param token
     * @param deviceId
     * @param deviceType
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription deleteWifiDevice(String uid,
                                                String token,
                                                String deviceId,
                                                String deviceType,
                                                Context context,
                                                HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        params.put("device_id", deviceId);
        // device_type is sent along with device_id, even though the path itself names the WiFi
        // kind.
        params.put("device_type", deviceType);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Device.DELETE_WIFIDEVICE,
                params, context, callBack);
    }

    /**
     * 设备消息列表
     *
     * @param uid
     * @param token
     * @param deviceId
     * @param deviceType
     * @param messageType
     * @param page
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getMessageList(String uid,
                                              String token,
                                              String deviceId,
                                              String deviceType,
                                              String messageType,
                                              String page,
                                              Context context,
                                              HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        params.put("device_id", deviceId);
        params.put("device_type", deviceType);
        params.put("message_type", messageType);
        // messageType and page are already Strings and are put unchanged. Other list methods take
        // page as an int and convert it.
        params.put("page", page);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Device.GET_MESSAGELIST,
                params, context, callBack);
    }

    /**
     * 获取用户全部场景
     *
     * @param uid
     * @param token
     * @param page
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getUserSceneList(String uid,
                                                String token,
                                                int page,
                                                Context context,
                                                HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // Concatenation turns the int into its decimal text; for example, page 3 becomes "3" and
        // -1 becomes "-1". Every value this method adds is therefore a String, and no range check
        // is made.
        params.put("page", page + "");

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        // Sent through post2, as are getUserAssociationList, getBTChannelTypeLog and
        // restoreFactory; the other methods in this class use post.
        return RestfulApi.post2(ApiConstant.Device.GET_USER_SCENE,
                params, context, callBack);
    }

    /**
     * 网关场景
     *
     * @param uid
     * @param token
     * @param deviceId
     * @param page
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getGatewaySceneList(String uid,
                                                   String token,
                                                   String deviceId,
                                                   int page,
                                                   Context context,
                                                   HttpCallBack callBack) {

        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        params.put("device_id", deviceId);
        // page goes in as text, so page 1 is sent as "1".
        params.put("page", page + "");

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Device.GET_DEVICE_SCENE,
                params, context, callBack);
    }

    /**
     * 网关全部场景
     *
     * @param uid
     * @param token
     * @param deviceId
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getGatewayAllSceneList(String uid,
                                                      String token,
                                                      String deviceId,
                                                      Context context,
                                                      HttpCallBack callBack) {

        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // There is no page field, unlike getGatewaySceneList; device_id is the only filter on
        // GET_DEVICE_SCENE_ALL.
        params.put("device_id", deviceId);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Device.GET_DEVICE_SCENE_ALL,
                params, context, callBack);
    }

    /**
     * 获取关联服务列表
     *
     * @param token
     * @param aid
     * @param sn
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getAssociation(
            String token,
            String aid,
            String sn,
            Context context,
            HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        // This request sends aid and sn in place of uid. token is still added, and the map is
        // signed the same way as elsewhere.
        params.put("aid", aid);
        params.put("token", token);
        params.put("sn", sn);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Device.GET_ASSOCIATION,
                params, context, callBack);
    }

    /**
     * 设备关联列表
     * 获取设备场景列表
     *
     * @param uid
     * @param token
     * @param sid
     * @param page
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getSceneAssociationList(String uid,
                                                       String token,
                                                       String sid,
                                                       String page,
                                                       Context context,
                                                       HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        params.put("sid", sid);
        // sid and page are Strings supplied by the caller and are put unchanged.
        params.put("page", page);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Device.GET_DEVICE_ASSOCIATION, params, context, callBack);
    }

    /**
     * 用户关联列表
     * 获取用户场景列表
     *
     * @param uid
     * @param token
     * @param page
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getUserAssociationList(String uid,
                                                      String token,
                                                      int page,
                                                      Context context,
                                                      HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // An int page becomes its text form, e.g. 2 becomes "2", before signing.
        params.put("page", page + "");

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);


        // Uses post2, although the related getSceneAssociationList and getUserAssociationEventList
        // use post.
        return RestfulApi.post2(ApiConstant.Device.GET_USER_ASSOCIATION, params, context, callBack);
    }

    /**
     * 获取用户关联事件
     *
     * @param uid
     * @param token
     * @param page
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getUserAssociationEventList(String uid,
                                                           String token,
                                                           String page,
                                                           Context context,
                                                           HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // Here page is a String and is stored as given, with no conversion.
        params.put("page", page);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Device.GET_USER_ASSOCIATION_EVENT, params, context, callBack);
    }

    /**
     * 更新消息状态
     *
     * @param token
     * @param messageId
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription updateMessageStatus(String token,
                                                   String messageId,
                                                   Context context,
                                                   HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        // Only message_id and token are added to the common fields; no uid is sent.
        params.put("message_id", messageId);
        params.put("token", token);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);
        return RestfulApi.post(ApiConstant.Device.UPDATE_MESSAGE_STATUS, params,
                context, callBack);
    }

    /**
     * 获取网关连接记录
     *
     * @param uid
     * @param token
     * @param address
     * @param page
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getBTChannelTypeLog(String uid,
                                                   String token,
                                                   String address,
                                                   int page,
                                                   Context context,
                                                   HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // An int page is converted to text, e.g. 0 becomes "0", before the map is signed.
        params.put("page", page + "");
        // address comes from the caller unchanged and names the gateway whose connection records
        // are requested.
        params.put("address", address);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post2(ApiConstant.Device.GET_ADDRESS_LIST,
                params, context, callBack);
    }

    /**
     * 恢复出厂设置
     *
     * @param token
     * @param uid
     * @param deviceId
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription restoreFactory(String token,
                                              String uid,
                                              String deviceId,
                                              Context context,
                                              HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("token", token);
        params.put("uid", uid);
        // Only device_id identifies the target; no device_type is sent for this request.
        params.put("device_id", deviceId);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        // Uses post2, like the other reset-style and paged calls in this class that are sent that
        // way.
        return RestfulApi.post2(ApiConstant.Device.RESTORE_FACTORY,
                params, context, callBack);
    }

    /**
     * 获取网关地址场景
     *
     * @param token
     * @param uid
     * @param deviceId
     * @param type
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getBTGatewayAddress(String token,
                                                   String uid,
                                                   String deviceId,
                                                   int type,
                                                   Context context,
                                                   HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("token", token);
        params.put("uid", uid);
        params.put("device_id", deviceId);
        // type is converted to text, so 1 becomes "1"; any int is accepted, since this method
        // makes no check.
        params.put("type", type + "");

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Device.GET_ADDRESS_SCENE, params,
                context, callBack);
    }

    /**
     * 设置报警设备状态
     *
     * @param token
     * @param uid
     * @param deviceId
     * @param address
     * @param alarmEnable
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription enableAlarm(String token,
                                           String uid,
                                           String deviceId,
                                           String address,
                                           int alarmEnable,
                                           Context context,
                                           HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("token", token);
        params.put("uid", uid);
        params.put("address", address);
        params.put("device_id", deviceId);
        // alarmEnable is sent as its decimal text, e.g. 0 becomes "0" and 1 becomes "1"; other
        // ints pass through unchecked.
        params.put("alarm_enable", alarmEnable + "");

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        // Both address and device_id go to ALARM_ENABLE, so the server receives both identifiers
        // for the alarm device.
        return RestfulApi.post(ApiConstant.Device.ALARM_ENABLE, params,
                context, callBack);
    }
}

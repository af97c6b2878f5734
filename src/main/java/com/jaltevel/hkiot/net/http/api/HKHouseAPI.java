/*
 * Builds the signed requests that add, rename, delete and list houses and read their devices and
 * rooms. Each method takes the common fields from ParamsUtil.addCommonParams and adds uid, token
 * and any house fields. It then has ParamsUtil.getSign compute a signature over the map and stores
 * it under "sign". Finally it posts the map to the matching ApiConstant.House path through
 * RestfulApi.post and returns the resulting Subscription. The class has no fields, so calls share
 * no state.
 */
package com.jaltevel.hkiot.net.http.api;

import android.content.Context;

import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.RestfulApi;
import com.jaltevel.hkiot.util.ParamsUtil;

import java.util.Map;

import rx.Subscription;

/**
 * 调用服务器接口
 */
public class HKHouseAPI {

    /**
     * 添加房屋
     *
     * @param uid
     * @param token
     * @param houseName
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription addHouse(String uid,
                                        String token,
                                        String houseName,
                                        Context context,
                                        HttpCallBack callBack) {

        // The common fields come first, so they are in the map that getSign receives along with
        // the fields added below.
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // Only the name is sent when adding; the server is left to assign the house id.
        params.put("house_name", houseName);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        // The sign is stored only after it is computed, so it never covers itself; any field added
        // after this line would be outside what getSign saw.
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.House.ADD_HOUSE, params,
                context, callBack);
    }

    /**
     * 更新房屋
     *
     * @param uid
     * @param token
     * @param houseId
     * @param houseName
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription updateHouse(String uid,
                                           String token,
                                           String houseId,
                                           String houseName,
                                           Context context,
                                           HttpCallBack callBack) {

        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // house_id picks the house to rename, and house_name carries the new name.
        params.put("house_id", houseId);
        params.put("house_name", houseName);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.House.UPDATE_HOUSE, params, context,
                callBack);
    }

    /**
     * 删除房屋
     *
     * @param uid
     * @param token
     * @param houseId
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription deleteHouse(String uid,
                                           String token,
                                           String houseId,
                                           Context context,
                                           HttpCallBack callBack) {

        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // The house is identified by house_id alone, together with the caller's uid and token.
        params.put("house_id", houseId);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.House.DELETE_HOUSE, params,
                context, callBack);
    }

    /**
     * 获取房屋列表
     *
     * @param uid
     * @param token
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getHouseList(String uid,
                                            String token,
                                            Context context,
                                            HttpCallBack callBack) {
        // Only uid and token are added; the list is scoped to that user.
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);
        return RestfulApi.post(ApiConstant.House.GET_HOUSE_LIST, params
                , context, callBack);
    }

    /**
     * 获取房屋设备
     *
     * @param uid
     * @param token
     * @param houseId
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getHouseDeviceList(String uid,
                                                  String token,
                                                  String houseId,
                                                  Context context,
                                                  HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // house_id limits the device list to one house.
        params.put("house_id", houseId);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);
        return RestfulApi.post(ApiConstant.House.GET_HOUSE_DEVICELIST, params
                , context, callBack);
    }

    /**
     * 获取房屋房间
     *
     * @param uid
     * @param token
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getHouseRoomList(String uid,
                                                String token,
                                                Context context,
                                                HttpCallBack callBack) {
        // Unlike HKRoomAPI.getRoomList, no house_id is sent, so this request is scoped only by uid
        // and token.
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);
        // Goes through RestfulApi.post like every method in this class; none here use post2.
        return RestfulApi.post(ApiConstant.House.GET_HOUSE_ROOMLIST, params
                , context, callBack);
    }

}

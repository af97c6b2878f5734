/*
 * Builds the signed requests that manage rooms inside a house and move devices between rooms. Each
 * method starts from ParamsUtil.addCommonParams(context) and adds uid, token and the room or
 * location fields. It then computes a sign with ParamsUtil.getSign and stores it under "sign"
 * before handing the map to RestfulApi with a path from ApiConstant.Room. getRoomDeviceList sends
 * through post2, and every other method here uses post. The returned Subscription comes straight
 * from RestfulApi, and the class keeps no state.
 */
package com.jaltevel.hkiot.net.http.api;

import android.content.Context;

import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.RestfulApi;
import com.jaltevel.hkiot.util.ParamsUtil;

import java.util.Map;

import rx.Subscription;

/**
 * Has only static methods and no fields; each call builds and sends an independent request.
 */
public class HKRoomAPI {

    /**
     * 添加房间
     *
     * @param uid
     * @param token
     * @param houseId
     * @param roomName
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription addRoom(String uid,
                                       String token,
                                       String houseId,
                                       String roomName,
                                       Context context,
                                       HttpCallBack callBack) {

        // Common fields go in first, so getSign covers them together with the room fields added
        // below.
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // Every room request in this class except moveRoomDevice sends house_id, since each room
        // is addressed inside a house.
        params.put("house_id", houseId);
        params.put("room_name", roomName);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        // The sign is added last, after getSign has read the map; a field put after this line
        // would be outside the signed set.
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Room.ADD_ROOM, params, context
                , callBack);
    }

    /**
     * 更新房间
     *
     * @param uid
     * @param token
     * @param houseId
     * @param roomId
     * @param roomName
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription updateRoom(String uid,
                                          String token,
                                          String houseId,
                                          String roomId,
                                          String roomName,
                                          Context context,
                                          HttpCallBack callBack) {

        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // A room is addressed by the house_id and room_id pair; room_name carries the new name.
        params.put("house_id", houseId);
        params.put("room_id", roomId);
        params.put("room_name", roomName);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Room.UPDATE_ROOM, params, context
                , callBack);
    }

    /**
     * 删除房间
     *
     * @param uid
     * @param token
     * @param houseId
     * @param roomId
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription deleteRoom(String uid,
                                          String token,
                                          String houseId,
                                          String roomId,
                                          Context context,
                                          HttpCallBack callBack) {

        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // The same house_id and room_id pair as updateRoom identifies the room to delete.
        params.put("house_id", houseId);
        params.put("room_id", roomId);


        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);

        return RestfulApi.post(ApiConstant.Room.DELETE_ROOM, params, context
                , callBack);
    }

    /**
     * 获取房间列表
     *
     * @param uid
     * @param token
     * @param houseId
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getRoomList(String uid,
                                           String token,
                                           String houseId,
                                           Context context,
                                           HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // house_id selects whose rooms are listed. HKHouseAPI.getHouseRoomList asks without a
        // house_id.
        params.put("house_id", houseId);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);
        return RestfulApi.post(ApiConstant.Room.GET_ROOM_LIST, params
                , context, callBack);
    }

    /**
     * 获取房间设备列表
     *
     * @param uid
     * @param token
     * @param houseId
     * @param roomId
     * @param context
     * @param callBack
     * @return
     */
    public static Subscription getRoomDeviceList(String uid,
                                                 String token,
                                                 String houseId,
                                                 String roomId,
                                                 Context context,
                                                 HttpCallBack callBack) {
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        params.put("house_id", houseId);
        // Both house_id and room_id are needed to name the room whose devices are listed.
        params.put("room_id", roomId);


        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);
        // Uses post2 rather than post, unlike the other methods in this class.
        return RestfulApi.post2(ApiConstant.Room.GET_ROOM_DEVICELIST, params
                , context, callBack);
    }

    /**
     * 移动房间设备
     *
     * @param uid
     * @param token
     * @param srcHouseId
     * @param srcRoomId
     * @param dstHouseId
     * @param dstRoomId
     * @param deviceId
     * @param deviceType
     * @param sn
     * @param context
     * @param callBack
     * @return
     */

    public static Subscription moveRoomDevice(String uid,
                                              String token,
                                              String srcHouseId,
                                              String srcRoomId,
                                              String dstHouseId,
                                              String dstRoomId,
                                              String deviceId,
                                              String deviceType,
                                              String sn,
                                              Context context,
                                              HttpCallBack callBack) {
        // Common fields first, then the nine move fields, and only then the signature, so getSign
        // sees every field of the move.
        Map<String, Object> params = ParamsUtil.addCommonParams(context);
        params.put("uid", uid);
        params.put("token", token);
        // The source and destination are each a house_id and room_id pair. Passing the same pair
        // on both sides still sends the request, because no check is made here.
        params.put("src_house_id", srcHouseId);
        params.put("src_room_id", srcRoomId);
        params.put("dst_house_id", dstHouseId);
        params.put("dst_room_id", dstRoomId);
        // device_id, device_type and sn together name the device being moved; sn uses the same key
        // as in HKDeviceAPI.getAssociation.
        params.put("device_id", deviceId);
        params.put("device_type", deviceType);
        params.put("sn", sn);

        //生成签名
        String sign = ParamsUtil.getSign(params, "YOUR_SIGN_KEY");
        // Adding sign after getSign has read the map keeps the signature from covering itself.
        params.put("sign", sign);
        return RestfulApi.post(ApiConstant.Room.MOVE_ROOM_DEVICE, params
                , context, callBack);
    }

}

/*
 * Wraps the hkiot HTTP calls for login and for fetching houses, rooms, devices and house-room
 * lists, and turns each raw JSON response into app model objects. Each method passes an anonymous
 * HttpCallBack to the matching HKUserAPI, HKHouseAPI, HKRoomAPI or HKDeviceAPI call. On success it
 * parses the response with the Gson instance that call hands back, then records a side effect:
 * login values go into PreferUtil, and lists go to DaoHelper. Only after that does it forward the
 * result to the caller's DataCallBack. Failures pass their code and message through untouched.
 * Every method returns the rx Subscription from the underlying call, which the caller can keep in
 * order to unsubscribe.
 */
package com.jaltevel.zhome.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.http.api.HKHouseAPI;
import com.jaltevel.hkiot.net.http.api.HKRoomAPI;
import com.jaltevel.hkiot.net.http.api.HKUserAPI;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.model.HouseRoomVO;
import com.jaltevel.zhome.model.HouseVO;
import com.jaltevel.zhome.model.LoginVO;
import com.jaltevel.zhome.model.RoomVO;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;

import java.util.List;

import rx.Subscription;

/**
 * Has only static methods and no fields, so all state it writes lives in PreferUtil and DaoHelper.
 */
public class HKHttpDataAPI {

    /**
     * 根据账号、密码登录
     */
    public static Subscription login(final String account,final String password, Context context, final DataCallBack<LoginVO> callBack) {
        // The session values are written to PreferUtil before callBack.onSuccess runs, so code
        // reached from the caller's success handler can already read the uid, token, AES key and
        // IV from preferences.
        return HKUserAPI.login(account, password, context,new com.jaltevel.hkiot.net.http.HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String resp) {
                // Gson maps the JSON body onto LoginVO, and the getters below are called on it
                // directly, so a response that parses to null would throw here before the caller
                // hears anything.
                final LoginVO loginVO = gson.fromJson(resp, LoginVO.class);
                PreferUtil.getInstance().setUid(loginVO.getUid());
                PreferUtil.getInstance().setLoginToken(loginVO.getToken());
                PreferUtil.getInstance().setLoginAeskey(loginVO.getAeskey());
                PreferUtil.getInstance().setLoginAesiv(loginVO.getAesiv());
                // Account and password come from the method arguments, not the response, and only
                // this login path stores them.
                PreferUtil.getInstance().setLoginAccount(account);
                PreferUtil.getInstance().setLoginPassword(password);
                callBack.onSuccess(loginVO);
            }

            @Override
            public void onFailure(int code, String error) {
                // The hkiot error code and text reach the caller unchanged, and nothing is written
                // to preferences on failure.
                callBack.onFailure(code, error);
            }
        });
    }

    /**
     * 第三方账号登录
     */
    public static Subscription OAuthLogin(final String account, final String password, final String username ,final String type, Context context, final DataCallBack<LoginVO> callBack) {
        // Sends account, password, username and type, and stores the same uid, token, key and IV
        // as login; it leaves whatever account and password PreferUtil already holds untouched.
        return HKUserAPI.OAuthLogin(account, password, username , type, context, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String resp) {
                final LoginVO loginVO = gson.fromJson(resp, LoginVO.class);
                PreferUtil.getInstance().setUid(loginVO.getUid());
                PreferUtil.getInstance().setLoginToken(loginVO.getToken());
                PreferUtil.getInstance().setLoginAeskey(loginVO.getAeskey());
                PreferUtil.getInstance().setLoginAesiv(loginVO.getAesiv());
                callBack.onSuccess(loginVO);
            }

            @Override
            public void onFailure(int code, String error) {
                callBack.onFailure(code, error);
            }
        });
    }

    /**
     * Fetches every house for uid and token, and hands the parsed list to DaoHelper.syncHouses
     * before the caller's onSuccess sees it.
     */
    public static Subscription getHouseList(final String uid,final String token,Context context, final DataCallBack<List<HouseVO>> callBack) {
        return HKHouseAPI.getHouseList(uid,token,context,new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String resp) {
                // The anonymous TypeToken subclass keeps the generic List<HouseVO> type at
                // runtime, so Gson builds HouseVO elements rather than generic maps; the same
                // pattern recurs in every list method below.
                final List<HouseVO> list = gson.fromJson(resp, new TypeToken<List<HouseVO>>(){}.getType());
                DaoHelper.syncHouses(list);
                callBack.onSuccess(list);
            }

            @Override
            public void onFailure(int code, String error) {
                callBack.onFailure(code, error);
            }
        });
    }

    /**
     * house_id is used twice: once to scope the request, and once to tell DaoHelper.syncRooms
     * which house the returned rooms belong to.
     */
    public static Subscription getRoomList(final String uid,final String token,final String house_id,Context context, final DataCallBack<List<RoomVO>> callBack) {
        return HKRoomAPI.getRoomList(uid,token,house_id,context,new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String resp) {
                final List<RoomVO> list = gson.fromJson(resp, new TypeToken<List<RoomVO>>(){}.getType());
                DaoHelper.syncRooms(list,house_id);
                callBack.onSuccess(list);
            }

            @Override
            public void onFailure(int code, String error) {
                callBack.onFailure(code, error);
            }
        });
    }

    /**
     * The three getDeviceList overloads differ by scope. This one asks HKDeviceAPI for all of the
     * user's devices, the next asks HKHouseAPI for one house, and the last asks HKRoomAPI for one
     * room of a house. Each passes the same scope ids on to DaoHelper.syncDevices.
     */
    public static Subscription getDeviceList(final String uid,final String token,Context context, final DataCallBack<List<DeviceVO>> callBack) {
        return HKDeviceAPI.getDeviceList(uid,token,context,new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String resp) {
                final List<DeviceVO> list = gson.fromJson(resp, new TypeToken<List<DeviceVO>>(){}.getType());
                DaoHelper.syncDevices(list);
                callBack.onSuccess(list);
            }

            @Override
            public void onFailure(int code, String error) {
                callBack.onFailure(code, error);
            }
        });
    }

    /**
     * Parses the same way as the unscoped overload, but syncs the list together with house_id.
     */
    public static Subscription getDeviceList(final String uid,final String token,final String house_id,Context context, final DataCallBack<List<DeviceVO>> callBack) {
        return HKHouseAPI.getHouseDeviceList(uid,token,house_id,context,new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String resp) {
                final List<DeviceVO> list = gson.fromJson(resp, new TypeToken<List<DeviceVO>>(){}.getType());
                DaoHelper.syncDevices(list,house_id);
                callBack.onSuccess(list);
            }

            @Override
            public void onFailure(int code, String error) {
                callBack.onFailure(code, error);
            }
        });
    }

    /**
     * Room-scoped variant: both house_id and room_id go into the request and into syncDevices.
     */
    public static Subscription getDeviceList(final String uid,final String token,final String house_id,final String room_id,Context context, final DataCallBack<List<DeviceVO>> callBack) {
        return HKRoomAPI.getRoomDeviceList(uid,token,house_id,room_id,context,new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String resp) {
                final List<DeviceVO> list = gson.fromJson(resp, new TypeToken<List<DeviceVO>>(){}.getType());
                DaoHelper.syncDevices(list,house_id,room_id);
                callBack.onSuccess(list);
            }

            @Override
            public void onFailure(int code, String error) {
                callBack.onFailure(code, error);
            }
        });
    }

    /**
     * Fetches houses paired with rooms in one response, parses them as HouseRoomVO and passes them
     * to DaoHelper.syncHouseRooms before the callback.
     */
    public static Subscription getHouseRoomList(final String uid,final String token,Context context, final DataCallBack<List<HouseRoomVO>> callBack) {
        return HKHouseAPI.getHouseRoomList(uid,token,context,new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String resp) {
                final List<HouseRoomVO> list = gson.fromJson(resp, new TypeToken<List<HouseRoomVO>>(){}.getType());
                DaoHelper.syncHouseRooms(list);
                callBack.onSuccess(list);
            }

            @Override
            public void onFailure(int code, String error) {
                callBack.onFailure(code, error);
            }
        });
    }

}

/*
 * Drives each HK*API call against a CloudServer started fresh for every test, then checks both
 * what the callback receives and what the server recorded. setUp points RestfulApi at the server's
 * URL, builds a bare Activity for the calls to take, and registers one account whose uid and token
 * the tests reuse. Each test fires a call with a new Result and waits in await, which idles the
 * main looper until the callback lands. It then uses last to fetch the newest recorded request,
 * check its path and recompute its sign. sdk12 checks the sign algorithm itself on small maps.
 */
package com.jaltevel.hkiot;

import android.app.Activity;
import android.app.Application;

import com.bradavan.dtlite.DtUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.RestfulApi;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.http.api.HKHouseAPI;
import com.jaltevel.hkiot.net.http.api.HKRoomAPI;
import com.jaltevel.hkiot.net.http.api.HKUserAPI;
import com.jaltevel.hkiot.net.http.internal.subscriber.ErrorCode;
import com.jaltevel.hkiot.util.AES256Cipher;
import com.jaltevel.hkiot.util.ParamsUtil;
import com.jaltevel.zhome.stub.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The HK*API calls, signed by ParamsUtil and sent by RestfulApi, against the
 * cloud stand-in; results arrive through GeneralSubscriber on the main looper. The plain
 * Application runs, as the SDK needs none of the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkRestTest {

    /**
     * A new CloudServer instance is built in setUp and stopped in tearDown, so each test starts
     * with its own users and its own request log.
     */
    private CloudServer cloud;
    private Activity activity;
    /**
     * These hold the identity of the account setUp registers. Tests that log in replace token,
     * because login hands out a new token and the old one then draws the invalid-token answer (see
     * sdk1).
     */
    private String uid;
    private String token;

    /** What GeneralSubscriber handed to the HttpCallBack. */
    private static class Result implements HttpCallBack {
        /**
         * done is written last in each callback and is volatile. Once await reads true, the data
         * or error fields assigned before it are visible to the test thread.
         */
        volatile boolean done;
        /**
         * The raw data text from onSuccess; it stays null after a failure.
         */
        String data;
        /**
         * Stays 0 unless onFailure ran.
         */
        int errCode;
        String errMsg;

        @Override
        public void onSuccess(Gson gson, String data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer();
        // cloud.start() yields the base URL. Passing it to init before any HK*API call makes every
        // call in the test reach this server.
        RestfulApi.init(cloud.start(), false);
        // setup() drives the activity through create, start and resume. The calls take it as their
        // context, and any toasts they show are read back through ShadowToast.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The returned map carries the new uid and a token that is already valid. Tests that don't
        // test login can therefore make authenticated calls without logging in.
        Map<String, Object> user = cloud.addUser("alice@example.com", "secret1");
        uid = (String) user.get("uid");
        token = (String) user.get("token");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Polls at most 200 times at 25 ms, about five seconds. Each pass idles the main looper so a
     * response posted there reaches the HttpCallBack. If done is still false at the end, the test
     * fails with "no callback".
     */
    private Result await(Result r) throws InterruptedException {
        for (int i = 0; i < 200 && !r.done; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("no callback", r.done);
        return r;
    }

    /**
     * Takes the newest request the server logged, so call it only after await has returned for the
     * call being checked.
     */
    private CloudServer.Request last(String path) {
        List<CloudServer.Request> all = cloud.requests();
        // With an empty log, size 0 gives index -1 and get throws.
        CloudServer.Request req = all.get(all.size() - 1);
        assertEquals(path, req.path);
        // every call is signed over its other fields with the SDK's own sign
        Map<String, Object> rest = new HashMap<String, Object>(req.fields);
        String sign = (String) rest.remove("sign");
        // User/ paths are signed with one key and every other path (House/, Room/, UserDevice/)
        // with the other. For example, User/login picks YOUR_API_SIGN_KEY and House/add_house
        // picks YOUR_SIGN_KEY.
        String key = path.startsWith("User/") ? "YOUR_API_SIGN_KEY" : "YOUR_SIGN_KEY";
        assertEquals(ParamsUtil.getSign(rest, key), sign);
        return req;
    }

    /**
     * Gson's getAsJsonObject throws IllegalStateException when the text is not a JSON object, so a
     * response of the wrong shape fails the test. arr below does the same for arrays.
     */
    private static JsonObject obj(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    private static JsonArray arr(String json) {
        return new JsonParser().parse(json).getAsJsonArray();
    }

    @Test
    public void sdk1_resultsReachTheCallBack() throws Exception {
        // errcode 0 -> onSuccess with the data text
        Result login = new Result();
        // Login answers with the uid, a 32-character aeskey and a token that differs from the one
        // setUp got. From here on, the setUp token is stale.
        HKUserAPI.login("alice@example.com", "secret1", activity, login);
        await(login);
        JsonObject data = obj(login.data);
        assertEquals(uid, data.get("uid").getAsString());
        assertEquals(32, data.get("aeskey").getAsString().length());
        assertNotEquals(token, data.get("token").getAsString());

        // another errcode -> onFailure with the server's errmsg, also shown as a toast
        Result wrong = new Result();
        // On a wrong password, the server's ERR_PASSWORD code and message reach onFailure
        // unchanged, and the same message is toasted.
        HKUserAPI.login("alice@example.com", "nope", activity, wrong);
        await(wrong);
        assertEquals(CloudServer.ERR_PASSWORD, wrong.errCode);
        assertEquals("wrong password", wrong.errMsg);
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());

        // a stale token -> 400006: invalid-token toast and no callback
        Result stale = new Result();
        // Uses the setUp token that the login above replaced, so the server gives the
        // invalid-token answer.
        HKHouseAPI.getHouseList(uid, token, activity, stale);
        // No callback ever fires in this case, so await would fail. Instead the loop waits, within
        // the same 200 × 25 ms bound, for the invalid_token toast to appear.
        for (int i = 0; i < 200 && !activity.getString(R.string.invalid_token).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.invalid_token), ShadowToast.getTextOfLatestToast());
        // Confirms the callback was skipped, not merely late.
        assertTrue(!stale.done);

        // a dead server -> ERROR_CONNECT with the network error toast
        cloud.stop();
        Result dead = new Result();
        HKHouseAPI.getHouseList(uid, token, activity, dead);
        await(dead);
        assertEquals(ErrorCode.ERROR_CONNECT, dead.errCode);
        assertEquals(activity.getString(R.string.error_network_exception), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sdk2_userCallsPostTheirFields() throws Exception {
        Result login = new Result();
        HKUserAPI.login("alice@example.com", "secret1", activity, login);
        await(login);
        // Checks the login request's path and sign before reading its fields.
        CloudServer.Request req = last("User/login");
        // account and password travel AES-encoded
        assertEquals("alice@example.com", AES256Cipher.AES_Decode(req.fields.get("account")));
        assertEquals("secret1", AES256Cipher.AES_Decode(req.fields.get("password")));
        assertNotNull(req.fields.get("timestamp"));
        // Login replaced the setUp token, so every later call in this test must carry the new one.
        token = obj(login.data).get("token").getAsString();

        Result set = new Result();
        HKUserAPI.setUserInfo(uid, token, "Ali", "1", "1990-01-02", activity, set);
        await(set);
        assertEquals("Ali", last("User/set_user_info").fields.get("nickname"));

        Result info = new Result();
        HKUserAPI.getUserInfo(uid, token, activity, info);
        await(info);
        assertEquals(uid, last("User/get_user_info").fields.get("uid"));

        Result pwd = new Result();
        HKUserAPI.updatePassword(uid, token, "secret1", "secret2", activity, pwd);
        await(pwd);
        // Only new_pwd is checked; it is AES-encoded in the same way as the login password.
        assertEquals("secret2", AES256Cipher.AES_Decode(last("User/change_pwd").fields.get("new_pwd")));

        // A four-byte temp file that includes 0xFF, so any byte lost or altered in the upload
        // fails assertArrayEquals.
        File avatar = File.createTempFile("avatar", ".jpg");
        Files.write(avatar.toPath(), new byte[]{1, 2, 3, (byte) 0xFF});
        Result up = new Result();
        HKUserAPI.uploadAvatar(uid, token, avatar, activity, up);
        await(up);
        // The avatar upload goes to the same User/set_user_info path as the profile update, with
        // the bytes carried in req.file.
        assertArrayEquals(new byte[]{1, 2, 3, (byte) 0xFF}, last("User/set_user_info").file);
        // The avatar URL in the answer includes "avatar/" followed by the uid.
        assertTrue(obj(up.data).get("avatar").getAsString().contains("avatar/" + uid));

        Result out = new Result();
        HKUserAPI.logout(uid, token, activity, out);
        await(out);
        // Logout must send the token taken from the login answer, since that is the current one.
        assertEquals(token, last("User/logout").fields.get("token"));
    }

    @Test
    public void sdk3_sdk4_houseAndRoomCalls() throws Exception {
        // This test never logs in, so the setUp token stays valid throughout.
        Result add = new Result();
        HKHouseAPI.addHouse(uid, token, "Cabin", activity, add);
        await(add);
        assertEquals("Cabin", last("House/add_house").fields.get("house_name"));
        // The house id the server assigns links every following house and room call.
        String houseId = obj(add.data).get("house_id").getAsString();

        Result rename = new Result();
        HKHouseAPI.updateHouse(uid, token, houseId, "Lake Cabin", activity, rename);
        await(rename);
        assertEquals(houseId, last("House/update_house").fields.get("house_id"));

        Result room = new Result();
        HKRoomAPI.addRoom(uid, token, houseId, "Kitchen", activity, room);
        await(room);
        assertEquals("Kitchen", last("Room/add_room").fields.get("room_name"));
        String roomId = obj(room.data).get("room_id").getAsString();

        Result rooms = new Result();
        HKRoomAPI.getRoomList(uid, token, houseId, activity, rooms);
        await(rooms);
        assertEquals(houseId, last("Room/get_room_list").fields.get("house_id"));

        Result houseRooms = new Result();
        HKHouseAPI.getHouseRoomList(uid, token, activity, houseRooms);
        await(houseRooms);
        last("House/get_house_room_list");

        // The device is put on the server directly for this uid. The returned map names its
        // starting house and room and its device id, which moveRoomDevice takes as the source
        // ahead of the target house and room.
        Map<String, Object> gw = cloud.addDevice(uid, "88", "0", "Gateway", "GW01", "");
        Result move = new Result();
        HKRoomAPI.moveRoomDevice(uid, token, (String) gw.get("house_id"), (String) gw.get("room_id"),
                houseId, roomId, (String) gw.get("device_id"), "0", "GW01", activity, move);
        await(move);
        CloudServer.Request req = last("Room/move_room_device");
        // dst_room_id must be the room added above, and sn the serial given to addDevice.
        assertEquals(roomId, req.fields.get("dst_room_id"));
        assertEquals("GW01", req.fields.get("sn"));

        Result inRoom = new Result();
        HKRoomAPI.getRoomDeviceList(uid, token, houseId, roomId, activity, inRoom);
        await(inRoom);
        assertEquals(roomId, last("Room/get_room_devicelist").fields.get("room_id"));

        Result inHouse = new Result();
        HKHouseAPI.getHouseDeviceList(uid, token, houseId, activity, inHouse);
        await(inHouse);
        assertEquals(houseId, last("House/get_house_devicelist").fields.get("house_id"));

        // The room is deleted first, then the house that holds it.
        Result delRoom = new Result();
        HKRoomAPI.deleteRoom(uid, token, houseId, roomId, activity, delRoom);
        await(delRoom);
        assertEquals(roomId, last("Room/delete_room").fields.get("room_id"));

        Result del = new Result();
        HKHouseAPI.deleteHouse(uid, token, houseId, activity, del);
        await(del);
        assertEquals(houseId, last("House/delete_house").fields.get("house_id"));
    }

    @Test
    public void sdk5_deviceCalls() throws Exception {
        // Registers the device on the server for this uid, so it is the first entry of the device
        // list that follows.
        Map<String, Object> gw = cloud.addDevice(uid, "88", "0", "Gateway", "GW02", "");
        String deviceId = (String) gw.get("device_id");

        Result list = new Result();
        HKDeviceAPI.getDeviceList(uid, token, activity, list);
        await(list);
        last("UserDevice/get_devicelist");
        // The first element of the data array is that device. Its aeskey must equal the one the
        // server gave it, and its role must read "1".
        JsonObject vo = arr(list.data).get(0).getAsJsonObject();
        assertEquals(gw.get("aeskey"), vo.get("aeskey").getAsString());
        assertEquals("1", vo.get("role").getAsString());

        Result name = new Result();
        HKDeviceAPI.updateDeviceName(uid, token, deviceId, "0", "Hall gateway", activity, name);
        await(name);
        assertEquals("Hall gateway", last("UserDevice/update_devicename").fields.get("device_name"));

        Result set = new Result();
        HKDeviceAPI.setDeviceInfo(uid, token, deviceId, "{\"address\":\"0x01\"}", activity, set);
        await(set);
        assertEquals("{\"address\":\"0x01\"}", last("UserDevice/set_deviceinfo").fields.get("device_info"));

        Result info = new Result();
        HKDeviceAPI.getDeviceInfo(uid, token, deviceId, "0", activity, info);
        await(info);
        assertEquals("0", last("UserDevice/get_deviceinfo").fields.get("device_type"));

        Result bind = new Result();
        HKDeviceAPI.initBind(uid, token, activity, bind);
        await(bind);
        last("UserDevice/init_bind");
        // Only the presence of bind_token in the init_bind answer is checked.
        assertNotNull(obj(bind.data).get("bind_token"));

        // The account being shared with must exist on the server before add_shared names it as
        // shared_account.
        cloud.addUser("bob@example.com", "pw");
        Result share = new Result();
        HKDeviceAPI.shareDevice(uid, token, deviceId, "0", "bob@example.com", activity, share);
        await(share);
        assertEquals("bob@example.com", last("UserDevice/add_shared").fields.get("shared_account"));
        Result shared = new Result();
        HKDeviceAPI.getSharedDeviceList(uid, token, deviceId, "0", activity, shared);
        await(shared);
        assertEquals(deviceId, last("UserDevice/get_sharedlist").fields.get("device_id"));

        Result del = new Result();
        // Deleting the device comes last, after the calls that refer to it.
        HKDeviceAPI.deleteWifiDevice(uid, token, deviceId, "0", activity, del);
        await(del);
        assertEquals(deviceId, last("UserDevice/delete_wifidevice").fields.get("device_id"));
    }

    @Test
    public void sdk12_signIsSortedParamsWithKeyHashed() throws Exception {
        // a is filled in the order uid, token, Zeta. Sorting by key in char order puts the capital
        // Z first, giving "Zeta=z&token=t&uid=7", and then "&key=k" is appended before MD5.
        Map<String, String> a = new LinkedHashMap<>();
        a.put("uid", "7");
        a.put("token", "t");
        a.put("Zeta", "z");
        // b holds the same pairs already sorted. Both maps must sign alike, which shows that
        // insertion order does not matter.
        Map<String, String> b = new TreeMap<>(a);
        String sign = DtUtils.getSign(a, "k");
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest("Zeta=z&token=t&uid=7&key=k".getBytes(StandardCharsets.UTF_8));
        // %032X renders the digest as 32 upper-case hex digits, keeping the leading zeros the
        // BigInteger would drop.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), sign);
        assertEquals(sign, DtUtils.getSign(b, "k"));
        // b was copied before this change, so it still holds uid=7 for the key check below.
        a.put("uid", "8");
        assertNotEquals(sign, DtUtils.getSign(a, "k"));
        // Same pairs with a different key: the key is part of the hashed text, so the sign
        // changes.
        assertNotEquals(sign, DtUtils.getSign(b, "other"));
        // ParamsUtil signs the same way, values in their String form
        Map<String, Object> p = new HashMap<>();
        // An Integer 3 must sign like the String "3", because values are joined in their string
        // form.
        p.put("page", 3);
        Map<String, String> q = new HashMap<>();
        q.put("page", "3");
        assertEquals(DtUtils.getSign(q, "k"), ParamsUtil.getSign(p, "k"));
    }
}

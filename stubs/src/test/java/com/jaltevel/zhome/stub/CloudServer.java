package com.jaltevel.zhome.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltevel.hkiot.util.AES256Cipher;
import com.jaltevel.hkiot.util.ByteDataConvertUtil;
import com.jaltevel.hkiot.util.ParamsUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the zhome cloud REST server: the User, House, Room and UserDevice endpoints of
 * ApiConstant / HK*API that the app calls, on the JDK's HttpServer at 127.0.0.1 on a free port.
 * Requests are read as the SDK sends them (form fields or multipart, common params, uid/token,
 * sign checked with the SDK's ParamsUtil.getSign, account and password decoded with the SDK's
 * AES256Cipher); answers are {"errcode":..,"errmsg":..,"data":..} as GeneralSubscriber reads them,
 * with data keys named like the VO getters (getHouse_id -> house_id). Users, houses, rooms,
 * devices, shares and messages are kept in memory and every answer is computed from them.
 * Scenes and associations are made on the gateways, which report each change here (putScene,
 * putAssociation, remove...); the scene and association lists are answered from those reports.
 */
public class CloudServer {

    public static final int ERR_PARAM = 400001;     // a required field is missing
    public static final int ERR_SIGN = 400002;      // sign does not match the fields
    public static final int ERR_ACCOUNT = 400003;   // account not registered
    public static final int ERR_PASSWORD = 400004;  // wrong password
    public static final int ERR_VCODE = 400005;     // wrong verification code
    public static final int ERR_TOKEN = 400006;     // GeneralSubscriber's invalid-token code
    public static final int ERR_EXISTS = 400007;    // account already registered
    public static final int ERR_NOT_FOUND = 400008; // house, room or device not found / not yours
    public static final int ERR_DENIED = 400009;    // default house/room, or not the owner
    public static final int ERR_OFFLINE = 400010;   // the device does not answer
    public static final int ERR_API = 400404;       // path not served

    /** HKUserAPI.API_KEY signs the User calls, the other API classes sign with this literal. */
    private static final String USER_SIGN_KEY = "YOUR_API_SIGN_KEY";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final int PAGE_SIZE = 10;       // messages a page; the app pages by offset

    /** How the cloud reaches a device to reset it; false when the device does not answer. */
    public interface DeviceReset {
        boolean reset(String deviceId) throws Exception;
    }
    private static final int BIND_TOKEN_TIMEOUT = 300;  // seconds, as init_bind tells the app

    /** One request as it arrived: path relative to the base URL and its fields (sign included). */
    public static class Request {
        public final String path;
        public final Map<String, String> fields;
        public final byte[] file;

        Request(String path, Map<String, String> fields, byte[] file) {
            this.path = path;
            this.fields = fields;
            this.file = file;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger ids = new AtomicInteger(10000);
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> houses = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> rooms = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    private final List<String[]> shares = new ArrayList<>();            // {device_id, uid}
    private final List<Map<String, Object>> messages = new ArrayList<>();
    private final Map<String, String> vcodes = new HashMap<>();         // account -> code
    private final Map<String, String> bindTokens = new HashMap<>();     // bind_token -> uid
    private final Map<String, Long> bindTokenTimes = new HashMap<>();   // bind_token -> issued (ms)
    private final Map<String, byte[]> avatars = new HashMap<>();        // uid -> image
    private final Map<String, byte[]> snapshots = new HashMap<>();      // message_id -> image
    private final Map<String, Object> scenes = new LinkedHashMap<>();       // sid -> scene a gateway reported
    private final Map<String, Object> associations = new LinkedHashMap<>(); // aid -> association a gateway reported
    private final Map<String, String> reportedBy = new HashMap<>();         // sid or aid -> gateway device_id
    private final Map<String, List<Map<String, Object>>> channelLogs = new HashMap<>(); // "uid/address" -> {ctime, content}
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, byte[]> firmware = new HashMap<>();       // "type/version" -> image
    private final Map<String, String> firmwareMd5 = new HashMap<>();    // "type/version" -> md5 published
    private final Map<String, String> newestFirmware = new HashMap<>(); // device_type -> version
    private DeviceReset deviceReset = id -> true;
    private HttpServer server;
    private String baseUrl;

    /** Starts on 127.0.0.1 at a free port and returns the base URL for RestfulApi.init. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Registers an account (as User/register does) and signs it in; returns uid and token. */
    public synchronized Map<String, Object> addUser(String account, String password) {
        Map<String, Object> user = createUser(account, password);
        user.put("token", newHex(16));
        return new LinkedHashMap<>(user);
    }

    /** The verification code last sent to an account, as the user reads it from the SMS or e-mail. */
    public synchronized String vcode(String account) {
        return vcodes.get(account);
    }

    /**
     * Adds a device to the user's default house and room, with its own AES key and IV (hex), and
     * returns its row. Z-Wave nodes (category "100") take their gateway's sn and a node_id.
     */
    public synchronized Map<String, Object> addDevice(String uid, String categoryId, String deviceType,
                                                      String deviceName, String sn, String nodeId) {
        Map<String, Object> house = null;
        for (Map<String, Object> h : houses.values()) {
            if (uid.equals(h.get("uid")) && "0".equals(h.get("house_type"))) house = h;
        }
        Map<String, Object> room = defaultRoom((String) house.get("house_id"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("device_id", String.valueOf(ids.incrementAndGet()));
        d.put("uid", uid);
        d.put("house_id", house.get("house_id"));
        d.put("room_id", room.get("room_id"));
        d.put("device_name", deviceName);
        d.put("device_type", deviceType);
        d.put("sn", sn);
        d.put("node_id", nodeId == null ? "" : nodeId);
        d.put("category_id", categoryId);
        d.put("online_status", "1");
        d.put("ctime", now());
        d.put("utime", now());
        d.put("aeskey", newHex(16));
        d.put("aesiv", newHex(16));
        // A Z-Wave node's info is its channel list; a Wi-Fi device's is a JSON object in a string.
        d.put("device_info", "100".equals(categoryId) ? "[]" : "{}");
        d.put("version", "1.0.0");
        // a camera (type "2") or doorbell (type "1") is reached over TUTK by its UID and password
        boolean tutk = "88".equals(categoryId) && ("1".equals(deviceType) || "2".equals(deviceType));
        d.put("tutk_id", tutk ? newHex(10).toUpperCase() : "");
        d.put("tutk_password", tutk ? newHex(4) : "");
        devices.put((String) d.get("device_id"), d);
        return new LinkedHashMap<>(d);
    }

    /** Adds a house (house_type "1", with its default room) to the user, as House/add_house does; returns its row. */
    public synchronized Map<String, Object> addHouse(String uid, String houseName) {
        return new LinkedHashMap<>(createHouse(uid, houseName, "1"));
    }

    /** Adds a room the user can edit (room_type "11") to his house of that name, as Room/add_room does; returns its row. */
    public synchronized Map<String, Object> addRoom(String uid, String houseName, String roomName) {
        for (Map<String, Object> h : houses.values()) {
            if (uid.equals(h.get("uid")) && houseName.equals(h.get("house_name"))) {
                return new LinkedHashMap<>(createRoom((String) h.get("house_id"), roomName, "11"));
            }
        }
        return null;
    }

    /** Replaces a device's device_info (a Z-Wave node's channel list, as mergeChannels keeps it; an info object). */
    public synchronized void setDeviceInfo(String deviceId, String info) {
        Map<String, Object> d = devices.get(deviceId);
        d.put("device_info", mergeChannels((String) d.get("uid"), (String) d.get("device_info"), info));
    }

    /** A copy of a device's row, or null when there is none. */
    public synchronized Map<String, Object> device(String deviceId) {
        Map<String, Object> d = devices.get(deviceId);
        return d == null ? null : new LinkedHashMap<>(d);
    }

    /** A device went on- or offline: it and the Z-Wave nodes behind it (same sn) get its status. */
    public synchronized void setOnline(String deviceId, boolean online) {
        Map<String, Object> d = devices.get(deviceId);
        if (d == null) return;
        for (Map<String, Object> x : devices.values()) {
            if (x == d || d.get("sn").equals(x.get("sn")) && d.get("uid").equals(x.get("uid"))) {
                x.put("online_status", online ? "1" : "0");
            }
        }
    }

    /**
     * What a Wi-Fi device tells the cloud when it comes online or has been upgraded: its firmware
     * version, the Wi-Fi it joined and the address it connects from (get_deviceinfo's softver,
     * wifissid and internet_ip).
     */
    public synchronized void reportDevice(String deviceId, String version, String ssid, String internetIp) {
        Map<String, Object> d = devices.get(deviceId);
        JsonObject info = new JsonParser().parse((String) d.get("device_info")).getAsJsonObject();
        info.addProperty("softver", version);
        info.addProperty("wifissid", ssid);
        d.put("device_info", info.toString());
        d.put("version", version);
        d.put("internet_ip", internetIp);
    }

    /**
     * The maker publishes a firmware version for a device type: check_firmware offers the newest
     * one published, with its url (served by this server) and md5.
     */
    public synchronized void addFirmware(String deviceType, String version) {
        byte[] image = ("HKFW " + deviceType + " " + version).getBytes(StandardCharsets.UTF_8);
        firmware.put(deviceType + "/" + version, image);
        firmwareMd5.put(deviceType + "/" + version, md5(image));
        newestFirmware.put(deviceType, version);
    }

    /** Where this server serves firmware fid ("type/version"). */
    public String firmwareUrl(String fid) {
        return baseUrl + "firmware/" + fid + ".bin";
    }

    /** The md5 published with firmware fid, or null when there is no such firmware. */
    public synchronized String publishedMd5(String fid) {
        return firmwareMd5.get(fid);
    }

    /** The served image no longer matches the md5 published with it (a download gone bad). */
    public synchronized void damageFirmware(String deviceType, String version) {
        firmware.get(deviceType + "/" + version)[0] ^= 1;
    }

    /** How restore_factory reaches the device (the device stand-in's factory reset). */
    public void onRestoreFactory(DeviceReset reset) {
        deviceReset = reset;
    }

    /** Forgets a device, as the cloud does when its gateway removes a Z-Wave node. */
    public synchronized void removeDevice(String deviceId) {
        devices.remove(deviceId);
        shares.removeIf(s -> s[0].equals(deviceId));
    }

    /**
     * A device that got the user's bind_token (from init_bind) over the LAN registers with it; a
     * token binds every device of one setup run until it times out. Null for an unknown or
     * expired token.
     */
    public synchronized Map<String, Object> bindDevice(String bindToken, String deviceType, String deviceName, String sn) {
        Long issued = bindTokenTimes.get(bindToken);
        if (issued == null || System.currentTimeMillis() - issued > BIND_TOKEN_TIMEOUT * 1000L) return null;
        return addDevice(bindTokens.get(bindToken), "88", deviceType, deviceName, sn, "");
    }

    /** The uid and the AES key and IV the cloud gave an account (what its MQTT notices are sealed with). */
    public synchronized Map<String, Object> userKeys(String uid) {
        return pick(users.get(uid), "uid", "aeskey", "aesiv");
    }

    /** The owner shares a device with another account (as UserDevice/add_shared does). */
    public synchronized void share(String deviceId, String uid) {
        shares.add(new String[]{deviceId, uid});
    }

    /** The uids a device is shared with, in the order shared. */
    public synchronized List<String> sharedUids(String deviceId) {
        List<String> uids = new ArrayList<>();
        for (String[] s : shares) {
            if (s[0].equals(deviceId)) uids.add(s[1]);
        }
        return uids;
    }

    /** The push tokens an account uploaded: jpush_token and fcm_token, null when not uploaded. */
    public synchronized String pushToken(String uid, String key) {
        return (String) users.get(uid).get(key);
    }

    /** A device event the cloud stores for the device's message list. */
    public synchronized void addMessage(String deviceId, String messageType, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("message_id", String.valueOf(ids.incrementAndGet()));
        m.put("device_id", deviceId);
        m.put("message_type", messageType);
        m.put("message_time", now());
        m.put("message_content", content);
        m.put("status", "0");
        m.put("event_type", "");
        m.put("image", "");
        messages.add(m);
    }

    /**
     * A camera or doorbell event (message_type "1"; event_type "1" ring, "2" motion) with the
     * snapshot the device took, which the cloud then serves at the message's image URL.
     */
    public synchronized void addEvent(String deviceId, String eventType, byte[] jpeg) {
        addMessage(deviceId, "1", "");
        Map<String, Object> m = messages.get(messages.size() - 1);
        m.put("event_type", eventType);
        m.put("image", baseUrl + "snapshot/" + m.get("message_id") + ".jpg");
        snapshots.put((String) m.get("message_id"), jpeg);
    }

    /** A gateway reports a scene it added or changed (sid, device_id, name, icon, actions); a new one gets its ctime. */
    public synchronized void putScene(String gatewayId, String sid, JsonObject scene) {
        if (!scene.has("ctime")) scene.addProperty("ctime", now());
        scenes.put(sid, scene);
        reportedBy.put("s" + sid, gatewayId);
    }

    public synchronized void removeScene(String sid) {
        scenes.remove(sid);
    }

    /** A gateway reports an association it added or changed (aid, sid, device_id, name, stime, etime, enable, events). */
    public synchronized void putAssociation(String gatewayId, String aid, Object association) {
        associations.put(aid, association);
        reportedBy.put("a" + aid, gatewayId);
    }

    public synchronized void removeAssociation(String aid) {
        associations.remove(aid);
    }

    /** The reported items (prefix "s" scenes, "a" associations) of the user's gateways, or of one gateway. */
    private List<Object> reported(Map<String, Object> items, String prefix, String uid, String deviceId) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : items.entrySet()) {
            Map<String, Object> gw = devices.get(reportedBy.get(prefix + e.getKey()));
            if (gw != null && uid.equals(gw.get("uid")) && (deviceId == null || deviceId.equals(gw.get("device_id")))) {
                list.add(e.getValue());
            }
        }
        return list;
    }

    /** One page (from 1) of a list: {"list":[..],"totalPage":n}. */
    private static Map<String, Object> page(List<Object> list, String page) {
        int p = Math.max(1, Integer.parseInt(page == null ? "1" : page));
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("list", list.subList(Math.min(list.size(), (p - 1) * PAGE_SIZE), Math.min(list.size(), p * PAGE_SIZE)));
        vo.put("totalPage", Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return vo;
    }

    /** A device's device_info as stored (a node's channel list, or an info object). */
    public synchronized String deviceInfo(String deviceId) {
        return (String) devices.get(deviceId).get("device_info");
    }

    /**
     * A node's new channel list replacing the stored one: each channel keeps the alarm_enable the
     * user set, and each value that changed goes into that address's history (get_address_list).
     */
    private String mergeChannels(String uid, String stored, String info) {
        if (!info.startsWith("[") || !stored.startsWith("[")) return info;
        Map<String, JsonObject> old = new HashMap<>();
        for (JsonElement e : new JsonParser().parse(stored).getAsJsonArray()) {
            old.put(e.getAsJsonObject().get("address").getAsString(), e.getAsJsonObject());
        }
        JsonArray list = new JsonParser().parse(info).getAsJsonArray();
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            String address = c.get("address").getAsString();
            JsonObject was = old.get(address);
            if (was != null && was.has("alarm_enable") && !c.has("alarm_enable")) c.add("alarm_enable", was.get("alarm_enable"));
            if (c.has("value") && was != null && !c.get("value").equals(was.get("value"))) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("ctime", String.valueOf(System.currentTimeMillis() / 1000));
                entry.put("content", c.get("value").getAsString());
                channelLogs.computeIfAbsent(uid + "/" + address, k -> new ArrayList<>()).add(entry);
            }
        }
        return list.toString();
    }

    // ---------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Object[] answer;
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("avatar/")) {
            byte[] img;
            synchronized (this) {
                img = avatars.get(path.substring(7, Math.max(7, path.lastIndexOf('.'))));
            }
            send(ex, img == null ? 404 : 200, img == null ? new byte[0] : img, "image/jpeg");
            return;
        }
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("firmware/") && path.endsWith(".bin")) {
            byte[] image;
            synchronized (this) {
                image = firmware.get(path.substring(9, path.length() - 4));
            }
            send(ex, image == null ? 404 : 200, image == null ? new byte[0] : image, "application/octet-stream");
            return;
        }
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("snapshot/")) {
            byte[] img;
            synchronized (this) {
                img = snapshots.get(path.substring(9, Math.max(9, path.lastIndexOf('.'))));
            }
            send(ex, img == null ? 404 : 200, img == null ? new byte[0] : img, "image/jpeg");
            return;
        }
        try {
            Map<String, String> f = new LinkedHashMap<>();
            byte[] file = readFields(ex, f);
            requests.add(new Request(path, new LinkedHashMap<>(f), file));
            synchronized (this) {
                answer = dispatch(path, f, file);
            }
        } catch (IllegalArgumentException e) {
            answer = fail(ERR_PARAM, String.valueOf(e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            answer = fail(ERR_PARAM, "bad request: " + e);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errcode", answer[0]);
        body.put("errmsg", answer[1]);
        if (answer[2] != null) body.put("data", answer[2]);
        send(ex, 200, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private Object[] dispatch(String path, Map<String, String> f, byte[] file) throws Exception {
        String sign = f.remove("sign");
        Map<String, Object> toSign = new HashMap<String, Object>(f);
        if (sign == null || !sign.equals(ParamsUtil.getSign(toSign,
                path.startsWith("User/") ? USER_SIGN_KEY : SIGN_KEY))) {
            return fail(ERR_SIGN, "sign error");
        }
        // calls made before sign-in
        switch (path) {
            case "User/send_vcode": {
                String account = AES256Cipher.AES_Decode(need(f, "account"));
                String code = String.valueOf(100000 + random.nextInt(900000));
                vcodes.put(account, code);
                System.out.println("CloudServer: verification code for " + account + " is " + code);
                return ok(null);
            }
            case "User/register": {
                String account = AES256Cipher.AES_Decode(need(f, "account"));
                if (userByAccount(account) != null) return fail(ERR_EXISTS, "account already registered");
                if (!need(f, "vcode").equals(vcodes.get(account))) return fail(ERR_VCODE, "wrong verification code");
                vcodes.remove(account);
                return ok(pick(createUser(account, AES256Cipher.AES_Decode(need(f, "password"))), "uid"));
            }
            case "User/reset_pwd": {
                String account = AES256Cipher.AES_Decode(need(f, "account"));
                Map<String, Object> user = userByAccount(account);
                if (user == null) return fail(ERR_ACCOUNT, "account not registered");
                if (!need(f, "vcode").equals(vcodes.get(account))) return fail(ERR_VCODE, "wrong verification code");
                vcodes.remove(account);
                user.put("password", AES256Cipher.AES_Decode(need(f, "password")));
                user.put("token", "");
                return ok(null);
            }
            case "User/login": {
                Map<String, Object> user = userByAccount(AES256Cipher.AES_Decode(need(f, "account")));
                if (user == null) return fail(ERR_ACCOUNT, "account not registered");
                if (!user.get("password").equals(AES256Cipher.AES_Decode(need(f, "password")))) {
                    return fail(ERR_PASSWORD, "wrong password");
                }
                user.put("token", newHex(16));
                return ok(pick(user, "uid", "token", "aeskey", "aesiv"));
            }
            case "User/third_user_login": {
                String key = thirdKey(need(f, "type"));
                if (key == null) return fail(ERR_PARAM, "unknown platform type");
                Map<String, Object> user = null;
                for (Map<String, Object> u : users.values()) {
                    if (f.get("openid").equals(u.get(key + "_openid"))) user = u;
                }
                if (user == null) {
                    user = createUser("", newHex(8));
                    user.put(key, "1");
                    user.put(key + "_openid", f.get("openid"));
                    if (f.containsKey("nickname")) user.put("nickname", f.get("nickname"));
                    if (f.containsKey("avatar")) user.put("avatar", f.get("avatar"));
                }
                user.put("token", newHex(16));
                return ok(pick(user, "uid", "token", "aeskey", "aesiv"));
            }
        }
        Map<String, Object> user = f.containsKey("uid") ? users.get(f.get("uid")) : null;
        if (!f.containsKey("uid")) {
            for (Map<String, Object> u : users.values()) {
                if (u.get("token").equals(f.get("token"))) user = u;
            }
        }
        if (user == null || "".equals(user.get("token")) || !user.get("token").equals(f.get("token"))) {
            return fail(ERR_TOKEN, "invalid token");
        }
        String uid = (String) user.get("uid");
        switch (path) {
            // ---- User
            case "User/logout":
                user.put("token", "");
                return ok(null);
            case "User/change_pwd":
                if (!user.get("password").equals(AES256Cipher.AES_Decode(need(f, "old_pwd")))) {
                    return fail(ERR_PASSWORD, "wrong password");
                }
                user.put("password", AES256Cipher.AES_Decode(need(f, "new_pwd")));
                return ok(null);
            case "User/get_user_info": {
                Map<String, Object> info = pick(user, "nickname", "avatar", "birthday", "sex",
                        "third_facebook", "third_twitter", "third_wechat");
                info.put("mobile", AES256Cipher.AES_Encode((String) user.get("mobile")));
                info.put("email", AES256Cipher.AES_Encode((String) user.get("email")));
                return ok(info);
            }
            case "User/set_user_info":
                if (file != null) {
                    avatars.put(uid, file);
                    user.put("avatar", baseUrl + "avatar/" + uid + ".jpg?v=" + ids.incrementAndGet());
                    return ok(pick(user, "avatar"));
                }
                for (String k : new String[]{"nickname", "sex", "birthday"}) {
                    if (f.containsKey(k)) user.put(k, f.get(k));
                }
                return ok(null);
            case "User/bind_third_user": {
                String key = thirdKey(need(f, "type"));
                if (key == null) return fail(ERR_PARAM, "unknown platform type");
                user.put(key, "1");
                user.put(key + "_openid", need(f, "openid"));
                return ok(null);
            }
            case "User/set_bind":
            case "User/check_unbundling_vcode": {
                String account = AES256Cipher.AES_Decode(need(f, "account"));
                if (!need(f, "vcode").equals(vcodes.get(account))) return fail(ERR_VCODE, "wrong verification code");
                if (path.equals("User/set_bind")) {
                    vcodes.remove(account);
                    user.put(account.contains("@") ? "email" : "mobile", account);
                }
                return ok(null);
            }
            case "User/update_jpush_token":
                user.put("jpush_token", need(f, "jpush_token"));
                return ok(null);
            case "User/update_fcm_token":
                user.put("fcm_token", need(f, "registration_id"));
                return ok(null);

            // ---- House
            case "House/add_house": {
                Map<String, Object> h = createHouse(uid, need(f, "house_name"), "1");
                return ok(pick(h, "house_id", "house_name", "house_type", "ctime", "utime"));
            }
            case "House/update_house": {
                Map<String, Object> h = ownHouse(uid, f.get("house_id"));
                if (h == null) return fail(ERR_NOT_FOUND, "house not found");
                h.put("house_name", need(f, "house_name"));
                h.put("utime", now());
                return ok(null);
            }
            case "House/delete_house": {
                Map<String, Object> h = ownHouse(uid, f.get("house_id"));
                if (h == null) return fail(ERR_NOT_FOUND, "house not found");
                if ("0".equals(h.get("house_type"))) return fail(ERR_DENIED, "the default house cannot be deleted");
                Map<String, Object> home = null;
                for (Map<String, Object> x : houses.values()) {
                    if (uid.equals(x.get("uid")) && "0".equals(x.get("house_type"))) home = x;
                }
                Map<String, Object> homeRoom = defaultRoom((String) home.get("house_id"));
                for (Map<String, Object> d : devices.values()) {
                    if (h.get("house_id").equals(d.get("house_id"))) {
                        d.put("house_id", home.get("house_id"));
                        d.put("room_id", homeRoom.get("room_id"));
                    }
                }
                rooms.values().removeIf(r -> h.get("house_id").equals(r.get("house_id")));
                houses.remove(h.get("house_id"));
                return ok(null);
            }
            case "House/get_house_list": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> h : houses.values()) {
                    if (uid.equals(h.get("uid"))) list.add(pick(h, "house_id", "house_name", "house_type", "ctime", "utime"));
                }
                return ok(list);
            }
            case "House/get_house_room_list": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> h : houses.values()) {
                    if (!uid.equals(h.get("uid"))) continue;
                    Map<String, Object> hr = pick(h, "house_id", "house_name", "house_type");
                    List<Object> rl = new ArrayList<>();
                    for (Map<String, Object> r : rooms.values()) {
                        if (h.get("house_id").equals(r.get("house_id"))) rl.add(pick(r, "room_id", "room_name", "room_type"));
                    }
                    hr.put("room", rl);
                    list.add(hr);
                }
                return ok(list);
            }
            case "House/get_house_devicelist":
                if (ownHouse(uid, f.get("house_id")) == null) return fail(ERR_NOT_FOUND, "house not found");
                return ok(deviceList(uid, f.get("house_id"), null));

            // ---- Room
            case "Room/add_room": {
                if (ownHouse(uid, f.get("house_id")) == null) return fail(ERR_NOT_FOUND, "house not found");
                // a room the user adds is one he may rename: HouseFragment shows its edit button for "11"
                Map<String, Object> r = createRoom(f.get("house_id"), need(f, "room_name"), "11");
                return ok(pick(r, "room_id", "room_name", "room_type", "ctime", "utime"));
            }
            case "Room/update_room": {
                Map<String, Object> r = ownRoom(uid, f.get("house_id"), f.get("room_id"));
                if (r == null) return fail(ERR_NOT_FOUND, "room not found");
                r.put("room_name", need(f, "room_name"));
                r.put("utime", now());
                return ok(null);
            }
            case "Room/delete_room": {
                Map<String, Object> r = ownRoom(uid, f.get("house_id"), f.get("room_id"));
                if (r == null) return fail(ERR_NOT_FOUND, "room not found");
                if ("0".equals(r.get("room_type"))) return fail(ERR_DENIED, "the default room cannot be deleted");
                Object target = defaultRoom(f.get("house_id")).get("room_id");
                for (Map<String, Object> d : devices.values()) {
                    if (r.get("room_id").equals(d.get("room_id"))) d.put("room_id", target);
                }
                rooms.remove(r.get("room_id"));
                return ok(null);
            }
            case "Room/get_room_list": {
                if (ownHouse(uid, f.get("house_id")) == null) return fail(ERR_NOT_FOUND, "house not found");
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> r : rooms.values()) {
                    if (f.get("house_id").equals(r.get("house_id"))) list.add(pick(r, "room_id", "room_name", "room_type", "ctime", "utime"));
                }
                return ok(list);
            }
            case "Room/get_room_devicelist":
                if (ownRoom(uid, f.get("house_id"), f.get("room_id")) == null) return fail(ERR_NOT_FOUND, "room not found");
                return ok(deviceList(uid, f.get("house_id"), f.get("room_id")));
            case "Room/move_room_device": {
                Map<String, Object> d = devices.get(f.get("device_id"));
                if (d == null || !uid.equals(d.get("uid"))) return fail(ERR_NOT_FOUND, "device not found");
                if (ownRoom(uid, f.get("dst_house_id"), f.get("dst_room_id")) == null) return fail(ERR_NOT_FOUND, "room not found");
                // a gateway takes its Z-Wave nodes (same sn) along
                boolean gateway = "88".equals(d.get("category_id")) && "0".equals(d.get("device_type"));
                for (Map<String, Object> x : devices.values()) {
                    if (x == d || gateway && uid.equals(x.get("uid")) && "100".equals(x.get("category_id"))
                            && d.get("sn").equals(x.get("sn"))) {
                        x.put("house_id", f.get("dst_house_id"));
                        x.put("room_id", f.get("dst_room_id"));
                        x.put("utime", now());
                    }
                }
                return ok(null);
            }

            // ---- UserDevice
            case "UserDevice/get_devicelist":
                return ok(deviceList(uid, null, null));
            case "UserDevice/init_bind": {
                String token = newHex(8);
                bindTokens.put(token, uid);
                bindTokenTimes.put(token, System.currentTimeMillis());
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("bind_token", token);
                vo.put("token_timeout", BIND_TOKEN_TIMEOUT);
                return ok(vo);
            }
            case "UserDevice/get_address_list": {
                // a channel's history, newest first, one page at a time
                List<Map<String, Object>> log = channelLogs.getOrDefault(uid + "/" + need(f, "address"), new ArrayList<>());
                List<Object> list = new ArrayList<>();
                for (int i = log.size() - 1; i >= 0; i--) list.add(log.get(i));
                return ok(page(list, f.get("page")));
            }
            case "UserDevice/get_user_scene":
            case "UserDevice/get_device_scene":
                return ok(page(reported(scenes, "s", uid, f.get("device_id")), f.get("page")));
            case "UserDevice/get_user_association":
            case "UserDevice/get_device_association":
                return ok(page(reported(associations, "a", uid, f.get("device_id")), f.get("page")));
            case "UserDevice/get_device_scene_all":
                return ok(reported(scenes, "s", uid, need(f, "device_id")));
            case "UserDevice/get_association": {
                // the association aid of the user's gateway sn; {} (no sid) when it has none
                Object a = associations.get(need(f, "aid"));
                Map<String, Object> gw = devices.get(reportedBy.get("a" + f.get("aid")));
                boolean mine = a != null && gw != null && uid.equals(gw.get("uid")) && gw.get("sn").equals(f.get("sn"));
                return ok(mine ? a : new LinkedHashMap<>());
            }
            case "UserDevice/get_device_share_list": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> d : devices.values()) {
                    if ("1".equals(f.get("role")) && uid.equals(d.get("uid"))) {
                        List<Object> children = new ArrayList<>();
                        for (String[] s : shares) {
                            if (s[0].equals(d.get("device_id"))) children.add(shareRow(d, users.get(s[1]), "0"));
                        }
                        if (children.isEmpty()) continue;
                        Map<String, Object> a = pick(d, "device_id", "device_name", "device_type");
                        a.put("childlist", children);
                        list.add(a);
                    } else if (!"1".equals(f.get("role")) && sharedWith(d, uid)) {
                        Map<String, Object> p = pick(d, "device_id", "device_name", "device_type");
                        p.putAll(shareRow(d, users.get(d.get("uid")), "1"));
                        list.add(p);
                    }
                }
                return ok(list);
            }
        }
        if (path.equals("UserDevice/get_messagelist")) {
            // device_id "" asks for the messages of all the user's devices, message_type "0" or ""
            // for every type; page is the offset of the first message wanted
            String deviceId = need(f, "device_id");
            Map<String, Object> d = devices.get(deviceId);
            if (!deviceId.isEmpty() && (d == null || !uid.equals(d.get("uid")) && !sharedWith(d, uid))) {
                return fail(ERR_NOT_FOUND, "device not found");
            }
            String type = f.get("message_type");
            List<Object> list = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                Map<String, Object> m = messages.get(i);
                Map<String, Object> md = devices.get(m.get("device_id"));
                if (md != null && (deviceId.isEmpty() ? uid.equals(md.get("uid")) || sharedWith(md, uid) : md == d)
                        && (isEmpty(type) || "0".equals(type) || type.equals(m.get("message_type")))) {
                    list.add(pick(m, "message_id", "message_time", "message_content", "message_type", "event_type", "image"));
                }
            }
            int offset = isEmpty(f.get("page")) ? 0 : Math.max(0, Integer.parseInt(f.get("page")));
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("list", list.subList(Math.min(list.size(), offset), Math.min(list.size(), offset + PAGE_SIZE)));
            return ok(vo);
        }
        // the remaining UserDevice calls name one device the user owns or has been shared
        if (!path.startsWith("UserDevice/")) return fail(ERR_API, "unknown api " + path);
        Map<String, Object> d = devices.get(need(f, "device_id"));
        if (d == null || !uid.equals(d.get("uid")) && !sharedWith(d, uid)) return fail(ERR_NOT_FOUND, "device not found");
        boolean owner = uid.equals(d.get("uid"));
        switch (path) {
            case "UserDevice/get_deviceinfo": {
                Map<String, Object> info = new LinkedHashMap<>(d);
                info.put("id", d.get("device_id"));
                // a node's channel list goes out as an array; a legacy node's info object stays a string
                if ("100".equals(d.get("category_id")) && ((String) d.get("device_info")).startsWith("[")) {
                    info.put("device_info", new JsonParser().parse((String) d.get("device_info")));
                }
                return ok(info);
            }
            case "UserDevice/set_deviceinfo": {
                JsonObject info = new JsonParser().parse((String) d.get("device_info")).getAsJsonObject();
                JsonObject posted = new JsonParser().parse(need(f, "device_info")).getAsJsonObject();
                for (String k : posted.keySet()) info.add(k, posted.get(k));
                d.put("device_info", info.toString());
                d.put("utime", now());
                return ok(null);
            }
            case "UserDevice/alarm_enable": {
                JsonElement info = new JsonParser().parse((String) d.get("device_info"));
                JsonObject target = info.isJsonObject() ? info.getAsJsonObject() : null;
                // a Z-Wave node's flag is kept on the channel with that address
                for (int i = 0; info.isJsonArray() && i < info.getAsJsonArray().size(); i++) {
                    JsonObject c = info.getAsJsonArray().get(i).getAsJsonObject();
                    if (c.has("address") && c.get("address").getAsString().equals(need(f, "address"))) target = c;
                }
                if (target == null) return fail(ERR_NOT_FOUND, "channel not found");
                target.addProperty("alarm_enable", need(f, "alarm_enable"));
                d.put("device_info", info.toString());
                return ok(pick(d, "device_id"));
            }
            case "UserDevice/check_firmware": {
                String newest = newestFirmware.getOrDefault(d.get("device_type"), (String) d.get("version"));
                String key = d.get("device_type") + "/" + newest;
                boolean offer = !newest.equals(d.get("version")) && firmware.containsKey(key);
                Map<String, Object> fw = new LinkedHashMap<>();
                fw.put("now_version", d.get("version"));
                fw.put("newest_version", newest);
                fw.put("url", offer ? firmwareUrl(key) : "");
                fw.put("md5_file", offer ? firmwareMd5.get(key) : "");
                return ok(fw);
            }
            case "UserDevice/update_devicename":
                d.put("device_name", need(f, "device_name"));
                d.put("utime", now());
                return ok(null);
            case "UserDevice/add_shared":
            case "UserDevice/delete_shared": {
                Map<String, Object> other = userByAccount(need(f, "shared_account"));
                // one a device is shared with may give his own share back
                if (!owner && (path.endsWith("add_shared") || other != user)) {
                    return fail(ERR_DENIED, "only the owner can share this device");
                }
                if (other == null) return fail(ERR_ACCOUNT, "account not registered");
                shares.removeIf(s -> s[0].equals(d.get("device_id")) && s[1].equals(other.get("uid")));
                if (path.endsWith("add_shared") && other != user) {
                    shares.add(new String[]{(String) d.get("device_id"), (String) other.get("uid")});
                }
                return ok(null);
            }
            case "UserDevice/get_sharedlist": {
                List<Object> list = new ArrayList<>();
                list.add(shareRow(d, users.get(d.get("uid")), "1"));
                for (String[] s : shares) {
                    if (s[0].equals(d.get("device_id"))) list.add(shareRow(d, users.get(s[1]), "0"));
                }
                return ok(list);
            }
            case "UserDevice/delete_wifidevice":
                if (!owner) {
                    shares.removeIf(s -> s[0].equals(d.get("device_id")) && s[1].equals(uid));
                    return ok(null);
                }
                for (Iterator<Map<String, Object>> it = devices.values().iterator(); it.hasNext(); ) {
                    Map<String, Object> x = it.next();
                    if (x == d || "100".equals(x.get("category_id")) && d.get("sn").equals(x.get("sn"))
                            && uid.equals(x.get("uid"))) {
                        String id = (String) x.get("device_id");
                        shares.removeIf(s -> s[0].equals(id));
                        it.remove();
                    }
                }
                return ok(null);
            case "UserDevice/restore_factory":
                if (!owner) return fail(ERR_DENIED, "only the owner can reset this device");
                if (!deviceReset.reset((String) d.get("device_id"))) return fail(ERR_OFFLINE, "the device is offline");
                d.put("device_info", "{}");
                shares.removeIf(s -> s[0].equals(d.get("device_id")));
                return ok(null);
            case "UserDevice/get_address_scene": {
                // the channels of the gateway's Z-Wave nodes (their device_info): type 1 those a
                // scene can set (switch, multilevel, colour), type 2 those an association can
                // watch (central scene, notification, binary and multilevel sensors), each with
                // the unit mask the gateway keeps for it
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> x : devices.values()) {
                    if (!"100".equals(x.get("category_id")) || !d.get("sn").equals(x.get("sn")) || !d.get("uid").equals(x.get("uid"))) {
                        continue;
                    }
                    for (JsonElement e : new JsonParser().parse((String) x.get("device_info")).getAsJsonArray()) {
                        JsonObject c = e.getAsJsonObject();
                        int cls = (c.get("chntype").getAsInt() >> 16) & 0xFF;
                        boolean action = cls == 0x25 || cls == 0x26 || cls == 0x33;
                        boolean condition = cls == 0x5B || cls == 0x71 || cls == 0x30 || cls == 0x31;
                        if ("2".equals(f.get("type")) ? !condition : !action) continue;
                        Map<String, Object> a = pick(x, "device_id", "node_id", "device_name");
                        a.put("address", c.get("address").getAsString());
                        a.put("chntype", c.get("chntype").getAsString());
                        Map<String, Object> info = new LinkedHashMap<>();
                        info.put("extra", "{\"unitmask\":" + c.get("unitmask").getAsInt() + "}");
                        a.put("info", info);
                        list.add(a);
                    }
                }
                return ok(list);
            }
        }
        return fail(ERR_API, "unknown api " + path);
    }

    // ---- data helpers

    private Map<String, Object> createUser(String account, String password) {
        Map<String, Object> u = new LinkedHashMap<>();
        String uid = String.valueOf(ids.incrementAndGet());
        u.put("uid", uid);
        u.put("account", account);
        u.put("password", password);
        u.put("token", "");
        u.put("aeskey", newHex(16));
        u.put("aesiv", newHex(16));
        u.put("nickname", account.contains("@") ? account.substring(0, account.indexOf('@')) : account);
        u.put("avatar", "");
        u.put("birthday", "");
        u.put("sex", "1");
        u.put("mobile", account.contains("@") ? "" : account);
        u.put("email", account.contains("@") ? account : "");
        u.put("third_facebook", "0");
        u.put("third_twitter", "0");
        u.put("third_wechat", "0");
        users.put(uid, u);
        createHouse(uid, "My Home", "0");
        return u;
    }

    /** A new house comes with its default room (room_type "0"). */
    private Map<String, Object> createHouse(String uid, String name, String type) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("house_id", String.valueOf(ids.incrementAndGet()));
        h.put("uid", uid);
        h.put("house_name", name);
        h.put("house_type", type);
        h.put("ctime", now());
        h.put("utime", now());
        houses.put((String) h.get("house_id"), h);
        createRoom((String) h.get("house_id"), "Default", "0");
        return h;
    }

    private Map<String, Object> createRoom(String houseId, String name, String type) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("room_id", String.valueOf(ids.incrementAndGet()));
        r.put("house_id", houseId);
        r.put("room_name", name);
        r.put("room_type", type);
        r.put("ctime", now());
        r.put("utime", now());
        rooms.put((String) r.get("room_id"), r);
        return r;
    }

    private Map<String, Object> defaultRoom(String houseId) {
        for (Map<String, Object> r : rooms.values()) {
            if (houseId.equals(r.get("house_id")) && "0".equals(r.get("room_type"))) return r;
        }
        return null;
    }

    private Map<String, Object> ownHouse(String uid, String houseId) {
        Map<String, Object> h = houseId == null ? null : houses.get(houseId);
        return h != null && uid.equals(h.get("uid")) ? h : null;
    }

    private Map<String, Object> ownRoom(String uid, String houseId, String roomId) {
        Map<String, Object> r = roomId == null ? null : rooms.get(roomId);
        return r != null && ownHouse(uid, houseId) != null && houseId.equals(r.get("house_id")) ? r : null;
    }

    private Map<String, Object> userByAccount(String account) {
        for (Map<String, Object> u : users.values()) {
            if (!account.isEmpty() && (account.equals(u.get("account")) || account.equals(u.get("mobile"))
                    || account.equals(u.get("email")))) return u;
        }
        return null;
    }

    private boolean sharedWith(Map<String, Object> d, String uid) {
        for (String[] s : shares) {
            if (s[0].equals(d.get("device_id")) && s[1].equals(uid)) return true;
        }
        return false;
    }

    /**
     * DeviceVO rows: the user's own devices (role "1") and those shared with him (role "0"); a
     * shared device sits in his default house and room.
     */
    private List<Object> deviceList(String uid, String houseId, String roomId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> d : devices.values()) {
            boolean own = uid.equals(d.get("uid"));
            if (!own && !sharedWith(d, uid)) continue;
            Map<String, Object> vo = pick(d, "device_id", "uid", "house_id", "room_id", "device_name", "device_type",
                    "sn", "node_id", "category_id", "online_status", "ctime", "utime", "aeskey", "aesiv", "tutk_id", "tutk_password");
            if (!own) {
                for (Map<String, Object> h : houses.values()) {
                    if (uid.equals(h.get("uid")) && "0".equals(h.get("house_type"))) vo.put("house_id", h.get("house_id"));
                }
                vo.put("room_id", defaultRoom((String) vo.get("house_id")).get("room_id"));
            }
            if (houseId != null && !houseId.equals(vo.get("house_id")) || roomId != null && !roomId.equals(vo.get("room_id"))) {
                continue;
            }
            vo.put("role", own ? "1" : "0");
            list.add(vo);
        }
        return list;
    }

    /** ShareVO row for one user of a device: e-mail and mobile in clear, "" when not set. */
    private static Map<String, Object> shareRow(Map<String, Object> d, Map<String, Object> u, String role) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("device_id", d.get("device_id"));
        s.put("role", role);
        s.put("email", u.get("email"));
        s.put("mobile", u.get("mobile"));
        return s;
    }

    private static String thirdKey(String type) {
        switch (type) {
            case "3": return "third_wechat";
            case "4": return "third_facebook";
            case "5": return "third_twitter";
            default: return null;
        }
    }

    // ---- wire helpers

    private static Object[] ok(Object data) {
        return new Object[]{0, "ok", data};
    }

    private static Object[] fail(int code, String msg) {
        return new Object[]{code, msg, null};
    }

    private static String need(Map<String, String> f, String key) {
        String v = f.get(key);
        if (v == null) throw new IllegalArgumentException("missing " + key);
        return v;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, row.get(k));
        return m;
    }

    static String md5(byte[] data) {
        try {
            return ByteDataConvertUtil.bytesToHexString(java.security.MessageDigest.getInstance("MD5").digest(data));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private String newHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return ByteDataConvertUtil.bytesToHexString(b);
    }

    /** Reads a form-urlencoded or multipart body into fields; returns the file part, if any. */
    private static byte[] readFields(HttpExchange ex, Map<String, String> f) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                f.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            return null;
        }
        byte[] file = null;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
        int pos = text.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            int next = text.indexOf(boundary, start);
            if (next < 0) break;
            String part = text.substring(start, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String headers = part.substring(0, split);
                String value = part.substring(split + 4, part.length() - 2);   // drop the CRLF before the boundary
                int n = headers.indexOf("name=\"");
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                if (headers.contains("filename=")) {
                    file = value.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    f.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
        return file;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

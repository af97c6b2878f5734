package com.jaltevel.zhome.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltevel.hkiot.net.mqtt.internal.packet.Packet;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Wi-Fi gateway's Z-Wave side: funId 0x91 (the BT gateway's JSON requests,
 * {"name":..,"type":"req","callid":..,"params":..}, "ZW.*" as funCmd 0x01 and "HKZW.*" as 0x03,
 * answered with notifications on funCmd 0x02) and funId 0x61 (legacy raw Z-Wave frames: node,
 * length, command class, command, arguments; reports on funCmd 0x04 as node, class, command,
 * values). Its nodes are bound in the cloud (category "100", the gateway's sn) with a channel list
 * whose values the gateway keeps and writes back to the cloud's device_info when they change.
 * Served here: ZW.Control (binary switch, level, colour, or a read of the channel),
 * ZW.Config.Set/Get, HKZW.GetNodeList, HKZW.RemoveNode (forced: the node leaves the gateway
 * and the cloud; status 0x02/0x0B {"code":0}, or 1 for a node it does not have) and legacy set/get frames; add more with {@link #on} and
 * {@link #onLegacy} from other files.
 */
public class GatewayStandIn implements DeviceStandIn.Family {

    public static final int FUN_ID = 0x91;
    public static final int LEGACY_FUN_ID = 0x61;

    /** One JSON request name. */
    public interface Command {
        void handle(DeviceStandIn devices, Dev gw, JsonObject req, PacketRx cmd) throws Exception;
    }

    /** One legacy funCmd; frame is the content (node, length, class, command, args). */
    public interface LegacyCommand {
        void handle(DeviceStandIn devices, Dev gw, byte[] frame, PacketRx cmd) throws Exception;
    }

    private final CloudServer cloud;
    private final Map<String, Command> commands = new ConcurrentHashMap<>();
    private final Map<Integer, LegacyCommand> legacy = new ConcurrentHashMap<>();

    public GatewayStandIn(CloudServer cloud) {
        this.cloud = cloud;
        on("ZW.Control", this::control);
        on("ZW.Config.Set", this::configSet);
        on("ZW.Config.Get", this::configGet);
        on("HKZW.GetNodeList", this::nodeList);
        on("HKZW.RemoveNode", this::removeNode);
        onLegacy(0x13, this::legacyData);
    }

    public void on(String name, Command command) {
        commands.put(name, command);
    }

    public void onLegacy(int funCmd, LegacyCommand command) {
        legacy.put(funCmd, command);
    }

    // ---- nodes and channels

    /** The gateway's channels, address to {chntype, address, value, node_id, ...}. */
    @SuppressWarnings("unchecked")
    public static Map<String, JsonObject> channels(Dev gw) {
        return (Map<String, JsonObject>) gw.state.computeIfAbsent("channels", k -> new ConcurrentHashMap<String, JsonObject>());
    }

    /** The gateway's nodes, node id to the node's cloud row. */
    @SuppressWarnings("unchecked")
    public static Map<Integer, Map<String, Object>> nodes(Dev gw) {
        return (Map<Integer, Map<String, Object>>) gw.state.computeIfAbsent("nodes", k -> new ConcurrentHashMap<Integer, Map<String, Object>>());
    }

    /** Config parameters written, "address#index" to {size, value}. */
    @SuppressWarnings("unchecked")
    public static Map<String, int[]> config(Dev gw) {
        return (Map<String, int[]>) gw.state.computeIfAbsent("config", k -> new ConcurrentHashMap<String, int[]>());
    }

    /**
     * Includes a node: binds it to the gateway's owner in the cloud (category "100", the gateway's
     * sn, nodeId) with one channel per chntype (address "nodeId.n", value 0, unit mask 0; the
     * association screen shows a mask of 1 as ℉, g/m³ or Lux); returns its row.
     */
    public Map<String, Object> addNode(Dev gw, String deviceType, String name, int nodeId, int... chntypes) {
        Map<String, Object> row = cloud.addDevice((String) gw.row.get("uid"), "100", deviceType, name,
                (String) gw.row.get("sn"), String.valueOf(nodeId));
        nodes(gw).put(nodeId, row);
        for (int i = 0; i < chntypes.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("chntype", chntypes[i]);
            c.addProperty("address", nodeId + "." + (i + 1));
            c.addProperty("value", 0);
            c.addProperty("icon_url", "");
            c.addProperty("unitStr", "");
            c.addProperty("unitmask", 0);
            c.addProperty("node_id", nodeId);
            channels(gw).put(c.get("address").getAsString(), c);
        }
        writeBack(gw, nodeId);
        return row;
    }

    /** The channel's current value, or null when the gateway has no such address. */
    public static Integer value(Dev gw, String address) {
        JsonObject c = channels(gw).get(address);
        return c == null ? null : c.get("value").getAsInt();
    }

    /** Sets channel values (and the fields of a colour) and writes the node's list back to the cloud. */
    public void update(Dev gw, JsonObject channel, JsonObject values) {
        for (String k : values.keySet()) {
            channel.add(k, values.get(k));
        }
        writeBack(gw, channel.get("node_id").getAsInt());
    }

    /** The gateway reports a channel: 0x91/0x02 {"type":"notif","name":name,"update":{...}}. */
    public static void report(DeviceStandIn devices, Dev gw, String name, JsonObject update) throws Exception {
        JsonObject notif = new JsonObject();
        notif.addProperty("type", "notif");
        notif.addProperty("name", name);
        notif.add("update", update);
        devices.reply(gw, FUN_ID, 0x02, notif.toString());
    }

    private void writeBack(Dev gw, int nodeId) {
        JsonArray list = new JsonArray();
        for (JsonObject c : channels(gw).values()) {
            if (c.get("node_id").getAsInt() == nodeId) list.add(c);
        }
        Map<String, Object> row = nodes(gw).get(nodeId);
        if (row != null) {
            cloud.setDeviceInfo((String) row.get("device_id"), list.toString());
        }
    }

    // ---- dispatch

    @Override
    public void handle(DeviceStandIn devices, Dev gw, PacketRx cmd) throws Exception {
        if (cmd.funId == LEGACY_FUN_ID) {
            LegacyCommand c = legacy.get(cmd.msgBody.funCmd & 0xFF);
            if (c != null) c.handle(devices, gw, cmd.msgBody.content, cmd);
            return;
        }
        JsonObject req = new JsonParser().parse(DeviceStandIn.text(cmd)).getAsJsonObject();
        Command c = commands.get(req.get("name").getAsString());
        if (c != null) {
            c.handle(devices, gw, req, cmd);
        }
    }

    private static JsonObject params(JsonObject req) {
        return req.has("params") ? req.getAsJsonObject("params") : new JsonObject();
    }

    /** Sets a channel (value, or the colour's fields) and reports it; without a value, reports it as it is. */
    void control(DeviceStandIn devices, Dev gw, JsonObject req, PacketRx cmd) throws Exception {
        JsonObject p = params(req);
        JsonObject channel = channels(gw).get(p.has("address") ? p.get("address").getAsString() : "");
        if (channel == null) return;
        JsonObject values = new JsonObject();
        if (p.has("value")) {
            values.add("value", p.get("value"));
        }
        for (String k : new String[]{"red", "green", "blue", "warm_white", "cold_white"}) {
            if (p.has(k)) values.add(k, p.get(k));
        }
        if (p.has("red")) {
            // a colour is on while any of its components is
            values.addProperty("value", p.get("red").getAsInt() + p.get("green").getAsInt() + p.get("blue").getAsInt() > 0 ? 255 : 0);
        }
        update(gw, channel, values);
        report(devices, gw, "ZW.GetReport", channel);
    }

    private void configSet(DeviceStandIn devices, Dev gw, JsonObject req, PacketRx cmd) throws Exception {
        JsonObject p = params(req);
        String key = p.get("address").getAsString() + "#" + p.get("index").getAsInt();
        if (p.has("default") && p.get("default").getAsInt() == 1) {
            config(gw).remove(key);
        } else {
            config(gw).put(key, new int[]{p.get("size").getAsInt(), p.get("value").getAsInt()});
        }
        configGet(devices, gw, req, cmd);
    }

    /** Reads a parameter back as channel.sensorvalueUpdated {address, index, size, value}; unset reads size 0. */
    private void configGet(DeviceStandIn devices, Dev gw, JsonObject req, PacketRx cmd) throws Exception {
        JsonObject p = params(req);
        int[] v = config(gw).get(p.get("address").getAsString() + "#" + p.get("index").getAsInt());
        JsonObject update = new JsonObject();
        update.add("address", p.get("address"));
        update.add("index", p.get("index"));
        update.addProperty("size", v == null ? 0 : v[0]);
        update.addProperty("value", v == null ? 0 : v[1]);
        report(devices, gw, "channel.sensorvalueUpdated", update);
    }

    /** HKZW.GetNodeList: 0x91/0x04 {"type":"resp","name":..,"callid":..,"params":{"code":0,"nodes":[{node_id, channels}]}}. */
    private void nodeList(DeviceStandIn devices, Dev gw, JsonObject req, PacketRx cmd) throws Exception {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Map<String, Object>> n : nodes(gw).entrySet()) {
            JsonObject node = new JsonObject();
            node.addProperty("node_id", n.getKey());
            node.addProperty("device_type", (String) n.getValue().get("device_type"));
            JsonArray chns = new JsonArray();
            for (JsonObject c : channels(gw).values()) {
                if (c.get("node_id").getAsInt() == n.getKey()) chns.add(c);
            }
            node.add("channels", chns);
            list.add(node);
        }
        JsonObject params = new JsonObject();
        params.addProperty("code", 0);
        params.add("nodes", list);
        JsonObject resp = new JsonObject();
        resp.addProperty("type", "resp");
        resp.add("name", req.get("name"));
        resp.add("callid", req.get("callid"));
        resp.add("params", params);
        devices.reply(gw, FUN_ID, 0x04, resp.toString());
    }

    private void removeNode(DeviceStandIn devices, Dev gw, JsonObject req, PacketRx cmd) throws Exception {
        int nodeId = params(req).get("node_id").getAsInt();
        Map<String, Object> row = nodes(gw).remove(nodeId);
        if (row != null) {
            channels(gw).values().removeIf(c -> c.get("node_id").getAsInt() == nodeId);
            cloud.removeDevice((String) row.get("device_id"));
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", row == null ? 1 : 0);
        result.addProperty("node_id", nodeId);
        devices.status(gw, 0x0B, result.toString());
    }

    // ---- legacy 0x61

    /** Legacy values, "node#class" to the last arguments set. */
    @SuppressWarnings("unchecked")
    public static Map<String, byte[]> legacyValues(Dev gw) {
        return (Map<String, byte[]>) gw.state.computeIfAbsent("legacy", k -> new ConcurrentHashMap<String, byte[]>());
    }

    /**
     * 0x61/0x13: a set (command 0x01, or 0x05 for colour) stores the arguments and reports them, a
     * get (0x02) reports what was stored, a configuration set (class 0x70, command 0x04) reports as
     * a configuration report (0x06); reports are 0x61/0x04 node, class, report command, values.
     */
    void legacyData(DeviceStandIn devices, Dev gw, byte[] frame, PacketRx cmd) throws Exception {
        int node = frame[0] & 0xFF;
        int cc = frame[2] & 0xFF;
        int command = frame[3] & 0xFF;
        byte[] args = Arrays.copyOfRange(frame, 4, frame.length);
        String key = node + "#" + cc + (cc == 0x70 && args.length > 0 ? "#" + args[0] : "");
        int reportCmd;
        if (command == 0x02) {
            args = legacyValues(gw).getOrDefault(key, new byte[]{0});
            reportCmd = 0x03;
        } else if (cc == 0x70 && command == 0x04) {
            legacyValues(gw).put(key, args);
            reportCmd = 0x06;
        } else if (command == 0x01 || cc == 0x33 && command == 0x05) {
            legacyValues(gw).put(key, args);
            reportCmd = command == 0x01 ? 0x03 : 0x04;
        } else {
            return;
        }
        byte[] report = new byte[3 + args.length];
        report[0] = (byte) node;
        report[1] = (byte) cc;
        report[2] = (byte) reportCmd;
        System.arraycopy(args, 0, report, 3, args.length);
        devices.reply(gw, LEGACY_FUN_ID, 0x04, Packet.FORMAT_BIN, report);
    }
}

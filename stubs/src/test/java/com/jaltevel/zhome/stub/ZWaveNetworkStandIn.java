package com.jaltevel.zhome.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.btstar.BTChannelType;
import com.jaltevel.hkiot.net.mqtt.internal.packet.Packet;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Supplier;

/**
 * Stand-in for the gateway's Z-Wave network management (the Z-Wave controller in the gateway):
 * inclusion, exclusion and replace of nodes, learn mode, network update and reset,
 * data sync, SmartStart provisioning, S2 key selection, node firmware (info, the download of a
 * file from the cloud and the upgrade with it), power level and association groups (ZW.* on
 * 0x91/0x01, HKZW.* on 0x91/0x03, notifications {"type":"notif","name":..,"params":{..}} on
 * 0x91/0x02 and 0x91/0x04), and the legacy
 * inclusion/exclusion (0x61/0x4A and 0x4B, payload 01 start, 05 stop, answered on the same funCmd).
 * Devices near the gateway are the test's part: {@link #pressToInclude} is a new device whose
 * button was pressed, {@link #pressToExclude} a node's button. The gateway is busy while an
 * inclusion, exclusion, replace or learn mode runs: another one then reports abort
 * ZW_ERR_LAST_OP_NOT_DONE, a reset code 255 and a sync code 2 (busy).
 */
public class ZWaveNetworkStandIn {

    /** A device waiting to join: its type, name and channel types, and the DSK of an S2 device (or null). */
    private static class Joiner {
        final String type;
        final String name;
        final String dsk;
        final int[] chntypes;

        Joiner(String type, String name, String dsk, int[] chntypes) {
            this.type = type;
            this.name = name;
            this.dsk = dsk;
            this.chntypes = chntypes;
        }
    }

    private final CloudServer cloud;
    private final GatewayStandIn gateway;
    private DeviceStandIn devices;

    public ZWaveNetworkStandIn(CloudServer cloud, GatewayStandIn gateway) {
        this.cloud = cloud;
        this.gateway = gateway;
    }

    public void register(DeviceStandIn devices) {
        this.devices = devices;
        gateway.on("ZW.StartInclude", (d, gw, req, cmd) -> startInclude(gw));
        gateway.on("ZW.StartExclude", (d, gw, req, cmd) -> startExclude(gw));
        gateway.on("ZW.AbortLastOp", (d, gw, req, cmd) -> abort(gw));
        gateway.on("ZW.ReplaceFailed", (d, gw, req, cmd) -> replace(gw, params(req).get("node_id").getAsInt()));
        gateway.on("ZW.SelectS2KeysAndCSA", (d, gw, req, cmd) -> s2Selected(gw, params(req)));
        gateway.on("ZW.UpdateNetwork", (d, gw, req, cmd) -> updateNetwork(gw));
        gateway.on("ZW.Initiate", (d, gw, req, cmd) -> learn(gw));
        gateway.on("ZW.ResetNetwork", (d, gw, req, cmd) -> reset(gw));
        gateway.on("HKZW.SyncData", (d, gw, req, cmd) -> sync(gw));
        gateway.on("ZW.ProvisionSet", (d, gw, req, cmd) -> provisionSet(gw, params(req)));
        gateway.on("ZW.ProvisionList", (d, gw, req, cmd) -> provisionList(gw));
        gateway.on("ZW.ProvisionDelete", (d, gw, req, cmd) -> provisions(gw).remove(params(req).get("dsk").getAsString()));
        gateway.on("HKZW.FileDown", (d, gw, req, cmd) -> fileDown(gw, params(req)));
        gateway.on("ZW.FirmwareUpgrade", (d, gw, req, cmd) -> firmwareUpgrade(gw, params(req)));
        gateway.on("ZW.Group.Get", (d, gw, req, cmd) -> groupReport(gw, params(req).get("address").getAsString()));
        gateway.on("ZW.Group.Add", (d, gw, req, cmd) -> group(gw, params(req), true));
        gateway.on("ZW.Group.Del", (d, gw, req, cmd) -> group(gw, params(req), false));
        gateway.on("ZW.Control", this::control);
        gateway.onLegacy(0x4A, (d, gw, frame, cmd) -> legacy(gw, 0x4A, frame[0]));
        gateway.onLegacy(0x4B, (d, gw, frame, cmd) -> legacy(gw, 0x4B, frame[0]));
    }

    // ---- state (in the gateway's Dev.state, under "zw." keys)

    @SuppressWarnings("unchecked")
    private static <T> T state(Dev gw, String key, Supplier<T> init) {
        return (T) gw.state.computeIfAbsent(key, k -> init.get());
    }

    private static Deque<Joiner> joiners(Dev gw) {
        return state(gw, "zw.joiners", ConcurrentLinkedDeque::new);
    }

    private static Deque<Integer> leavers(Dev gw) {
        return state(gw, "zw.leavers", ConcurrentLinkedDeque::new);
    }

    /** Nodes that stopped answering: only they can be replaced; they report no upgradable firmware and fail a power-level test. */
    public static Map<Integer, Boolean> failed(Dev gw) {
        return state(gw, "zw.failed", ConcurrentHashMap::new);
    }

    /** SmartStart provisioning entries by DSK: {dsk, name, location, status}. */
    public static Map<String, JsonObject> provisions(Dev gw) {
        return state(gw, "zw.provisions", () -> new ConcurrentHashMap<String, JsonObject>());
    }

    /** Association groups by node address: group number to member node ids. */
    public static Map<String, Map<Integer, List<Integer>>> groups(Dev gw) {
        return state(gw, "zw.groups", ConcurrentHashMap::new);
    }

    /** The operation running ("including", "excluding", "replacing", "learning", "legacy", "legacy-exclude") or null. */
    public static String operation(Dev gw) {
        return (String) gw.state.get("zw.op");
    }

    private static void setOperation(Dev gw, String op) {
        if (op == null) gw.state.remove("zw.op");
        else gw.state.put("zw.op", op);
    }

    /**
     * The network's home id (8 hex digits, new after each reset); the gateway's device_info in the
     * cloud carries it as its address "s2://sn/homeId".
     */
    public String homeId(Dev gw) {
        return state(gw, "zw.homeId", () -> {
            String id = String.format(Locale.ROOT, "%08X", (gw.id + "#" + gw.state.getOrDefault("zw.resets", 0)).hashCode());
            JsonObject info = new JsonObject();
            info.addProperty("address", "s2://" + gw.row.get("sn") + "/" + id);
            cloud.setDeviceInfo(gw.id, info.toString());
            return id;
        });
    }

    // ---- the test's part: devices near the gateway

    /** A new device's button is pressed (S2 when dsk is not null); it joins the next inclusion. */
    public void pressToInclude(Dev gw, String type, String name, String dsk, int... chntypes) throws Exception {
        joiners(gw).add(new Joiner(type, name, dsk, chntypes));
        String op = operation(gw);
        if ("including".equals(op) || "replacing".equals(op)) include(gw);
        if ("legacy".equals(op)) legacy(gw, 0x4A, 0x01);
    }

    /** A node's button is pressed (a node id the gateway may not know); it leaves at the next exclusion. */
    public void pressToExclude(Dev gw, int nodeId) throws Exception {
        leavers(gw).add(nodeId);
        String op = operation(gw);
        if ("excluding".equals(op)) startExclude(gw);
        if ("legacy-exclude".equals(op)) legacy(gw, 0x4B, 0x01);
    }

    // ---- inclusion and exclusion

    private void startInclude(Dev gw) throws Exception {
        if (busy(gw, "including")) return;
        notify(gw, "ZW.ModeChanged", "mode", "including");
        include(gw);
    }

    /** Reports busy (abort ZW_ERR_LAST_OP_NOT_DONE) when another operation runs, else starts op. */
    private synchronized boolean busy(Dev gw, String op) throws Exception {
        if (operation(gw) != null) {
            JsonObject p = new JsonObject();
            p.addProperty("mode", "abort");
            p.addProperty("msg", "ZW_ERR_LAST_OP_NOT_DONE");
            notify(gw, "ZW.ModeChanged", p);
            return true;
        }
        setOperation(gw, op);
        return false;
    }

    /** A waiting device joins: discovered, (S2 keys asked), querying, then included as a new node (or the replaced one). */
    private synchronized void include(Dev gw) throws Exception {
        Joiner j = joiners(gw).peek();
        if (j == null) return;
        if (gw.state.containsKey("zw.s2")) return;
        notify(gw, "ZW.ModeChanged", "mode", "discovered");
        if (j.dsk != null && !gw.state.containsKey("zw.s2done")) {
            gw.state.put("zw.s2", j);
            JsonObject p = new JsonObject();
            p.addProperty("mode", "needUserToSelectSecurityLevelAndCSA");
            p.addProperty("req_keys", 0x87);
            p.addProperty("req_csa", 0);
            notify(gw, "ZW.ModeChanged.Security", p);
            return;
        }
        gw.state.remove("zw.s2done");
        joiners(gw).poll();
        notify(gw, "ZW.ModeChanged", "mode", "querying");
        notify(gw, "ZW.ModeChanged", "mode", "querying_final");
        Integer replaced = (Integer) gw.state.remove("zw.replacing");
        int nodeId = replaced != null ? replaced : nextNodeId(gw);
        if (replaced != null) removeNode(gw, replaced);
        failed(gw).remove(nodeId);
        gateway.addNode(gw, j.type, j.name, nodeId, j.chntypes);
        setOperation(gw, null);
        JsonObject p = new JsonObject();
        p.addProperty("node_id", nodeId);
        p.addProperty("device_type", j.type);
        notify(gw, "ZW.DeviceIncluded", p);
    }

    /** The app chose the S2 keys: the DSK is confirmed, and the inclusion goes on. */
    private void s2Selected(Dev gw, JsonObject p) throws Exception {
        Joiner j = (Joiner) gw.state.remove("zw.s2");
        if (j == null || !("s2://" + gw.row.get("sn")).equals(p.get("uri").getAsString())) return;
        JsonObject done = new JsonObject();
        done.addProperty("mode", "completed");
        done.addProperty("dsk", j.dsk);
        done.add("req_keys", p.get("req_keys"));
        notify(gw, "ZW.ModeChanged.Security", done);
        gw.state.put("zw.s2done", true);
        include(gw);
    }

    private int nextNodeId(Dev gw) {
        int id = 2;
        while (GatewayStandIn.nodes(gw).containsKey(id)) id++;
        return id;
    }

    private void startExclude(Dev gw) throws Exception {
        if (!"excluding".equals(operation(gw))) {
            if (busy(gw, "excluding")) return;
            notify(gw, "ZW.ModeChanged", "mode", "excluding");
        }
        Integer nodeId = leavers(gw).poll();
        if (nodeId == null) return;
        boolean known = GatewayStandIn.nodes(gw).containsKey(nodeId);
        removeNode(gw, nodeId);
        setOperation(gw, null);
        notify(gw, known ? "ZW.DeviceExcluded" : "ZW.DeviceExcludedNotChildren", "node_id", nodeId);
    }

    private void abort(Dev gw) throws Exception {
        if (operation(gw) == null) return;
        setOperation(gw, null);
        gw.state.remove("zw.s2");
        gw.state.remove("zw.replacing");
        notify(gw, "ZW.ModeChanged", "mode", "abort");
    }

    /** A failed node is replaced by the next device that joins; a node that answers cannot be (code 255). */
    private void replace(Dev gw, int nodeId) throws Exception {
        if (!failed(gw).containsKey(nodeId)) {
            JsonObject p = new JsonObject();
            p.addProperty("node_id", nodeId);
            p.addProperty("code", 255);
            notify(gw, "ZW.ReplaceFailed", p);
            return;
        }
        if (busy(gw, "replacing")) return;
        gw.state.put("zw.replacing", nodeId);
        notify(gw, "ZW.ModeChanged", "mode", "including");
        include(gw);
    }

    private void removeNode(Dev gw, int nodeId) {
        Map<String, Object> row = GatewayStandIn.nodes(gw).remove(nodeId);
        GatewayStandIn.channels(gw).values().removeIf(c -> c.get("node_id").getAsInt() == nodeId);
        failed(gw).remove(nodeId);
        if (row != null) cloud.removeDevice((String) row.get("device_id"));
    }

    // ---- network

    /** Updating (0), node information requested (2) when it has nodes, completed (1). */
    private void updateNetwork(Dev gw) throws Exception {
        notify(gw, "ZW.UpdateNetwork", "code", 0);
        if (!GatewayStandIn.nodes(gw).isEmpty()) notify(gw, "ZW.UpdateNetwork", "code", 2);
        notify(gw, "ZW.UpdateNetwork", "code", 1);
    }

    /**
     * Learn mode: a gateway whose network holds nodes cannot join another (ZW.Initiate code 255);
     * an empty one waits in learn mode until the operation is aborted.
     */
    private void learn(Dev gw) throws Exception {
        if (busy(gw, "learning")) return;
        notify(gw, "ZW.ModeChanged", "mode", "inlearnmode");
        if (!GatewayStandIn.nodes(gw).isEmpty()) {
            setOperation(gw, null);
            notify(gw, "ZW.Initiate", "code", 255);
        }
    }

    /** Resetting, then every node goes and the network takes a new home id (code 0); busy gives 255. */
    private void reset(Dev gw) throws Exception {
        if (operation(gw) != null) {
            notify(gw, "ZW.ResetNetwork", "code", 255);
            return;
        }
        notify(gw, "ZW.ModeChanged", "mode", "resetting");
        for (Integer id : new ArrayList<>(GatewayStandIn.nodes(gw).keySet())) removeNode(gw, id);
        gw.state.put("zw.resets", (Integer) gw.state.getOrDefault("zw.resets", 0) + 1);
        gw.state.remove("zw.homeId");
        homeId(gw);
        notify(gw, "ZW.ResetNetwork", "code", 0);
    }

    /** HKZW.SyncData on 0x91/0x04: synchronizing (1) then complete (0); busy (2) while an operation runs. */
    private void sync(Dev gw) throws Exception {
        if (operation(gw) != null) {
            notify(gw, 0x04, "HKZW.SyncData", code(2));
            return;
        }
        notify(gw, 0x04, "HKZW.SyncData", code(1));
        notify(gw, 0x04, "HKZW.SyncData", code(0));
    }

    // ---- SmartStart

    private void provisionSet(Dev gw, JsonObject p) {
        JsonObject e = new JsonObject();
        e.add("dsk", p.get("dsk"));
        e.add("name", p.get("name"));
        e.add("location", p.get("location"));
        e.addProperty("status", "pending");
        provisions(gw).put(p.get("dsk").getAsString(), e);
    }

    /** ZW.ProvisionList: notif with params {"list":[{dsk, name, location, status}]}. */
    private void provisionList(Dev gw) throws Exception {
        JsonArray list = new JsonArray();
        for (JsonObject e : provisions(gw).values()) list.add(e);
        JsonObject p = new JsonObject();
        p.add("list", list);
        notify(gw, "ZW.ProvisionList", p);
    }

    // ---- node firmware and power level

    /** The node's firmware (vendor, Z-Wave firmware id: the version it runs, hardware, targets), as it joined until upgraded. */
    private static JsonObject firmware(Dev gw, int nodeId) {
        Map<Integer, JsonObject> all = state(gw, "zw.firmware", ConcurrentHashMap::new);
        return all.computeIfAbsent(nodeId, id -> {
            JsonObject f = new JsonObject();
            f.addProperty("vid", 0x0086);
            f.addProperty("zw_fw_id", 1);
            f.addProperty("hw_ver", 1);
            f.addProperty("other_fw_cnt", 1);
            JsonArray ids = new JsonArray();
            ids.add(0);
            ids.add(1);
            f.add("fw_id", ids);
            return f;
        });
    }

    /**
     * HKZW.FileDown: the gateway fetches file fid (the whole file) from the cloud (FileDownStart)
     * and keeps it when it matches the md5 the cloud published: FileDownResult {fid, path, code}
     * on 0x91/0x04, code 1 when the cloud has no such file or the download went bad.
     */
    private void fileDown(Dev gw, JsonObject p) throws Exception {
        String fid = p.get("fid").getAsString();
        JsonObject r = new JsonObject();
        r.addProperty("fid", fid);
        r.add("path", p.get("path"));
        notify(gw, 0x04, "HKZW.FileDownStart", r);
        byte[] file = SystemStandIn.download(cloud.firmwareUrl(fid));
        boolean good = file != null && CloudServer.md5(file).equalsIgnoreCase(cloud.publishedMd5(fid));
        if (good) gw.state.put("zw.file", file);
        r.addProperty("code", good ? 0 : 1);
        notify(gw, 0x04, "HKZW.FileDownResult", r);
    }

    /**
     * ZW.FirmwareUpgrade: op "info" reports the node's firmware; op "upgrade" flashes the file
     * downloaded last when it is firmware for the node's type, whose version becomes the node's
     * firmware id, and reports it with code 0, or 1 (no file, or not for this node). A failed node
     * reports upgradable 0 and is not upgraded.
     */
    private void firmwareUpgrade(Dev gw, JsonObject p) throws Exception {
        int nodeId = p.get("node_id").getAsInt();
        String action = p.get("action").getAsString();
        Map<String, Object> row = GatewayStandIn.nodes(gw).get(nodeId);
        if (row == null || !"info".equals(action) && !"upgrade".equals(action)) return;
        boolean upgradable = !failed(gw).containsKey(nodeId);
        JsonObject f = firmware(gw, nodeId);
        Integer code = null;
        if ("upgrade".equals(action)) {
            byte[] file = (byte[]) gw.state.remove("zw.file");
            String version = file == null ? null : SystemStandIn.versionFor(file, (String) row.get("device_type"));
            boolean good = upgradable && version != null && version.matches("\\d+");
            if (good) f.addProperty("zw_fw_id", Integer.parseInt(version));
            code = good ? 0 : 1;
        }
        f = f.deepCopy();
        f.addProperty("action", action);
        f.addProperty("node_id", nodeId);
        f.addProperty("upgradable", upgradable ? 1 : 0);
        if (code != null) f.addProperty("code", code);
        notify(gw, "ZW.FirmwareUpgrade", f);
    }

    /**
     * ZW.Control on a power-level channel (others go to GatewayStandIn): a set keeps level and
     * timeout (ZW.CommandSent.UpdateSync), a test set runs frame_cnt frames to the test node
     * (all arrive unless it failed or is unknown; node 1 is the gateway itself), a get reports them (ZW.GetReport).
     */
    private void control(DeviceStandIn d, Dev gw, JsonObject req, PacketRx cmd) throws Exception {
        JsonObject p = params(req);
        JsonObject c = GatewayStandIn.channels(gw).get(p.has("address") ? p.get("address").getAsString() : "");
        if (c == null || c.get("chntype").getAsInt() != BTChannelType.CHN_POWER_LEVEL) {
            gateway.control(d, gw, req, cmd);
            return;
        }
        JsonObject u = new JsonObject();
        u.add("address", p.get("address"));
        if (p.has("frame_cnt")) {
            int node = p.get("node_id").getAsInt();
            boolean ok = node == 1 || GatewayStandIn.nodes(gw).containsKey(node) && !failed(gw).containsKey(node);
            c.add("test_level", p.get("level"));
            c.add("frame_cnt", p.get("frame_cnt"));
            c.addProperty("succeed_frame_cnt", ok ? p.get("frame_cnt").getAsInt() : 0);
            c.addProperty("status", ok ? "success" : "failed");
            u.add("level", p.get("level"));
            u.add("frame_cnt", p.get("frame_cnt"));
            u.addProperty("test", 1);
            GatewayStandIn.report(d, gw, "ZW.CommandSent.UpdateSync", u);
        } else if (p.has("timeout")) {
            c.add("level", p.get("level"));
            c.add("timeout", p.get("timeout"));
            u.add("level", p.get("level"));
            u.add("timeout", p.get("timeout"));
            GatewayStandIn.report(d, gw, "ZW.CommandSent.UpdateSync", u);
        } else if (p.has("test")) {
            u.add("node_id", p.get("node_id"));
            u.addProperty("succeed_frame_cnt", c.has("succeed_frame_cnt") ? c.get("succeed_frame_cnt").getAsInt() : 0);
            u.addProperty("status", c.has("status") ? c.get("status").getAsString() : "");
            GatewayStandIn.report(d, gw, "ZW.GetReport", u);
        } else {
            u.addProperty("level", c.has("level") ? c.get("level").getAsInt() : 0);
            u.addProperty("timeout", c.has("timeout") ? c.get("timeout").getAsInt() : 0);
            GatewayStandIn.report(d, gw, "ZW.GetReport", u);
        }
    }

    // ---- association groups

    /** A node's groups: 1 "Lifeline" (the gateway, node 1) and 2 "Basic set", until changed. */
    private static Map<Integer, List<Integer>> groupsOf(Dev gw, String address) {
        return groups(gw).computeIfAbsent(address, a -> {
            Map<Integer, List<Integer>> g = new LinkedHashMap<>();
            g.put(1, new ArrayList<>(Collections.singletonList(1)));
            g.put(2, new ArrayList<>());
            return g;
        });
    }

    /** ZW.Group.Get: params {address, groups:[{grp_num, name, nodes:[{node_id, name}]}]}. */
    private void groupReport(Dev gw, String address) throws Exception {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, List<Integer>> g : groupsOf(gw, address).entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("grp_num", g.getKey());
            o.addProperty("name", g.getKey() == 1 ? "Lifeline" : "Basic set");
            JsonArray nodes = new JsonArray();
            for (int id : g.getValue()) {
                JsonObject n = new JsonObject();
                n.addProperty("node_id", id);
                Map<String, Object> row = GatewayStandIn.nodes(gw).get(id);
                n.addProperty("name", id == 1 ? "Gateway" : row == null ? "" : (String) row.get("device_name"));
                nodes.add(n);
            }
            o.add("nodes", nodes);
            list.add(o);
        }
        JsonObject p = new JsonObject();
        p.addProperty("address", address);
        p.add("groups", list);
        notify(gw, "ZW.Group.Get", p);
    }

    private void group(Dev gw, JsonObject p, boolean add) throws Exception {
        String address = p.get("address").getAsString();
        List<Integer> members = groupsOf(gw, address).get(p.get("grp_num").getAsInt());
        if (members == null) return;
        Integer node = p.get("node_id").getAsInt();
        members.remove(node);
        if (add) members.add(node);
        groupReport(gw, address);
    }

    // ---- legacy 0x4A / 0x4B

    /**
     * Start (01): answers 01 (started), then 06 when a device joins (included) or a node leaves
     * (excluded; 07 for a node it does not know). Stop (05) ends the operation.
     */
    private synchronized void legacy(Dev gw, int funCmd, int payload) throws Exception {
        String op = funCmd == 0x4A ? "legacy" : "legacy-exclude";
        if (payload == 0x05) {
            if (op.equals(operation(gw))) setOperation(gw, null);
            return;
        }
        if (!op.equals(operation(gw))) {
            setOperation(gw, op);
            legacyReply(gw, funCmd, 0x01);
        }
        if (funCmd == 0x4A && !joiners(gw).isEmpty()) {
            Joiner j = joiners(gw).poll();
            gateway.addNode(gw, j.type, j.name, nextNodeId(gw), j.chntypes);
            setOperation(gw, null);
            legacyReply(gw, funCmd, 0x06);
        } else if (funCmd == 0x4B && !leavers(gw).isEmpty()) {
            int nodeId = leavers(gw).poll();
            boolean known = GatewayStandIn.nodes(gw).containsKey(nodeId);
            removeNode(gw, nodeId);
            if (known) setOperation(gw, null);
            legacyReply(gw, funCmd, known ? 0x06 : 0x07);
        }
    }

    private void legacyReply(Dev gw, int funCmd, int code) throws Exception {
        devices.reply(gw, GatewayStandIn.LEGACY_FUN_ID, funCmd, Packet.FORMAT_BIN, new byte[]{(byte) code});
    }

    // ---- notifications

    private static JsonObject params(JsonObject req) {
        return req.has("params") && req.get("params").isJsonObject() ? req.getAsJsonObject("params") : new JsonObject();
    }

    private static JsonObject code(int code) {
        JsonObject p = new JsonObject();
        p.addProperty("code", code);
        return p;
    }

    private void notify(Dev gw, String name, String key, Object value) throws Exception {
        JsonObject p = new JsonObject();
        if (value instanceof Number) p.addProperty(key, (Number) value);
        else p.addProperty(key, (String) value);
        notify(gw, name, p);
    }

    private void notify(Dev gw, String name, JsonObject params) throws Exception {
        notify(gw, 0x02, name, params);
    }

    /** {"type":"notif","name":name,"params":params} on 0x91/funCmd. */
    private void notify(Dev gw, int funCmd, String name, JsonObject params) throws Exception {
        JsonObject n = new JsonObject();
        n.addProperty("type", "notif");
        n.addProperty("name", name);
        n.add("params", params);
        devices.reply(gw, GatewayStandIn.FUN_ID, funCmd, n.toString());
    }
}

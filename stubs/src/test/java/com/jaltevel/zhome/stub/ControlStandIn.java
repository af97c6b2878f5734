package com.jaltevel.zhome.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltevel.hkiot.net.mqtt.internal.packet.Packet;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;

import java.util.Map;

/**
 * Stand-in for the device-control side of the gateway that GatewayStandIn leaves out:
 * <ul>
 * <li>legacy nodes (the per-type screens' devices), whose cloud device_info is the legacy info
 * object ({"swtich_binary":..,"battery_level":..,...}); their 0x61/0x13 sets go through
 * GatewayStandIn's legacy handler, multichannel sets (0x60 0x0D key key 0x25 0x01 state) are
 * answered here as the node's 0x60 0x0D report, and each new state is written back to the info
 * object;</li>
 * <li>what nodes report unasked: a BT channel's new value (0x91/0x02 channel.sensorvalueUpdated),
 * a legacy notification (0x61/0x04 node, 0x71, 0x05, v1 type, v1 level, 0, 0xFF, type, event), a
 * legacy multilevel sensor reading (node, 0x31, 0x05, type, precision|scale|size, value) and a
 * key switched at a multichannel switch.</li>
 * </ul>
 * The scenes a scene-switch key is bound to and its legacy association (funId 0x51 0x01/0x03) are
 * SceneStandIn's.
 */
public class ControlStandIn {

    private final CloudServer cloud;
    private final GatewayStandIn gateway;

    public ControlStandIn(CloudServer cloud, GatewayStandIn gateway) {
        this.cloud = cloud;
        this.gateway = gateway;
    }

    /** Takes over legacy funCmd 0x13 from GatewayStandIn (handing it what it serves). */
    public void register() {
        gateway.onLegacy(0x13, this::legacyControl);
    }

    // ---- legacy nodes

    /** Includes a legacy node with its info object (key, value pairs); returns its cloud row. */
    public Map<String, Object> addLegacyNode(Dev gw, String deviceType, String name, int nodeId, String... info) {
        Map<String, Object> row = cloud.addDevice((String) gw.row.get("uid"), "100", deviceType, name,
                (String) gw.row.get("sn"), String.valueOf(nodeId));
        GatewayStandIn.nodes(gw).put(nodeId, row);
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < info.length; i += 2) {
            o.addProperty(info[i], info[i + 1]);
        }
        cloud.setDeviceInfo((String) row.get("device_id"), o.toString());
        return row;
    }

    /** A legacy node's info value as the cloud holds it, or null. */
    public String info(Dev gw, int nodeId, String key) {
        Map<String, Object> row = GatewayStandIn.nodes(gw).get(nodeId);
        JsonObject o = new JsonParser().parse(cloud.deviceInfo((String) row.get("device_id"))).getAsJsonObject();
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    /** Sets one key of a legacy node's info object in the cloud (the other keys, the user's alarm flag too, stay). */
    private void writeInfo(Dev gw, int nodeId, String key, String value) {
        Map<String, Object> row = GatewayStandIn.nodes(gw).get(nodeId);
        if (row == null) return;
        String id = (String) row.get("device_id");
        if (!cloud.deviceInfo(id).startsWith("{")) return;
        JsonObject o = new JsonParser().parse(cloud.deviceInfo(id)).getAsJsonObject();
        o.addProperty(key, value);
        cloud.setDeviceInfo(id, o.toString());
    }

    private void legacyControl(DeviceStandIn devices, Dev gw, byte[] frame, PacketRx cmd) throws Exception {
        int node = frame[0] & 0xFF;
        int cc = frame[2] & 0xFF;
        int command = frame[3] & 0xFF;
        if (cc == 0x60 && command == 0x0D && frame.length >= 9) {
            keyState(devices, gw, node, frame[4] & 0xFF, frame[8] & 0xFF);
            return;
        }
        gateway.legacyData(devices, gw, frame, cmd);
        if (command == 0x01 && (cc == 0x25 || cc == 0x26 || cc == 0x62) && frame.length > 4) {
            writeInfo(gw, node, "swtich_binary", String.valueOf(frame[4] & 0xFF));
        }
    }

    /** Key key of a multichannel node now has state (0 or 0xFF): stored, reported, written back. */
    private void keyState(DeviceStandIn devices, Dev gw, int node, int key, int state) throws Exception {
        GatewayStandIn.legacyValues(gw).put(node + "#96#" + key, new byte[]{(byte) state});
        writeInfo(gw, node, "swtich_binary_" + key, String.valueOf(state));
        devices.reply(gw, GatewayStandIn.LEGACY_FUN_ID, 0x04, Packet.FORMAT_BIN,
                new byte[]{(byte) node, 0x60, 0x0D, (byte) key, (byte) key, 0x25, 0x03, (byte) state});
    }

    /** A key of a multichannel node is switched on or off at the device itself. */
    public void switchKey(DeviceStandIn devices, Dev gw, int node, int key, boolean on) throws Exception {
        keyState(devices, gw, node, key, on ? 0xFF : 0);
    }

    /**
     * A legacy sensor notices an event (notification type 5 water: event 2 leak; 6 access: 0x16
     * open, 0x17 closed; 7 home security: 0 idle, 3 tamper, 8 motion): reported and written to the
     * info object's sense_water, sensor_door or home_security.
     */
    public void notification(DeviceStandIn devices, Dev gw, int node, int type, int event) throws Exception {
        if (type == 5) writeInfo(gw, node, "sense_water", event == 2 ? "1" : "0");
        if (type == 6) writeInfo(gw, node, "sensor_door", event == 0x16 ? "1" : "0");
        if (type == 7) writeInfo(gw, node, "home_security", String.valueOf(event));
        devices.reply(gw, GatewayStandIn.LEGACY_FUN_ID, 0x04, Packet.FORMAT_BIN,
                new byte[]{(byte) node, 0x71, 0x05, 0, 0, 0, (byte) 0xFF, (byte) type, (byte) event});
    }

    /**
     * A legacy multilevel sensor reads value / 10^precision in scale (type 1 temperature, 0 °C;
     * 3 luminance, 1 lux; 5 humidity, 0 %): reported as a two-byte value.
     */
    public void reading(DeviceStandIn devices, Dev gw, int node, int type, int precision, int scale, int value) throws Exception {
        writeInfo(gw, node, type == 1 ? "temperature" : type == 3 ? "brightness" : "humidity",
                String.valueOf(value / Math.pow(10, precision)));
        devices.reply(gw, GatewayStandIn.LEGACY_FUN_ID, 0x04, Packet.FORMAT_BIN,
                new byte[]{(byte) node, 0x31, 0x05, (byte) type, (byte) (precision << 5 | scale << 3 | 2),
                        (byte) (value >> 8), (byte) value});
    }

    // ---- BT channels

    /** A node's channel measures a new value on its own: stored, written back and reported. */
    public void sense(DeviceStandIn devices, Dev gw, String address, Number value) throws Exception {
        JsonObject channel = GatewayStandIn.channels(gw).get(address);
        JsonObject values = new JsonObject();
        values.addProperty("value", value);
        gateway.update(gw, channel, values);
        GatewayStandIn.report(devices, gw, "channel.sensorvalueUpdated", channel);
    }
}

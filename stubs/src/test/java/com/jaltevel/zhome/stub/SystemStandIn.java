package com.jaltevel.zhome.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the system side of every Wi-Fi device (gateway, camera, doorbell): funId 0x11
 * (system: 0x04 command {"cmd":"reboot"} answered {"cmd":..,"result":0}, or 1 for a command it
 * does not know) and funId 0x81 (OTA: 0x04 {"url","md5"} answered with the download's progress
 * {"result":0,"data":{"status":0|1,"down_result":0,"curversion":..}}, then the cloud's status
 * 0x02/0x07 {"device_type","device_name"} once flashed; an empty url fails with result 1).
 * Add commands with {@link #on} from other files.
 */
public class SystemStandIn implements DeviceStandIn.Family {

    public static final int FUN_ID = 0x11;
    public static final int OTA_FUN_ID = 0x81;

    /** One command of funId 0x11 or 0x81, keyed by funId << 8 | funCmd. */
    public interface Command {
        void handle(DeviceStandIn devices, Dev dev, JsonObject body, PacketRx cmd) throws Exception;
    }

    private final Map<Integer, Command> commands = new ConcurrentHashMap<>();

    public SystemStandIn() {
        on(FUN_ID, 0x04, this::command);
        on(OTA_FUN_ID, 0x04, this::ota);
    }

    public void on(int funId, int funCmd, Command command) {
        commands.put(funId << 8 | funCmd, command);
    }

    @Override
    public void handle(DeviceStandIn devices, Dev dev, PacketRx cmd) throws Exception {
        Command c = commands.get(cmd.funId << 8 | cmd.msgBody.funCmd & 0xFF);
        if (c != null) {
            c.handle(devices, dev, new JsonParser().parse(DeviceStandIn.text(cmd)).getAsJsonObject(), cmd);
        }
    }

    /** How many times the device has rebooted. */
    public static int reboots(Dev dev) {
        return (Integer) dev.state.getOrDefault("reboots", 0);
    }

    private void command(DeviceStandIn devices, Dev dev, JsonObject body, PacketRx cmd) throws Exception {
        String what = body.has("cmd") ? body.get("cmd").getAsString() : "";
        JsonObject answer = new JsonObject();
        answer.addProperty("cmd", what);
        if ("reboot".equals(what)) {
            dev.state.put("reboots", reboots(dev) + 1);
            answer.addProperty("result", 0);
        } else {
            answer.addProperty("result", 1);
        }
        devices.reply(dev, FUN_ID, 0x04, answer.toString());
    }

    private void ota(DeviceStandIn devices, Dev dev, JsonObject body, PacketRx cmd) throws Exception {
        String url = body.has("url") ? body.get("url").getAsString() : "";
        JsonObject answer = new JsonObject();
        if (url.isEmpty()) {
            answer.addProperty("result", 1);
            devices.reply(dev, OTA_FUN_ID, 0x04, answer.toString());
            return;
        }
        answer.addProperty("result", 0);
        JsonObject data = new JsonObject();
        data.addProperty("curversion", (String) dev.row.get("version"));
        data.addProperty("status", 0);
        data.addProperty("down_result", 0);
        answer.add("data", data);
        devices.reply(dev, OTA_FUN_ID, 0x04, answer.toString());
        data.addProperty("status", 1);
        devices.reply(dev, OTA_FUN_ID, 0x04, answer.toString());
        dev.state.put("firmware", url);
        JsonObject done = new JsonObject();
        done.addProperty("device_type", Integer.parseInt(dev.type()));
        done.addProperty("device_name", (String) dev.row.get("device_name"));
        devices.status(dev, 0x07, done.toString());
    }
}

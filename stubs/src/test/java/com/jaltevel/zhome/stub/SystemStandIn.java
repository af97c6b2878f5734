package com.jaltevel.zhome.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the system side of every Wi-Fi device (gateway, camera, doorbell): funId 0x11
 * (system: 0x04 command {"cmd":"reboot"} answered {"cmd":..,"result":0}, or 1 for a command it
 * does not know) and funId 0x81 (OTA: 0x04 {"url","md5"}: the device reports {"result":0,"data":
 * {"status":0,..}} while it downloads the image from url, then status 1 with down_result 0 when the
 * image's md5 matches and it is firmware for its type, or down_result 1; a good image is flashed,
 * the device restarts on its version, tells the cloud, and the cloud sends status 0x02/0x07
 * {"device_type","device_name"}; no url at all is answered with result 1). It also keeps what a
 * device tells the cloud when it comes online (its firmware version, the Wi-Fi it joined, the
 * address it connects from: {@link #boot}) and does the device's part of the cloud's factory reset
 * ({@link #factoryReset}). Add commands with {@link #on} from other files.
 */
public class SystemStandIn implements DeviceStandIn.Family {

    public static final int FUN_ID = 0x11;
    public static final int OTA_FUN_ID = 0x81;

    /** One command of funId 0x11 or 0x81, keyed by funId << 8 | funCmd. */
    public interface Command {
        void handle(DeviceStandIn devices, Dev dev, JsonObject body, PacketRx cmd) throws Exception;
    }

    /** The Wi-Fi network every device stand-in joins, and the address it reaches the cloud from. */
    public static final String SSID = "Home-WiFi";
    public static final String ADDRESS = "127.0.0.1";

    private final Map<Integer, Command> commands = new ConcurrentHashMap<>();
    private final CloudServer cloud;

    public SystemStandIn(CloudServer cloud) {
        this.cloud = cloud;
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

    /** The firmware version the device runs (the cloud's version when it was bound, until an upgrade). */
    public static String version(Dev dev) {
        return (String) dev.state.getOrDefault("version", dev.row.get("version"));
    }

    /** A device comes online: it joins the Wi-Fi and tells the cloud its firmware, network and address. */
    public void boot(Dev dev) {
        dev.state.put("ssid", SSID);
        cloud.reportDevice(dev.id, version(dev), SSID, ADDRESS);
    }

    /**
     * The cloud's factory reset reaching dev: it forgets its settings and values (every family's
     * state) and the Wi-Fi it joined, so it drops offline. False when it is offline and cannot be
     * reached.
     */
    public boolean factoryReset(DeviceStandIn devices, Dev dev) throws Exception {
        if (dev == null || !dev.online) return false;
        String version = version(dev);
        dev.state.clear();
        dev.state.put("version", version);
        devices.setOnline(dev, false);
        return true;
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
        String md5 = body.has("md5") ? body.get("md5").getAsString() : "";
        JsonObject answer = new JsonObject();
        if (url.isEmpty()) {
            answer.addProperty("result", 1);
            devices.reply(dev, OTA_FUN_ID, 0x04, answer.toString());
            return;
        }
        answer.addProperty("result", 0);
        JsonObject data = new JsonObject();
        data.addProperty("curversion", version(dev));
        data.addProperty("status", 0);
        data.addProperty("down_result", 0);
        answer.add("data", data);
        devices.reply(dev, OTA_FUN_ID, 0x04, answer.toString());
        byte[] image = download(url);
        String version = image != null && md5.equalsIgnoreCase(CloudServer.md5(image)) ? versionFor(image, dev.type()) : null;
        data.addProperty("status", 1);
        data.addProperty("down_result", version != null ? 0 : 1);
        devices.reply(dev, OTA_FUN_ID, 0x04, answer.toString());
        if (version == null) {
            return;
        }
        dev.state.put("version", version);
        dev.state.put("reboots", reboots(dev) + 1);
        cloud.reportDevice(dev.id, version, (String) dev.state.get("ssid"), ADDRESS);
        JsonObject done = new JsonObject();
        done.addProperty("device_type", Integer.parseInt(dev.type()));
        done.addProperty("device_name", (String) cloud.device(dev.id).get("device_name"));
        devices.status(dev, 0x07, done.toString());
    }

    /** The version an image holds when it is firmware for deviceType ("HKFW <device_type> <version>", CloudServer.addFirmware), else null. */
    static String versionFor(byte[] image, String deviceType) {
        String[] header = new String(image, StandardCharsets.UTF_8).split(" ");
        return header.length == 3 && "HKFW".equals(header[0]) && deviceType.equals(header[1]) ? header[2] : null;
    }

    /** The body at url, or null when it cannot be fetched. */
    static byte[] download(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}

/*
 * Each device does all of its work on its own single-thread worker. The shared Lan listener
 * decodes every frame that reaches the one socket and queues it to each joined device's worker.
 * There, handle() or the Elian callback may call bind(), which records the token and asks the
 * cloud to bind the device. bind() then either reports the result over MQTT or starts the
 * repeating UDP report. stop() shuts the worker down, so frames still arriving for that device are
 * dropped, and the socket closes when the last device leaves.
 */
package com.jaltevel.zhome.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltevel.hanklink.net.DeviceBindCmd;
import com.jaltevel.hanklink.net.packet.PacketCodec;
import com.jaltevel.hanklink.net.packet.PacketRx;
import com.mediatek.elian.ElianNative;

import org.eclipse.paho.client.mqttv3.MqttException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for a Wi-Fi device not yet bound to an account (a gateway "0", doorbell "1" or camera
 * "2", as the cloud types them) on the LAN, which here is 127.0.0.1. It takes what the app sends
 * as hanklink does (UDP on port 9001, frames in PacketCodec's format and key):
 * <ul>
 * <li>wired, or once on the home Wi-Fi: ID_CMD_BIND_TOKEN with the token from UserDevice/init_bind;</li>
 * <li>with its hotspot up (on no Wi-Fi yet): ID_CMD_BIND_AP with {bindtoken, ssid, psk}, which it
 * acks with ID_CMD_BIND_AP_ACK "token,0"; 1.5 s after the first one it leaves the hotspot and
 * joins that Wi-Fi;</li>
 * <li>over the air: the Wi-Fi name, password and token MediaTek's Elian smart connection sends
 * (ElianNative's stand-in hands them over).</li>
 * </ul>
 * It joins the Wi-Fi only with the home network's own name and password. With a token it asks the
 * cloud stand-in to bind it to the token's account and reports the result on UDP port 52930 as
 * ID_CMD_ACTIVE_ACK "token,0,type,secure code,sn,name", or "token,1" when the cloud refuses an
 * unknown or expired token, every half second until it is stopped. Bound in AP mode, it reports
 * over MQTT instead, as status 0x02/0x0A with the bound device (BindDeviceVO's JSON) on the
 * account's topic HK/app/&lt;uid&gt;, sealed with the account's key. Once bound it is on MQTT like
 * the account's other devices (DeviceStandIn).
 */
public class LanDeviceStandIn implements ElianNative.Listener {

    private static final String KEY = "YOUR_16_BYTE_KEY";  // hanklink's packet key
    private static final String LAN_HOST = "127.0.0.1";
    private static final int DEVICE_PORT = 9001;            // where hanklink's BroadcastSender sends
    private static final int APP_PORT = 52930;              // where hanklink's BroadcastReceiver2 listens

    private static final int AP_BIND_STATUS = 0x0a;

    private final CloudServer cloud;
    private final DeviceStandIn mqtt;
    private final String deviceType;
    private final String deviceName;
    private final String sn;
    private final String secureCode;
    private final boolean wired;
    private final String homeSsid;
    private final String homePassword;
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> report;
    private volatile boolean onLan;
    private volatile boolean hotspot;
    private ScheduledFuture<?> leaveHotspot;
    private volatile String boundToken;
    private volatile Map<String, Object> bound;

    /**
     * @param wired a device on a cable is on the LAN from the start; a Wi-Fi one joins the home
     *              network (homeSsid, homePassword) with the credentials it is handed
     */
    public LanDeviceStandIn(CloudServer cloud, DeviceStandIn mqtt, String deviceType, String deviceName, String sn,
                            boolean wired, String homeSsid, String homePassword) {
        this.cloud = cloud;
        this.mqtt = mqtt;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.sn = sn;
        this.secureCode = Integer.toHexString(sn.hashCode() & 0xffffff);
        this.wired = wired;
        this.onLan = wired;
        this.hotspot = !wired;
        this.homeSsid = homeSsid;
        this.homePassword = homePassword;
    }

    /** Powers on: joins the LAN (127.0.0.1:9001) and listens for smart-connection frames. */
    public LanDeviceStandIn start() throws SocketException {
        Lan.join(this);
        if (!wired) {
            ElianNative.addListener(this);
        }
        return this;
    }

    public void stop() {
        ElianNative.removeListener(this);
        Lan.leave(this);
        worker.shutdownNow();
    }

    /** The cloud's row for this device once bound, else null. */
    public Map<String, Object> bound() {
        return bound;
    }

    @Override
    public void onSmartConnection(String ssid, String password, String custom) {
        worker.execute(() -> {
            if (!onLan && bound == null && joinWifi(ssid, password)) {
                bind(custom, false);
            }
        });
    }

    private boolean joinWifi(String ssid, String password) {
        onLan = homeSsid.equals(ssid) && homePassword.equals(password);
        return onLan;
    }

    private void handle(int cmd, String content) {
        if (cmd == DeviceBindCmd.ID_CMD_BIND_TOKEN && onLan && bound == null) {
            bind(content, false);
        } else if (cmd == DeviceBindCmd.ID_CMD_BIND_AP && hotspot) {
            // the phone reached the hotspot: ack each packet, and a moment after the first one
            // leave the hotspot for the Wi-Fi named in it
            JsonObject ap = new JsonParser().parse(content).getAsJsonObject();
            final String token = ap.get("bindtoken").getAsString();
            send(DeviceBindCmd.ID_CMD_BIND_AP_ACK, token + ",0");
            if (leaveHotspot == null) {
                leaveHotspot = worker.schedule(() -> {
                    hotspot = false;
                    if (joinWifi(ap.get("ssid").getAsString(), ap.get("psk").getAsString())) {
                        bind(token, true);
                    }
                }, 1500, TimeUnit.MILLISECONDS);
            }
        }
    }

    private void bind(String token, boolean overMqtt) {
        if (token.equals(boundToken)) {
            return;
        }
        boundToken = token;
        bound = cloud.bindDevice(token, deviceType, deviceName, sn);
        if (bound != null) {
            try {
                mqtt.add(bound);
                if (overMqtt) {
                    JsonObject vo = new JsonObject();
                    vo.addProperty("device_secure_code", secureCode);
                    vo.addProperty("device_type", deviceType);
                    vo.addProperty("device_sn", sn);
                    vo.addProperty("device_name", deviceName);
                    mqtt.toUser(cloud.userKeys((String) bound.get("uid")), AP_BIND_STATUS, vo.toString());
                    return;
                }
            } catch (MqttException e) {
                throw new IllegalStateException(e);
            }
        }
        final String result = bound == null ? token + ",1"
                : token + ",0," + deviceType + "," + secureCode + "," + sn + "," + deviceName;
        if (report != null) {
            report.cancel(false);
        }
        report = worker.scheduleAtFixedRate(() -> send(DeviceBindCmd.ID_CMD_ACTIVE_ACK, result), 0, 500, TimeUnit.MILLISECONDS);
    }

    private void send(byte cmd, String content) {
        try {
            Lan.send(PacketCodec.encode(cmd, content.getBytes("UTF-8"), KEY));
        } catch (IOException e) {
            // the LAN is down: the device is being powered off
        }
    }

    /**
     * The LAN the powered devices share: one socket on 127.0.0.1:9001, every frame the app sends
     * there reaches each of them, as a broadcast would.
     */
    private static final class Lan {
        private static final List<LanDeviceStandIn> devices = new CopyOnWriteArrayList<>();
        private static DatagramSocket socket;

        static synchronized void join(LanDeviceStandIn device) throws SocketException {
            if (socket == null) {
                final DatagramSocket s = new DatagramSocket(new InetSocketAddress(LAN_HOST, DEVICE_PORT));
                Thread listener = new Thread(() -> listen(s), "LanDeviceStandIn");
                listener.setDaemon(true);
                listener.start();
                socket = s;
            }
            devices.add(device);
        }

        static synchronized void leave(LanDeviceStandIn device) {
            devices.remove(device);
            if (devices.isEmpty() && socket != null) {
                socket.close();
                socket = null;
            }
        }

        static synchronized void send(byte[] frame) throws IOException {
            if (socket == null) throw new IOException("LAN down");
            socket.send(new DatagramPacket(frame, frame.length, new InetSocketAddress(LAN_HOST, APP_PORT)));
        }

        private static void listen(DatagramSocket s) {
            byte[] buf = new byte[256];
            while (!s.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    s.receive(packet);
                    PacketRx rx = PacketCodec.decode(buf, KEY);
                    if (rx.messageBody == null) {
                        continue;
                    }
                    final int cmd = rx.messageBody.getCmdType();
                    final String content = new String(rx.messageBody.getContent(), "UTF-8");
                    for (LanDeviceStandIn device : devices) {
                        device.worker.execute(() -> device.handle(cmd, content));
                    }
                } catch (IOException e) {
                    return;   // closed when the last device left
                } catch (java.util.concurrent.RejectedExecutionException e) {
                    // a device being powered off
                }
            }
        }
    }
}

package com.jaltevel.zhome.stub;

import com.jaltevel.hkiot.net.mqtt.internal.factory.PacketFactory;
import com.jaltevel.hkiot.net.mqtt.internal.packet.Packet;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketTx;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Wi-Fi devices (the gateway with its Z-Wave nodes, the camera, the doorbell) and
 * for the cloud's side of MQTT. One paho client on the broker subscribes HK/&lt;device_id&gt; for
 * each device bound to an account through CloudServer, turns each packet the app sent into the
 * layout a device's packets have, decodes it with the SDK's PacketFactory and that device's AES key
 * and IV, and hands it to the command family of its funId (GatewayStandIn, CameraStandIn,
 * SystemStandIn; register more with {@link #register}). The family answers from the device's state
 * on HK/app/&lt;device_id&gt;. An offline device receives and answers nothing. The status messages
 * (funId 0x02: online/offline, login invalid, ...) are sent from here, to the device's topic or to
 * the user's (HK/app/&lt;uid as 20 digits&gt;, the user's key). It publishes and subscribes at QoS 0,
 * so that the broker delivers nothing at QoS 1: Moquette 0.17 resends a QoS 1 message not acked in
 * 5 s without keeping its payload, and the late ack then kills one of its session loops, after which
 * the clients on that loop get no answer to anything (moquette-io/moquette #871, #957).
 */
public class DeviceStandIn implements MqttCallback {

    public static final int STATUS = 0x02;

    /** The commands of one funId. */
    public interface Family {
        /** Answers one command sent to dev: cmd.msgBody.funCmd, .format and .content; cmd.devID is the sender. */
        void handle(DeviceStandIn devices, Dev dev, PacketRx cmd) throws Exception;
    }

    /** One device as the cloud bound it, and its state. */
    public static class Dev {
        /** The cloud's row: device_id, uid, sn, device_type, category_id, device_name, aeskey, aesiv, ... */
        public final Map<String, Object> row;
        public final String id;
        public final String key;
        public final String iv;
        public volatile boolean online = true;
        /** State the families keep (values, config, version, ...), each under its own keys. */
        public final Map<String, Object> state = new ConcurrentHashMap<>();
        /** Every command received, decoded, oldest first. */
        public final List<PacketRx> received = new CopyOnWriteArrayList<>();

        Dev(Map<String, Object> row) {
            this.row = row;
            this.id = (String) row.get("device_id");
            this.key = (String) row.get("aeskey");
            this.iv = (String) row.get("aesiv");
        }

        public String type() {
            return (String) row.get("device_type");
        }
    }

    private final CloudServer cloud;
    private final Map<Integer, Family> families = new ConcurrentHashMap<>();
    private final Map<String, Dev> devices = new ConcurrentHashMap<>();
    /** Commands are answered off paho's callback thread: a publish there, at any QoS, would wait on itself (paho completes it on that thread). */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private MqttClient client;
    private int sequence;

    public DeviceStandIn(CloudServer cloud) {
        this.cloud = cloud;
    }

    public DeviceStandIn start(String brokerUrl) throws MqttException {
        client = new MqttClient(brokerUrl, "devices-" + System.nanoTime(), new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        client.connect(options);
        return this;
    }

    public void stop() {
        worker.shutdownNow();
        try {
            client.disconnect();
            client.close();
        } catch (MqttException e) {
            // already gone
        }
    }

    public void register(int funId, Family family) {
        families.put(funId, family);
    }

    /** Takes a device the cloud bound (CloudServer.addDevice's row) and listens on its topic. */
    public Dev add(Map<String, Object> row) throws MqttException {
        Dev dev = new Dev(row);
        devices.put(dev.id, dev);
        client.subscribe("HK/" + dev.id, 0);
        return dev;
    }

    public Dev get(String deviceId) {
        return devices.get(deviceId);
    }

    /** The device goes on- or offline; the cloud notes it and tells the app with status 0x02/0x04. */
    public void setOnline(Dev dev, boolean online) throws MqttException {
        dev.online = online;
        cloud.setOnline(dev.id, online);
        send("HK/app/" + dev.id, dev.id, dev.key, dev.iv, STATUS, 0x04, Packet.FORMAT_BIN,
                new byte[]{(byte) (online ? 1 : 0)});
    }

    /** A status message (funId 0x02) about dev on its topic, with its key. */
    public void status(Dev dev, int funCmd, String json) throws MqttException {
        send("HK/app/" + dev.id, dev.id, dev.key, dev.iv, STATUS, funCmd, Packet.FORMAT_JSON, bytes(json));
    }

    /** A status message (funId 0x02) to a user (CloudServer.addUser's row) on HK/app/&lt;uid as 20 digits&gt;. */
    public void toUser(Map<String, Object> user, int funCmd, String json) throws MqttException {
        String id = String.format(Locale.ROOT, "%020d", Long.parseLong((String) user.get("uid")));
        send("HK/app/" + id, id, (String) user.get("aeskey"), (String) user.get("aesiv"), STATUS, funCmd,
                Packet.FORMAT_JSON, bytes(json));
    }

    /** dev answers with a JSON body. */
    public void reply(Dev dev, int funId, int funCmd, String json) throws MqttException {
        reply(dev, funId, funCmd, Packet.FORMAT_JSON, bytes(json));
    }

    /** dev answers on HK/app/&lt;device_id&gt;, unless it is offline. */
    public void reply(Dev dev, int funId, int funCmd, int format, byte[] content) throws MqttException {
        if (dev.online) {
            send("HK/app/" + dev.id, dev.id, dev.key, dev.iv, funId, funCmd, format, content);
        }
    }

    private synchronized void send(String topic, String devId, String key, String iv, int funId, int funCmd,
                                   int format, byte[] content) throws MqttException {
        byte[] tx = PacketFactory.producePacket(new PacketTx(++sequence & 0x7F, funId, funCmd, 1, devId, format, content), key, iv);
        MqttMessage message = new MqttMessage(deviceFrame(tx, 0));
        message.setQos(0);
        client.publish(topic, message);
    }

    /**
     * A packet as PacketFactory produces it (version, id length, id, then head, length, ...,
     * checksum) in the layout a device's packets have: version, a 2-byte device type and the id in
     * 20 bytes before the same rest.
     */
    static byte[] deviceFrame(byte[] tx, int devType) {
        int idLen = tx[1];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tx[0]);
        out.write(devType >> 8);
        out.write(devType);
        out.write(Arrays.copyOf(Arrays.copyOfRange(tx, 2, 2 + idLen), 20), 0, 20);
        out.write(tx, 2 + idLen, tx.length - 2 - idLen);
        return out.toByteArray();
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    public static String text(PacketRx cmd) {
        return new String(cmd.msgBody.content, StandardCharsets.UTF_8);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        Dev dev = devices.get(topic.substring(3));
        byte[] payload = message.getPayload();
        if (dev == null || !dev.online) {
            return;
        }
        worker.execute(() -> {
            try {
                PacketRx cmd = PacketFactory.parsePacket(deviceFrame(payload, 0), dev.key, dev.iv);
                if (cmd == null) {
                    System.out.println("DeviceStandIn: " + dev.id + " could not decode a packet");
                    return;
                }
                dev.received.add(cmd);
                Family family = families.get(cmd.funId);
                if (family != null) {
                    family.handle(this, dev, cmd);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void connectionLost(Throwable cause) {
        System.out.println("DeviceStandIn: connection lost: " + cause);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}

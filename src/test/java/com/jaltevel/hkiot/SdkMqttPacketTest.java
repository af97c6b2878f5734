/*
 * Round-trips MQTT frames. asReceived rewrites each builder's output into the layout of a device
 * reply, PacketFactory parses it back with the same KEY and IV, and the test checks its header and
 * body fields. sdk6 covers the codec itself, including rejection of a wrong key or a changed last
 * byte. sdk7 and sdk8 cover the binary and JSON command builders. sdk9 feeds raw report bytes to
 * the Z-Wave parsers, and sdk10 checks the commands in text form.
 */
package com.jaltevel.hkiot;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltevel.hkiot.net.mqtt.BTMqttProtocol;
import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.ZWaveProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.MeterClass;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.MultiChannelSwitchClass;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.MultiSensorClass;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.MultiSwitchClass;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.NotificationClass;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.SwitchBinaryClass;
import com.jaltevel.hkiot.net.mqtt.internal.factory.PacketFactory;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketTx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * MQTT packets through PacketFactory, the MqttProtocol / BTMqttProtocol / ZWaveProtocol
 * builders and the Z-Wave report parsers (Robolectric for android.util.Log and org.json; the plain
 * Application, as the SDK needs none of the app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkMqttPacketTest {

    private static final String KEY = "000102030405060708090A0B0C0D0E0F";
    private static final String IV = "F0E0D0C0B0A090807060504030201000";

    /**
     * A sent packet (version, id length, id, rest) as the device answers it: version, a 2-byte
     * device type and the id in 20 bytes before the same rest (head, length, ..., checksum).
     */
    private static byte[] asReceived(byte[] tx, int devType) {
        // The id length comes from tx[1]; "12345" gives 5 and "GW1" gives 3.
        int idLen = tx[1];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tx[0]);
        // write(int) keeps only the low 8 bits, so these two calls give the device type
        // big-endian: 88 becomes 0x00 then 0x58.
        out.write(devType >> 8);
        out.write(devType);
        // copyOf pads the id with zeros to 20 bytes, so "GW1" becomes its 3 bytes plus 17 zeros.
        out.write(Arrays.copyOf(Arrays.copyOfRange(tx, 2, 2 + idLen), 20), 0, 20);
        // Everything after the id is copied unchanged, so the header, body and checksum stay
        // exactly as built.
        out.write(tx, 2 + idLen, tx.length - 2 - idLen);
        return out.toByteArray();
    }

    private static PacketRx decode(byte[] tx) throws Exception {
        // Every builder output is given device type 88 and parsed with the same KEY and IV it was
        // built with.
        PacketRx rx = PacketFactory.parsePacket(asReceived(tx, 88), KEY, IV);
        // Fails the calling test here when parsePacket returns null, instead of with a
        // NullPointerException on a later field access.
        assertTrue("packet did not decode", rx != null);
        return rx;
    }

    private static JsonObject json(PacketRx rx) {
        // Used only on packets whose body is JSON; in these tests those carry format 0x02.
        return new JsonParser().parse(new String(rx.msgBody.content, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        // The cast keeps the low 8 bits, so 0xFF and 255 both become byte -1 and compare equal to
        // bytes decoded from the frame.
        for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
        return b;
    }

    @Test
    public void sdk6_packetEncodedWithKeyDecodesBack() throws Exception {
        // These are the same five bytes that toggleSwitchStatus(5, 255, ...) produces in sdk7.
        byte[] payload = bytes(0x05, 0x03, 0x25, 0x01, 0xFF);
        // The arguments come back in the asserts below: 7 as sequence, 0x61 as funId, 0x13 as the
        // body funCmd, "12345" as device id and 0x01 as format.
        byte[] tx = PacketFactory.producePacket(new PacketTx(7, 0x61, 0x13, 0x00, "12345", 0x01, payload), KEY, IV);
        byte[] raw = asReceived(tx, 88);

        // parseMaskPacket takes no key. It still returns the id with its zero padding gone
        // ("12345") and the device type 88 that asReceived wrote.
        PacketRx mask = PacketFactory.parseMaskPacket(raw);
        assertEquals("12345", mask.devID);
        assertEquals(88, mask.devType);

        PacketRx rx = PacketFactory.parsePacket(raw, KEY, IV);
        assertEquals(7, rx.sequence);
        assertEquals(0x61, rx.funId);
        // Example: 0x13 masked with 0x0F leaves 0x03 in the header, while the body keeps the full
        // 0x13.
        assertEquals(0x03, rx.funCmd);              // the header keeps the low 4 bits
        assertEquals(0x13, rx.msgBody.funCmd);
        assertEquals(0x01, rx.msgBody.format);
        assertArrayEquals(payload, rx.msgBody.content);
        // the body is encrypted: the payload is not in the frame in clear
        assertTrue(new String(tx, StandardCharsets.ISO_8859_1).indexOf(new String(payload, StandardCharsets.ISO_8859_1)) < 0);

        // Any key other than the one used to build the frame must give null, not a wrongly
        // decrypted packet.
        assertNull(PacketFactory.parsePacket(raw, "0F0E0D0C0B0A09080706050403020100", IV));
        byte[] bad = raw.clone();
        // Changing the last byte breaks the trailing checksum, and that mismatch also gives null.
        bad[bad.length - 1]++;
        assertNull(PacketFactory.parsePacket(bad, KEY, IV));
    }

    @Test
    public void sdk7_mqttProtocolBuilders() throws Exception {
        PacketRx on = decode(MqttProtocol.toggleSwitchStatus(5, 255, "GW1", KEY, IV));
        assertEquals(0x61, on.funId);
        assertEquals(0x13, on.msgBody.funCmd);
        assertEquals(0x01, on.msgBody.format);
        // The body is the node 5, then a count of the 3 bytes that follow, with the requested
        // value 255 (0xFF) last.
        assertArrayEquals(bytes(5, 3, 0x25, 0x01, 0xFF), on.msgBody.content);

        PacketRx lock = decode(MqttProtocol.toggleDoorLockSwitchStatus(6, 0, "GW1", KEY, IV));
        assertArrayEquals(bytes(6, 3, 0x62, 0x01, 0x00), lock.msgBody.content);
        // Each builder call takes the next sequence number. Masking with 0xFF compares modulo 256,
        // so a 255 followed by 0 also passes.
        assertEquals((on.sequence + 1) & 0xFF, lock.sequence & 0xFF);

        // Same pattern in each: the first byte is the node argument, the second counts the bytes
        // after it (4 here, 13 for the colour switch), and the call's values appear in order.
        assertArrayEquals(bytes(5, 4, 0x26, 0x01, 99, 0),
                decode(MqttProtocol.setMultiSwitch(5, 99, 0, "GW1", KEY, IV)).msgBody.content);
        assertArrayEquals(bytes(5, 13, 0x33, 0x05, 0x05, 0x01, 0, 0, 0, 0x02, 255, 0x03, 128, 0x04, 0),
                decode(MqttProtocol.setColorSwitch(5, 255, 128, 0, "GW1", KEY, IV)).msgBody.content);
        assertArrayEquals(bytes(7, 7, 0x60, 0x0D, 2, 2, 0x25, 0x01, 0xFF),
                decode(MqttProtocol.setMultiChannelSwitch(7, 2, 0xFF, "GW1", KEY, IV)).msgBody.content);
        // Volume and music differ only in the index byte, 0x0C versus 0x0B, the same indices the
        // BT gateway variants put in params.index.
        assertArrayEquals(bytes(4, 5, 0x70, 0x04, 0x0C, 0x01, 3),
                decode(MqttProtocol.setAlarmVolume(4, 3, "GW1", KEY, IV)).msgBody.content);
        assertArrayEquals(bytes(4, 5, 0x70, 0x04, 0x0B, 0x01, 2),
                decode(MqttProtocol.setAlarmMusic(4, 2, "GW1", KEY, IV)).msgBody.content);

        // Both funCmds carry a one-byte body: 0x01 for startInclude, and 0x05 for each of the stop
        // calls.
        PacketRx include = decode(MqttProtocol.startInclude("GW1", KEY, IV));
        assertEquals(0x4A, include.msgBody.funCmd);
        assertArrayEquals(bytes(0x01), include.msgBody.content);
        assertArrayEquals(bytes(0x05), decode(MqttProtocol.stopInclude("GW1", KEY, IV)).msgBody.content);
        PacketRx exclude = decode(MqttProtocol.startExclusion("GW1", KEY, IV));
        assertEquals(0x4B, exclude.msgBody.funCmd);
        assertArrayEquals(bytes(0x05), decode(MqttProtocol.stopExclusion("GW1", KEY, IV)).msgBody.content);

        // Reboot uses its own funId 0x11 and sends a JSON body with format 0x02.
        PacketRx reboot = decode(MqttProtocol.reboot("GW1", KEY, IV));
        assertEquals(0x11, reboot.funId);
        assertEquals(0x04, reboot.msgBody.funCmd);
        assertEquals(0x02, reboot.msgBody.format);
        assertEquals("reboot", json(reboot).get("cmd").getAsString());

        // Scene and association commands each send their id as one JSON field, sid or aid, under
        // their own funId.
        PacketRx scene = decode(MqttProtocol.executeBTScene("s9", "GW1", KEY, IV));
        assertEquals(0x41, scene.funId);
        assertEquals(0x13, scene.msgBody.funCmd);
        assertEquals("s9", json(scene).get("sid").getAsString());
        PacketRx delAsso = decode(MqttProtocol.deleteAssociation("a3", "GW1", KEY, IV));
        assertEquals(0x51, delAsso.funId);
        assertEquals(0x02, delAsso.msgBody.funCmd);
        assertEquals("a3", json(delAsso).get("aid").getAsString());

        // The OTA argument is already JSON, and its fields appear unchanged at the top level of
        // the body.
        PacketRx ota = decode(MqttProtocol.wifiDeviceOTAUpgrade("{\"url\":\"u\"}", "DEV9", KEY, IV));
        assertEquals(0x81, ota.funId);
        assertEquals(0x04, ota.msgBody.funCmd);
        assertEquals("u", json(ota).get("url").getAsString());

        // Camera commands are addressed by the camera's id and carry a single-field JSON body.
        PacketRx unlock = decode(MqttProtocol.openLockWithIPC("CAM1", KEY, IV));
        assertEquals(0x01, unlock.funId);
        assertEquals(0x01, unlock.msgBody.funCmd);
        assertEquals("open", json(unlock).get("openlock").getAsString());
        assertEquals("off", json(decode(MqttProtocol.switchSDCardRecord(false, "CAM1", KEY, IV))).get("motion_video").getAsString());
        assertEquals("format", json(decode(MqttProtocol.formatSDCardWithIPC("CAM1", KEY, IV))).get("sdcard").getAsString());
    }

    @Test
    public void sdk8_btGatewayJsonCommands() throws Exception {
        // Seconds since the epoch, taken before the request is built, for comparison with callid.
        long now = System.currentTimeMillis() / 1000;
        PacketRx include = decode(BTMqttProtocol.startInclude("GW2", KEY, IV));
        assertEquals(0x91, include.funId);
        assertEquals(0x01, include.msgBody.funCmd);
        assertEquals(0x02, include.msgBody.format);
        JsonObject req = json(include);
        assertEquals("ZW.StartInclude", req.get("name").getAsString());
        assertEquals("req", req.get("type").getAsString());
        // callid must lie within 5 of now, so it is a seconds timestamp taken when the request is
        // built.
        assertTrue(Math.abs(req.get("callid").getAsLong() - now) < 5);

        assertEquals("ZW.StartExclude", json(decode(BTMqttProtocol.startExclusion("GW2", KEY, IV))).get("name").getAsString());
        assertEquals("ZW.AbortLastOp", json(decode(BTMqttProtocol.abortLastOP("GW2", KEY, IV))).get("name").getAsString());

        // Arguments go into a nested params object, so node 6 comes back as params.node_id.
        JsonObject replace = json(decode(BTMqttProtocol.replaceFailureNode(6, "GW2", KEY, IV)));
        assertEquals("ZW.ReplaceFailed", replace.get("name").getAsString());
        assertEquals(6, replace.getAsJsonObject("params").get("node_id").getAsInt());

        // It uses the same funId 0x91 as the ZW requests; only funCmd, 0x03 instead of 0x01, tells
        // the two channels apart.
        PacketRx sync = decode(BTMqttProtocol.syncGWData("GW2", KEY, IV));
        assertEquals(0x91, sync.funId);
        assertEquals(0x03, sync.msgBody.funCmd);             // HKZW.* go on the HK channel
        assertEquals("HKZW.SyncData", json(sync).get("name").getAsString());

        // The address string is passed through untouched, while volume becomes a ZW.Config.Set
        // with index 0x0C and the level as value.
        JsonObject volume = json(decode(BTMqttProtocol.setSirenVolume("1.4", 3, "GW2", KEY, IV)));
        assertEquals("ZW.Config.Set", volume.get("name").getAsString());
        JsonObject p = volume.getAsJsonObject("params");
        assertEquals("1.4", p.get("address").getAsString());
        assertEquals(0x0C, p.get("index").getAsInt());
        assertEquals(3, p.get("value").getAsInt());
        assertEquals(0x0B, json(decode(BTMqttProtocol.setSirenMusic("1.4", 2, "GW2", KEY, IV)))
                .getAsJsonObject("params").get("index").getAsInt());

        // getBTJsonCmds returns JSON text rather than a packet, so it is parsed directly without
        // decode.
        JsonObject control = new JsonParser().parse(BTMqttProtocol.getBTJsonCmds("1.2.37", 255)).getAsJsonObject();
        assertEquals("ZW.Control", control.get("name").getAsString());
        assertEquals("1.2.37", control.getAsJsonObject("params").get("address").getAsString());
        assertEquals(255, control.getAsJsonObject("params").get("value").getAsInt());
    }

    @Test
    public void sdk9_zwaveReportsParse() throws Exception {
        SwitchBinaryClass sw = new SwitchBinaryClass();
        // The first byte becomes node and the second funId. The last byte, 0xFF, maps to
        // SWITCH_ON.
        sw.parse(bytes(5, 0x25, 0x03, 0xFF));
        assertEquals(5, sw.node);
        assertEquals(0x25, sw.funId);
        assertEquals(SwitchBinaryClass.SWITCH_ON, sw.status);

        MeterClass meter = new MeterClass();   // electric, precision 1, scale W, 2 bytes: 123.4 W
        // The last two bytes form the big-endian value 0x04D2 = 1234, and precision 1 moves the
        // decimal point one digit, giving 123.4.
        meter.parse(bytes(5, 0x32, 0x02, 0x01, 0x32, 0x04, 0xD2));
        assertEquals(1234, meter.value);
        assertEquals("123.4", meter.valueStr);
        assertEquals("W", meter.getScaleStr());

        MultiSensorClass temp = new MultiSensorClass();   // 25.0 C, as in its own comment
        // The last two bytes give 0x00FA = 250, and one decimal makes that 25.0.
        temp.parse(bytes(9, 0x31, 0x05, 0x01, 0x22, 0x00, 0xFA));
        assertEquals("25.0", temp.valueStr);
        assertEquals("C", temp.getScaleStr());
        MultiSensorClass hum = new MultiSensorClass();
        // A one-byte reading of 47 with no decimals keeps its plain integer text.
        hum.parse(bytes(9, 0x31, 0x05, 0x05, 0x01, 47));
        assertEquals("47", hum.valueStr);
        assertEquals("%", hum.getScaleStr());

        NotificationClass door = new NotificationClass();   // access control (6), door open (0x16)
        // The three bytes after the command are not asserted. Status, type and event follow, and
        // only the final 0x07 ends up in eventParams.
        door.parse(bytes(3, 0x71, 0x05, 0, 0, 0, 0xFF, 0x06, 0x16, 0x01, 0x07));
        assertEquals(0xFF, door.notificationStatus);
        assertEquals(0x06, door.notificationType);
        assertEquals(0x16, door.event);
        assertArrayEquals(bytes(0x07), door.eventParams);

        MultiSwitchClass level = new MultiSwitchClass();
        // The last byte, 63, is read back as the level.
        level.parse(bytes(8, 0x26, 0x03, 63));
        assertEquals(63, level.value);

        MultiChannelSwitchClass channel = new MultiChannelSwitchClass();
        // The 2 becomes source_key, and the wrapped report is read like a binary switch one: class
        // 0x25, with 0x00 as SWITCH_OFF.
        channel.parse(bytes(7, 0x60, 0x0D, 2, 1, 0x25, 0x03, 0x00));
        assertEquals(2, channel.source_key);
        assertEquals(0x25, channel.funId);
        assertEquals(MultiChannelSwitchClass.SWITCH_OFF, channel.status);
    }

    @Test
    public void sdk10_bareZWaveCommands() {
        // These are plain decimal text. 37, 98 and 38 are 0x25, 0x62 and 0x26, the class bytes
        // seen in the packet bodies above, followed by 1 and then the value 255 or 0.
        assertEquals("37,1,255", ZWaveProtocol.toggleSwitch(true));
        assertEquals("37,1,0", ZWaveProtocol.toggleSwitch(false));
        assertEquals("98,1,255", ZWaveProtocol.toggleDoorLockSwitch(true));
        assertEquals("38,1,0", ZWaveProtocol.toggleMultiLevelSwitch(false));
    }
}

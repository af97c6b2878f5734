/*
 * Builds outgoing gateway command packets without sending them. Each public method assembles a
 * payload: a fixed JSON string, an org.json object, a Gson-serialised model object or raw Z-Wave
 * bytes. It wraps that payload in a PacketTx with a pair of command codes and a target id, then
 * returns whatever PacketFactory.producePacket makes of it with the gateway id and device key.
 * Every method draws its sequence number from one shared static counter. Z-Wave device commands
 * take a second path: a command-class helper makes the bytes and wrapZWaveCmd wraps them.
 */
package com.jaltevel.hkiot.net.mqtt;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.AlarmClass;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.BatteryLevelClass;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.ColorSwitchClass;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.MultiChannelSwitchClass;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.MultiSwitchClass;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.NopClass;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.SwitchBinaryClass;
import com.jaltevel.hkiot.net.mqtt.internal.factory.PacketFactory;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketTx;
import com.jaltevel.hkiot.net.mqtt.model.AssociationVO;
import com.jaltevel.hkiot.net.mqtt.model.BTAssociationCO;
import com.jaltevel.hkiot.net.mqtt.model.BTAssociationUO;
import com.jaltevel.hkiot.net.mqtt.model.BTSceneCO;
import com.jaltevel.hkiot.net.mqtt.model.BTSceneVO;
import com.jaltevel.hkiot.net.mqtt.model.DTimerCO;
import com.jaltevel.hkiot.net.mqtt.model.DTimerDO;
import com.jaltevel.hkiot.net.mqtt.model.DTimerQO;
import com.jaltevel.hkiot.net.mqtt.model.DTimerUO;
import com.jaltevel.hkiot.net.mqtt.model.MotionDetectVO;
import com.jaltevel.hkiot.net.mqtt.model.SDCardVO;
import com.jaltevel.hkiot.net.mqtt.model.SceneCO;
import com.jaltevel.hkiot.util.ByteDataConvertUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MqttProtocol {
    /**
     * Every builder pre-increments this in its PacketTx, so the first packet after class load
     * carries 1, the next 2, and so on across all command kinds. A call whose result is thrown
     * away still uses up a number. As a Java int it wraps to Integer.MIN_VALUE after
     * Integer.MAX_VALUE.
     */
    private static int sequence;

    /**
     * The empty "{}" JSON body goes with code pair 0x11/0x01. Text payloads like this one pass
     * 0x02 as the sixth PacketTx argument, while the raw-byte payloads further down pass 0x01. The
     * host string fills the target slot.
     */
    public static byte[] readDevice(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x11, 0x01, 0x00, host, 0x02,
                        "{}".getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Same empty-body form as readDevice, but with code pair 0x21/0xFF.
     */
    public static byte[] readZWaveInfo(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x21, 0xFF, 0x00, host, 0x02,
                        "{}".getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Uses code pair 0x11/0x04 with a fixed JSON body naming the reboot command.
     */
    public static byte[] reboot(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x11, 0x04, 0x00, host, 0x02,
                        "{\"cmd\":\"reboot\"}".getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Shares code pair 0x11/0x02 with setSysTime, so only the empty body tells this read apart
     * from a set.
     */
    public static byte[] readSysTime(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x11, 0x02, 0x00, host, 0x02,
                        "{}".getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Builds {"zonename":..., "timezone":...} from the two strings. If put throws, the stack trace
     * is printed and the packet is still built from whatever keys were added. Under org.json's put
     * rules a null value leaves its key out, so two nulls send "{}" with the same code pair as
     * readSysTime.
     */
    public static byte[] setSysTime(String zoneName, String offset, String host, String gw, String deviceKey) {
        JSONObject o = new JSONObject();
        try {
            o.put("zonename", zoneName);
            o.put("timezone", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x11, 0x02, 0x00, host, 0x02,
                        o.toString().getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Empty-body request under code pair 0x41/0x04; all scene builders in this group use 0x41 as
     * the first code.
     */
    public static byte[] getScene(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x41, 0x04, 0x00, host, 0x02,
                        "{}".getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Sends {"sid": sceneId} under 0x41/0x05. The JSONException catch only logs, so a packet is
     * produced either way.
     */
    public static byte[] getSceneDetails(String sceneId, String host, String gw, String deviceKey) {
        JSONObject o = new JSONObject();
        try {
            o.put("sid", sceneId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x41, 0x05, 0x00, host, 0x02,
                        o.toString().getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Uses the same code pair 0x41/0x02 as deleteAllScene, and the two differ only by the sid key.
     * A null sceneId drops the key from the JSONObject, so the call then sends the same "{}" body
     * that deleteAllScene sends.
     */
    public static byte[] deleteScene(String sceneId, String host, String gw, String deviceKey) {
        JSONObject o = new JSONObject();
        try {
            o.put("sid", sceneId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x41, 0x02, 0x00, host, 0x02,
                        o.toString().getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Empty body under 0x41/0x02, the form deleteScene also falls back to when its id is null.
     */
    public static byte[] deleteAllScene(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x41, 0x02, 0x00, host, 0x02,
                        "{}".getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * A new Gson instance serialises the whole SceneCO. Gson leaves out null fields by default, so
     * unset members do not appear in the body. Codes 0x41/0x01.
     */
    public static byte[] saveScene(SceneCO scene, String host, String gw, String deviceKey) {
        String payload = new Gson().toJson(scene);
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x41, 0x01, 0x00, host, 0x02,
                        payload.getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Same serialisation as saveScene; only the second code differs (0x03 instead of 0x01).
     */
    public static byte[] modifyScene(SceneCO scene, String host, String gw, String deviceKey) {
        String payload = new Gson().toJson(scene);
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x41, 0x03, 0x00, host, 0x02,
                        payload.getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Same {"sid": ...} body as getSceneDetails and deleteScene, told apart only by the 0x06
     * second code.
     */
    public static byte[] executeScene(String sceneId, String host, String gw, String deviceKey) {
        JSONObject o = new JSONObject();
        try {
            o.put("sid", sceneId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x41, 0x06, 0x00, host, 0x02,
                        o.toString().getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Three builders share code pair 0x51/0x04: this overload, getSpecifyAssociation and the paged
     * overload. The body alone separates them, and this one sends "{}".
     */
    public static byte[] getAssociation(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x51, 0x04, 0x00, host, 0x02,
                        "{}".getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Sends {"aid": ...} under the same 0x51/0x04 codes as both getAssociation overloads.
     */
    public static byte[] getSpecifyAssociation(String associationId, String host, String gw, String deviceKey) {
        JSONObject o = new JSONObject();
        try {
            o.put("aid", associationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x51, 0x04, 0x00, host, 0x02,
                        o.toString().getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Puts page and len in as JSON numbers, not strings. No range check is made here, so zero or
     * negative values go into the body as given. Codes 0x51/0x04.
     */
    public static byte[] getAssociation(int page, int length, String host, String gw, String deviceKey) {
        JSONObject o = new JSONObject();
        try {
            o.put("page", page);
            o.put("len", length);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x51, 0x04, 0x00, host, 0x02,
                        o.toString().getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Serialises the AssociationVO with Gson under 0x51/0x01; modifyAssociation sends the same
     * object form with 0x03.
     */
    public static byte[] saveAssociation(AssociationVO associationVO, String host, String gw, String deviceKey) {
        String payload = new Gson().toJson(associationVO);
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x51, 0x01, 0x00, host, 0x02,
                        payload.getBytes()), gw, deviceKey);
        return bytes;
    }

    public static byte[] modifyAssociation(AssociationVO associationVO, String host, String gw, String deviceKey) {
        String payload = new Gson().toJson(associationVO);
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x51, 0x03, 0x00, host, 0x02,
                        payload.getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Sends {"aid": aid} under 0x51/0x02. A null aid leaves "{}", the same body
     * deleteAllAssociation sends.
     */
    public static byte[] deleteAssociation(String aid, String host, String gw, String deviceKey) {
        JSONObject o = new JSONObject();
        try {
            o.put("aid", aid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x51, 0x02, 0x00, host, 0x02,
                        o.toString().getBytes()), gw, deviceKey);
        return bytes;
    }

    public static byte[] deleteAllAssociation(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x51, 0x02, 0x00, host, 0x02,
                        "{}".getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * First raw-byte builder: code pair 0x61/0x42, sixth argument 0x01 and an empty byte array in
     * place of JSON.
     */
    public static byte[] resetGW(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x61, 0x42, 0x00, host, 0x01,
                        new byte[]{}), gw, deviceKey);
        return bytes;
    }

    /**
     * startInclude and stopInclude share 0x61/0x4A and differ only in the single payload byte:
     * 0x01 here and 0x05 in stopInclude. The exclusion pair below follows the same pattern with
     * 0x4B.
     */
    public static byte[] startInclude(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x61, 0x4A, 0x00, host, 0x01,
                        new byte[]{0x01}), gw, deviceKey);
        return bytes;
    }

    public static byte[] stopInclude(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x61, 0x4A, 0x00, host, 0x01,
                        new byte[]{0x05}), gw, deviceKey);
        return bytes;
    }

    public static byte[] startExclusion(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x61, 0x4B, 0x00, host, 0x01,
                        new byte[]{0x01}), gw, deviceKey);
        return bytes;
    }

    public static byte[] stopExclusion(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x61, 0x4B, 0x00, host, 0x01,
                        new byte[]{0x05}), gw, deviceKey);
        return bytes;
    }

    /**
     * The payload is whatever ByteDataConvertUtil.intToByte yields for nodeId. Apart from the
     * second code, 0x62 here and 0x61 in removeFailureNode, the two methods build identical
     * frames.
     */
    public static byte[] checkFailureNode(int nodeId, String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x61, 0x62, 0x00, host, 0x01,
                        ByteDataConvertUtil.intToByte(nodeId)), gw, deviceKey);
        return bytes;
    }

    public static byte[] removeFailureNode(int nodeId, String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x61, 0x61, 0x00, host, 0x01,
                        ByteDataConvertUtil.intToByte(nodeId)), gw, deviceKey);
        return bytes;
    }

    /**
     * Serialises the query object with Gson and sends it under 0x71/0x04; all timer builders share
     * 0x71 as the first code.
     */
    public static byte[] getDTimer(DTimerQO o, String host, String gw, String deviceKey) {
        String payload = new Gson().toJson(o);
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x71, 0x04, 0x00, host, 0x02,
                        payload.getBytes()), gw, deviceKey);
        return bytes;
    }


    /**
     * Gson body under 0x71/0x02, the same codes deleteAllDTimer uses with "{}". If every field of
     * the DTimerDO is null, Gson's default null omission also yields "{}", so both calls send the
     * same body.
     */
    public static byte[] deleteDTimer(DTimerDO o, String host, String gw, String deviceKey) {
        String payload = new Gson().toJson(o);
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x71, 0x02, 0x00, host, 0x02,
                        payload.getBytes()), gw, deviceKey);
        return bytes;
    }

    public static byte[] deleteAllDTimer(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x71, 0x02, 0x00, host, 0x02,
                        "{}".getBytes()), gw, deviceKey);
        return bytes;
    }

    public static byte[] updateDTimer(DTimerUO timer, String host, String gw, String deviceKey) {
        String payload = new Gson().toJson(timer);
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x71, 0x03, 0x00, host, 0x02,
                        payload.getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Add uses 0x01 and update 0x03, the same second codes as the scene and association add and
     * modify builders.
     */
    public static byte[] addDTimer(DTimerCO timer, String host, String gw, String deviceKey) {
        String payload = new Gson().toJson(timer);
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x71, 0x01, 0x00, host, 0x02,
                        payload.getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Sends the string o as the body unchanged. Like every getBytes() call in this class, it is
     * encoded with the platform default charset. deviceId takes the target slot that host fills
     * elsewhere. Codes 0x81/0x04.
     */
    public static byte[] wifiDeviceOTAUpgrade(String o, String deviceId, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x81, 0x04, 0x00, deviceId, 0x02,
                        o.getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Every Z-Wave device builder below ends here. The command bytes go in unmodified under
     * 0x61/0x13, with 0x01 as the sixth argument like the other raw-byte frames.
     */
    public static byte[] wrapZWaveCmd(String host, byte[] cmd, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x61, 0x13, 0x00, host, 0x01,
                        cmd), gw, deviceKey);
        return bytes;
    }

    /**
     * SwitchBinaryClass receives the node id with 0x25/0x02; how those values are laid out is up
     * to that class.
     */
    public static byte[] readSwitchStatus(int nodeId, String host, String gw, String deviceKey) {
        return wrapZWaveCmd(host, new SwitchBinaryClass().createCmd(nodeId, 0x25, 0x02), gw, deviceKey);
    }

    /**
     * The (byte) cast keeps only the low 8 bits of value. For example, 255 becomes bit pattern
     * 0xFF and 256 becomes 0x00. It is passed with 0x25/0x01.
     */
    public static byte[] toggleSwitchStatus(int nodeId, int value, String host, String gw, String deviceKey) {
        return wrapZWaveCmd(host,
                new SwitchBinaryClass().createCmd(nodeId, 0x25, 0x01, (byte) value), gw, deviceKey);
    }

    /**
     * Same helper and narrowing as toggleSwitchStatus, with 0x62 in place of 0x25.
     */
    public static byte[] toggleDoorLockSwitchStatus(int nodeId, int value, String host, String gw, String deviceKey) {
        return wrapZWaveCmd(host,
                new SwitchBinaryClass().createCmd(nodeId, 0x62, 0x01, (byte) value), gw, deviceKey);
    }

    public static byte[] readMultiSwitch(int nodeId, String host, String gw, String deviceKey) {
        return wrapZWaveCmd(host, new MultiSwitchClass().createCmd(nodeId, 0x26, 0x02), gw, deviceKey);
    }

    /**
     * value and duration are each cast to byte, so only their low 8 bits survive; for example, a
     * duration of 300 becomes 44 (300 − 256).
     */
    public static byte[] setMultiSwitch(int nodeId, int value,int duration, String host, String gw, String deviceKey) {
        return wrapZWaveCmd(host,
                new MultiSwitchClass().createCmd(nodeId, 0x26, 0x01, (byte) value,(byte)duration), gw, deviceKey);
    }

    /**
     * spliceCmd turns the three colour components into bytes that follow 0x33/0x05 in the
     * createCmd call. The same ColorSwitchClass instance serves both steps.
     */
    public static byte[] setColorSwitch(int nodeId, int r, int g, int b, String host, String gw, String deviceKey) {
        ColorSwitchClass c = new ColorSwitchClass();
        return wrapZWaveCmd(host,
                c.createCmd(nodeId, 0x33, 0x05, c.spliceCmd(r, g, b)), gw, deviceKey);
    }

    /**
     * Unlike the other helpers, createCmd here gets no class or command constants from this
     * method. spliceCmd packs endpoint and level, and they are passed with the destination node
     * alone.
     */
    public static byte[] setMultiChannelSwitch(int destNodeId, int endpoint, int level, String host, String gw, String deviceKey) {
        MultiChannelSwitchClass c = new MultiChannelSwitchClass();
        return wrapZWaveCmd(host,
                c.createCmd(destNodeId, c.spliceCmd(endpoint, level)), gw, deviceKey);
    }

    /**
     * Same read pattern as readSwitchStatus, with 0x80/0x02 through BatteryLevelClass.
     */
    public static byte[] readBatteryLevel(int nodeId, String host, String gw, String deviceKey) {
        return wrapZWaveCmd(host, new BatteryLevelClass().createCmd(nodeId, 0x80, 0x02), gw, deviceKey);
    }

    /**
     * Passes 0x00/0x00 to NopClass with no extra parameters.
     */
    public static byte[] sendNOPCmd(int nodeId, String host, String gw, String deviceKey) {
        return wrapZWaveCmd(host, new NopClass().createCmd(nodeId, 0x00, 0x00), gw, deviceKey);
    }

    /**
     * setAlarmVolume and setAlarmMusic share 0x70/0x04 and the 0x01 byte. They differ in the byte
     * before it (0x0c here, 0x0b for music) and in the trailing value, which is narrowed to its
     * low 8 bits.
     */
    public static byte[] setAlarmVolume(int nodeId, int volume, String host, String gw, String deviceKey) {
        return wrapZWaveCmd(host, new AlarmClass().createCmd(nodeId, 0x70, 0x04, (byte) 0x0c,
                (byte) 0x01, (byte) volume), gw, deviceKey);
    }

    public static byte[] setAlarmMusic(int nodeId, int music, String host, String gw, String deviceKey) {
        return wrapZWaveCmd(host, new AlarmClass().createCmd(nodeId, 0x70, 0x04, (byte) 0x0b,
                (byte) 0x01, (byte) music), gw, deviceKey);
    }

    /**
     * Fixed body {"openlock":"open"} under 0x01/0x01, with deviceId as target. The SD-card,
     * motion-detection set and recording builders reuse 0x01/0x01 and differ only by body, while
     * the two getters use 0x01/0x02.
     */
    public static byte[] openLockWithIPC(String deviceId, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x01, 0x01, 0x00, deviceId, 0x02,
                        "{\"openlock\":\"open\"}".getBytes()), gw, deviceKey);
        return bytes;
    }

    public static byte[] formatSDCardWithIPC(String deviceId, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x01, 0x01, 0x00, deviceId, 0x02,
                        "{\"sdcard\":\"format\"}".getBytes()), gw, deviceKey);
        return bytes;
    }

    public static byte[] umountSDCardWithIPC(String deviceId, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x01, 0x01, 0x00, deviceId, 0x02,
                        "{\"sdcard\":\"umount\"}".getBytes()), gw, deviceKey);
        return bytes;
    }

    public static byte[] setMotionDetectWithIPC(MotionDetectVO o, String deviceId, String gw, String deviceKey) {
        String payload = new Gson().toJson(o);
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x01, 0x01, 0x00, deviceId, 0x02,
                        payload.getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Shares 0x01/0x02 with getSDCardInfoWithIPC; the two are told apart only by the serialised
     * object.
     */
    public static byte[] getMotionDetectWithIPC(MotionDetectVO o, String deviceId, String gw, String deviceKey) {
        String payload = new Gson().toJson(o);
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x01, 0x02, 0x00, deviceId, 0x02,
                        payload.getBytes()), gw, deviceKey);
        return bytes;
    }

    public static byte[] getSDCardInfoWithIPC(SDCardVO o, String deviceId, String gw, String deviceKey) {
        String payload = new Gson().toJson(o);
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x01, 0x02, 0x00, deviceId, 0x02,
                        payload.getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * true selects {"motion_video":"on"} and false {"motion_video":"off"}. Both go out under the
     * same 0x01/0x01 codes as setMotionDetectWithIPC.
     */
    public static byte[] switchSDCardRecord(boolean on, String deviceId, String gw, String deviceKey) {
        String payload = on?"{\"motion_video\":\"on\"}":"{\"motion_video\":\"off\"}";
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence, 0x01, 0x01, 0x00, deviceId, 0x02,
                        payload.getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * The BT scene builders reuse first code 0x41 with their own second codes: 0x08 add, 0x09
     * delete, 0x10 update, 0x11 list and 0x13 execute. These stay apart from the 0x01–0x06 range
     * of the plain scene builders.
     */
    public static byte[] addBTScene(BTSceneCO scene, String host, String gw, String deviceKey) {
        String payload = new Gson().toJson(scene);
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence,0x41, 0x08, 0x00, host, 0x02,
                        payload.getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Same sid body as deleteScene but under 0x09. A null sceneId gives "{}" and so matches
     * deleteBTAllScene.
     */
    public static byte[] deleteBTScene(String sceneId, String host, String gw, String deviceKey) {
        JSONObject o = new JSONObject();
        try {
            o.put("sid", sceneId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence,0x41, 0x09, 0x00, host, 0x02,
                        o.toString().getBytes()), gw, deviceKey);
        return bytes;
    }

    public static byte[] deleteBTAllScene(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence,0x41, 0x09, 0x00, host, 0x02,
                        "{}".getBytes()), gw, deviceKey);
        return bytes;
    }

    public static byte[] updateBTScene(BTSceneVO scene, String host, String gw, String deviceKey) {
        String payload = new Gson().toJson(scene);
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence,0x41, 0x10, 0x00, host, 0x02,
                        payload.getBytes()), gw, deviceKey);
        return bytes;
    }

    public static byte[] getBTAllScene(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence,0x41, 0x11, 0x00, host, 0x02,
                        "{}".getBytes()), gw, deviceKey);
        return bytes;
    }

    public static byte[] executeBTScene(String sceneId, String host, String gw, String deviceKey) {
        JSONObject o = new JSONObject();
        try {
            o.put("sid", sceneId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence,0x41, 0x13, 0x00, host, 0x02,
                        o.toString().getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * The BT association builders use first code 0x51 with 0x07 save, 0x08 delete and 0x09 update.
     * Update is 0x09 here but 0x10 for BT scenes.
     */
    public static byte[] saveBTAssociation(BTAssociationCO vo, String host, String gw, String deviceKey) {
        String payload = new Gson().toJson(vo);
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence,0x51, 0x07, 0x00, host, 0x02,
                        payload.getBytes()), gw, deviceKey);
        return bytes;
    }

    public static byte[] updateBTAssociation(BTAssociationUO vo, String host, String gw, String deviceKey) {
        String payload = new Gson().toJson(vo);
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence,0x51, 0x09, 0x00, host, 0x02,
                        payload.getBytes()), gw, deviceKey);
        return bytes;
    }

    /**
     * Sends {"aid": aid} under 0x51/0x08. A null aid yields the "{}" body that
     * deleteBTAllAssociation sends.
     */
    public static byte[] deleteBTAssociation(String aid, String host, String gw, String deviceKey) {
        JSONObject o = new JSONObject();
        try {
            o.put("aid", aid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence,0x51, 0x08, 0x00, host, 0x02,
                        o.toString().getBytes()), gw, deviceKey);
        return bytes;
    }

    public static byte[] deleteBTAllAssociation(String host, String gw, String deviceKey) {
        byte[] bytes = PacketFactory.producePacket(
                new PacketTx(++sequence,0x51, 0x08, 0x00, host, 0x02,
                        "{}".getBytes()), gw, deviceKey);
        return bytes;
    }
}

/*
 * Pairs a device id with a decoded packet, so one EventBus post carries both to subscribers of
 * this type.
 */
package com.jaltevel.zhome.mqtt;

import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;

public class MqttRxData {

    private String deviceId;
    private PacketRx packetRx;

    public MqttRxData(String deviceId, PacketRx packetRx) {
        this.deviceId = deviceId;
        this.packetRx = packetRx;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public PacketRx getPacketRx() {
        return packetRx;
    }
}

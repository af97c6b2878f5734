/*
 * Callback through which a received PacketRx is handed to a listener.
 */
package com.jaltevel.hkiot.net.mqtt;

import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;

public interface DeviceMessageCallback {
    void onReceiveMessage(PacketRx packetRx);
}

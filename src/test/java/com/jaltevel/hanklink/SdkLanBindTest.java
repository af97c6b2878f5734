/*
 * Checks both directions of the LAN bind exchange using plain DatagramSockets. The first test
 * binds the port the broadcaster sends to and decodes each packet that arrives there. The second
 * sends an encoded ack to the receiver's port and waits on a queue fed by the receive listener.
 * setUp points both hosts at loopback before each test. tearDown stops both loops after every
 * test, including one that failed an assertion.
 */
package com.jaltevel.hanklink;

import android.app.Application;

import com.jaltevel.hanklink.api.LinkAPIs;
import com.jaltevel.hanklink.net.DeviceBindCmd;
import com.jaltevel.hanklink.net.packet.PacketCodec;
import com.jaltevel.hanklink.net.packet.PacketRx;
import com.jaltevel.hanklink.net.udp.BroadcastData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * LAN binding over UDP on 127.0.0.1 (hanklink.broadcast.host / hanklink.bind.host), the
 * test playing the device on the code's ports 9001 and 52930.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkLanBindTest {

    private static final String KEY = "YOUR_16_BYTE_KEY";

    @Before
    public void setUp() {
        System.setProperty("hanklink.broadcast.host", "127.0.0.1");
        System.setProperty("hanklink.bind.host", "127.0.0.1");
    }

    @After
    public void tearDown() {
        LinkAPIs.stopSendBroadcast();
        LinkAPIs.stopReceiveBroadcast();
    }

    private static PacketRx receiveOne(DatagramSocket device) throws Exception {
        // Anything longer than 256 bytes is truncated by the DatagramPacket. decode is given the
        // whole buffer, trailing zeros included, rather than p.getLength().
        byte[] buf = new byte[256];
        DatagramPacket p = new DatagramPacket(buf, buf.length);
        device.receive(p);
        return PacketCodec.decode(buf, KEY);
    }

    @Test
    public void bindPacketsAreBroadcastEverySecondUntilStopped() throws Exception {
        // The port is bound before sendBroadcast so the first packet already has a listener.
        // try-with-resources releases it even when an assertion fails.
        try (DatagramSocket device = new DatagramSocket(new InetSocketAddress("127.0.0.1", 9001))) {
            // Each receive waits at most 3 s, so a broadcast that never comes fails with
            // SocketTimeoutException instead of hanging.
            device.setSoTimeout(3000);
            LinkAPIs.sendBroadcast(DeviceBindCmd.BIND_TYPE_TOKEN, "bindtoken42");
            PacketRx token = receiveOne(device);
            assertEquals(DeviceBindCmd.ID_CMD_BIND_TOKEN, token.messageBody.getCmdType());
            assertEquals("bindtoken42", new String(token.messageBody.getContent()));
            long first = System.currentTimeMillis();
            receiveOne(device);   // the same packet again a second later
            long gap = System.currentTimeMillis() - first;
            // The gap is measured between two consecutive receives, so it is the resend interval.
            // The 600 to 2500 ms window around one second allows for scheduling jitter.
            assertTrue("resent after " + gap + " ms", gap >= 600 && gap < 2500);
            // The token loop is stopped before the AP broadcast starts on the same port.
            LinkAPIs.stopSendBroadcast();

            LinkAPIs.sendBroadcast(DeviceBindCmd.BIND_TYPE_AP, "{\"ssid\":\"home\",\"pwd\":\"pw\"}");
            PacketRx ap;
            do {
                ap = receiveOne(device);   // skip a token packet still in flight
            } while (ap.messageBody.getCmdType() != DeviceBindCmd.ID_CMD_BIND_AP);
            assertEquals("{\"ssid\":\"home\",\"pwd\":\"pw\"}", new String(ap.messageBody.getContent()));
        }
    }

    @Test
    public void deviceRepliesReachTheListener() throws Exception {
        // Capacity 4 with offer rather than put means the listener never blocks when more acks
        // arrive than the test polls.
        final BlockingQueue<BroadcastData> got = new ArrayBlockingQueue<>(4);
        // The queue hands each reported BroadcastData to the test, whichever thread the listener
        // runs on.
        LinkAPIs.receiveBroadcast(data -> got.offer(data));
        byte[] ack = PacketCodec.encode(DeviceBindCmd.ID_CMD_BIND_TOKEN_ACK, "DEV-77".getBytes(), KEY);
        BroadcastData data = null;
        // An unbound socket gets an ephemeral port, and that port is what the receiver must report
        // as the sender's in the last assert.
        try (DatagramSocket device = new DatagramSocket()) {
            // the receiver binds on its own thread: resend until it answers
            for (int i = 0; i < 30 && data == null; i++) {
                // Up to 30 sends with 100 ms polls give the receiver about 3 s to bind; datagrams
                // that arrive before it binds are simply lost.
                device.send(new DatagramPacket(ack, ack.length, new InetSocketAddress("127.0.0.1", 52930)));
                data = got.poll(100, TimeUnit.MILLISECONDS);
            }
            assertNotNull(data);
            assertEquals(DeviceBindCmd.ID_CMD_BIND_TOKEN_ACK, data.getPacketRx().messageBody.getCmdType());
            assertEquals("DEV-77", new String(data.getPacketRx().messageBody.getContent()));
            assertEquals("127.0.0.1", data.getIp());
            assertEquals(device.getLocalPort(), data.getPort());
        }
    }
}

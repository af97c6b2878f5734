package com.jaltevel.hanklink.net.udp;

import android.util.Log;

import com.jaltevel.hanklink.net.packet.PacketCodec;
import com.jaltevel.hanklink.net.packet.PacketRx;
import com.jaltevel.hanklink.net.udp.listener.BroadcastDataListener;
import com.jaltevel.hanklink.util.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class BroadcastReceiver2 implements Runnable {

	private static final String tag = "b";
	private BroadcastDataListener listener;
	private DatagramSocket socket = null;
	private volatile boolean stopped = false;

	public BroadcastReceiver2(BroadcastDataListener listener) {
		this.listener = listener;
	}

	public final void stop() {
		stopped = true;
		if (socket != null) {
			try {
				if (!socket.isClosed()) {
					socket.close();
				}
				socket.disconnect();
				socket = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void run() {
		Log.i(tag, "-----start ReceiveThread-----");
		try {
			socket = new DatagramSocket(new InetSocketAddress(System.getProperty("hanklink.bind.host", "255.255.255.255"), 52930));
			socket.setBroadcast(true);
			while (!stopped) {
				// 定义用来接收广播的数据包
				byte[] data = new byte[256];
				DatagramPacket receivePacket = new DatagramPacket(data, data.length);
				socket.receive(receivePacket);
				PacketRx packetRx = PacketCodec.decode(data, "YOUR_16_BYTE_KEY");
				Logger.log("Socket Address:"+receivePacket.getSocketAddress());
				Logger.log("receive broadcast data--<<"+packetRx);
				if (listener != null) {
					listener.onReceiveData(new BroadcastData(packetRx,receivePacket.getAddress().getHostAddress(),receivePacket.getPort()));
				}
			}
		} catch (IOException e) {
			// A SocketException from the socket closed in stop arrives here too; run then calls
			// stop to drop the socket reference.
			e.printStackTrace();
		}
		stop();
		Log.i(tag, "-----end ReceiveThread-----");
	}
}

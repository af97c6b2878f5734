package com.jaltevel.hanklink.net.udp;

import android.util.Log;

import com.jaltevel.hanklink.net.DeviceBindCmd;
import com.jaltevel.hanklink.net.packet.PacketRx;
import com.jaltevel.hanklink.util.ByteDataConvertUtil;
import com.jaltevel.hanklink.util.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class BroadcastSender implements Runnable{

	private static final String tag = "a";
	private DatagramSocket socket = null;
	private int bindType;	//绑定类型 2:AP，其他:token
	private String bindParam;	//绑定参数
	private volatile boolean stopped = false;

	public BroadcastSender(int bindType,String bindParam){
		this.bindType = bindType;
		this.bindParam = bindParam;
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

	/**
	 * 发送广播数据包
	 */
	@Override
	public void run() {
		Log.i(tag, "-----start BroadcastThread-----");

		try {
			socket = new DatagramSocket();
			socket.setBroadcast(true);

			byte[] sendData;
			if(bindType == 2){
				sendData = DeviceBindCmd.bindAp(bindParam, "YOUR_16_BYTE_KEY");
			}else{
				sendData = DeviceBindCmd.bindToken(bindParam, "YOUR_16_BYTE_KEY");
			}

			DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length,
					new InetSocketAddress(System.getProperty("hanklink.broadcast.host", "255.255.255.255"), 9001));

			// The outgoing frame is parsed back with the same key only so that its decoded
			// contents can be logged.
			Logger.log("Broadcast data will be sent："+new PacketRx().parse(sendData, "YOUR_16_BYTE_KEY"));
			Logger.log("Broadcast Address:"+sendPacket.getSocketAddress());

			while (!stopped) {
				socket.send(sendPacket);
				Logger.log("Broadcast data send success >>" + ByteDataConvertUtil.bytesToHexString(sendData));
				// The flag is checked after each sleep, so after stop the loop ends when the
				// current one-second pause runs out.
				Thread.sleep(1000);
			}
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Runs after a normal exit or any of the caught exceptions, so the socket is closed and
		// cleared.
		stop();
		Log.i(tag, "-----end BroadcastThread-----");
	}

}

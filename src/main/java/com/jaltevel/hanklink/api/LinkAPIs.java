package com.jaltevel.hanklink.api;

import com.jaltevel.hanklink.net.udp.BroadcastReceiver2;
import com.jaltevel.hanklink.net.udp.BroadcastSender;
import com.jaltevel.hanklink.net.udp.listener.BroadcastDataListener;
import com.jaltevel.hanklink.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LinkAPIs {

private static BroadcastSender sender;

private static BroadcastReceiver2 receiver;

private LinkAPIs(){}

	/**
	 * 开始发送配网数据包
	 *
	 * @param bindType   配网类型，2:路由器配网，其他:token配网
	 * @param bindParam  配网参数，以bindType 取值为准
	 */
	public static void sendBroadcast(int bindType,String bindParam){

		// Any previous sender is stopped before the stored sender is replaced.
		stopSendBroadcast();
		sender = new BroadcastSender(bindType, bindParam);
		// A new executor is created per call and never shut down.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(sender);
	}

	/**
	 * 停止发送配网数据包
	 */
	public static void stopSendBroadcast(){

		if(sender != null){
			sender.stop();
			sender = null;
		}
	}

	/**
	 * 开始接收配网回传的数据包
	 */
	public static void receiveBroadcast(BroadcastDataListener listener){

		// Any previous receiver is stopped before the stored receiver is replaced.
		stopReceiveBroadcast();
		receiver = new BroadcastReceiver2(listener);
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(receiver);
	}

	/**
	 * 停止接收配网回传的数据包
	 */
	public static void stopReceiveBroadcast(){

		if(receiver != null){
			receiver.stop();
			receiver = null;
		}
	}

	/**
	 * 开启和关闭日志输出
	 */
	public static void setDebug(boolean debug){

		Logger.setDebug(debug);
	}
}

/*
 * Single-method callback, so an anonymous class or lambda can take each reply packet.
 */
package com.jaltevel.hanklink.net.udp.listener;

import com.jaltevel.hanklink.net.udp.BroadcastData;

/**
 * Receives each decoded reply packet, on BroadcastReceiver2's thread.
 */
public interface BroadcastDataListener {

	void onReceiveData(BroadcastData data);
}

/*
 * Both directions share one routine that builds the AES key from the string's UTF-8 bytes and runs
 * a single doFinal.
 */
package com.jaltevel.hanklink.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/ECB/PKCS5 for the LAN binding packets; the key is a 16-byte string. Both methods return
 * null on any failure, which PacketWriter and PacketCodec/PacketRx treat as "no payload".
 */
public class PacketCipher {

	public static byte[] encrypt(byte[] data, String key) {
		return doCipher(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decrypt(byte[] data, String key) {
		return doCipher(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] doCipher(int mode, byte[] data, String key) {
		try {
			// The UTF-8 byte count must be a valid AES key length (16, 24 or 32); any other length
			// makes init throw, so the result is null.
			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, keySpec);
			// PKCS5 padding always adds bytes, e.g. 16 input bytes encrypt to 32.
			return cipher.doFinal(data);
		} catch (Exception e) {
			Logger.log("PacketCipher failed: " + e);
			return null;
		}
	}
}

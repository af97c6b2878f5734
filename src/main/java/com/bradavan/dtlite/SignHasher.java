/*
 * Hashes a string to MD5 and renders the 16-byte digest as 32 uppercase hex characters, one pair
 * per byte.
 */
package com.bradavan.dtlite;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>Description: 签名摘要：MD5，输出32位大写十六进制</p>
 */
public class SignHasher {

	/**
	 * Digit table indexed by a nibble value from 0 to 15; its letters are what make the output
	 * uppercase.
	 */
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * The text is hashed as UTF-8, so non-ASCII parameter values sign the same on every platform.
	 */
	public static String hash(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Each byte gives two characters, high nibble first; the mask drops the sign bits
				// that >> keeps, e.g. byte 0xA5 (-91) gives index 10 then 5, so "A5".
				sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			// MD5 and UTF-8 are always present on the JVM and on Android.
			throw new IllegalStateException(e);
		}
	}
}

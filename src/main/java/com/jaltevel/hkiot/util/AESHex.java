/*
 * Turns the hex key and IV into bytes with ByteDataConvertUtil.getBytes and runs one AES/CBC
 * doFinal per call; decode is the decrypting direction.
 */
package com.jaltevel.hkiot.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 for MQTT packet bodies, with the device's key and IV given as hex strings.
 * Both methods return null on any failure (bad key, bad IV, bad padding).
 */
public class AESHex {

    public static byte[] encrypt(byte[] data, String hexKey, String hexIv) {
        return doCipher(Cipher.ENCRYPT_MODE, data, hexKey, hexIv);
    }

    public static byte[] decode(byte[] data, String hexKey, String hexIv) {
        return doCipher(Cipher.DECRYPT_MODE, data, hexKey, hexIv);
    }

    private static byte[] doCipher(int mode, byte[] data, String hexKey, String hexIv) {
        try {
            // The hex string must give 16, 24 or 32 bytes, e.g. 32 hex digits give a 16-byte
            // AES-128 key.
            SecretKeySpec keySpec = new SecretKeySpec(ByteDataConvertUtil.getBytes(hexKey), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV must give exactly 16 bytes; a failure here or in doFinal is printed and the
            // method returns null.
            cipher.init(mode, keySpec, new IvParameterSpec(ByteDataConvertUtil.getBytes(hexIv)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Encrypts and decrypts account strings with one fixed key and IV, going from text to UTF-8 bytes
 * to cipher bytes to Base64, and back. Each public method gets a fresh Cipher from getCipher, so
 * calls on several threads share no cipher state. Every failure reaches the caller as an exception
 * rather than a null.
 */
package com.jaltevel.hkiot.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC/PKCS5 for account fields sent to and read from the server; the cipher text travels
 * as Base64 without line breaks.
 */
public class AES256Cipher {

    // 32-byte key and 16-byte IV shared with the server
    private static final String SECRET_KEY = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER";
    private static final String IV = "YOUR_16_BYTE_IV_";

    public static String AES_Encode(String str) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
        byte[] encrypted = cipher.doFinal(str.getBytes("UTF-8"));
        // NO_WRAP keeps the result on one line; e.g. a 5-byte string pads to 16 cipher bytes and
        // 24 Base64 characters.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String AES_Decode(String str) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
        // DEFAULT decoding also accepts line breaks; input that is not cipher text for this key
        // and IV fails in doFinal, typically with BadPaddingException.
        byte[] decrypted = cipher.doFinal(Base64.decode(str, Base64.DEFAULT));
        return new String(decrypted, "UTF-8");
    }

    private static Cipher getCipher(int mode) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException {
        // A 32-byte key gives AES-256; a length that is not a valid AES key makes init throw
        // InvalidKeyException, and an IV other than 16 bytes throws
        // InvalidAlgorithmParameterException.
        SecretKeySpec keySpec = new SecretKeySpec(SECRET_KEY.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, keySpec, new IvParameterSpec(IV.getBytes("UTF-8")));
        return cipher;
    }
}

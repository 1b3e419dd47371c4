/*
 * Decrypts a Base64 string with AES in ECB mode and PKCS5 padding, using the given key string's
 * raw bytes, and returns the plaintext. Every failure yields an empty string instead of an
 * exception.
 */
package com.ixrino.streamvideo.livestream.videostreaming.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    public static String decrypt(String encryptedValue, String secretKey) {
        String decryptedValue = "";
        // Null or empty input returns "" before the key is touched, so a null key causes no error
        // here.
        if (encryptedValue == null || encryptedValue.equals("")) {
            return decryptedValue;
        }
        byte[] decryptedBytes = null;
        try {
            // The key bytes come from the platform default charset, and their length must be a
            // valid AES key size (16, 24 or 32 bytes), or init throws and the catch below swallows
            // it.
            byte[] key = secretKey.getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, secretKeySpec);
            decryptedBytes = c.doFinal(Base64.decode(encryptedValue, Base64.NO_WRAP));
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        // Still null means decoding or decryption failed, and the failure was only printed.
        if (decryptedBytes == null) {
            return decryptedValue;
        }
        try {
            return new String(decryptedBytes);
        } catch (Exception e2) {
            return decryptedValue;
        }
    }
}

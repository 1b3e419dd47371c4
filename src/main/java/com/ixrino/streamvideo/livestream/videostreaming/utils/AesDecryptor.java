package com.ixrino.streamvideo.livestream.videostreaming.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    public static String decrypt(String _encryptedValue, String _secretKey) {
        String decryptedValue = "";
        if (_encryptedValue == null || _encryptedValue.equals("")) {
            return decryptedValue;
        }
        byte[] myDecrypt = null;
        try {
            byte[] key = _secretKey.getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(2, secretKeySpec);
            myDecrypt = c.doFinal(Base64.decode(_encryptedValue, 2));
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        if (myDecrypt == null) {
            return decryptedValue;
        }
        try {
            return new String(myDecrypt);
        } catch (Exception e2) {
            return decryptedValue;
        }
    }
}

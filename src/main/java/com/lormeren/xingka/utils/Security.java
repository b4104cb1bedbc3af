/*
 * Encrypts a string with AES/CBC/PKCS5 under the key and IV held here and returns single-line
 * Base64, which other helpers send to the server.
 */
package com.lormeren.xingka.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密: every argument sent to the server is AES/CBC/PKCS5 encrypted with the app's key and Base64 encoded.
 */
public class Security {
    private static final String KEY = "XingKa#Lormeren1";
    private static final String IV = "LormerenXingKa#1";

    public static String aesEncrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(IV.getBytes("UTF-8")));
            // String.valueOf turns null into the text "null", so a null argument is encrypted
            // rather than rejected.
            byte[] encrypted = cipher.doFinal(String.valueOf(text).getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

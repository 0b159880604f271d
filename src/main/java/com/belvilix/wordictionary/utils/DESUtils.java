/*
 * DES in ECB mode with PKCS5 padding, keyed by the key string's UTF-8 bytes. encrypt2 turns UTF-8
 * text into Base64 without line breaks, and decrypt2 reverses that. Both set up their cipher
 * through the same helper. Any exception becomes a null result.
 */
package com.belvilix.wordictionary.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES with an 8-byte key; the cipher text travels as Base64.
 */
public class DESUtils {

    public static String encrypt2(String data, String key) {
        try {
            // A bad key or any other failure returns null, so callers have to check for null.
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt2(String data, String key) {
        try {
            // Wrong Base64, a different key or bad padding all end in null rather than an
            // exception.
            byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec takes the first 8 bytes of the key and throws for fewer, which the callers
        // turn into null.
        cipher.init(mode, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }
}

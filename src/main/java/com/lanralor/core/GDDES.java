/*
 * String encryption: encrypt encodes the text as UTF-8, DES-encrypts it and Base64-encodes it
 * without line breaks, and decrypt undoes the same steps in reverse. cipher builds the Cipher both
 * of them use.
 */
package com.lanralor.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES with the key's UTF-8 bytes (the first eight count), text carried as Base64.
 */
public class GDDES {

    /**
     * Returns null on any failure, e.g. a key shorter than eight bytes, which DESKeySpec rejects.
     */
    public static String encrypt(String text, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives the text that encrypt was given, or null when the text can't be decrypted.
     */
    public static String decrypt(String text, String key) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        // ECB takes no IV, so the same text and key always give the same output; PKCS5 padding
        // lets text of any length round-trip.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, factory.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }
}

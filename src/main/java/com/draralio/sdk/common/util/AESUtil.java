/*
 * Builds a fixed AES key and IV once in the constructor and uses them for every decrypt call,
 * which Base64-decodes its input before deciphering.
 */
package com.draralio.sdk.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding over Base64 text, the ad config server's encoding. The key's UTF-8 bytes are
 * zero-padded to the next AES key size (16, 24 or 32 bytes; longer keys are cut to 32) and the IV's
 * to 16 bytes (longer IVs are cut to 16).
 */
public class AESUtil {

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public AESUtil(String key, String iv) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        // Sizes count UTF-8 bytes, not characters: a 20-byte key becomes 24 bytes, the last four
        // of them zero.
        int size = keyBytes.length <= 16 ? 16 : keyBytes.length <= 24 ? 24 : 32;
        this.key = new SecretKeySpec(Arrays.copyOf(keyBytes, size), "AES");
        this.iv = new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16));
    }

    /**
     * @param base64Text the Base64 of the cipher text
     * @return the plain bytes
     */
    public byte[] decrypt(byte[] base64Text) throws Exception {
        // A new Cipher per call keeps concurrent calls from sharing cipher state; a wrong key, IV
        // or padding surfaces as the thrown exception.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return cipher.doFinal(Base64.decode(base64Text, Base64.DEFAULT));
    }
}

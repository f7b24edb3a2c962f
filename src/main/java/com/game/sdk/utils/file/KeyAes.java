/*
 * Encrypts and decrypts strings with a caller-supplied AES key; decode reads only the format
 * encode writes, with the 16-byte IV travelling in front of the ciphertext.
 */
package com.game.sdk.utils.file;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5) with the given key (16, 24 or 32 bytes of UTF-8): encode gives Base64 of a
 * random IV followed by the cipher text; decode takes that back to the text (null if it does not decrypt).
 */
public class KeyAes {
    public static String encode(String key, String text) {
        try {
            byte[] iv = new byte[16];
            // A fresh IV per call means the same text and key encrypt differently each time, and
            // decode needs no IV from elsewhere.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key's UTF-8 bytes are used as the AES key directly; any other length than 16, 24
            // or 32 bytes makes init throw, which surfaces as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // Example: 5 bytes of text pad to one 16-byte block, so out is 32 bytes and the Base64
            // result is 44 characters.
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String key, String text) {
        try {
            // Bad Base64 throws IllegalArgumentException, input shorter than 16 bytes fails
            // doFinal's bounds check, and a padding failure throws a GeneralSecurityException; all
            // end in null.
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(in, 0, 16)));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // Failures are printed and swallowed, so callers must treat null as "could not
            // decrypt".
            e.printStackTrace();
            return null;
        }
    }
}

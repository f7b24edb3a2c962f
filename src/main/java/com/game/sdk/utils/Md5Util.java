package com.game.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class Md5Util {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new SecureRandom();

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String text) {
        try {
            // An MD5 digest is always 16 bytes, so the result is 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives 0..255, so each byte prints as exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A random string of letters and digits, of the given length.
     */
    public static String createRandomStr1(int length) {
        return randomStr(RANDOM, length);
    }

    /**
     * The 32-character string that the text seeds: the same text always gives the same string,
     * so the server can check a sign made from it.
     */
    public static String createRandomStr1(String seed) {
        // java.util.Random's sequence is fixed for a seed, so only the hashCode counts: texts with
        // equal hashCode give equal strings.
        return randomStr(new Random(seed.hashCode()), 32);
    }

    private static String randomStr(Random random, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character comes from the 62 in CHARS. A length of 0 or less gives "".
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}

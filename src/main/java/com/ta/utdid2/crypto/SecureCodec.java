/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and passes ciphertext as uppercase hex.
 * The key and the IV both come from fixed bytes run through Rc4.crypt, so every call uses the same
 * pair. In encrypt and decrypt, any exception is swallowed and reported as null.
 */
package com.ta.utdid2.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecureCodec {
  public static String encrypt(String value) {
    byte[] result = null;
    try {
      // getBytes here and new String on the decrypt side both use the platform default charset, so
      // text only round-trips when both sides share that default.
      result = encryptAes(getKey(), value.getBytes());
    } catch (Exception e) {
    }
    return (result != null) ? bytesToHex(result) : null;
  }

  public static String decrypt(String hexValue) {
    String result = null;
    try {
      byte[] r = decryptAes(getKey(), hexToBytes(hexValue));
      result = new String(r);
    } catch (Exception e) {
    }
    return result;
  }

  /**
   * Decrypts encoded_text with AES/CBC using the given key.
   */
  public static byte[] decryptAes(byte[] key, byte[] encoded_text) throws Exception {
    SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    IvParameterSpec ivSpec = new IvParameterSpec(getIv());
    cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);

    return cipher.doFinal(encoded_text);
  }

  public static byte[] encryptAes(byte[] key, byte[] clearText) throws Exception {
    SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    IvParameterSpec ivSpec = new IvParameterSpec(getIv());
    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);

    return cipher.doFinal(clearText);
  }

  public static byte[] getKey() throws Exception {
    byte[] xorMask = new byte[] {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00, 0x00};
    // Sixteen bytes go through Rc4.crypt and come back as a 16-byte key, so AES runs with a
    // 128-bit key.
    return Rc4.crypt(xorMask);
  }

  public static byte[] getIv() {
    try {
      byte[] asciiiv = "IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8");
      byte[] clearIv = Base64.decode(asciiiv, Base64.NO_WRAP);
      if (clearIv != null) {
        // The Base64-decoded IV also passes through the RC4 keystream before use.
        return Rc4.crypt(clearIv);
      }
    } catch (Exception e) {
    }

    // If decoding or crypt throws, or decode returns null, the IV falls back to 16 zero bytes.
    return new byte[16];
  }


  public static byte[] hexToBytes(String hex) {
    // Each output byte comes from one pair of hex digits, and a trailing odd digit is dropped:
    // "ABC" gives the single byte 0xAB. A non-hex pair throws NumberFormatException.
    byte[] bts = new byte[hex.length() / 2];
    for (int i = 0; i < bts.length; i++) {
      bts[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
    }
    return bts;
  }

  public static String bytesToHex(byte[] bytes) {
    String hex = "";

    if (bytes == null) {
      return hex;
    }

    StringBuffer sb = new StringBuffer(bytes.length * 2);
    for (int i = 0; i < bytes.length; i += 1) {
      appendHexByte(sb, bytes[i]);
    }
    return sb.toString();
  }

  public static void appendHexByte(StringBuffer sb, byte data) {
    String hexstr = "0123456789ABCDEF";
    // The mask after the shift keeps the index in range for negative bytes: -1 (0xFF) gives "FF".
    sb.append(hexstr.charAt((data >> 4) & 0x0F)).append(hexstr.charAt(data & 0x0F));
  }
}

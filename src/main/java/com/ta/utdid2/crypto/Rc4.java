/*
 * Implements the RC4 stream cipher. initState builds a key-scrambled permutation, and xorWithState
 * XORs each byte with the keystream drawn from it, saving x and y so a later call on the same
 * state continues the stream. crypt builds a fresh state from a fixed key on each call, so
 * applying crypt twice restores the bytes.
 */
package com.ta.utdid2.crypto;

public class Rc4 {
  public static class Rc4State {
    /**
     * The permutation of 0..255 that both the key schedule and the keystream loop swap entries in.
     */
    public int sbox[] = new int[256];
    public int x;
    public int y;

    private Rc4State() {
    }
  }

  /**
   * rc4加解密
   */
  public static byte[] crypt(byte[] input) {
    byte[] output = null;

    if (input != null) {
      Rc4State state = initState(
          "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK");

      if (state != null) {
        output = xorWithState(input, state);
      }
    }

    return output;
  }

  public static Rc4State initState(String key) {
    Rc4State state = null;

    if (key != null) {
      state = new Rc4State();

      try {
        int i, j, t;
        for (i = 0; i < 256; i++) {
          state.sbox[i] = i;
        }
        state.x = 0;
        state.y = 0;

        j = 0;
        for (i = 0; i < 256; i++) {
          // 用种子生成s盒
          j = (j + state.sbox[i] + key.charAt(i % key.length())) % 256;
          t = state.sbox[i];
          state.sbox[i] = state.sbox[j];
          state.sbox[j] = t;
        }
      } catch (Exception ignore) {
        state = null;
      }
    }
    return state;
  }

  // 异或
  public static byte[] xorWithState(byte[] input, Rc4State state) {
    byte[] output = null;

    if (input != null && state != null) {
      // output aliases input, so the caller's array is overwritten in place and the same reference
      // is returned.
      output = input;

      int t, x, y;
      // Start from the xor state.
      x = state.x;
      y = state.y;

      for (int n = 0; n < output.length; n++) {
        x = (x + 1) % 256;
        y = (y + state.sbox[x]) % 256;

        t = state.sbox[x];
        state.sbox[x] = state.sbox[y];
        state.sbox[y] = t;

        t = (state.sbox[x] + state.sbox[y]) % 256;
        output[n] = (byte) (output[n] ^ state.sbox[t]);
      }

      // Save the current state.
      state.x = x;
      state.y = y;
    }

    return output;
  }
}

/*
 * Small string helpers: a null-or-empty test, a tab/CR/LF run pattern, and a hand-rolled hash.
 */
package com.ta.utdid2.crypto;

import java.util.regex.Pattern;

public class StringUtils {
  public static final Pattern NEWLINE_PATTERN = Pattern.compile("([\t\r\n])+");

  public static boolean isEmpty(final String value) {
    return (value == null || value.length() <= 0);
  }

  /**
   * Computes the same value as java.lang.String.hashCode.
   */
  public static int stringHash(final String value) {
    int h = 0;

    if (value.length() > 0) {
      char val[] = value.toCharArray();

      for (int i = 0; i < val.length; i++) {
        // int overflow wraps just as in String.hashCode. For example, "ab" gives 31*97+98 = 3105.
        // A null value throws at value.length().
        h = 31 * h + val[i];
      }
    }

    return h;
  }

}

/*
 * Checks whether a string is an eleven-digit mobile number.
 */
package com.game.sdk.utils;

import android.text.TextUtils;

public class PhoneUtils {
    public static boolean isMobile(String phone) {
        // The whole string must match: a 1, then 3, 4, 5, 7 or 8, then nine digits.
        String regex = "[1][34578]\\d{9}";
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            return phone.matches(regex);
        }
    }
}

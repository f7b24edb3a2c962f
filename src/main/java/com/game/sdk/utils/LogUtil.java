/*
 * Thin wrappers over Android Log: the one-argument forms log under the fixed tag GameSDK, the
 * two-argument forms under the caller's own tag.
 */
package com.game.sdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "GameSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

/*
 * Hands out one shared Gson instance, built once at class load.
 */
package com.game.sdk.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson get() {
        return GSON;
    }
}

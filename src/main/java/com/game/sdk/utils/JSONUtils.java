/*
 * Parses JSON into a generic type via the shared Gson and a TypeToken.
 */
package com.game.sdk.utils;

import com.google.gson.reflect.TypeToken;

public class JSONUtils {
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return GsonUtil.get().fromJson(json, typeToken.getType());
    }
}

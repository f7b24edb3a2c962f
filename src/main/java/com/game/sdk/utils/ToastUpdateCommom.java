/*
 * Same toast rules as ToastCommom, with every argument passed on unchanged.
 */
package com.game.sdk.utils;

import android.content.Context;

/**
 * Desc:修改成功提示
 */
public final class ToastUpdateCommom {

    public static void ToastShow(Context context, String content, int cntime, int fromType) {
        ToastCommom.ToastShow(context, content, cntime, fromType);
    }
}

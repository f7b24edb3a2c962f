/*
 * Shows a toast whose length follows the requested time.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Desc:消息提示
 */
public final class ToastCommom {

    public static void ToastShow(Context context, String content, int cntime, int fromType) {
        // A null context shows nothing instead of failing.
        if (context == null) {
            return;
        }
        // Only two lengths exist: cntime over 2000 gives LENGTH_LONG, so 2000 or less gives
        // LENGTH_SHORT.
        Toast.makeText(context, content, cntime > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}

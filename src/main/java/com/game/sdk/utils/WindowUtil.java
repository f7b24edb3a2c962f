/*
 * Converts dp to pixels using the screen density.
 */
package com.game.sdk.utils;

import android.content.Context;

public class WindowUtil {
    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, becoming 5
        // instead of 4.
        return (int) (dp * getScale(context) + 0.5f);
    }

    public static float getScale(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}

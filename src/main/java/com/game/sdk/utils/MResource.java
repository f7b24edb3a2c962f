package com.game.sdk.utils;

import android.content.Context;

/**
 * Resource id by type and name, in the running app's package.
 */
public class MResource {
    public static int getIdByName(Context context, String type, String name) {
        // Returns 0 when the app has no resource of that type and name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

// Stands in for the Cocos2d-x engine's helper: the package name of the engine's activity.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static String packageName;

    static void init(Activity activity) {
        packageName = activity.getApplicationInfo().packageName;
    }

    public static String getPackageName() {
        return packageName;
    }
}

// Stand-in for the com.ssy185 game-helper (a native game speed-up library). Nothing native is
// loaded here; init reports success so the caller's flow goes on.
package com.ssy185.sdk.gamehelper;

import android.app.Activity;

public class GameHelper {
    private static GameHelper instance;

    public static GameHelper getInstance() {
        if (instance == null) {
            instance = new GameHelper();
        }
        return instance;
    }

    public void init(Activity activity, String appId, String appKey, boolean debug, String channel, InitCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

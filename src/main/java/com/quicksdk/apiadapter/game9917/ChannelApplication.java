/*
 * Initializes the channel game SDK when the application process starts, then reads the game and
 * app IDs from the manifest meta-data and registers a role record that holds only those IDs and
 * the package name. Failure to find the package's own info is only printed, so startup continues
 * without the role record.
 */
package com.quicksdk.apiadapter.game9917;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.game.sdk.app.SDKApplication;
import com.game.sdk.utils.MaiySDKManager;

public class ChannelApplication extends SDKApplication {
    @Override
    public void onCreate() {
        // The parent class's setup must run before the channel SDK is initialized with this
        // context.
        super.onCreate();


        try {
            // 初始化SDK
            MaiySDKManager.getInstance().initGameSDK(ChannelApplication.this);

            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 for an absent key, so a missing entry turns into the string
            // "0", not an error.
            String gameCode = String.valueOf(appInfo.metaData.getInt("MAIY_GAMEID"));// 游戏ID
            String appId = String.valueOf(appInfo.metaData.getInt("MAIY_APPID"));// 应用ID

            Log.d(TAG, "onCreate: gameID ===>  " + gameCode);
            Log.d(TAG, "onCreate: appID ===> " + appId);

            // 创建一个角色信息
            MaiySDKManager.getInstance().setRoleDate(ChannelApplication.this, "", "", gameCode, "", appId, "",
                    "", "", getPackageName(), "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}

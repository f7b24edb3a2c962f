/*
 * Records the player's role and game identifiers for later use by other SDK code. A single lazily
 * created instance exposes setRoleDate, which copies six of its arguments into PreferenceManager.
 */
package com.game.sdk.login;

import android.content.Context;

import com.game.sdk.utils.PreferenceManager;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONObject;

public class GameSdkManager {
    private static final String TAG = "UserInfoManager";
    private static GameSdkManager gameSdkManager = null;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static GameSdkManager getInstance() {
        if (gameSdkManager == null)
            gameSdkManager = new GameSdkManager();
        return gameSdkManager;
    }


    /**
     * 保存角色及游戏信息
     */
    public void setRoleDate(final Context context, String roleId, String roleName, String gameID, String serverId, String appid, String gameBoxID, JSONObject ext) {
        // Each call overwrites the stored values; BooRepository's header interceptor reads the app
        // ID and game ID back from PreferenceManager on every request.
        PreferenceManager.getInstance().setGameBoxID(gameBoxID);
        PreferenceManager.getInstance().setGameAppid(appid);
        PreferenceManager.getInstance().setGameId(gameID);
        PreferenceManager.getInstance().setGameRoleID(roleId);
        PreferenceManager.getInstance().setGameServerId(serverId);
        PreferenceManager.getInstance().setGameRoleName(roleName);
    }
}

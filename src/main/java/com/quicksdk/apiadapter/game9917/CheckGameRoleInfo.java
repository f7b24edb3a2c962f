package com.quicksdk.apiadapter.game9917;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Holds the last role the game reported (role report or pay), for the plug-in to check against.
 */
public class CheckGameRoleInfo {
    private static GameRoleInfo gameRoleInfo;

    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        gameRoleInfo = roleInfo;
    }

    public static String getGameRoleID() {
        // Null before any role is set, or after a null role is stored.
        return gameRoleInfo == null ? null : gameRoleInfo.getGameRoleID();
    }
}

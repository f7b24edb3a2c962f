package com.game.sdk.utils;

import android.content.Context;

/**
 * Clears the login session (token, sub-account, login time and sign, login status); the account
 * name and password stay to fill the login form.
 */
public class DataUtil {
    /**
     * Writes go through apply, so they reach disk later. PreferenceManager.init must have run
     * first.
     */
    public static void clearData(Context context) {
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        preferenceManager.setAccessToken("");
        preferenceManager.setXHUserName("");
        preferenceManager.setGameLoginTime("");
        preferenceManager.setGameAppSign("");
        preferenceManager.setGameLoginStatus(false);
    }
}

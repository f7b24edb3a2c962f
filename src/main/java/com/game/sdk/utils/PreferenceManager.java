/*
 * Maps each stored setting to one SharedPreferences key through a getter and setter pair, strings
 * through two shared helpers and ints and booleans directly. Every write uses apply, so later
 * reads in the same process see the value at once while the disk write finishes in the background.
 * The single instance lives in a static field that only init sets.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.game.sdk.dialog.Constants;

/**
 * The SDK's stored values (SharedPreferences "game_sdk"), kept across restarts. init(context) first,
 * then getInstance(). Strings default to "".
 */
public class PreferenceManager {
    /**
     * Null until init runs; each later init replaces it, without locking.
     */
    private static PreferenceManager preferenceManager = null;
    private final SharedPreferences sp;

    private PreferenceManager(Context context) {
        // The application context is taken so the stored instance does not hold on to an activity.
        sp = context.getApplicationContext().getSharedPreferences("game_sdk", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        preferenceManager = new PreferenceManager(context);
        // Constants is initialised from the same context right after, so one init call readies
        // both.
        Constants.init(context);
    }

    public static PreferenceManager getInstance() {
        // Returns null if init has not run, and any getter or setter called on that would throw.
        return preferenceManager;
    }

    private String getString(String key) {
        // A missing key reads as "", so callers compare or measure strings without null checks.
        return sp.getString(key, "");
    }

    private void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background; nothing reports a
        // failed write.
        sp.edit().putString(key, value).apply();
    }

    public String getAccessToken() {
        return getString("AccessToken");
    }

    /**
     * Emptied to "" when the session is cleared.
     */
    public void setAccessToken(String value) {
        putString("AccessToken", value);
    }

    public String getUserName() {
        return getString("UserName");
    }

    public void setUserName(String value) {
        putString("UserName", value);
    }

    public String getAccountPass() {
        return getString("AccountPass");
    }

    /**
     * Kept exactly as passed; session clearing leaves it in place.
     */
    public void setAccountPass(String value) {
        putString("AccountPass", value);
    }

    public String getXHUserName() {
        return getString("XHUserName");
    }

    /**
     * Also emptied when the session is cleared.
     */
    public void setXHUserName(String value) {
        putString("XHUserName", value);
    }

    public String getAuthentication() {
        return getString("Authentication");
    }

    public void setAuthentication(String value) {
        putString("Authentication", value);
    }

    /**
     * Game setup values (app id, game id, box id, channel, version) are plain strings with no
     * format checks.
     */
    public String getGameAppid() {
        return getString("GameAppid");
    }

    public void setGameAppid(String value) {
        putString("GameAppid", value);
    }

    public String getGameId() {
        return getString("GameId");
    }

    public void setGameId(String value) {
        putString("GameId", value);
    }

    public String getGameBoxID() {
        return getString("GameBoxID");
    }

    public void setGameBoxID(String value) {
        putString("GameBoxID", value);
    }

    public String getGameChannel() {
        return getString("GameChannel");
    }

    public void setGameChannel(String value) {
        putString("GameChannel", value);
    }

    public String getGameAppversion() {
        return getString("GameAppversion");
    }

    public void setGameAppversion(String value) {
        putString("GameAppversion", value);
    }

    public void setGamePackageName(String value) {
        putString("GamePackageName", value);
    }

    /**
     * Role, server and zone values are stored as strings whatever type the game reports them in.
     */
    public String getGameRoleID() {
        return getString("GameRoleID");
    }

    public void setGameRoleID(String value) {
        putString("GameRoleID", value);
    }

    public String getGameRoleName() {
        return getString("GameRoleName");
    }

    public void setGameRoleName(String value) {
        putString("GameRoleName", value);
    }

    public String getGameServerId() {
        return getString("GameServerId");
    }

    public void setGameServerId(String value) {
        putString("GameServerId", value);
    }

    public String getGame_app_game_rolelevel() {
        return getString("Game_app_game_rolelevel");
    }

    public void setGame_app_game_rolelevel(String value) {
        putString("Game_app_game_rolelevel", value);
    }

    public String getGame_app_game_zoneid() {
        return getString("Game_app_game_zoneid");
    }

    public void setGame_app_game_zoneid(String value) {
        putString("Game_app_game_zoneid", value);
    }

    public String getGame_app_game_zonename() {
        return getString("Game_app_game_zonename");
    }

    public void setGame_app_game_zonename(String value) {
        putString("Game_app_game_zonename", value);
    }

    public String getGame_app_gameExt() {
        return getString("Game_app_gameExt");
    }

    public void setGame_app_gameExt(String value) {
        putString("Game_app_gameExt", value);
    }

    /**
     * Device id, OAID and Android ID each have their own key; reading one never falls back to
     * another.
     */
    public String getSdkDeviceId() {
        return getString("SdkDeviceId");
    }

    public void setSdkDeviceId(String value) {
        putString("SdkDeviceId", value);
    }

    public String getSdkDeviceOaid() {
        return getString("SdkDeviceOaid");
    }

    public void setSdkDeviceOaid(String value) {
        putString("SdkDeviceOaid", value);
    }

    public String getAndroidID() {
        return getString("AndroidID");
    }

    public void setAndroidID(String value) {
        putString("AndroidID", value);
    }

    public String getUser_RandName() {
        return getString("User_RandName");
    }

    public void setUser_RandName(String value) {
        putString("User_RandName", value);
    }

    public String getGame_app_icon() {
        return getString("Game_app_icon");
    }

    public void setGame_app_icon(String value) {
        putString("Game_app_icon", value);
    }

    /**
     * Login time and sign are both emptied when the session is cleared.
     */
    public String getGameLoginTime() {
        return getString("GameLoginTime");
    }

    public void setGameLoginTime(String value) {
        putString("GameLoginTime", value);
    }

    public String getGameAppSign() {
        return getString("GameAppSign");
    }

    public void setGameAppSign(String value) {
        putString("GameAppSign", value);
    }

    // Login tab shown (1) or not (0); all shown until the server's app settings say otherwise
    public int getAccount_login() {
        return sp.getInt("Account_login", 1);
    }

    public void setAccount_login(int value) {
        sp.edit().putInt("Account_login", value).apply();
    }

    public int getMobile_login() {
        // Same 1/0 meaning and default of 1 as the account tab, for phone login.
        return sp.getInt("Mobile_login", 1);
    }

    public void setMobile_login(int value) {
        sp.edit().putInt("Mobile_login", value).apply();
    }

    public int getApp_login() {
        // Same again for app login: an absent key reads as 1, shown.
        return sp.getInt("App_login", 1);
    }

    public void setApp_login(int value) {
        sp.edit().putInt("App_login", value).apply();
    }

    public boolean getGameLoginStatus() {
        // false until a login stores true; clearing the session sets it back to false.
        return sp.getBoolean("GameLoginStatus", false);
    }

    public void setGameLoginStatus(boolean value) {
        sp.edit().putBoolean("GameLoginStatus", value).apply();
    }

    public boolean getActivityStatus() {
        // Unset flags read as false.
        return sp.getBoolean("ActivityStatus", false);
    }

    public void setActivityStatus(boolean value) {
        sp.edit().putBoolean("ActivityStatus", value).apply();
    }

    public boolean getIsChangeSpeedv() {
        return sp.getBoolean("IsChangeSpeedv", false);
    }

    public void setIsChangeSpeedv(boolean value) {
        sp.edit().putBoolean("IsChangeSpeedv", value).apply();
    }
}

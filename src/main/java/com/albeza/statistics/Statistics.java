/*
 * Builds one GET request per event against the configured statistics URL. Values go in a
 * LinkedHashMap, so insertion order is the order the server reads them. The shared state is the
 * cid, pid and ip strings: getDataIPAndChannel sets the first two at once and sets ip when the
 * server answers. Every later report puts all three in front of the device and user fields, so
 * reports sent before that call, or before its answer, carry empty strings in those positions.
 * Failures are only logged under TAG; nothing is retried or returned to the caller.
 */
package com.albeza.statistics;

import android.app.Activity;
import android.util.Log;

import com.albeza.entity.ChatInfo;
import com.albeza.entity.DeviceInfo;
import com.albeza.entity.UserInfo;
import com.albeza.util.AppConfig;
import com.albeza.util.HttpGetRequest;
import com.albeza.util.RequestCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports the channel's events to the aggregation statistics server ("statistics_url" setting):
 * GET {statistics_url}/{event}/{values...}, the values in the order they are put here.
 */
public class Statistics {
    private static final String TAG = "albeza-statistics";
    private static final Statistics instance = new Statistics();

    /**
     * These three start as "", not null, so a report sent before getDataIPAndChannel still fills
     * each of the first three positions.
     */
    private String cid = "";
    private String pid = "";
    // the device's address as the server sees it
    private String ip = "";

    public static Statistics getInstance() {
        return instance;
    }

    /**
     * Sends the aggregation (cid) and QuickSDK (pid) channel types; the server answers with the
     * device's address, which goes with every later report.
     */
    public void getDataIPAndChannel(Activity activity, String cid, String pid) {
        // Stored before sending, so the ip request and every later report use the same values.
        // Calling again overwrites them and asks for the ip again.
        this.cid = cid;
        this.pid = pid;
        // The ip request carries only cid and pid, not the device or user fields.
        Map<String, String> params = new LinkedHashMap<>();
        put(params, "cid", cid);
        put(params, "pid", pid);
        send(activity, "ip", params, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // Overwrites any earlier ip with the answer body as is.
                ip = result;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure ip keeps its previous value, which is "" if no earlier request
                // succeeded.
                Log.w(TAG, "ip failed: " + errorCode + " " + msg);
            }
        });
    }

    public void sdkInitSuccess(Activity activity, DeviceInfo deviceInfo) {
        // init and exit pass a null user, so uid and userName go out empty.
        report(activity, "init", deviceInfo, null);
    }

    public void userLoginSuccess(Activity activity, UserInfo userInfo, DeviceInfo deviceInfo) {
        // Login and logout take the user from the caller rather than from User, so the caller
        // decides which account is reported.
        report(activity, "login", deviceInfo, userInfo);
    }

    public void userLogoutSuccess(Activity activity, UserInfo userInfo, DeviceInfo deviceInfo) {
        report(activity, "logout", deviceInfo, userInfo);
    }

    public void sdkExitSuccess(Activity activity, DeviceInfo deviceInfo) {
        report(activity, "exit", deviceInfo, null);
    }

    public void userChat(Activity activity, UserInfo userInfo, ChatInfo chatInfo, DeviceInfo deviceInfo) {
        // Chat starts with the same ten common values and appends nine chat values, 19 in all. If
        // only the content "hi" is set, the path ends in eight empty values and then hi. A null
        // chatInfo throws NullPointerException at the first getter.
        Map<String, String> params = params(deviceInfo, userInfo);
        put(params, "chatType", chatInfo.getChatType());
        put(params, "clientIP", chatInfo.getClientIP());
        put(params, "mapID", chatInfo.getMapID());
        put(params, "mapName", chatInfo.getMapName());
        put(params, "groupID", chatInfo.getGroupID());
        put(params, "groupName", chatInfo.getGroupName());
        put(params, "chatRoleID", chatInfo.getChatRoleID());
        put(params, "chatRoleName", chatInfo.getChatRoleName());
        put(params, "chatContent", chatInfo.getChatContent());
        send(activity, "chat", params, logFailure("chat"));
    }

    /**
     * Shared by the four non-chat events; event serves as both the URL path segment and the log
     * prefix.
     */
    private void report(Activity activity, String event, DeviceInfo deviceInfo, UserInfo userInfo) {
        send(activity, event, params(deviceInfo, userInfo), logFailure(event));
    }

    /**
     * No user (as before a login) sends empty uid and name.
     */
    private Map<String, String> params(DeviceInfo deviceInfo, UserInfo userInfo) {
        // Ten common values. Reordering these puts would shift every value the server reads by
        // position. deviceInfo must be non-null because its getters are called unconditionally.
        Map<String, String> params = new LinkedHashMap<>();
        put(params, "cid", cid);
        put(params, "pid", pid);
        put(params, "ip", ip);
        put(params, "packageName", deviceInfo.getPackageName());
        put(params, "androidId", deviceInfo.getAndroidId());
        put(params, "model", deviceInfo.getModel());
        put(params, "manufacturer", deviceInfo.getManufacturer());
        put(params, "osVersion", deviceInfo.getOsVersion());
        put(params, "uid", userInfo == null ? null : userInfo.getUID());
        put(params, "userName", userInfo == null ? null : userInfo.getUserName());
        return params;
    }

    // HttpGetRequest drops null values, which would shift the ones after them
    private static void put(Map<String, String> params, String key, String value) {
        // Putting an existing key replaces its value but keeps its first position, as
        // LinkedHashMap keeps insertion order.
        params.put(key, value == null ? "" : value);
    }

    private static void send(Activity activity, String event, Map<String, String> params, RequestCallback callback) {
        // Loads the settings on every send, but after the first load AppConfig returns at once.
        // This way statistics can run even when no Sdk call has loaded them.
        AppConfig.getInstance().load(activity);
        // If statistics_url is unset, the getter returns null and string concatenation produces
        // "null/" followed by the event as the URL.
        new HttpGetRequest(AppConfig.getInstance().getConfigValue("statistics_url") + "/" + event, params, callback).get();
    }

    private static RequestCallback logFailure(final String event) {
        // Only onFailure is overridden, so the success answers of these events are not looked at.
        return new RequestCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                Log.w(TAG, event + " failed: " + errorCode + " " + msg);
            }
        };
    }
}

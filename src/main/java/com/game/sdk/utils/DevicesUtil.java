package com.game.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;

import com.game.sdk.dialog.Constants;
import com.ta.utdid2.crypto.utils.PhoneInfoUtils;

public class DevicesUtil {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts one delay back so the first click is allowed, even at elapsedRealtime 0.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * true when the click may go ahead: none allowed in the last second. A clock that restarted
     * below the last click counts as a fresh start.
     */
    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // Example: a click allowed at 5000 ms means 5600 is refused and 6000 allowed. A refused
        // click does not move lastClickTime.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME || now < lastClickTime) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * true when the network is available (callers show "网络请求失败" on false).
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isScreenOriatationPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean checkApkExist(Context context, String packageName) {
        // null or empty names return false without asking the package manager.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkAliPayInstalled(Activity activity) {
        // Checks that some activity handles the alipays scheme rather than looking up a package
        // name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(activity.getPackageManager()) != null;
    }

    public static boolean isWeixinAvilible(Activity activity) {
        return checkApkExist(activity, "com.tencent.mm");
    }

    /**
     * The channel (agent) this build reports: setting "agent" of assets/game_sdk.properties.
     */
    public static String getChannel(Context context) {
        return Constants.setting(context, "agent");
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the own package cannot be found.
            return 0;
        }
    }

    /**
     * The advertising identifier known so far (the OAID the identifier service reported), or null.
     */
    public static String getIdfa(Context context) {
        return MaiySDKManager.getOaid();
    }

    /**
     * The phone's device id where the system still gives it (READ_PHONE_STATE, before Android 10),
     * else the ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        String imei = PhoneInfoUtils.getImei(context);
        // An empty device id falls back to ANDROID_ID, and a null ANDROID_ID becomes "", so this
        // fallback never returns null.
        if (imei.length() == 0) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // Directories end with "/": Configuration appends its folder names
    public static String getExternalStorage() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    public static String getInternalFilesDir() {
        // Uses the application held by MaiySDKManager, not a caller's context.
        return MaiySDKManager.getInstance().mApplication.getFilesDir().getPath() + "/";
    }
}

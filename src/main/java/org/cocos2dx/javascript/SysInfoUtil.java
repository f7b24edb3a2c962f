/*
 * Collects device and network details (model, maker, IMEI, a hashed device id, package name, SDK
 * level, operator and connection type) and passes them as JSON to script code through the
 * JavaScript bridge. init stores the activity that most lookups use. getSysInfo checks
 * READ_PHONE_STATE first. If the permission is missing, it requests it and _getSysInfo runs later
 * from onRequestPermissionsResult whether or not the user granted it; otherwise _getSysInfo runs
 * at once. Without the permission, the IMEI reads as empty, and the result is delivered on the GL
 * thread by calling cc.NativeCallGetSysInfoSucess.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SysInfoUtil {
    /**
     * Set by init; getImei, the operator lookups and getNetworkType all dereference it, so init
     * must come before any of them.
     */
    private static AppActivity _gameActivity = null;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_READ_PHONE_STATE = 1;
    public static void init(final  AppActivity activity){
        _gameActivity = activity;
    }

    /**
     * Only this request code leads to collection; any other code returns without sending anything
     * to the script side.
     */
    public static void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    System.out.println("permission GRANTED");
                } else {
                    System.out.println("permission deney");
                }
                // Collection runs even after a denial, because the permission-gated reads return
                // "" instead of failing.
                _getSysInfo();
                return;
            }
        }
    }

    /**
     * The argument is only printed; it does not change what is gathered.
     */
    public static void getSysInfo(String agrsJson) {
        System.out.println(agrsJson);

        //检查权限
        int permissionCheck = ContextCompat.checkSelfPermission(_gameActivity,
                Manifest.permission.READ_PHONE_STATE);
        System.out.println(permissionCheck + "   permissionCheck");
        // The request is asynchronous, so on this branch the method returns before anything is
        // sent.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            //动态获取
            ActivityCompat.requestPermissions(_gameActivity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_READ_PHONE_STATE);
        } else {
            //直接获取
            _getSysInfo();
        }

    }

    private static void _getSysInfo(){
        //  设备型号
        String devicetype = Build.MODEL;
        //  生产厂商
        String manufacturer = Build.MANUFACTURER;
        //  imei
        //需要READ_PHONE_STATE权限
        String imei = getImei();
        //  androidid
        String deviceId = getDeviceId(_gameActivity);
        //包名
        String pkg = Cocos2dxHelper.getPackageName();
        //系统版本
        String osversion = "" + Build.VERSION.SDK_INT;
        //运营商名称
        //需要READ_PHONE_STATE权限
        String op = "";
        // Reads the registered network's operator; both -1 (no ready SIM) and 0 (an unlisted code)
        // leave op empty.
        int operatorType = getSubscriptionOperatorType();
        switch (operatorType) {
            case 1:
                op = "中国移动";
                break;
            case 2:
                op = "中国联通";
                break;
            case 3:
                op = "中国电信";
                break;
            default:
                break;
        }
        //联网方式
        String network = getNetworkType();
        // If a put throws, the remaining keys are skipped, but the keys already added are still
        // sent.
        JSONObject map = new JSONObject();
        try {
            map.put("devicetype",devicetype);
            map.put("osversion",osversion);
            map.put("op",op);
            map.put("network",network);
            map.put("manufacturer",manufacturer);
            map.put("imei",imei);
            map.put("androidid",deviceId);
            map.put("packageName",pkg);
        } catch (JSONException e) {
            System.out.println(e);
        }
        // The JSON is embedded inside single quotes in script source, so its backslashes and
        // quotes are escaped for that string.
        final String jsStr = map.toString().replace("\\", "\\\\").replace("'", "\\'");
        System.out.println(jsStr);
        _gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // With the escaping above, a value such as a'b reaches the script as a\'b inside
                // the quoted argument, and the script parser restores a'b.
                Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallGetSysInfoSucess('"+jsStr+"')");
            }
        });
    }

    /**
     * Get sha1 from the input string
     * @param info Input string
     * @return sha1
     */
    private static byte[] getHashByString(String info)
    {
        try
        {
            // SHA-1 over the UTF-8 bytes gives 20 bytes; on any failure an empty array is
            // returned, which bytesToHex turns into "", so getDeviceId then returns "".
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            sha1.reset();
            byte[] byteArray = info.getBytes("UTF-8");
            return sha1.digest(byteArray);
        }
        catch (Exception e)
        {
            return new String("").getBytes();
        }
    }

    private static String bytesToHex(byte[] bytes)
    {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < bytes.length; i++)
        {
            // Masking with 0xFF stops sign extension: byte -1 gives "ff", and byte 10 gives "a",
            // which is padded to "0a". A 20-byte digest becomes 40 uppercase hex characters.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1)
            {
                result.append("0");
            }
            result.append(hex);
        }
        return result.toString().toUpperCase(Locale.CHINA);
    }

    private static String getImei()
    {
        String imei = "";
        // The permission is checked here too, because getDeviceId calls this whether or not it was
        // granted; a null or empty id also gives "".
        if (ContextCompat.checkSelfPermission(_gameActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) _gameActivity.getSystemService(Context.TELEPHONY_SERVICE);

            imei = telephonyManager.getDeviceId();
            if (imei != null) {
                if (!TextUtils.isEmpty(imei)) {
                    return imei;
                }
            }
        }
        return "";
    }

    private static String getSn()
    {
        String sn = "";
        if (ContextCompat.checkSelfPermission(_gameActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) _gameActivity.getSystemService(Context.TELEPHONY_SERVICE);

            sn = telephonyManager.getSimSerialNumber();
            if (sn != null) {
                if (!TextUtils.isEmpty(sn)) {
                    return sn;
                }
            }
        }
        return "";
    }

    /**
     * Joins IMEI, Android ID, serial and the derived UUID, skipping empty parts, and returns the
     * SHA-1 hex of the result. For example, with no IMEI, Android ID "abc", serial "S1" and UUID
     * "u", it hashes "abc|S1|u". Because the IMEI is part of the input, the value changes once the
     * phone-state permission is granted.
     */
    public static String getDeviceId(Context context)
    {
        StringBuilder deviceId = new StringBuilder();

        String imei = getImei();
        String androidId = getAndroidId(context);
        String serial = getSERIAL();
        // getDeviceUUID returns "" only on an exception; otherwise removing the four dashes leaves
        // 32 hex characters.
        String uuid = getDeviceUUID().replace("-", "");

        // only non-empty parts are joined
        if (imei != null && imei.length() > 0)
        {
            deviceId.append(imei)
                    .append("|");
        }

        if (androidId != null && androidId.length() > 0)
        {
            deviceId.append(androidId)
                    .append("|");
        }

        if (serial != null && serial.length() > 0)
        {
            deviceId.append(serial)
                    .append("|");
        }

        if (uuid != null && uuid.length() > 0)
        {
            deviceId.append(uuid);
        }

        // The builder is empty only when all four parts are empty.
        if (deviceId.length() > 0)
        {
            try
            {
                String hashKey = bytesToHex(getHashByString(deviceId.toString()));
                if (hashKey != null && hashKey.length() > 0)
                {
                    return hashKey;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return "";
    }

    private static String getDeviceUUID(){
        try{

            // Starting prefix; eight single digits are appended below, one for each Build field,
            // so a BOARD string of length 13 adds the digit 3.
            String devIDShort = "10086";

            // each digit is appended as text, not summed
            devIDShort = devIDShort + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length()
                    % 10 + Build.HARDWARE.length() % 10 + Build.ID.length() % 10 + Build.MODEL.length()
                    % 10 + Build.PRODUCT.length() % 10 + Build.SERIAL.length() % 10;

            // The high 64 bits come from the digit string's hash and the low 64 bits from the
            // serial's hash, so the same build properties always give the same UUID.
            return new UUID(devIDShort.hashCode(), Build.SERIAL.hashCode()).toString();

        } catch (Exception ex){
            ex.printStackTrace();
        }
        return "";
    }

    private static String getAndroidId(Context context)
    {
        try {
            // This can return null, which getDeviceId skips; any exception gives "".
            return Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getSERIAL()
    {
        try {
            return Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns 1, 2 or 3 for the listed network operator codes, 0 for any other code, and -1
     * without a ready SIM. Unlike getCellularOperatorType, it reads the registered network rather
     * than the SIM's own operator, and it does not check mobile data.
     */
    public static int getSubscriptionOperatorType() {
        if (!hasSim(_gameActivity)) {
            return -1; //no sim card
        }
        TelephonyManager telephonyManager =  (TelephonyManager) _gameActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // A null operator string matches none of the codes and falls through to 0.
        String operatorNum = telephonyManager.getNetworkOperator();
        // 中国移动系列 46000 46002 46004 46007
        // 中国联通系列 46001 46006 46009
        // 中国电信系列 46003 46005 46011
        if("46001".equals(operatorNum) ||// 中国联通
            "46006".equals(operatorNum) ||// 中国联通
            "46009".equals(operatorNum) // 中国联通
                ) {
            return 2;//中国联通
        } else if("46000".equals(operatorNum) ||// 中国移动
            "46002".equals(operatorNum) ||// 中国移动
            "46004".equals(operatorNum) ||// 中国移动
            "46007".equals(operatorNum) // 中国移动
                ) {
            return 1;//中国移动
        } else if("46003".equals(operatorNum) ||// 中国电信
            "46005".equals(operatorNum) ||// 中国电信
            "46011".equals(operatorNum) // 中国电信
                ) {
            return 3;//中国电信
        }
        return 0; //others
    }

    /**
     * 运营商标识
     * 1:中国移动
     * 2：中国联通
     * 3：中国电信
     * -1：没有sim卡
     * -2：未开通移动数据
     * 0:未知
     * @return
     */
    public static int getCellularOperatorType() {
        if (!hasSim(_gameActivity)) {
            return -1; //no sim card
        }
        if (!isMobileDataEnabled(_gameActivity)) {
            // This is also returned when the reflective check fails, because isMobileDataEnabled
            // then reports false.
            return -2; //Check mobile data and found not enabled.
        }
        TelephonyManager telephonyManager =  (TelephonyManager) _gameActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // Uses the SIM's own operator code, so it can differ from the registered network while
        // roaming.
        String operatorNum = telephonyManager.getSimOperator();
        // 中国移动系列 46000 46002 46004 46007
        // 中国联通系列 46001 46006 46009
        // 中国电信系列 46003 46005 46011
        if("46001".equals(operatorNum) ||// 中国联通
            "46006".equals(operatorNum) ||// 中国联通
            "46009".equals(operatorNum) // 中国联通
                ) {
            return 2;//中国联通
        } else if("46000".equals(operatorNum) ||// 中国移动
            "46002".equals(operatorNum) ||// 中国移动
            "46004".equals(operatorNum) ||// 中国移动
            "46007".equals(operatorNum) // 中国移动
                ) {
            return 1;//中国移动
        } else if("46003".equals(operatorNum) ||// 中国电信
            "46005".equals(operatorNum) ||// 中国电信
            "46011".equals(operatorNum) // 中国电信
                ) {
            return 3;//中国电信
        }
        return 0; //others
    }
    public static boolean isMobileDataEnabled(Context context) {
        boolean mobileDataEnabled = false; // Assume disabled
        try {
            // Calls the non-public getMobileDataEnabled through reflection; any Throwable, such as
            // a missing method or a denied access, is logged and the result stays false.
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean) method.invoke((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
        }
        catch (Throwable x) {
            Log.d("isMobileDataEnabled", "Check mobile data encountered exception");
        }
        return mobileDataEnabled;
    }
    private static boolean hasSim(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts as having a SIM; absent, unknown, locked or any other state
        // returns false, so callers report -1.
        switch (telephonyManager.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
                return false;
            case TelephonyManager.SIM_STATE_READY:
                return true;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                return false;
            default:
                return false;
        }
    }

    /**
     * Returns "NONE" when there is no active network and "WIFI" for Wi-Fi; mobile connections are
     * grouped by subtype and are reported only when not roaming.
     */
    public static String getNetworkType() {
        String networkType = "NONE";
        ConnectivityManager connectMgr = (ConnectivityManager)_gameActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return networkType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            networkType = "WIFI";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            // isNetworkRoaming may be queried up to three times, once in each branch condition
            // that is reached.
            TelephonyManager telephonyManager = (TelephonyManager)_gameActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // The roaming check applies to every listed subtype.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {
                networkType = "4G";
            } else if ((nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0) && !telephonyManager.isNetworkRoaming()) {
                networkType = "3G";
            } else if ((nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA) && !telephonyManager.isNetworkRoaming()) {
                networkType = "2G";
            } else {
                // Covers unlisted and roaming mobile subtypes; a connection that is neither
                // Wi-Fi nor mobile keeps "NONE".
                networkType = "NO DISPLAY";
            }
        }
        return networkType;
    }

}

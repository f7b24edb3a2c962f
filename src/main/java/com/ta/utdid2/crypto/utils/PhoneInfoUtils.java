/*
 * Reads the device id and subscriber id from the telephony service, turning null or any exception
 * into "" so callers can test length.
 */
package com.ta.utdid2.crypto.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfoUtils {
  /**
   * Returns "" when the id can't be read (no telephony service, no permission, or none set).
   */
  public static String getImei(Context context) {
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      // On newer Android versions an app without the needed privilege gets a SecurityException
      // here, caught below.
      String imei = tm.getDeviceId();
      return (imei != null) ? imei : "";
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * Same rules as getImei: a null id or any failure gives "".
   */
  public static String getImsi(Context context) {
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      String imsi = tm.getSubscriberId();
      return (imsi != null) ? imsi : "";
    } catch (Exception e) {
      return "";
    }
  }
}

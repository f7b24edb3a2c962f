/*
 * Builds a device record from the stored utdid plus the phone's IMEI and IMSI, stamps it with the
 * creation time and an Adler-32 checksum over those fields, and keeps one record in a static
 * cache. getDeviceInfo fills the cache lazily under the class monitor, and createDeviceInfo
 * separately serializes its storage read and assembly on LOCK.
 */
package com.ta.utdid2.device;

import android.content.Context;

import com.ta.utdid2.crypto.utils.PhoneInfoUtils;
import com.ta.utdid2.crypto.StringUtils;

import java.util.zip.Adler32;

public class DeviceInfoManager {

 public static DeviceInfo deviceInfo;
 public static final Object LOCK = new Object();

 public DeviceInfoManager() {
 }

 /**
  * The checksum is Adler-32 over the five fields joined with no separator, encoded with the
  * platform default charset; a null info gives 0.
  */
 public static long computeCheckSum(DeviceInfo info) {
  long checkSum = 0L;
  if (info != null) {
   // Null fields are formatted as the text "null", and the timestamp is always present as digits.
   String raw = String.format("%s%s%s%s%s", new Object[]{info.getImei(), info.getDeviceId(), Long.valueOf(info.getCreateTimestamp()), info.getImsi(), info.getUtdid()});
   if (!StringUtils.isEmpty(raw)) {
    Adler32 adler;
    (adler = new Adler32()).reset();
    adler.update(raw.getBytes());
    checkSum = adler.getValue();
   }
  }

  return checkSum;
 }

 public static synchronized DeviceInfo getDeviceInfo(Context context) {
  // A null context returns whatever is cached, possibly null, without creating anything; a null
  // result from createDeviceInfo leaves the cache null, so the next call tries again.
  if (deviceInfo == null && context != null) {
   deviceInfo = createDeviceInfo(context);
  }

  return deviceInfo;
 }

 public static DeviceInfo createDeviceInfo(Context context) {
  if (context != null) {
   synchronized (LOCK) {
    String utdid;
    if (!StringUtils.isEmpty(utdid = UtdidStorage.getInstance(context).getValue())) {
     // Only one trailing newline is removed.
     if (utdid.endsWith("\n")) {
      utdid = utdid.substring(0, utdid.length() - 1);
     }

     DeviceInfo info = new DeviceInfo();
     long timestamp = System.currentTimeMillis();
     String imei = PhoneInfoUtils.getImei(context);
     String imsi = PhoneInfoUtils.getImsi(context);
     info.setImei(imei);
     // The IMEI is also stored as the device id.
     info.setDeviceId(imei);
     info.setCreateTimestamp(timestamp);
     info.setImsi(imsi);
     info.setUtdid(utdid);
     long checkSum = computeCheckSum(info);
     info.setCheckSum(checkSum);
     return info;
    } else {
     return null;
    }
   }
  } else {
   return null;
  }
 }
}

/*
 * Captures five device and app identifiers once per process and hands the same object to every
 * later caller. The first getInstance call reads the secure Android ID, Build model, manufacturer
 * and release, and the package name. The Context of later calls is ignored, so the values never
 * refresh.
 */
package com.albeza.entity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device facts sent with each statistics report; read once.
 */
public class DeviceInfo {
    private static DeviceInfo instance;

    private final String androidId;
    private final String model;
    private final String manufacturer;
    private final String osVersion;
    private final String packageName;

    /**
     * Only the Android ID and the package name need the context; the Build fields are static.
     */
    private DeviceInfo(Context context) {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        model = Build.MODEL;
        manufacturer = Build.MANUFACTURER;
        osVersion = Build.VERSION.RELEASE;
        packageName = context.getPackageName();
    }

    /**
     * Synchronized so that two threads making the first call cannot both build an instance.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getModel() {
        return model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }
}

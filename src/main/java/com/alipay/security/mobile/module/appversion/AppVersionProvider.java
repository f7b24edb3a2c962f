/*
 * Reads the host app's version name from the package manager.
 */
package com.alipay.security.mobile.module.appversion;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 提供app版本信息
 */
public final class AppVersionProvider {

	public static AppVersionProvider instance = new AppVersionProvider();

	public static AppVersionProvider getInstance() {
		return instance;
	}

	/**
	 * This method is static, so no instance is needed. It returns "0.0.0" when the package lookup
	 * throws, because every exception is swallowed.
	 */
	public static String getVersionName(Context context) {
		String versionName = "0.0.0";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_INSTRUMENTATION);
			versionName = pi.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}
}

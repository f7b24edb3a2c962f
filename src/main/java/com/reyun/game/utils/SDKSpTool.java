/*
 * Reads and writes single values in a named private SharedPreferences file. Reads run
 * synchronously on the caller's thread and fall back to a default. Writes are posted to the
 * Tracking work handler and committed there, so a read made right after AddLong or AddString may
 * still return the old value.
 */
package com.reyun.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.reyun.game.sdk.SDKConst;
import com.reyun.game.sdk.SDKWorkHandler;

public class SDKSpTool {
	/**
	 * The three-argument GetString returns this sentinel when the key is absent, so callers can
	 * tell a missing entry from an empty string.
	 */
	public static final String DEFAULT_STR_VALUE = "_default_";
	public static String GetString(final Context context,final String XMLName,final String key){
		return GetString(context,XMLName,key,DEFAULT_STR_VALUE);
	}
	public static String GetString(final Context context,final String XMLName,final String key,final String defaultVlaue){
		return context.getSharedPreferences(XMLName, Context.MODE_PRIVATE).getString(key, defaultVlaue);
	}
	public static long GetLong(final Context context,final String XMLName,final String key){
		// A missing key yields 0.
		return GetLong(context,XMLName,key,0);
	}
	public static long GetLong(final Context context,final String XMLName,final String key,final long defaultValue){
		return context.getSharedPreferences(XMLName, Context.MODE_PRIVATE).getLong(key, defaultValue);
	}
	public static void AddLong(final Context context,final String XMLName,final String key,final long value){
		SDKWorkHandler.getInstance(SDKConst.BusinessType.Tracking).postRunnableSafely(new Runnable() {
			
			@Override
			public void run() {
				SharedPreferences.Editor editor  = context.getSharedPreferences(XMLName, Context.MODE_PRIVATE).edit();
				editor.putLong(key, value);
				// commit blocks until the value is stored, but this runs on the worker thread, not
				// the caller's.
				editor.commit();	
			}
		});
	}
	public static void AddString(final Context context,final String XMLName,final String key,final String value){
		SDKWorkHandler.getInstance(SDKConst.BusinessType.Tracking).postRunnableSafely(new Runnable() {
			
			@Override
			public void run() {
				SharedPreferences.Editor editor  = context.getSharedPreferences(XMLName, Context.MODE_PRIVATE).edit();
				editor.putString(key, value);
				editor.commit();	
			}
		});
		
	}
}

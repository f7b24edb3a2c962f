/*
 * Keeps one screen observer per business type in a static concurrent map, and lets each observer
 * register a broadcast receiver for screen-on, screen-off and user-present actions.
 * requestScreenStateUpdate stores the listener and registers a receiver only while none is held,
 * and each received action is routed to the matching listener callback. stopScreenStateUpdate
 * unregisters the receiver and removes the observer from the map, so the next getInstance for that
 * type builds a new one.
 */
package com.reyun.game.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.reyun.game.sdk.SDKConst.BusinessType;

import java.util.concurrent.ConcurrentHashMap;

public class SDKScreenObserver {
	//屏幕状态监听器
	private ScreenStateListener mScreenStateListener;
	//观察的业务类型
	private BusinessType mType;
	//构建一个IntentFilter 对象，设置指定的接收的action
	private IntentFilter mFilter = new IntentFilter();
	//构建一个广播接收器，接收系统广播
	private ScreenBroadcastReceiver mScreenReceiver;
	//定义一个ConcurrentHashMap 存储ScreenObserver 对象
	private static ConcurrentHashMap<BusinessType, SDKScreenObserver> sObservers = new ConcurrentHashMap<BusinessType, SDKScreenObserver>();
	//获取对应业务类型的屏幕观察者对象，不存在时创建
	public static SDKScreenObserver getInstance(BusinessType type) {
		//将观察者对象储存到ConcurrentHashMap
		synchronized (sObservers) {
			//确保线程安全
			if (!sObservers.containsKey(type)) {
				//Observer构造器只有BusinessType参数对象
				sObservers.put(type, new SDKScreenObserver(type));
			}
		}
		//将观察者对象返回
		return sObservers.get(type);

	}

	private SDKScreenObserver(BusinessType type) {
		//观察者对象中记录观察的业务类型
		mType = type;
		//接收开屏广播
		mFilter.addAction("android.intent.action.SCREEN_ON");
		//接收关屏广播
		mFilter.addAction("android.intent.action.SCREEN_OFF");
		//接收解屏广播
		mFilter.addAction("android.intent.action.USER_PRESENT");
	}

	public void requestScreenStateUpdate(Context context,
			ScreenStateListener listener) {
		// The listener is replaced even when the context is null or a receiver already exists, so
		// later broadcasts go to the newest listener.
		mScreenStateListener = listener;
		if (null == context) {
		} else if (null == mScreenReceiver) {
			try {
				mScreenReceiver = new ScreenBroadcastReceiver();
				context.registerReceiver(mScreenReceiver, mFilter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void stopScreenStateUpdate(Context context) {
		try {
			if (null != context && null != mScreenReceiver) {
				context.unregisterReceiver(mScreenReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared even when unregistering threw, so a later request on this object registers a
		// fresh receiver.
		mScreenReceiver = null;
		sObservers.remove(mType);
	}

	public interface ScreenStateListener {
		public void onScreenOn();// 屏幕开启

		public void onScreenOff();// 屏幕关闭

		public void onScreenUnlock();// 屏幕解锁
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		private String action = null;
		//ScreenBroadcastReceiver 继承BroadcastReceiver 类，并重写onReceive 方法
		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			// Actions other than these three are ignored.
			if (Intent.ACTION_SCREEN_ON.equals(action)) // 开屏
				mScreenStateListener.onScreenOn();
			else if (Intent.ACTION_SCREEN_OFF.equals(action)) // 锁屏
				mScreenStateListener.onScreenOff();
			else if (Intent.ACTION_USER_PRESENT.equals(action)) // 解锁
				mScreenStateListener.onScreenUnlock();

		}
	}

}

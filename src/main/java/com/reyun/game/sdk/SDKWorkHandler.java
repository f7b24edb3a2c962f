/*
 * Gives each business type its own background thread with a Handler, created on first request and
 * kept for the process; tasks posted for one type run one at a time in posting order.
 */
package com.reyun.game.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.reyun.game.sdk.SDKConst.BusinessType;

import java.util.concurrent.ConcurrentHashMap;

public class SDKWorkHandler {
	//每种业务类型一个工作线程
	private static ConcurrentHashMap<BusinessType, SDKWorkHandler> sHandlers = new ConcurrentHashMap<BusinessType, SDKWorkHandler>();
	private Handler mHandler;

	private SDKWorkHandler(BusinessType type) {
		HandlerThread thread = new HandlerThread("SDKWorkHandler-" + type);
		thread.start();
		// The thread is never quit, so each type's looper lives as long as the process.
		mHandler = new Handler(thread.getLooper());
	}

	public static SDKWorkHandler getInstance(BusinessType type) {
		// Locking the map makes check-then-put atomic, so two callers cannot start two threads for
		// one type; the read after the block needs no lock because entries are never removed.
		synchronized (sHandlers) {
			if (!sHandlers.containsKey(type)) {
				sHandlers.put(type, new SDKWorkHandler(type));
			}
		}
		return sHandlers.get(type);
	}

	//在工作线程中执行任务，任务抛出的异常不会终止工作线程
	public void postRunnableSafely(final Runnable runnable) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}
}

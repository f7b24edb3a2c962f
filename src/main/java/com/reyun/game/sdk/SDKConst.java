/*
 * Enum of business types; Tracking is the only one.
 */
package com.reyun.game.sdk;

public class SDKConst {
	//业务类型，每种业务各有自己的工作线程和屏幕观察者
	public enum BusinessType {
		Tracking
	}
}

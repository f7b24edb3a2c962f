/*
 * Holds one error event's fields and formats them as a single comma-separated line stamped with
 * the current time.
 */
package com.alipay.security.mobile.module.log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.ta.utdid2.crypto.StringUtils;

/**
 * 错误日志。
 * 
 */
public final class LogRecord {
	/**
	 * 事件类型
	 */
	public String eventType;
	public String appId;
	/**
	 * 设备ID
	 */
	public String deviceId;
	/**
	 * 产品版本
	 */
	public String version;

	/**
	 * 日志内容
	 */
	public String message;
	/**
	 * 日志详情
	 */
	public String detail;
	/**
	 * 日志堆栈
	 */
	public String stack;

	/**
	 * Stores each argument as given; no field is checked.
	 */
	public LogRecord(String eventType, String appId, String deviceId,
			String version, String message, String detail, String stack) {
		this.eventType = eventType;
		this.appId = appId;
		this.deviceId = deviceId;
		this.version = version;
		this.message = message;
		this.detail = detail;
		this.stack = stack;
	}

	/**
	 * 按规定格式打印日志<br>
	 * 格式：时间,eventType,appId,deviceId,version,message,detail,stack<br>
	 * message、detail、stack 超过20个字符时截断
	 */
	@Override
	public final String toString() {
		// The timestamp is 17 digits, running from year to milliseconds, in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		StringBuffer sb = new StringBuffer(sdf.format(Calendar.getInstance()
				.getTime()));
		sb.append("," + eventType);
		sb.append("," + appId);
		sb.append("," + deviceId);
		sb.append("," + version);

		// Texts of 20 characters or more keep only their first 20, so a 25-character message loses
		// its last 5. Shorter, empty or null texts are written as they are, with null becoming the
		// word null.
		if(!StringUtils.isEmpty(message) && message.length() >= 20){
			sb.append("," + message.substring(0, 20));
		} else {
			sb.append("," + message);
		}

		if(!StringUtils.isEmpty(detail) && detail.length() >= 20){
			sb.append("," + detail.substring(0, 20));
		} else {
			sb.append("," + detail);
		}

		if(!StringUtils.isEmpty(stack) && stack.length() >= 20){
			sb.append("," + stack.substring(0, 20));
		} else {
			sb.append("," + stack);
		}
		return sb.toString();
	}
}

/*
 * Single-method callback: the implementer decides where the log string goes and reports success
 * through the boolean.
 */
package com.alipay.security.mobile.module.http.v2;

/**
 * 日志收集接口，由调用方提供，上报成功返回true
 */
public interface LogCollector {
	boolean logCollect(String log);
}

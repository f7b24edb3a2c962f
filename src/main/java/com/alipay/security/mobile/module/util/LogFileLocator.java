/*
 * Reads a whole file as text in chunks of 1024 chars, using FileReader's default charset.
 */
package com.alipay.security.mobile.module.util;

import java.io.File;
import java.io.FileReader;

/**
 * 读取本地日志文件
 */
public final class LogFileLocator {
	/**
	 * 读取目录下日志文件的全部内容，读取失败时返回空串
	 */
	public static String readLog(String dir, String fileName) {
		StringBuilder sb = new StringBuilder();
		FileReader fr = null;
		try {
			// A missing file and a read error both return "", the same as an empty file, so
			// callers cannot tell them apart.
			fr = new FileReader(new File(dir, fileName));
			char[] buf = new char[1024];
			int n;
			while ((n = fr.read(buf)) != -1) {
				sb.append(buf, 0, n);
			}
		} catch (Exception e) {
			return "";
		} finally {
			// Errors while closing are ignored and do not change the result.
			try {
				if (fr != null) {
					fr.close();
				}
			} catch (Exception e) {
			}
		}
		return sb.toString();
	}
}

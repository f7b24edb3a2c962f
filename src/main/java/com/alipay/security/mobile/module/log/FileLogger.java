/*
 * Appends tagged text lines to one local log file whose directory, name and tag are set by
 * configure. log and logThrowable wrap their text in a list and write it through writeLog. All
 * methods are static synchronized, so they lock on the class and their writes do not interleave.
 */
package com.alipay.security.mobile.module.log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import com.ta.utdid2.crypto.StringUtils;

/**
 * 本地日志工具类<br>
 * 1、设置日志存储路径<br>
 * 2、设置日志文件<br>
 * 3、设置日志标签<br>
 * 4、按一定格式写本地日志<br>
 */
public final class FileLogger {
	public static String logDir = "";
	public static String logFileName = "";
	public static String logTag = "";

	/**
	 * 设置日志存储路径、文件名和标签
	 */
	public static synchronized void configure(String dir, String fileName, String tag) {
		logDir = dir;
		logFileName = fileName;
		logTag = tag;
	}

	/**
	 * 将异常堆栈写入本地日志
	 */
	public static synchronized void logThrowable(Throwable e) {
		List<String> messages = new ArrayList<String>();
		String stack = "";
		if (e != null) {
			StringWriter sw = new StringWriter();
			PrintWriter out = new PrintWriter(sw);
			e.printStackTrace(out);
			stack = sw.toString();
		}

		messages.add(stack);
		writeLog(messages);
	}

	/**
	 * 写一条本地日志
	 */
	public static synchronized void log(String msg) {
		List<String> messages = new ArrayList<String>();
		messages.add(msg);
		writeLog(messages);
	}

	/**
	 * 写本地日志
	 * 
	 * @param messages
	 */
	public static synchronized void writeLog(List<String> messages) {
		// Nothing is written until configure has supplied both a file name and a tag.
		if (StringUtils.isEmpty(logFileName) || StringUtils.isEmpty(logTag)) {
			return;
		}
		// Each entry is the tag, followed by ", " before each message, and ends in a newline.
		StringBuffer sb = new StringBuffer();
		sb.append(logTag);
		for (String message : messages) {
			sb.append(", " + message);
		}
		sb.append("\n");

		try {
			File path = new File(logDir);
			if (!path.exists()) {
				path.mkdirs();
			}
			File logFile = new File(logDir, logFileName);
			if (!logFile.exists()) {
				logFile.createNewFile();
			}
			FileWriter fw = null;
			// 限制日志文件最大容量为50K
			if (logFile.length() + sb.length() <= 50 * 1024) {
				// If the file's length plus the new entry stays within 51,200, the entry is
				// appended. Otherwise the file is overwritten with this entry alone; for example,
				// 51,000 bytes plus a 300-character entry restarts the file. Any I/O error is
				// swallowed and the entry is lost.
				fw = new FileWriter(logFile, true);
			} else {
				fw = new FileWriter(logFile);
			}

			try {
				fw.write(sb.toString());
				fw.flush();
			} finally {
				fw.close();
			}
		} catch (Exception e) {
		}
	}
}

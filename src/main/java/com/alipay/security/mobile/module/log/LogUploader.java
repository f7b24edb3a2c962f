/*
 * Uploads the newest finished log file in a directory through a LogCollector, then deletes the
 * files it has dealt with. startUpload runs an UploadTask on a new thread. uploadLogs is the
 * static entry to the synchronized worker, which wraps the chosen file's text in JSON. The upload
 * result sets how many of the sorted files get deleted.
 */
package com.alipay.security.mobile.module.log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.alipay.security.mobile.module.http.v2.LogCollector;
import com.alipay.security.mobile.module.util.LogFileLocator;

/**
 * 用于错误日志上传。<br>
 * 对日志文件进行处理:<br>
 * --将日志内容拼接成Json结构<br>
 * --调用日志收集接口上报<br>
 * --上报成功后，删除本地日志<br>
 * 使用方法：<br>
 * 直接调用startUpload()方法<br>
 * 
 */
public final class LogUploader {
	/**
	 * 错误日志存储路径
	 */
	public File logDir = null;
	public LogCollector collector = null;

	public LogUploader(String logDir, LogCollector collector) {
		this.logDir = new File(logDir);
		this.collector = collector;
	}

	/**
	 * 生成错误信息的json
	 */
	public static String buildErrorJson(String errorMessage) {
		// Builds {"type":"id","error":...}; if building fails, the empty string is returned.
		JSONObject errorJson = new JSONObject();
		String errorMsg = "";
		try {
			errorJson.put("type", "id");// 获取的类型一定是id
			errorJson.put("error", errorMessage);
			errorMsg = errorJson.toString();
		} catch (Exception e) {
		}
		return errorMsg;
	}

	public static void uploadLogs(LogUploader uploader) throws JSONException {
		uploader.uploadPendingLogs();
	}

	/***
	 * 上报当天以外最新的日志文件内容，并删除已处理的日志文件
	 * 
	 * @throws org.json.JSONException
	 */
	private synchronized void uploadPendingLogs() throws JSONException {
		if (logDir != null && logDir.exists() && logDir.isDirectory()) {
			if (logDir.list().length == 0) {
				return;
			}
			List<String> fileNames = new ArrayList<String>();
			for (String log : logDir.list()) {
				fileNames.add(log);
			}

			// 日期进行排序，并取出日期较大的
			Collections.sort(fileNames);
			// Names are sorted as strings, and the last one is taken. If it is today's
			// yyyyMMdd.log, the one before it is used instead; when today's file is the only one,
			// nothing is uploaded.
			String pendingFile = fileNames.get(fileNames.size() - 1);
			int maxIndex = fileNames.size();

			Date date = Calendar.getInstance().getTime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			if (pendingFile.equals(sdf.format(date) + ".log")) {
				if (fileNames.size() < 2) {
					return;
				} else {
					pendingFile = fileNames.get(fileNames.size() - 2);
					maxIndex--;
				}
			}

			String log = LogFileLocator.readLog(logDir.getAbsolutePath(), pendingFile);
			String errDesc = buildErrorJson(log);
			boolean uploaded = collector.logCollect(errDesc);// 成功之后把当前文件删除
			// Deletion covers the first maxIndex sorted names. Example with three files, the last
			// named for today: success deletes the first two, while failure deletes only the
			// first, keeping the unsent file and today's.
			if (!uploaded) {
				maxIndex--;
			}

			// 删除日志，只删除maxIndex之前的，因为最后一个为当前日志，不需要删除
			for (int i = 0; i < maxIndex; i++) {
				String fileName = fileNames.get(i);
				File f = new File(logDir, fileName);
				f.delete();
			}
		}
	}

	/**
	 * 启动该线程 调用start就可以了
	 */
	public final void startUpload() {
		Thread thread = new Thread(new UploadTask(this));
		thread.start();
	}
}

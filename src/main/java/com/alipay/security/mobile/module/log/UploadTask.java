/*
 * Runnable that calls LogUploader.uploadLogs with the given uploader and swallows any Exception it
 * throws.
 */
package com.alipay.security.mobile.module.log;

/**
 * 在后台线程中上传日志
 */
public final class UploadTask implements Runnable {
	/**
	 * Stored as given; a null uploader is passed straight to uploadLogs.
	 */
	private LogUploader uploader;

	public UploadTask(LogUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void run() {
		try {
			LogUploader.uploadLogs(uploader);
		} catch (Exception e) {
		}
	}
}

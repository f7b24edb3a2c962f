/*
 * Installs one process-wide handler for uncaught exceptions that writes the exception text and its
 * stack frames into a map, passes that map to the registered listener, and then forwards the
 * thread and throwable to the default handler that was installed before it. The first call to
 * createExceptionHandler installs it, and later calls only replace the listener.
 */
package com.reyun.game.utils;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.HashMap;
import java.util.Map;

public class SDKExceptionHandler implements UncaughtExceptionHandler {
	//创建一个SDKExceptionHandler类的对象，防止监听器的重复创建
	private static SDKExceptionHandler mHandler = null;
	// 设置线程的未捕获异常监听器
	private UncaughtExceptionListener mListener;
	//定义一个Map集合用于储存异常信息
	private Map<String, Object> extra = new HashMap<String, Object>();
	//定义一个默认的系统的UncaughtExceptionHandler
	private UncaughtExceptionHandler exceptionHandler;
	//设置线程的默认的UncaughtExceptionHandler
	private SDKExceptionHandler() {
		//保存原有的默认异常处理器，以便在需要时使用
		exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	//创建SDKExceptionHandler实例
	public static void createExceptionHandler(UncaughtExceptionListener listener) {
		// Later calls skip construction, so the default handler is replaced only once.
		if (mHandler == null)
			mHandler = new SDKExceptionHandler();
		//将监听器存入异常处理器
		mHandler.mListener = listener;
	}
	//程序崩溃时调用
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		//程序发生异常时，更新Map中的键对应的值
		extra.put("reason", ex.toString());
		//获取异常的堆栈元素数组
		StackTraceElement[] traces = ex.getStackTrace();
		//创建一个StringBuilder对象存储traces中异常的信息
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < traces.length; i++) {
			// Each frame is followed by one space, so two frames give "A B ".
			sb.append(traces[i].toString() + " ");
		}
		extra.put("callstack", sb.toString());

		// 捕获到异常后，将异常信息传递给监听器的方法
		mListener.onUncaughtException(extra);

		//将当前线程，当前线程抛出的Throwable传递给系统的默认异常处理器
		exceptionHandler.uncaughtException(thread, ex);
	}

	// 未捕获异常接口类，注册监听器出现异常后执行的方法
	public interface UncaughtExceptionListener {
		void onUncaughtException(Map<String, Object> exception);
	}
}

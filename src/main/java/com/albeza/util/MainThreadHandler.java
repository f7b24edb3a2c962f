/*
 * Moves request outcomes onto the main thread: each method posts a Runnable to the main Looper
 * that calls the matching RequestCallback method, so callers may use it from any thread.
 */
package com.albeza.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 将http返回的数据下发到主线程
 *
 *
 */
public class MainThreadHandler extends Handler {
    private RequestCallback callback;

    public MainThreadHandler(RequestCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    /**
     * Shares the other handler's callback.
     */
    public MainThreadHandler(MainThreadHandler handler) {
        super(Looper.getMainLooper());
        this.callback = handler.callback;
    }

    public synchronized void onSuccess(final String result) {
        // With a null callback the outcome is dropped without posting anything.
        if (callback != null) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    public synchronized void onFailure(final int errorCode, final String msg) {
        if (callback != null) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(errorCode, msg);
                }
            });
        }
    }
}

/*
 * Builds a GET request whose parameter values are appended to the base URL as URL-encoded path
 * segments, then runs it on its own thread through get. Both outcomes go to a MainThreadHandler,
 * so the RequestCallback runs on the main thread.
 */
package com.albeza.util;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Http GET封装
 *
 */
public class HttpGetRequest extends HttpBaseRequest {

    private MainThreadHandler mainHandler;
    private Map<String, String> params;

    public HttpGetRequest(String url, Map<String, String> params, RequestCallback callback) {

        this.url = url;
        this.params = params;

        mainHandler = new MainThreadHandler(callback);
        // Runs in the constructor, so url is complete before get; keys are dropped and only values
        // are used, in the map's iteration order.
        init();
    }

    private void init() {
        //设置content type
        setContentType("application/json");

        if (params == null) {
            params = new HashMap<>();
        }
        Set<String> keys = params.keySet();
        StringBuilder param = new StringBuilder();
        param.append("/");
        boolean isFirst = true;
        for (String key : keys) {
            String val = params.get(key);
            if (val != null) {
                //不是第一个参数时，加/分开
                if (!isFirst) {
                    param.append("/");
                }
                isFirst = false;
                param.append(URLEncoder.encode(val));
            }
        }
        url += param.toString();
    }

    /**
     * 开始获取服务器端数据
     */
    public void get() {
        setRequestMethod("GET");
        // A Thread starts only once, so a second get on the same object throws
        // IllegalThreadStateException.
        start();
    }

    @Override
    protected void onReceiveData(final String result) {
        mainHandler.onSuccess(result);
    }

    @Override
    protected void onError(final int errorCode, final String msg) {
        mainHandler.onFailure(errorCode, msg);
    }
}

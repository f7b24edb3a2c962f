package com.albeza.util;

/**
 * 请求结果回调
 *
 *
 */
public abstract class RequestCallback {

    /**
     * 请求成功，返回数据
     *
     * @param result
     */
    public void onSuccess(String result) {
    }

    /**
     * 请求失败，返回错误码与消息
     *
     * @param errorCode
     * @param msg
     */
    public void onFailure(int errorCode, String msg) {
    }
}

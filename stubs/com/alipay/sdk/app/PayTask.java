// Stand-in for the Alipay pay SDK's PayTask (billing). There is no Alipay here: pay() answers
// unpaid (resultStatus 6001, the SDK's "cancelled by user"), and payInterceptorWithUrl intercepts
// nothing, so the page loads the URL itself.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String UNPAID = "resultStatus={6001};memo={unpaid};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return UNPAID;
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}

// Stand-in for the Alipay pay SDK's H5PayResultModel: the page to return to after an H5 payment.
package com.alipay.sdk.util;

public class H5PayResultModel {
    private String returnUrl;

    public String getReturnUrl() {
        return returnUrl;
    }
}

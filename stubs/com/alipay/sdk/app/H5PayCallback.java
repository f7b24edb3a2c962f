// Stand-in for the Alipay pay SDK's H5PayCallback: result of an intercepted H5 pay page.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}

// Stand-in for the QuickSDK framework's IExtendAdapter (outside code that can't be had): what a
// channel plug-in implements for its extra functions.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

public interface IExtendAdapter {
    String callFunction(Activity activity, int funcType);

    void callFunctionWithParams(Activity activity, int funcType, Object... params);

    void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack baseCallBack, Object... params);

    boolean isFunctionSupported(int funcType);
}

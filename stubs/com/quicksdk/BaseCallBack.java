// Stand-in for the QuickSDK framework's BaseCallBack (com.quicksdk, outside code that can't be had):
// the callback a game hands to a plug-in's callFunctionWithParamsCallBack.
package com.quicksdk;

import org.json.JSONObject;

public interface BaseCallBack {
    void onSuccess(JSONObject result);
}

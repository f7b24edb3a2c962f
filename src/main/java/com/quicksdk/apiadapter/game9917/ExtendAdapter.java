/*
 * Answers the extension-function queries from the QuickSDK layer, and supports only function type
 * 105, which builds a verification result from the stored real-name and age values. All three call
 * entry points route type 105 to the same private method, which differs only in whether a callback
 * receives the JSON. The two stored values must be set through the setters before a type-105 call,
 * because nothing else assigns them. The result is also written into the current user info and
 * handed to the plugin layer.
 */
package com.quicksdk.apiadapter.game9917;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {
    private final String tag = ActivityAdapter.TAG;

    /**
     * Both values start as false and 0 and only change through their setters, so an unset channel
     * reports not-real-named and age 0.
     */
    private boolean adultChannel;
    private int ageChannel;

    public void setAdultChannel(boolean adultChannel) {
        this.adultChannel = adultChannel;
        Log.d(tag, "adultChannel=======" + adultChannel);
    }

    public void setAgeChannel(int ageChannel) {
        this.ageChannel = ageChannel;
        Log.d(tag, "ageChannel=======" + ageChannel);
    }

    @Override
    public String callFunction(Activity activity, int funcType) {
        Log.d(tag, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + funcType);

        if (funcType == 105) {
            getVerifiedInfo(activity, null);
        }

        return "";
    }


    @Override
    public boolean isFunctionSupported(int funcType) {
        Log.d(tag, "isSupportedFunc&&&&&&&&&&&&&&&&funcType===" + funcType);

        // Any other function type reports unsupported, which matches the three call paths ignoring
        // everything but 105.
        return funcType == 105;
    }

    /**
     * Holder idiom: the single instance is created the first time getInstance touches this nested
     * class.
     */
    private static class AdapterHolder {
        private static ExtendAdapter adapter = new ExtendAdapter();
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * The callback, if given, receives the JSON object, while the user-info update and plugin call
     * always happen, even when baseCallBack is null.
     */
    private void getVerifiedInfo(final Activity activity, final BaseCallBack baseCallBack) {
        JSONObject jOut = new JSONObject();

        boolean realName = this.adultChannel;
        int age = this.ageChannel;
        boolean resumeGame = true;

        try {
            jOut.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
            jOut.put("age", age);
            jOut.put("realName", realName);
            jOut.put("resumeGame", resumeGame);
            jOut.put("other", "");
        } catch (JSONException e) {
        }
        String jStr = jOut.toString();
        Log.d(tag, jStr);
        if (baseCallBack != null) {
            baseCallBack.onSuccess(jOut);
        }
        // 将实名与年龄信息写入用户信息并通知插件
        UserAdapter.getInstance().getUserInfo(activity).setRealName(realName ? "1" : "0");
        // Age collapses to two buckets: 17 gives "0", 18 or 25 gives "18".
        UserAdapter.getInstance().getUserInfo(activity).setAge(age >= 18 ? "18" : "0");
        // The updated user info is passed to the plugin layer under event code 10086, after both
        // fields are set.
        Extend.getInstance().callPlugin(activity, 10086, UserAdapter.getInstance().getUserInfo(activity));
    }

    @Override
    public void callFunctionWithParams(Activity activity, int funcType, Object... params) {
        Log.d(tag, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + funcType);

        if (funcType == 105) {
            getVerifiedInfo(activity, null);
        }
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int funcType, final BaseCallBack baseCallBack, Object... params) {
        Log.d(tag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + funcType);

        if (funcType == 105) {
            getVerifiedInfo(activity, baseCallBack);
        }
    }
}

/*
 * Adapts the channel SDK's lifecycle to QuickSDK: init registers one listener for the channel's
 * account events, then reports init success, and exit reports success and then ends the process.
 * The listener turns server-pushed notices and account switches into logout, login or switch
 * results on the shared user adapter. Each success and failure helper forwards to the matching
 * QuickSDK notifier only when that notifier is set. The same adapter class supplies the
 * stack-trace logger used here and by the pay adapter.
 */
package com.quicksdk.apiadapter.game9917;

import android.app.Activity;
import android.util.Log;

import com.game.sdk.api.bean.LoginErrorMsg;
import com.game.sdk.api.bean.LogincallBack;
import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.dialog.face.GameSDKListener;
import com.game.sdk.utils.DataUtil;
import com.game.sdk.utils.DialogUtils;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.callback.LoginInterFace;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
    private static String tag = ActivityAdapter.TAG;

    /**
     * Never changed in this class, so isShowExitDialog always answers false.
     */
    private boolean channelHasExitDialog = false;


    @Override
    public void init(final Activity activity) {
        Log.d(tag, "init");
        try {
            // The listener captures the Activity passed to init, so later events show dialogs on
            // and log in from that Activity.
            MaiySDKManager.getInstance().setSDKListener(new GameSDKListener() {
                // A pushed server message is shown in a dialog, the stored login data is cleared
                // and a logout is reported, in that order.
                @Override
                public void onWebSocketHeart(String webSocketMessageBean) {
                    // 弹出提示框
                    DialogUtils.getInstance().openRaiseDialog(activity, webSocketMessageBean);
                    // 清除登录数据
                    DataUtil.clearData(activity);

                    UserAdapter.getInstance().logoutSuccessed();
                }

                @Override
                public void onSwitchAccount(boolean success) {
                    Log.d(SdkAdapter.tag, "onSwitchAccount 切换账号");
                    // With a current user this is treated as a logout. Without one it starts a
                    // fresh login.
                    if (UserAdapter.getInstance().getUserInfo(activity) != null)
                        UserAdapter.getInstance().logoutSuccessed();
                    else UserAdapter.getInstance().login(activity);

                }

                @Override
                public void onSwitchXhUser(GameSwitchXHEvent gameSwitchXHEvent) {
                    Log.d(SdkAdapter.tag, "query11111 username: == onSwitchAccount 切换小号");
                    // The channel shows its own sub-account login view for the chosen account, and
                    // the result is mapped to switch success or failure.
                    MaiySDKManager.getInstance().showLoginXhView(activity, gameSwitchXHEvent.getLoginXhBean(), new LoginInterFace() {
                        @Override
                        public void loginSuccess(LogincallBack logincallBack) {
                            String username = logincallBack.getUsername();
                            String sign = logincallBack.getSign();
                            String logintime = String.valueOf(logincallBack.getLogintime());
                            // The token is built as a query-style string, for example
                            // logintime=123&sign=xyz.
                            String token = "logintime=" + logintime + "&sign=" + sign;
                            // The channel username is passed as both the user ID and the user
                            // name, and the switch is reported before the login-success step.
                            UserAdapter.getInstance().switchAccountSuccessed(activity, username, username, token);
                            UserAdapter.getInstance().loginSucc(activity);
                        }

                        @Override
                        public void loginError(LoginErrorMsg loginErrorMsg) {
                            UserAdapter.getInstance().switchAccountFailed("登录失败，code：" + loginErrorMsg.getCode() + "msg: " + loginErrorMsg.getMsg());
                        }
                    });
                }

            });
            // Success is reported right after the listener is registered, without waiting for any
            // channel event. Only an exception during registration leads to initFailed.
            initSuccessed();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    @Override
    public void checkUpdate(Activity activity) {
    }

    @Override
    public void exit(final Activity activity) {
        Log.d(tag, "exit");
        try {

            // The exit notifier must run before System.exit, which ends the process and never
            // returns. The catch therefore only guards the notification itself.
            exitSuccessed();

            System.exit(0);

        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);

        }
    }

    @Override
    public boolean isShowExitDialog() {
        return channelHasExitDialog;
    }

    @Override
    public String getSdkSubVersion() {
        // Fixed strings reported to QuickSDK, one for this adapter and one for the channel SDK
        // below.
        return "5";
    }

    @Override
    public String getChannelSdkVersion() {
        //SDK 版本号
        return "3.8";
    }

    // 初始化成功后回调，上层把初始化成功的状态通知给游戏
    public void initSuccessed() {
        Log.d(tag, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }


    // 初始化失败后回调，上层把初始化失败的状态通知给游戏
    public void initFailed(Throwable e) {
        Log.e(tag, "init failed");

        printThrowableInfo(e);

        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // getMessage may be null, unlike the String overload, which replaces null with an
            // empty string.
            QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
        }
    }


    // 初始化失败后回调，上层把初始化失败的状态通知给游戏
    public void initFailed(String msg) {
        Log.e(tag, "init failed:" + msg);

        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(msg == null ? "" : msg, "");
        }
    }

    // 退出成功后回调，上层把退出成功的状态通知给游戏
    public void exitSuccessed() {
        Log.d(tag, "exit successed");

        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    // 退出失败后回调，上层把退出失败的状态通知给游戏
    public void exitFailed(Throwable e) {
        Log.e(tag, "exit failed");

        printThrowableInfo(e);

        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
        }

    }

    // 退出失败后回调，上层把退出失败的状态通知给游戏
    public void exitFailed(String msg) {
        Log.e(tag, "exit failed :" + msg);

        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(msg == null ? "" : msg, "");
        }

    }

    /**
     * Writes the full stack trace into a string so it appears as one log entry between the begin
     * and end markers.
     */
    public static void printThrowableInfo(Throwable e) {

        Log.e(tag, "====printThrowableInfo begin====");
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        Log.e(tag, writer.toString());
        Log.e(tag, "====printThrowableInfo end====");

    }

    /**
     * Lazy holder singleton, shared with callers such as the pay adapter that use the static
     * logger.
     */
    private static class AdapterHolder {
        private static SdkAdapter adapter = new SdkAdapter();
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.adapter;
    }
}

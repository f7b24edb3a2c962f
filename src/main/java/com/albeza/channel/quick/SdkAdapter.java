/*
 * Bridges the com.quicksdk library's start-up, account, payment and exit callbacks to the
 * game-facing AlbeZa notifiers. init registers one notifier of each kind on QuickSDK, then starts
 * Sdk with a product code and key read from AppConfig. Callbacks report to Statistics where
 * relevant and keep the signed-in user in the shared com.albeza.User object. Each forwards to the
 * matching AlbeZa notifier only when the game has set one, so a missing notifier drops the event.
 * exit and isShowExitDialog decide whether the library or the game shows the exit prompt.
 */
package com.albeza.channel.quick;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.albeza.AlbeZa;
import com.albeza.Extend;
import com.albeza.User;
import com.albeza.channel.IChannelSdkAdapter;
import com.albeza.entity.DeviceInfo;
import com.albeza.statistics.Statistics;
import com.albeza.util.AppConfig;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class SdkAdapter implements IChannelSdkAdapter {
    private static final String TAG = "sfwarning-quick-";

    private static class AdapterHolder {
        private static SdkAdapter instance = new SdkAdapter();
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public void init(final Activity activity) {
        // cid comes from the framework's own Extend class and pid from the com.quicksdk Extend
        // class. Both channel types are sent to Statistics as strings before any notifier is
        // registered.
        String cid = String.valueOf(Extend.getInstance().getChannelType());
        Log.d(TAG, "cid====" + cid);
        String pid = String.valueOf(com.quicksdk.Extend.getInstance().getChannelType());
        Log.d(TAG, "pid====" + pid);
        Log.d(TAG, "小明改与20210820");
        Statistics.getInstance().getDataIPAndChannel(activity,cid,pid);
        // Each setter returns an object that accepts the next one, so the six notifiers are
        // chained. All of them are registered before Sdk.init is called at the end of this method.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Statistics.getInstance().sdkInitSuccess(activity, DeviceInfo.getInstance(activity.getApplicationContext()));
                if (AlbeZa.getInstance().getInitNotifier() != null) {
                    AlbeZa.getInstance().getInitNotifier().onSuccess();
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.e(TAG, "init failed");
                if (AlbeZa.getInstance().getInitNotifier() != null) {
                    AlbeZa.getInstance().getInitNotifier().onFailed(message, trace);
                }
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The converted user is stored in User before the game is notified, and only then
                // is the login reported to Statistics.
                com.albeza.entity.UserInfo u = toUserInfo(userInfo);

                com.albeza.User.getInstance().setUserInfo(u);

                if (AlbeZa.getInstance().getLoginNotifier() != null) {
                    Log.w(TAG, "call LoginNotifier onSuccess");
                    AlbeZa.getInstance().getLoginNotifier().onSuccess(u);
                }
                Statistics.getInstance().userLoginSuccess(activity, u, DeviceInfo.getInstance(activity.getApplicationContext()));
            }

            // A cancelled login reaches the game as a failure, with login cancel as both message
            // and trace.
            @Override
            public void onCancel() {
                if (AlbeZa.getInstance().getLoginNotifier() != null) {
                    AlbeZa.getInstance().getLoginNotifier().onFailed("login cancel","login cancel");
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                // Failures are forwarded to the game only when the framework channel type is 256.
                // For every other channel the game gets no callback and only the log line below
                // remains.
                if (Extend.getInstance().getChannelType() == 256) {
                    Log.e(TAG, "channel code=" + Extend.getInstance().getChannelType());
                    if (AlbeZa.getInstance().getLoginNotifier() != null) {
                        AlbeZa.getInstance().getLoginNotifier().onFailed(message, trace);
                    }
                }
                Log.e(TAG, "login failed");
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "logout success-i am quick");
                // Statistics receives the stored user before the next line clears it; swapping
                // these two steps would report a null user.
                Statistics.getInstance().userLogoutSuccess(activity, User.getInstance().getUserInfo(), DeviceInfo.getInstance(activity.getApplicationContext()));
                com.albeza.User.getInstance().setUserInfo(null);
                if (AlbeZa.getInstance().getLogoutNotifier() != null) {
                    AlbeZa.getInstance().getLogoutNotifier().onSuccess();
                }
            }

            @Override
            public void onFailed(String message, String trace) {

            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.d(TAG, "SwitchAccount onSuccess");

                // A switch is treated as a fresh sign-in: the new user replaces the stored one,
                // and a login is reported to Statistics.
                com.albeza.entity.UserInfo u = toUserInfo(userInfo);

                com.albeza.User.getInstance().setUserInfo(u);
                Statistics.getInstance().userLoginSuccess(activity, u, DeviceInfo.getInstance(activity));


                // When switch_use_logout is exactly true, the game sees a logout followed by a
                // login with the new user. Any other value, null included, sends it the
                // switch-account callback instead.
                if ("true".equals(AppConfig.getInstance().getConfigValue("switch_use_logout"))) {
                    Log.w(TAG, "switch use logout");
                    if (AlbeZa.getInstance().getLogoutNotifier() != null) {
                        AlbeZa.getInstance().getLogoutNotifier().onSuccess();
                    }
                    if (AlbeZa.getInstance().getLoginNotifier() != null) {
                        AlbeZa.getInstance().getLoginNotifier().onSuccess(u);
                    }
                } else {
                    Log.w(TAG, "switch albeza switchAccountNotification");
                    if (AlbeZa.getInstance().getSwitchAccountNotifier() != null) {
                        AlbeZa.getInstance().getSwitchAccountNotifier().onSuccess(u);
                    }
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                // A failed switch is reported to the game as a login failure with fixed text, and
                // the library's message and trace are dropped.
                Log.e(TAG, "SwitchAccount onFailed");
                if (AlbeZa.getInstance().getLoginNotifier() != null) {
                    AlbeZa.getInstance().getLoginNotifier().onFailed("switch account failed","switch account failed");
                }
            }

            @Override
            public void onCancel() {

            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                if (AlbeZa.getInstance().getPayNotifier() != null) {
                    AlbeZa.getInstance().getPayNotifier().onSuccess(sdkOrderID, cpOrderID, extrasParams);
                }
            }

            @Override
            public void onCancel(String cpOrderID) {
                if (AlbeZa.getInstance().getPayNotifier() != null) {
                    AlbeZa.getInstance().getPayNotifier().onCancel(cpOrderID);
                }
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                if (AlbeZa.getInstance().getPayNotifier() != null) {
                    AlbeZa.getInstance().getPayNotifier().onFailed(cpOrderID, message, trace);
                }
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Statistics.getInstance().sdkExitSuccess(activity, DeviceInfo.getInstance(activity.getApplicationContext()));
                // When call_sdk_exit is true, the game is told and decides how to finish.
                // Otherwise the process is killed at once, and the game gets no exit callback.
                if ("true".equals(AppConfig.getInstance().getConfigValue("call_sdk_exit"))) {
                    if (AlbeZa.getInstance().getExitNotifier() != null) {
                        AlbeZa.getInstance().getExitNotifier().onSDKExit();
                    }
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }

            @Override
            public void onFailed(String message, String trace) {

            }
        });
        // The credentials come from the quick_product_code and quick_product_key entries of
        // AppConfig.
        Sdk.getInstance().init(activity, AppConfig.getInstance().getConfigValue("quick_product_code"), AppConfig.getInstance().getConfigValue("quick_product_key"));
    }

    @Override
    public boolean isShowExitDialog() {
        return QuickSDK.getInstance().isShowExitDialog();
    }

    @Override
    public void exit(final Activity activity) {

        // When the library has its own exit dialog, it is shown on the UI thread, and its outcome
        // arrives through the ExitNotifier above. Otherwise the game is told through
        // onNoExiterProvide so it can offer its own exit.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Sdk.getInstance().exit(activity);
                }
            });
        } else {
            if (com.albeza.AlbeZa.getInstance().getExitNotifier() != null) {
                com.albeza.AlbeZa.getInstance().getExitNotifier().onNoExiterProvide();
            }
        }
    }

    /**
     * Returns a fixed string rather than querying the library at run time.
     */
    @Override
    public String getChannelSdkVersion() {
        return "2.3.6";
    }

    @Override
    public String getAlbeZaVersion() {
        return "2.0.3";
    }

    /**
     * Copies the UID, token and user name, and also sets the UID as the platform UID. An empty or
     * null user name is replaced by the UID; for example, UID 1001 with name "" gives user name
     * 1001.
     */
    private com.albeza.entity.UserInfo toUserInfo(UserInfo quickUser) {
        com.albeza.entity.UserInfo u = new com.albeza.entity.UserInfo();
        u.setUID(String.valueOf(quickUser.getUID()));
        u.setToken(quickUser.getToken());
        u.setUserName(quickUser.getUserName());
        u.setPlatformUid(quickUser.getUID());

        if (TextUtils.isEmpty(quickUser.getUserName())) {
            u.setUserName(quickUser.getUID());
        }

        Log.d("data-debug", "user " + "123456" + u.getUID() + "654321" + u.getUserName());

        return u;
    }

}

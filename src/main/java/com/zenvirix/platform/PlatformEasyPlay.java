/*
 * Bridges a Cocos2d-x JavaScript game to the AlbeZa SDK. initPlatform must run first: it stores
 * the activity that every other method uses, registers notifiers for init, login, logout, account
 * switching and exit, and then calls Sdk init. SDK outcomes return to the game as JavaScript calls
 * run on the GL thread through Cocos2dxJavascriptJavaBridge.evalString, while calls from the game
 * into the SDK are posted to the UI thread. Static fields hold the session, the last reported role
 * and flags that order a login against init and stop a new login after a logout.
 */
package com.zenvirix.platform;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.albeza.AlbeZa;
import com.albeza.Extend;
import com.albeza.Payment;
import com.albeza.Sdk;
import com.albeza.User;
import com.albeza.entity.ChatInfo;
import com.albeza.entity.GameRoleInfo;
import com.albeza.entity.OrderInfo;
import com.albeza.entity.UserInfo;
import com.albeza.notifier.ExitNotifier;
import com.albeza.notifier.InitNotifier;
import com.albeza.notifier.LoginNotifier;
import com.albeza.notifier.LogoutNotifier;
import com.albeza.notifier.SwitchAccountNotifier;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class PlatformEasyPlay {
    private static final String TAG = "easySdk";
    /**
     * Null until initPlatform; every other method dereferences it, so calling any of them first
     * throws NullPointerException.
     */
    private static AppActivity _gameActivity;
    /**
     * The role from the latest submitRoleInfo, createRoleInfo or lvUpInfo call; pay passes it on
     * and it is null if no role was reported yet.
     */
    private static GameRoleInfo roleInfo;
    private static String userName = "";
    private static String userToken = "";
    private static String uid = "";
    private static String channelType = "";// 渠道类型
    /**
     * Worked out once on the first reportChat and reused; an empty result is also cached, since
     * only null triggers a lookup.
     */
    private static String outIp;

    /**
     * Set only by the init success callback; doLogin defers any login until then.
     */
    private static boolean isInitDone = false;
    /**
     * Records a login asked for before init finished, so the init success callback can replay it
     * once.
     */
    private static boolean needInitLogin = false;
    /**
     * True from _doLogin until the login notifier reports success, failure or cancel, so a second
     * request meanwhile only shows a toast.
     */
    private static boolean isInLogin = false;
    /**
     * Set to true by the first logout or switch notification and never reset in this class; from
     * then on login successes are ignored and later notifications return early.
     */
    private static boolean isLogoutTip = false;
    /**
     * Set when the SDK switches account; the next doLogin consumes it and reports success without
     * another SDK login.
     */
    private static boolean isSwichCount = false;

    public static AppActivity getGameActivity() {
        return _gameActivity;
    }

    public static void initPlatform(AppActivity activity) {
        _gameActivity = activity;

        // The SDK sees onCreate before the notifiers are set and before init is called at the end
        // of this method.
        Sdk.getInstance().onCreate(_gameActivity);

        // 设置初始化监听
        AlbeZa.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "初始化成功");
                isInitDone = true;
                // Replays a login requested too early; the flag is cleared first so the replay
                // happens once.
                if (needInitLogin) {
                    needInitLogin = false;
                    doLogin();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.d(TAG, "初始化失败:" + code);
            }
        })
                // 设置登陆监听
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // After the logout dialog has been shown, a login result leaves the
                        // session fields untouched, because the dialog ends the process.
                        if (isLogoutTip) {
                            Log.d(TAG, "已经登出了不要在登录了");
                            return;
                        }

                        Log.d(TAG, "登录成功");
                        userToken = userInfo.getToken();
                        uid = userInfo.getUID();
                        userName = userInfo.getUserName();
                        // Concatenating with "" turns whatever getChannelType returns into text,
                        // for example 3 into "3".
                        channelType = Extend.getInstance().getChannelType() + "";

                        isInLogin = false;
                        loginSucc();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Failure and cancel both clear the busy flag so the next login reaches
                        // the SDK again, and both report the same cancel call to JavaScript.
                        isInLogin = false;
                        _gameActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallLogCancelSucc()");
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        isInLogin = false;
                        Log.d(TAG, "取消登陆");
                        _gameActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallLogCancelSucc()");
                            }
                        });
                    }
                })
                // 设置注销监听
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "注销成功");
                        // The session is cleared before the flag check, so getSid, getUid and the
                        // other getters return "" after any logout.
                        userToken = "";
                        uid = "";
                        userName = "";
                        channelType = "";

                        if (isLogoutTip) {
                            return;
                        }

                        // The flag is set before the dialog opens, so a second logout or switch
                        // notification returns at the check above and only one dialog appears.
                        isLogoutTip = true;
                        if (isLogoutTip) {
                            _LogoutDialog();
                        } else {
                            _gameRestart();
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        Log.d(TAG, "注销失败:" + code);
                    }
                })
                // 设置切换账号监听
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        Log.d(TAG, "切换账号成功:");
                        isSwichCount = true;

                        // Unlike a login result, the new account's session is stored even when the
                        // dialog was already shown.
                        userToken = userInfo.getToken();
                        uid = userInfo.getUID();
                        userName = userInfo.getUserName();
                        channelType = Extend.getInstance().getChannelType() + "";

                        if (isLogoutTip) {
                            return;
                        }

                        isLogoutTip = true;
                        if (isLogoutTip) {
                            _LogoutDialog();
                        } else {
                            _gameRestart();
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                    }

                    @Override
                    public void onCancel() {
                    }
                })

                // 设置SDK退出界面
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSDKExit() {
                        Log.d(TAG, "SDK已退出");
                        // When the SDK shows and completes its own exit, the game is told the exit
                        // succeeded.
                        _gameActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallExitGameSucc()");
                            }
                        });
                    }

                    @Override
                    public void onNoExiterProvide() {
                        // Without an SDK exit dialog, the game shows its own confirmation instead.
                        Log.d(TAG, "SDK没有退出框");

                        _gameActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallShowGameExitConfirm()");
                            }
                        });
                    }
                });

        // The outcome arrives through the InitNotifier registered above, which sets isInitDone.
        Sdk.getInstance().init(_gameActivity, PlatformConfig.productCode, PlatformConfig.productKey);
    }

    private static void _gameRestart() {
        _gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallGameRestart()");
            }
        });
    }

    private static void _LogoutDialog() {
        // Dialogs must be built on the UI thread; it cannot be cancelled, so its button is the
        // only way out.
        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(_gameActivity);
                builder.setTitle("提示");
                builder.setMessage("账号已退出，请重启游戏");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the whole process, so after a logout the player must start the game
                        // again.
                        System.exit(0);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    private static void loginSucc() {
        isInLogin = false;
        // Clears the busy flag a second time, covering the path from doLogin where no SDK login
        // ran.
        _gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallLoginSucc()");
            }
        });
    }

    private static void doLogin() {
        // The checks run in order: a pending account switch is reported as a login success at
        // once; otherwise, before init the request is deferred with a toast; during a login a
        // toast is shown; only then does the SDK login start.
        if (isSwichCount) {
            isSwichCount = false;
            loginSucc();
            return;
        }

        if (isInitDone) {
            if (isInLogin) {
                Toast.makeText(_gameActivity, "正在登录中,请稍后尝试。", Toast.LENGTH_SHORT).show();
            } else {
                _doLogin();
            }
        } else {
            Toast.makeText(_gameActivity, "游戏初始化中,请稍等", Toast.LENGTH_SHORT).show();
            needInitLogin = true;
        }
    }

    private static void _doLogin() {
        // Set before the SDK call, so a tap that arrives while the SDK login screen is open hits
        // the toast in doLogin.
        isInLogin = true;
        User.getInstance().login(_gameActivity);
    }

    public static void login() {
        Log.e(TAG, "login calling...");
        // Posted to the UI thread; an exception from doLogin is logged and not rethrown.
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "login run calling...");
                    doLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    public static void switchAccount() {
        Log.e(TAG, "switchAccount calling...");
        // Only logs out; the SDK's logout or switch-account notifier then drives the dialog.
        logout();
    }

    public static void logout() {
        Log.e(TAG, "logout calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(_gameActivity);
            }
        });
    }

    public static void exitGame() {
        Log.e(TAG, "exitGame calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void confirmExitGame() {
        Log.e(TAG, "confirmExitGame calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK answers through the ExitNotifier, either onSDKExit or onNoExiterProvide.
                Sdk.getInstance().exit(_gameActivity);
            }
        });
    }

    public static String getSid() {
        // Logs only whether a token is present, printing "***" instead of its value.
        System.out.println("getSid =========== " + (userToken == null || userToken.isEmpty() ? "" : "***"));
        return userToken;
    }

    public static String getUid() {
        System.out.println("getUid =========== " + uid);
        return uid;
    }

    public static String getUserName() {
        System.out.println("getUserName =========== " + userName);
        return userName;
    }

    public static String getChannelType() {
        System.out.println("getChannelType =========== " + channelType);
        return channelType;
    }

    public static void submitRoleInfo(final String serverId,
                                      final String serverName, final String roleId,
                                      final String roleName, final String roleLevel,
                                      final String roleCTime, final String vip,
                                      final String gold) {
        // submitRoleInfo, createRoleInfo and lvUpInfo build the same GameRoleInfo and differ only
        // in the two flags passed to setGameRoleInfo: false/false here, true/false on create and
        // false/true on level-up.
        Log.e(TAG, "submitLoginInfo calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // roleInfo is replaced on the UI thread, where pay also runs, so a pay posted
                // after a role report sees that role, because posted runnables run in order.
                roleInfo = new GameRoleInfo();

                roleInfo.setServerID(serverId);
                roleInfo.setServerName(serverName);
                roleInfo.setGameRoleName(roleName);
                roleInfo.setGameRoleID(roleId);
                roleInfo.setVipLevel(vip);
                roleInfo.setGameBalance(gold);
                roleInfo.setGameRoleLevel(roleLevel);
                // The party name is always the fixed text, whatever the game knows.
                roleInfo.setPartyName("无帮派");
                roleInfo.setRoleCreateTime(roleCTime);

                User.getInstance().setGameRoleInfo(_gameActivity, roleInfo, false, false);
            }
        });
    }

    public static void createRoleInfo(final String serverId,
                                      final String serverName, final String roleId,
                                      final String roleName, final String roleLevel,
                                      final String roleCTime, final String vip,
                                      final String gold) {
        Log.e(TAG, "submitLoginInfo calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                roleInfo = new GameRoleInfo();

                roleInfo.setServerID(serverId);
                roleInfo.setServerName(serverName);
                roleInfo.setGameRoleName(roleName);
                roleInfo.setGameRoleID(roleId);
                roleInfo.setVipLevel(vip);
                roleInfo.setGameBalance(gold);
                roleInfo.setGameRoleLevel(roleLevel);
                roleInfo.setPartyName("无帮派");
                roleInfo.setRoleCreateTime(roleCTime);

                User.getInstance().setGameRoleInfo(_gameActivity, roleInfo, true, false);
            }
        });
    }

    public static void reportChat(final String type, final String mapId,
                                  final String mapName, final String groupId,
                                  final String groupName, final String chatRoleId,
                                  final String chatRoleName, final String content) {
        Log.e(TAG, "reportChat calling...");
        // The lookup runs on the calling thread, before the UI-thread post.
        if (null == outIp) {
            outIp = getLocalIpAddress();
            Log.e(TAG, "outIp..." + outIp);
        }

        // Copied into a final local so the posted Runnable can use it.
        final String ip = outIp;
        Log.e(TAG, "ip..." + ip);

        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatInfo info = new ChatInfo();
                info.setChatType(type);
                info.setClientIP(ip);
                info.setMapID(mapId);
                info.setMapName(mapName);
                info.setGroupID(groupId);
                info.setGroupName(groupName);
                info.setChatRoleID(chatRoleId);
                info.setChatRoleName(chatRoleName);
                info.setChatContent(content);

                User.getInstance().setChatMonitor(_gameActivity, info);
            }
        });
    }

    public static String getLocalIpAddress() {
        String ipv4 = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            boolean over = false;
            String publicIp = null;
            // The break below leaves only the inner loop, so this flag stops the outer one.
            while (interfaces.hasMoreElements() && !over) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress ip = addresses.nextElement();

                    if (!ip.isSiteLocalAddress() && !ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1) {
                        publicIp = ip.getHostAddress();
                        over = true;
                        break;
                    } else if (ip.isSiteLocalAddress() && !ip.isLoopbackAddress()
                            && ip.getHostAddress().indexOf(":") == -1) {
                        ipv4 = ip.getHostAddress();
                    }
                }
            }
            // 优先返回非局域网的IPv4地址，没有时返回局域网地址
            if (publicIp != null && !"".equals(publicIp)) {
                // Reached only after a non-site-local, non-loopback IPv4 address was found.
                return publicIp;
            }
            return ipv4;
        } catch (SocketException ex) {
            // On failure, returns the site-local address found so far, or "" if there was none.
            Log.e("AsyncHttpClient", ex.toString());
            return ipv4;
        }
    }

    public static void lvUpInfo(final String serverId,
                                final String serverName, final String roleId,
                                final String roleName, final String roleLevel,
                                final String roleCTime, final String vip,
                                final String gold) {
        Log.e(TAG, "submitLoginInfo calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                roleInfo = new GameRoleInfo();

                roleInfo.setServerID(serverId);
                roleInfo.setServerName(serverName);
                roleInfo.setGameRoleName(roleName);
                roleInfo.setGameRoleID(roleId);
                roleInfo.setVipLevel(vip);
                roleInfo.setGameBalance(gold);
                roleInfo.setGameRoleLevel(roleLevel);
                roleInfo.setPartyName("无帮派");
                roleInfo.setRoleCreateTime(roleCTime);

                User.getInstance().setGameRoleInfo(_gameActivity, roleInfo, false, true);
            }
        });
    }

    public static void pay(final String goodsID, final String goodsName,
                           final String cporderId, final String count, final String amount,
                           final String callbackInfo) {
        Log.e(TAG, "pay run calling...");

        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OrderInfo info = new OrderInfo();
                info.setCpOrderID(cporderId);
                info.setGoodsName(goodsName);
                // count must parse as an int and amount as a double, for example "1" and "6.00";
                // the parsing happens inside the UI-thread Runnable.
                info.setCount(Integer.valueOf(count));
                info.setAmount(Double.valueOf(amount));
                info.setGoodsID(goodsID);
                info.setExtrasParams(callbackInfo);

                // Uses the last reported role, which is null if the game reported none before
                // paying.
                Payment.getInstance().pay(_gameActivity, info, roleInfo);
            }
        });
    }

    /**
     * These lifecycle methods forward the matching AppActivity event, passing the stored activity
     * to the SDK.
     */
    public static void onPause() {
        Sdk.getInstance().onPause(_gameActivity);

    }

    public static void onStop() {
        Sdk.getInstance().onStop(_gameActivity);

    }

    public static void onDestroy() {
        Sdk.getInstance().onDestroy(_gameActivity);

    }

    public static void onResume() {
        Sdk.getInstance().onResume(_gameActivity);

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(_gameActivity, requestCode, resultCode, data);
    }

    public static void onSaveInstanceState(Bundle outState) {
    }

    public static void onStart() {
        Sdk.getInstance().onStart(_gameActivity);

    }

    public static void onNewIntent(Intent intent) {
        // Unlike the other lifecycle calls, only the intent is passed, not the activity.
        Sdk.getInstance().onNewIntent(intent);

    }

    public static void onRestart() {
        Sdk.getInstance().onRestart(_gameActivity);
    }

    public static void finish() {
    }
}

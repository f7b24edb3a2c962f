/*
 * Serves as the one entry point the host game calls for login, account switching, payment, update
 * prompts, the user-center and support screens, role reporting and SDK start-up. Most of this is
 * done by showing a dialog or page and passing this object to it as its callback. The login and
 * loading dialogs call back into loginLoading, loginXh and closeLoading, and closeLoading reports
 * success to the LoginInterFace stored by the login method that ran last. Shared state lives
 * mainly in PreferenceManager, and server calls in setRoleDate run only after initGameSDK has
 * stored a context.
 */
package com.game.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.api.bean.GameUpdateBean;
import com.game.sdk.api.bean.GameUploadRoleBean;
import com.game.sdk.api.bean.LoginAccountBean;
import com.game.sdk.api.bean.LoginXhBean;
import com.game.sdk.api.bean.LogincallBack;
import com.game.sdk.api.bean.SaveAccountBean;
import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.api.event.GameWebEvent;
import com.game.sdk.api.event.GameXHEvent;
import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.GameActivityDialog;
import com.game.sdk.dialog.GameBoxBottomDialog;
import com.game.sdk.dialog.GameHorBottomDialog;
import com.game.sdk.dialog.GameLoadingUtil;
import com.game.sdk.dialog.LoadingDialog;
import com.game.sdk.dialog.LoginDialog;
import com.game.sdk.dialog.UpdateGameDialog;
import com.game.sdk.dialog.WebVerifyDialog;
import com.game.sdk.dialog.face.GameSDKListener;
import com.game.sdk.dialog.pay.PayDialog;
import com.game.sdk.dialog.pay.bean.GamePayBean;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.callback.LoginInterFace;
import com.game.sdk.utils.file.GameFileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ssy185.sdk.gamehelper.GameHelper;
import com.ssy185.sdk.gamehelper.InitCallback;
import com.ssy185.sdk.gamehelper.Jni;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements each dialog's ActionCallBlack interface, so every dialog opened here sends its user
 * actions back to this same object.
 */
public class MaiySDKManager implements
        LoginDialog.ActionCallBlack, GameLoadingUtil.ActionCallBlack, GameBoxBottomDialog.ActionCallBlack, UpdateGameDialog.ActionCallBlack, LoadingDialog.ActionCallBlack,
        GameHorBottomDialog.ActionCallBlack {
    /**
     * Shared instance, created on the first getInstance call and returned by every later call.
     */
    private static MaiySDKManager maiySDKManager = null;
    /**
     * Set only by initGameSDK; setRoleDate skips its server requests while this is null.
     */
    public Context mApplication;
    private Handler mDelyHandler;
    private final static int MY_PERMISSION_REQUEST_CODE = 10000;
    private InitCallback initCallback;
    /**
     * Receiver of the login result. Each login entry point that takes a callback replaces it, and
     * closeLoading reads it once login completes.
     */
    LoginInterFace mCallback;
    InitCallback callBlack;
    /**
     * Written by setIsSupportOaid(boolean, int) and returned as text by getErrorCode.
     */
    public static int errorCode;
    /**
     * Static so getOaid works without the instance; it stays null until appIdsUpdater receives an
     * identifier.
     */
    private static String oaid; //OAID
    public static boolean isSupportOaid = true;
    private GameSDKListener gameSDKListener;
    /**
     * Holds the last portrait bottom dialog, so the next open call can dismiss it instead of
     * stacking a second one.
     */
    GameBoxBottomDialog gameBoxBottomDialog;
    private ChatMessageReceiver chatMessageReceiver;

    public static MaiySDKManager getInstance() {
        if (maiySDKManager == null) {
            maiySDKManager = new MaiySDKManager();
        }
        return maiySDKManager;
    }

    /**
     * Stores the callback and opens the login dialog with argument 0, whose results come back
     * through this object's ActionCallBlack methods.
     */
    public void showLoginView(Activity mContext, LoginInterFace callback) {
        mCallback = callback;
        LoginDialog loginDialog = LoginDialog.newInstance(0);
        loginDialog.setActionCallBlack(this);
        loginDialog.show(mContext.getFragmentManager(), "GameActivityDialog");
    }

    /**
     * Does not touch mCallback, so the success of a login started here goes to whichever callback
     * an earlier login call stored.
     */
    public void openLoginXhDialog(Activity mContext) {
        LoginDialog loginDialog = LoginDialog.newInstance(1);
        loginDialog.setActionCallBlack(this);
        loginDialog.show(mContext.getFragmentManager(), "GameActivityDialog");
    }

    public void openGameLoginXhDialog(Activity mContext, LoginInterFace callback) {
        mCallback = callback;
        LoginDialog loginDialog = LoginDialog.newInstance(1);
        loginDialog.setActionCallBlack(this);
        loginDialog.show(mContext.getFragmentManager(), "GameActivityDialog");
    }

    /**
     * The loading dialog gets this object as its callback, so it can later call closeLoading and
     * the other loading callbacks here.
     */
    @Override
    public void loginLoading(Activity context, int code) {
        LoadingDialog.getInstance().showDialogForLoading(context, false);
        LoadingDialog.getInstance().setActionCallBlack(this);
    }

    @Override
    public void openkefu(Activity context, int code) {
        // Registering here lets gameSDKEvent receive GameXHEvent posts; the isRegistered check is
        // needed because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Portrait toggles a bottom dialog: a second call while it is showing closes it. Landscape
        // opens the support URL as a full page.
        if (DevicesUtil.isScreenOriatationPortrait(context)) {
            if ((gameBoxBottomDialog != null) && (gameBoxBottomDialog.getDialog() != null) && gameBoxBottomDialog.getDialog().isShowing()) {
                gameBoxBottomDialog.dismiss();
            } else {
                gameBoxBottomDialog = GameBoxBottomDialog.newInstance(Constants.GAME_KEFU_URL);
                gameBoxBottomDialog.setActionCallBlack(this);
                gameBoxBottomDialog.show(context.getFragmentManager(), "GameActivityDialog");
            }
        } else {
            PageJumpUtil.jumpGamectvity(context, Constants.GAME_KEFU_URL);
        }
    }

    @Override
    public void openkeVerify(Activity context, String url) {
        WebVerifyDialog webVerifyDialog = WebVerifyDialog.newInstance(url);
        webVerifyDialog.show(context.getFragmentManager(), "GameActivityDialog");
    }

    @Override
    public void closeLoading(Activity context) {
        // Does nothing when context is null: no toast, no login status change and no callback.
        LogUtil.e("活动dialog==00000============" + "activity" + context);
        if (context != null) {
            GameSucessToastUtil.ToastShow(context, PreferenceManager.getInstance().getUserName(), 2000, 0);
            // A Handler created with no arguments uses the calling thread's Looper, so this method
            // must run on a thread that has one, normally the main thread.
            mDelyHandler = new Handler();
            mDelyHandler.postDelayed(new Runnable() {
                @Override
                public void run() {//执行休眠完之后的操作
                    LogUtil.e("urlBuffer.toString()==isRemove" + "  " + "切换 ");
                    // The logged-in flag is set before GameWebEvent is posted, so subscribers
                    // reading it from preferences already see true.
                    PreferenceManager.getInstance().setGameLoginStatus(true);
                    EventBus.getDefault().post(new GameWebEvent(PreferenceManager.getInstance().getGameLoginStatus()));
                    if (mCallback != null) {
                        long dateString = System.currentTimeMillis() / 1000;
                        int randomNumber1 = (new Random().nextInt(20) % 11) + 10;
                        String token = PreferenceManager.getInstance().getAccessToken();
                        String username = PreferenceManager.getInstance().getUserName();
                        String xhName = PreferenceManager.getInstance().getXHUserName();
                        String randomName = Md5Util.createRandomStr1(12);
                        String md5Str = dateString + randomName + "SIGN_SALT_PLACEHOLDER";
                        String name01 = Md5Util.createRandomStr1(md5Str);
                        String name02 = Md5Util.md5(name01);
                        // The result sent to the game carries the stored login time, app sign and
                        // XH user name.
                        LogincallBack logincallBack = new LogincallBack();
                        logincallBack.setLogintime(PreferenceManager.getInstance().getGameLoginTime());
                        logincallBack.setSign(PreferenceManager.getInstance().getGameAppSign());
                        logincallBack.setUsername(PreferenceManager.getInstance().getXHUserName());
                        LogUtil.e("活动dialog==00000============" + "11111111111");
                        // The game update request starts before loginSuccess reaches the game's
                        // callback.
                        UserInfoManager.getInstance().updateGame(context);
                        mCallback.loginSuccess(logincallBack);
                    }
                }
            }, 100);
        }
    }

    public void openActivityDialog(Activity mContext) {
        LogUtil.e("UserInfoManager   openActivityDialog  " + PreferenceManager.getInstance().getActivityStatus());
        // The heartbeat starts on every call; only the dialog depends on the activity status flag.
        UserInfoManager.getInstance().startHeartbeat(mContext);
        if (!PreferenceManager.getInstance().getActivityStatus()) {
            GameActivityDialog gameActivityDialog = GameActivityDialog.newInstance(0);
            gameActivityDialog.show(mContext.getFragmentManager(), "GameActivityDialog");
        }
    }

    /**
     * Unlike openkefu, the toggle checks Constants.isShow instead of the dialog's own state. An
     * existing dialog is dismissed only while that flag is false; otherwise a new dialog replaces
     * the field.
     */
    public void openUserInfo(Activity context) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LogUtil.e("GameActivityDialog===openGameUserDialog " + DevicesUtil.isScreenOriatationPortrait(context));
        if (DevicesUtil.isScreenOriatationPortrait(context)) {
            if ((gameBoxBottomDialog != null) && !Constants.isShow) {
                gameBoxBottomDialog.dismiss();
            } else {
                gameBoxBottomDialog = GameBoxBottomDialog.newInstance(Constants.USER_CENTER_URL);
                gameBoxBottomDialog.setActionCallBlack(this);
                gameBoxBottomDialog.show(context.getFragmentManager(), "GameActivityDialog");
            }
        } else {
            PageJumpUtil.jumpGamectvity(context, Constants.USER_CENTER_URL);
        }
    }

    /**
     * Same flow as openUserInfo, but the page comes from the caller-supplied url.
     */
    public void openGameUserDialog(Activity context, String url) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LogUtil.e("GameActivityDialog===openGameUserDialog " + DevicesUtil.isScreenOriatationPortrait(context));
        if (DevicesUtil.isScreenOriatationPortrait(context)) {
            if ((gameBoxBottomDialog != null) && !Constants.isShow) {
                gameBoxBottomDialog.dismiss();
            } else {
                gameBoxBottomDialog = GameBoxBottomDialog.newInstance(url);
                gameBoxBottomDialog.setActionCallBlack(this);
                gameBoxBottomDialog.show(context.getFragmentManager(), "GameActivityDialog");
            }
        } else {
            PageJumpUtil.jumpGamectvity(context, url);
        }
    }

    public void openPayDialog(Activity mContext, GamePayBean gamePayBean) {
        // When DevicesUtil.isClickAllowed() returns false the call is dropped and no dialog
        // appears.
        if (DevicesUtil.isClickAllowed()) {
            PayDialog payDialog = PayDialog.newInstance(gamePayBean);
            payDialog.show(mContext.getFragmentManager(), "GameActivityDialog");
        }
    }

    public void initGame(Activity context) {
        // Runs at most once per successful start: onSuccess sets isStartaccelerator, which skips
        // later calls. A failure leaves it false, so the next call tries again.
        if (!Constants.isStartaccelerator) {
            // The helper starts only when the stored preference turns it on.
            if (PreferenceManager.getInstance().getIsChangeSpeedv()) {
                GameHelper.getInstance().init(context, "APP_ID_PLACEHOLDER", "APP_KEY_PLACEHOLDER", true, "0", new InitCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.d("demo", "加载成功");
                        Constants.isStartaccelerator = true;
                        Jni.getInstance().setEE(true);
                    }

                    @Override
                    public void onFailed() {
                        LogUtil.d("demo", "加载失败");
                    }
                });
            }
        }
    }


    @Override
    public void loginXh(Activity context, int code) {
        LoadingDialog.getInstance().showDialogForLoading(context, false);
        LoadingDialog.getInstance().setActionCallBlack(this);
    }

    @Override
    public void dialogDismiss(Activity activity) {
    }

    /**
     * Account-switch results reach the game only through gameSDKListener; with no listener set
     * they are dropped.
     */
    @Override
    public void switchXh(GameSwitchXHEvent gameSwitchXHEvent) {
        if (gameSDKListener != null) {
            Log.d("gamesdktest", "onSwitchXhUser--start");
            gameSDKListener.onSwitchXhUser(gameSwitchXHEvent);
        }
    }

    @Override
    public void switchAccount(boolean isSucess) {
        if (gameSDKListener != null) {
            Log.d("gamesdktest", "switchAccount--start");
            gameSDKListener.onSwitchAccount(isSucess);
        }
    }

    public void setSDKListener(GameSDKListener listener) {
        this.gameSDKListener = listener;
    }

    public void openUpdateGame(Activity mContext, GameUpdateBean gameUpdateBean) {
        if (DevicesUtil.isClickAllowed()) {
            UpdateGameDialog updateGameDialog = UpdateGameDialog.newInstance(gameUpdateBean);
            updateGameDialog.setActionCallBlack(this);
            updateGameDialog.show(mContext.getFragmentManager(), "GameActivityDialog");
        }
    }

    /**
     * The credentials are saved to preferences before the request goes out. The loading dialog is
     * wired to this object, so the login's completion comes back through its callbacks.
     */
    public void loginGameXh(Activity mContext, SaveAccountBean saveAccountBean, LoginInterFace callback) {
        if (DevicesUtil.isClickAllowed()) {
            mCallback = callback;
            LoginAccountBean loginAccountBean = new LoginAccountBean();
            loginAccountBean.setPassword(saveAccountBean.getPassword());
            loginAccountBean.setUsername(saveAccountBean.getUsername());
            PreferenceManager.getInstance().setAccountPass(saveAccountBean.getPassword());
            PreferenceManager.getInstance().setUserName(saveAccountBean.getUsername());
            LoadingDialog.getInstance().showDialogForLoading(mContext, false);
            LoadingDialog.getInstance().setActionCallBlack(this);
            UserInfoManager.getInstance().getAccountLogin(loginAccountBean, 0, mContext);
        }
    }

    /**
     * Clears the stored data through DataUtil before showing a fresh login dialog, so the new
     * login does not start from the old account's saved values.
     */
    public void automaticSwitching(Activity mContext, LoginInterFace callback) {
        if (DevicesUtil.isClickAllowed()) {
            DataUtil.clearData(mContext);
            mCallback = callback;
            LoginDialog loginDialog = LoginDialog.newInstance(0);
            loginDialog.setActionCallBlack(this);
            loginDialog.show(mContext.getFragmentManager(), "GameActivityDialog");
        }
    }

    /**
     * Opens the download URL from the update response with ACTION_VIEW, handing it to whatever app
     * handles that link.
     */
    @Override
    public void updateGame(Activity context, GameUpdateBean gameUpdateBean) {
        String url = gameUpdateBean.getData().getUrl();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public void setActionCallBlack(InitCallback actionCallBlack) {
        this.callBlack = actionCallBlack;
    }

    /**
     * Always saves the role and game details. The info requests and the role upload run only after
     * initGameSDK has set mApplication, and the upload also needs the stored logged-in flag.
     */
    public void setRoleDate(Context context, String roleId, String roleName, String gameId, String serverId, String App_game_ID, String level, String zoneid, String zonename,
                            String gameBoxID, String App_game_gameExt) {
        // Initialised here as well, so saving values works even when initGameSDK has not run.
        PreferenceManager.init(context);
        PreferenceManager.getInstance().setGameBoxID(gameBoxID);
        PreferenceManager.getInstance().setGameAppid(App_game_ID);
        PreferenceManager.getInstance().setGameId(gameId);
        PreferenceManager.getInstance().setGameRoleID(roleId);
        PreferenceManager.getInstance().setGameServerId(serverId);
        PreferenceManager.getInstance().setGameRoleName(roleName);
        PreferenceManager.getInstance().setGame_app_game_rolelevel(level);
        PreferenceManager.getInstance().setGame_app_game_zoneid(zoneid);
        PreferenceManager.getInstance().setGame_app_game_zonename(zonename);
        PreferenceManager.getInstance().setGame_app_gameExt(App_game_gameExt);
        if (mApplication != null) {
            UserInfoManager.getInstance().getSdkAppInfo();
            UserInfoManager.getInstance().getRamdomName(0);
            if (PreferenceManager.getInstance().getGameLoginStatus()) {
                // Every field comes back out of preferences, so the upload sends the values just
                // saved together with the stored user and XH names.
                GameUploadRoleBean mGameUploadRoleBean = new GameUploadRoleBean();
                mGameUploadRoleBean.setExt(PreferenceManager.getInstance().getGame_app_gameExt());
                mGameUploadRoleBean.setRoleid(PreferenceManager.getInstance().getGameRoleID());
                mGameUploadRoleBean.setRolelevel(PreferenceManager.getInstance().getGame_app_game_rolelevel());
                mGameUploadRoleBean.setRolename(PreferenceManager.getInstance().getGameRoleName());
                mGameUploadRoleBean.setUsername(PreferenceManager.getInstance().getUserName());
                mGameUploadRoleBean.setXh_username(PreferenceManager.getInstance().getXHUserName());
                mGameUploadRoleBean.setZoneid(PreferenceManager.getInstance().getGame_app_game_zoneid());
                mGameUploadRoleBean.setZonename(PreferenceManager.getInstance().getGame_app_game_zonename());
                UserInfoManager.getInstance().setRoleMsg(mGameUploadRoleBean);
            }
        }
    }

    /**
     * Logs in directly with the given XH account, without a login dialog; the loading dialog
     * routes the outcome back here.
     */
    public void showLoginXhView(Activity mContext, LoginXhBean loginBean, LoginInterFace callback) {
        mCallback = callback;
        LoadingDialog.getInstance().showDialogForLoading(mContext, false);
        LoadingDialog.getInstance().setActionCallBlack(this);
        UserInfoManager.getInstance().getXhLogin(loginBean, mContext);
    }

    /**
     * 检查权限
     */
    public void checkPremission(Activity context) {
        String[] mPermissionList = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        // The user's answer arrives in the host Activity's onRequestPermissionsResult, which must
        // pass it to this object's method of the same name for request code 10000 to be seen.
        ActivityCompat.requestPermissions(context, mPermissionList, MY_PERMISSION_REQUEST_CODE);
    }

    /**
     * 检查是否有权限
     */
    private boolean checkPermissionAllGranted(Activity mContext, String[] permissions) {
        // Starts as true and becomes false at the first permission not granted, so an empty array
        // yields true.
        boolean mResult = true;
        for (String permission : permissions) {
            //查看是否有权限
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                mResult = false;
                break;
            }
        }
        return mResult;
    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only results for this object's request code are examined; the loop returns at the first
        // denied entry.
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    return;
                }
            }
        }
        return;
    }

    /**
     * The context is stored before anything else, and the rest runs only when it is non-null.
     * PreferenceManager is initialised first because every later step reads or writes it.
     */
    public void initGameSDK(Context context) {
        this.mApplication = context;
        if (mApplication != null) {
            PreferenceManager.init(context);
            GameFileUtils.newInstance(context);
            saveAppInfo(context);
            // The identifier arrives through appIdsUpdater, which stores it whenever it comes.
            MiitHelper miitHelper = new MiitHelper(appIdsUpdater);
            miitHelper.getDeviceIds(context);
            String idfa = DevicesUtil.getIdfa(context);
            // With a non-empty idfa, the current static oaid is stored, which may be null if the
            // callback has not yet fired. Otherwise the IMEI is stored as the device id.
            if (!TextUtils.isEmpty(idfa)) {
                PreferenceManager.getInstance().setSdkDeviceOaid(MaiySDKManager.getOaid());
            } else {
                PreferenceManager.getInstance().setSdkDeviceId(DevicesUtil.getIMEI(context));
            }
            // The app info and random name requests need a game app id, which setRoleDate saves.
            if (!TextUtils.isEmpty(PreferenceManager.getInstance().getGameAppid())) {
                UserInfoManager.getInstance().getSdkAppInfo();
                UserInfoManager.getInstance().getRamdomName(0);
            }
            // A login saved from an earlier session makes start-up upload the stored role again,
            // using the same fields as setRoleDate.
            if (PreferenceManager.getInstance().getGameLoginStatus()) {
                GameUploadRoleBean mGameUploadRoleBean = new GameUploadRoleBean();
                mGameUploadRoleBean.setExt(PreferenceManager.getInstance().getGame_app_gameExt());
                mGameUploadRoleBean.setRoleid(PreferenceManager.getInstance().getGameRoleID());
                mGameUploadRoleBean.setRolelevel(PreferenceManager.getInstance().getGame_app_game_rolelevel());
                mGameUploadRoleBean.setRolename(PreferenceManager.getInstance().getGameRoleName());
                mGameUploadRoleBean.setUsername(PreferenceManager.getInstance().getUserName());
                mGameUploadRoleBean.setXh_username(PreferenceManager.getInstance().getXHUserName());
                mGameUploadRoleBean.setZoneid(PreferenceManager.getInstance().getGame_app_game_zoneid());
                mGameUploadRoleBean.setZonename(PreferenceManager.getInstance().getGame_app_game_zonename());
                UserInfoManager.getInstance().setRoleMsg(mGameUploadRoleBean);
            }
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
            Constants.isClickActivity = false;
        }
    }

    /**
     * Records the channel, version code as a string and package name that later requests read from
     * preferences.
     */
    private void saveAppInfo(Context context) {
        PreferenceManager.getInstance().setGameChannel(DevicesUtil.getChannel(context));
        PreferenceManager.getInstance().setGameAppversion(DevicesUtil.getVersionCode(context) + "");
        PreferenceManager.getInstance().setGamePackageName(context.getPackageName());
    }


    /**
     * 接收 MiitHelper 返回的设备标识 (OAID)
     */
    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(@NonNull String ids) {
            oaid = ids;
            PreferenceManager.getInstance().setSdkDeviceOaid(oaid);
        }
    };

    /**
     * 获取OAID
     */
    public static String getOaid() {
        return oaid;
    }

    /**
     * 获取oaidError码
     */
    public static String getErrorCode() {
        return String.valueOf(errorCode);
    }

    /**
     * 是否支持OAID
     */
    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean support) {
    }

    /**
     * Only the error code is stored; getErrorCode returns it as a decimal string, for example 3
     * gives "3".
     */
    public static void setIsSupportOaid(boolean support, int ErrorCode) {
        errorCode = ErrorCode;
    }



    /**
     * 注册接收消息广播
     */
    public void registerReceiver(Activity mContext) {
        // Listens only for the "com.game.sdk.GameWebSocket" action; unRegisterReceiver must be
        // given the same context afterwards.
        chatMessageReceiver = new ChatMessageReceiver();
        IntentFilter intentFilter = new IntentFilter("com.game.sdk.GameWebSocket");
        registerAppReceiver(mContext, chatMessageReceiver, intentFilter);
    }

    public void unRegisterReceiver(Activity mContext) {
        // Throws IllegalArgumentException if this receiver was never registered on that context.
        mContext.unregisterReceiver(chatMessageReceiver);
    }

    private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // On Android 13 and later the flag overload marks the receiver not exported, so broadcasts
        // from other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取消息数据
            String data = intent.getStringExtra("webSocketMessageBean");
            if (gameSDKListener != null) gameSDKListener.onWebSocketHeart(data);
        }
    }

    /**
     * EventBus delivers this on the main thread once the instance has been registered by one of
     * the open methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gameSDKEvent(GameXHEvent gameXHEvent) {
        if (gameSDKListener != null) {
            GameSwitchXHEvent gameSwitchXHEvent = new GameSwitchXHEvent(gameXHEvent.getLoginXhBean());
            gameSDKListener.onSwitchXhUser(gameSwitchXHEvent);
        }
    }


}

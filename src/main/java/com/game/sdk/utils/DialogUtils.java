/*
 * Opens the SDK's dialogs through a lazily created singleton that is also the callback for the
 * login, loading and bottom web dialogs. The login dialogs lead to the loading dialog. When
 * loading ends, closeLoading shows a success toast, and a second later it marks the user logged in
 * and posts GameWebEvent and FloatingEvent on the default EventBus. The bottom dialog for customer
 * service, the user center or a given URL is kept in one field, so the next open request can
 * dismiss it instead of opening another. Every dialog is shown through the activity's fragment
 * manager under the same tag.
 */
package com.game.sdk.utils;

import android.app.Activity;
import android.os.Handler;

import com.game.sdk.api.event.FloatingEvent;
import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.api.event.GameWebEvent;
import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.GameBoxBottomDialog;
import com.game.sdk.dialog.LoadingDialog;
import com.game.sdk.dialog.LoginDialog;
import com.game.sdk.dialog.LoginShowDialog;
import com.game.sdk.dialog.WebVerifyDialog;
import com.game.sdk.dialog.pay.PayDialog;
import com.game.sdk.dialog.pay.bean.GamePayBean;
import com.ssy185.sdk.gamehelper.GameHelper;
import com.ssy185.sdk.gamehelper.InitCallback;

import org.greenrobot.eventbus.EventBus;

public class DialogUtils implements LoginDialog.ActionCallBlack, LoadingDialog.ActionCallBlack, GameBoxBottomDialog.ActionCallBlack {
    private static DialogUtils dialogUtils = null;
    /**
     * The one bottom web dialog being tracked. It is replaced on each open and checked to decide
     * whether the next request dismisses instead.
     */
    GameBoxBottomDialog gameBoxBottomDialog;
    private Handler mDelyHandler;

    public static DialogUtils getInstance() {

        if (dialogUtils == null) {
            dialogUtils = new DialogUtils();
        }

        return dialogUtils;
    }


    public void openLoginDialog(Activity mContext) {
        // Passes mode 0 here and 1 in openLoginXhDialog; LoginDialog decides what each value
        // means.
        LoginDialog loginDialog = LoginDialog.newInstance(0);

        loginDialog.setActionCallBlack(this);
        loginDialog.show(mContext.getFragmentManager(), "GameActivityDialog");
    }

    public void openLoginXhDialog(Activity mContext) {
        LoginDialog loginDialog = LoginDialog.newInstance(1);
        loginDialog.setActionCallBlack(this);
        loginDialog.show(mContext.getFragmentManager(), "GameActivityDialog");
    }

    @Override
    public void loginLoading(Activity activity, int position) {
        // The same loading dialog instance is reused, and registering this object lets
        // LoadingDialog report back through closeLoading.
        LoadingDialog.getInstance().showDialogForLoading(activity, false);
        LoadingDialog.getInstance().setActionCallBlack(this);
    }

    @Override
    public void switchAccount(boolean isSucess) {

    }

    @Override
    public void openkefu(Activity activity, int position) {
        // Works as a toggle: a customer-service dialog that is showing is dismissed, and otherwise
        // a new one opens for Constants.GAME_KEFU_URL.
        if (gameBoxBottomDialog != null && gameBoxBottomDialog.getDialog() != null && gameBoxBottomDialog.getDialog().isShowing()) {
            gameBoxBottomDialog.dismiss();
        } else {
            gameBoxBottomDialog = GameBoxBottomDialog.newInstance(Constants.GAME_KEFU_URL);
            gameBoxBottomDialog.setActionCallBlack(this);
            gameBoxBottomDialog.show(activity.getFragmentManager(), "GameActivityDialog");
        }
    }

    @Override
    public void openkeVerify(Activity activity, String url) {
        WebVerifyDialog webVerifyDialog = WebVerifyDialog.newInstance(url);
        webVerifyDialog.show(activity.getFragmentManager(), "GameActivityDialog");
    }

    @Override
    public void closeLoading(Activity activity) {
        // A null activity skips both the toast and the delayed login update.
        if (activity != null) {
            GameSucessToastUtil.ToastShow(activity, PreferenceManager.getInstance().getUserName(), 2000, 0);
            // The Handler binds to the calling thread's Looper, so this must run on a thread that
            // has one, normally the main thread. The events go out 1000 ms after the 2000 ms toast
            // starts.
            mDelyHandler = new Handler();
            mDelyHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The status is saved first, so the GameWebEvent carries the true value read
                    // back from preferences.
                    PreferenceManager.getInstance().setGameLoginStatus(true);
                    EventBus.getDefault().post(new GameWebEvent(PreferenceManager.getInstance().getGameLoginStatus()));
                    EventBus.getDefault().post(new FloatingEvent());
                }
            }, 1000);
        }
    }

    public void openUserInfo(Activity activity) {
        LogUtil.e("GameActivityDialog===openUserInfo ");
        // Dismisses when a dialog object exists and Constants.isShow is false, and otherwise opens
        // the user center. Unlike openkefu, this checks the shared flag and not whether the dialog
        // is showing.
        if (gameBoxBottomDialog != null && !Constants.isShow) {
            gameBoxBottomDialog.dismiss();
        } else {
            gameBoxBottomDialog = GameBoxBottomDialog.newInstance(Constants.USER_CENTER_URL);
            gameBoxBottomDialog.setActionCallBlack(this);
            gameBoxBottomDialog.show(activity.getFragmentManager(), "GameActivityDialog");
        }
    }


    public void openGameUserDialog(Activity activity, String url) {
        LogUtil.e("GameActivityDialog===openGameUserDialog ");
        if (gameBoxBottomDialog != null && !Constants.isShow) {
            gameBoxBottomDialog.dismiss();
        } else {
            gameBoxBottomDialog = GameBoxBottomDialog.newInstance(url);
            gameBoxBottomDialog.setActionCallBlack(this);
            gameBoxBottomDialog.show(activity.getFragmentManager(), "GameActivityDialog");
        }
    }


    public void openPayDialog(Activity mContext, GamePayBean gamePayBean) {
        // Opens only when the click gate allows it, and no payment callback is set here, unlike
        // BTSDKManager.showPay.
        if (DevicesUtil.isClickAllowed()) {
            PayDialog payDialog = PayDialog.newInstance(gamePayBean);
            payDialog.show(mContext.getFragmentManager(), "GameActivityDialog");
        }

    }


    public void initGame(Activity mContext) {
        // Constants.isStartaccelerator is set only when init succeeds, so after a failure the next
        // call tries again.
        if (!Constants.isStartaccelerator) {
            GameHelper.getInstance().init(mContext, "YOUR_APP_ID", "YOUR_APP_KEY", true, "0", new InitCallback() {

                @Override
                public void onSuccess() {
                    LogUtil.d("demo", "加载成功");
                    Constants.isStartaccelerator = true;
                }

                @Override
                public void onFailed() {
                    LogUtil.d("demo", "加载失败");
                }
            });
        }


    }

    @Override
    public void loginXh(Activity activity, int position) {
        LoadingDialog.getInstance().showDialogForLoading(activity, false);
        LoadingDialog.getInstance().setActionCallBlack(this);
    }

    @Override
    public void switchXh(GameSwitchXHEvent gameSwitchXHEvent) {

    }

    public void openRaiseDialog(Activity mContext, String msg) {
        LogUtil.e("TAG", "接收到返回数据==0----- : ToastShowToastShow");
        // When the user chooses to log in from this prompt, the saved login data is cleared before
        // the login dialog reopens.
        LoginShowDialog.showDialogForLoading(mContext, false, msg, new LoginShowDialog.onShowLogin() {
            @Override
            public void showLogin() {
                DataUtil.clearData(mContext);
                openLoginDialog(mContext);
            }
        });
    }

}

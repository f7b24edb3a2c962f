/*
 * Shows a custom toast at the top of the screen while a login is in progress, with the stored
 * username, the game icon and a spinning loader, and reacts to login outcome events. getInstance
 * returns one shared object; ToastShow builds the toast view once, registers the object on
 * EventBus and shows it. A login event waits two seconds, then posts a success event, closes the
 * loading through the callback and cancels the toast. That last step is skipped if a
 * password-error or remove event sets isRemove first, and the password-error path also clears
 * stored data and asks the host to switch account.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.api.event.AccountErrorEvent;
import com.game.sdk.api.event.GameSDKEvent;
import com.game.sdk.api.event.GameSwitchEvent;
import com.game.sdk.api.event.LoginSucessEvent;
import com.game.sdk.api.event.RemoveEvent;
import com.game.sdk.utils.DataUtil;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class GameLoadingUtil {
    private static TextView text;
    private static GameLoadingUtil gameLoadingUtil = null;
    private Context mContext;
    private ImageView game_loading, game_icon;
    private TextView account_content;
    private TextView game_account;//游戏账号-切换按钮作用
    private Toast toast;
    /**
     * Both handlers bind to the looper of the thread that creates the singleton. mClearHander
     * carries the delayed login completion and is cleared only by the password-error handler;
     * mDelyHandler is cleared by both the error and remove handlers.
     */
    Handler mDelyHandler = new Handler();
    Handler mClearHander = new Handler();
    /**
     * Set by the password-error and remove events and reset by each ToastShow call; the delayed
     * login task returns early while it is true.
     */
    private boolean isRemove = false;

    /**
     * Creates the shared instance on the first call; later calls return the same object along with
     * its cached toast and handlers.
     */
    public static GameLoadingUtil getInstance() {
        if (gameLoadingUtil == null) {
            gameLoadingUtil = new GameLoadingUtil();
        }
        return gameLoadingUtil;
    }

    /**
     * 显示当前 view
     */
    public void ToastShow(Context context, final int cntime) {
        isRemove = false;
        mContext = context;
        if (toast == null) {
            int layoutId=context.getResources().getIdentifier("toast_common_layout", "layout", context.getPackageName());
            View view = View.inflate(context,layoutId, null);
            int account_content01=MaiySDKManager.getInstance().mApplication.getResources().getIdentifier("account_content", "id", MaiySDKManager.getInstance().mApplication.getPackageName());
            int game_account01=MaiySDKManager.getInstance().mApplication.getResources().getIdentifier("game_account", "id", MaiySDKManager.getInstance().mApplication.getPackageName());
            int game_icon01=MaiySDKManager.getInstance().mApplication.getResources().getIdentifier("game_icon", "id", MaiySDKManager.getInstance().mApplication.getPackageName());
            int game_loading01=MaiySDKManager.getInstance().mApplication.getResources().getIdentifier("game_loading", "id", MaiySDKManager.getInstance().mApplication.getPackageName());
            account_content = (TextView) view.findViewById(account_content01);
            game_account = (TextView) view.findViewById(game_account01);
            game_icon = (ImageView) view.findViewById(game_icon01);
            game_loading = (ImageView) view.findViewById(game_loading01);
            LogUtil.e("活动dialog==00000============开启");
            // EventBus throws on a second registration of the same subscriber, so registration is
            // checked first.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            account_content.setText(PreferenceManager.getInstance().getUserName());
            game_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("TAG", "ddddddddddddddddd");
                }
            });

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory()                            //设置下载的图片是否缓存在内存中
                    .cacheOnDisc()                                //设置下载的图片是否缓存在SD卡中
                    .build();
            ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(), game_icon, options);
            toast = new Toast(context);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            showMyToast(toast, cntime);
        }
        rotateView();
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * Spins the loading image one full turn every 600 ms around its centre, repeating
     * indefinitely, after a 10 ms start offset.
     */
    private void rotateView() {
        // 转圈效果
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(600);//设置动画持续时间
        rotate.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotate.setStartOffset(10);//执行前的等待时间
        game_loading.setAnimation(rotate);
    }

    public static void showMyToast(final Toast toast, final int cnt) {
        toast.show();
    }

    //密码错误
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorEventBus(AccountErrorEvent event) {
        isRemove = true;
        mDelyHandler.removeCallbacksAndMessages(null);
        mClearHander.removeCallbacksAndMessages(null);
        DataUtil.clearData(MaiySDKManager.getInstance().mApplication);
        EventBus.getDefault().post(new GameSwitchEvent(PreferenceManager.getInstance().getGameLoginStatus()));
        if (callBlack != null) {
            callBlack.switchAccount(false);
        }
        LogUtil.e("活动dialog==00000============errorEventBus");
        toast.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeEventBus(RemoveEvent event) {
        isRemove = true;
        mDelyHandler.removeCallbacksAndMessages(null);
        LogUtil.e("活动dialog==00000============errorEventBus");
        toast.cancel();
    }

    //账号登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gameSDKEvent(GameSDKEvent event) {
        mClearHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("活动dialog活动dialog.toString()==isRemove  " + isRemove);
                LogUtil.e("活动dialog==00000============errorEventBus" + String.valueOf(mContext));
                if (mContext == null || isRemove) {
                    return;
                }
                EventBus.getDefault().post(new LoginSucessEvent());
                callBlack.closeLoading((Activity) mContext);
                LogUtil.e("活动dialog==00000============gameSDKEvent");
                toast.cancel();
            }
        }, 2000);
    }


    /**
     * Must be set before a login event arrives, because the delayed login task calls it without a
     * null check; the error handler does check it.
     */
    ActionCallBlack callBlack;

    public void setActionCallBlack(ActionCallBlack actionCallBlack) {
        this.callBlack = actionCallBlack;
    }


    public interface ActionCallBlack {
        void closeLoading(Activity activity);

        void switchAccount(boolean flag);
    }
}

/*
 * Shows a banner at the top of the screen with the stored user name, the game icon and a spinning
 * indicator while a login finishes, and reacts to EventBus events. Creating the view registers the
 * fragment with the default EventBus, and destroying the view unregisters it. A GameSDKEvent
 * schedules a success step two seconds later: it posts LoginSucessEvent, calls closeLoading and
 * dismisses. AccountErrorEvent, RemoveEvent and a tap on game_account each set isRemove, which
 * cancels that pending step; the error and tap paths also clear stored data and switch accounts.
 * showDialogForLoading clears isRemove again for the next showing.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.R;
import com.game.sdk.api.event.AccountErrorEvent;
import com.game.sdk.api.event.GameSDKEvent;
import com.game.sdk.api.event.GameSwitchEvent;
import com.game.sdk.api.event.LoginSucessEvent;
import com.game.sdk.api.event.RemoveEvent;
import com.game.sdk.utils.DataUtil;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.PreferenceManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Static and written by every newInstance call, so the last page number passed wins for all
     * instances.
     */
    private static int position;
    TextView account_content;
    TextView game_account;
    ImageView game_icon;
    ImageView game_loading;
    ActionCallBlack callBlack;
    /**
     * Both handlers bind to the Looper of the thread that constructs the dialog; mClearHander
     * holds the delayed success runnable posted by gameSDKEvent.
     */
    Handler mDelyHandler = new Handler();
    Handler mClearHander = new Handler();
    private boolean isClaimClick = false;
    /**
     * Set on every exit path other than success; the delayed runnable reads it, so a removal
     * inside the two-second window stops LoginSucessEvent from being posted.
     */
    private boolean isRemove = false;
    private Context mContext;

    private static LoadingDialog loadingDialog = null;

    /**
     * Creates the instance lazily through newInstance(0); the shown code never resets the field,
     * so each later call returns and reshows the same fragment.
     */
    public static LoadingDialog getInstance() {
        if (loadingDialog == null) {
            loadingDialog = newInstance(0);
        }
        return loadingDialog;
    }

    /**
     * The arguments bundle stays empty; the page value lives only in the static position field.
     */
    public static LoadingDialog newInstance(int page) {
        position = page;
        Bundle args = new Bundle();
        LoadingDialog fragment = new LoadingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the one banner on the activity; a new login waits again for its GameSDKEvent.
     */
    public void showDialogForLoading(Activity activity, boolean cancelable) {
        // Clears a removal left over from an earlier showing, so that showing cannot block the
        // next success step.
        isRemove = false;
        setCancelable(cancelable);
        show(activity.getFragmentManager(), "LoadingDialog");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is found by name at runtime; getIdentifier returns 0 when no such resource
        // exists, and inflating id 0 throws.
        int toast_common_layout = getResources().getIdentifier("toast_common_layout", "layout", getActivity().getPackageName());
        View view = inflater.inflate(toast_common_layout, container, false);
        setStyle(STYLE_NO_TITLE, R.style.TaskDialogStyle);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The decor, installed below, lays this floating dialog out to wrap its content, which
        // replaces these sizes.
        lp.height = 54;
        lp.width = 257;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        // A transparent decor background leaves only the inflated layout's own background visible.
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_TITLE, MResource.getIdByName(getActivity(), "style", "dialog_animation"));
        // Pads the window 20 px on the left, top and right and leaves the bottom unpadded.
        decorView.setPadding(20, 20, 20, 0);
        int account_content01 = getResources().getIdentifier("account_content", "id", getActivity().getPackageName());
        int game_account01 = getResources().getIdentifier("game_account", "id", getActivity().getPackageName());
        int game_icon01 = getResources().getIdentifier("game_icon", "id", getActivity().getPackageName());
        int game_loading01 = getResources().getIdentifier("game_loading", "id", getActivity().getPackageName());
        account_content = view.findViewById(account_content01);
        game_account = view.findViewById(game_account01);
        game_icon = view.findViewById(game_icon01);
        game_loading = view.findViewById(game_loading01);
        // game_account is the only view given this listener, so onClick only ever sees taps on it.
        game_account.setOnClickListener(this);
        // Overrides the cancelable flag passed to showDialogForLoading, so once the view exists
        // the banner cannot be cancelled.
        setCancelable(false);
        // The guard stops a second register from throwing if the view is created again;
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LogUtil.e("urlBuffer.toString()==getUserName  " + PreferenceManager.getInstance().getUserName());
        account_content.setText(PreferenceManager.getInstance().getUserName());
        // Universal Image Loader fetches the stored icon URL and caches it both in memory and on
        // disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
        ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(), game_icon, options);
        rotateView();
        return view;
    }

    /**
     * Spins the indicator one full turn every 600 ms around its centre, at constant speed and
     * without end; setAnimation starts it when the view is next drawn, after a 10 ms offset.
     */
    private void rotateView() {
        RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(600);
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        rotate.setFillAfter(true);
        rotate.setStartOffset(10);
        game_loading.setAnimation(rotate);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorEventBus(AccountErrorEvent event) {
        isRemove = true;
        // The flag and both handler queues are cleared before the data is wiped, so the pending
        // success step cannot fire for an account that no longer exists.
        mDelyHandler.removeCallbacksAndMessages(null);
        mClearHander.removeCallbacksAndMessages(null);
        DataUtil.clearData(getActivity());
        // The login status is read after DataUtil.clearData has run, so the event carries the
        // status that remains after clearing.
        EventBus.getDefault().post(new GameSwitchEvent(PreferenceManager.getInstance().getGameLoginStatus()));
        if (callBlack != null) {
            callBlack.switchAccount(false);
        }
        this.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeEventBus(RemoveEvent event) {
        LogUtil.e("活动dialog==00000============RemoveEvent");
        isRemove = true;
        mDelyHandler.removeCallbacksAndMessages(null);
        this.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gameSDKEvent(GameSDKEvent event) {
        mClearHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("urlBuffer.toString()==isRemove  " + isRemove);
                // getActivity() returns null once the fragment is detached, so a runnable that
                // fires after a dismiss does nothing.
                if (callBlack != null && getActivity() != null && !isRemove) {
                    EventBus.getDefault().post(new LoginSucessEvent());
                    LogUtil.e("活动dialog==00000============222222222");
                    callBlack.closeLoading(getActivity());
                    LoadingDialog.this.dismiss();
                }
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        // Runs the same sequence as errorEventBus: clear the flag and queues, wipe the data, post
        // GameSwitchEvent, switch accounts and dismiss.
        if (v.getId() == game_account.getId()) {
            isRemove = true;
            mDelyHandler.removeCallbacksAndMessages(null);
            mClearHander.removeCallbacksAndMessages(null);
            DataUtil.clearData(getActivity());
            EventBus.getDefault().post(new GameSwitchEvent(PreferenceManager.getInstance().getGameLoginStatus()));
            if (callBlack != null) {
                callBlack.switchAccount(false);
            }
            this.dismiss();
        }
    }

    public void setActionCallBlack(ActionCallBlack actionCallBlack) {
        this.callBlack = actionCallBlack;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplied by the host through setActionCallBlack; switchAccount is called with false on the
     * error and tap paths, and closeLoading is called on success.
     */
    public interface ActionCallBlack {
        void switchAccount(boolean isSwitcp);

        void closeLoading(Activity activity);
    }
}

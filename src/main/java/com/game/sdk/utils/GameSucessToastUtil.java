/*
 * Shows a login-success toast pinned to the top of the screen with the account name. The toast and
 * its account text view are built once, from a layout and ids looked up by name in the caller's
 * package, and kept in static fields. Later calls only update the text and show the toast again.
 * On the first build, showMyToast re-shows the toast every 3000 ms until cntime ms have passed,
 * then cancels it and both timers.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Desc:登录成功提示
 */
public final class GameSucessToastUtil {

    /**
     * Built on first use with the first caller's context and kept for the life of the process.
     */
    private static Toast toast = null;

    private static TextView text;

    public static void ToastShow(Context context, String content, int cntime, int fromType) {

        if (null == toast) {
            toast = new Toast(context);
            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL,
                    0, 0);

            // 设置显示时长
            toast.setDuration(Toast.LENGTH_LONG);

            // Resources are looked up by name at run time, so the host package must define
            // toast_sucess_layout and the ids root_container, toast_container, content,
            // account_content and icon.
            int toast_sucess_layout = context.getResources().getIdentifier("toast_sucess_layout",
                    "layout", context.getPackageName());

            View view = View.inflate(context, toast_sucess_layout, null);
            int root_container = context.getResources().getIdentifier("root_container",
                    "id", context.getPackageName());
            int toast_container = context.getResources().getIdentifier("toast_container",
                    "id", context.getPackageName());
            int content1 = context.getResources().getIdentifier("content",
                    "id", context.getPackageName());
            int account_content = context.getResources().getIdentifier("account_content",
                    "id", context.getPackageName());
            int icon = context.getResources().getIdentifier("icon",
                    "id", context.getPackageName());

            RelativeLayout layout = (RelativeLayout) view.findViewById(root_container);
            RelativeLayout layout1 = (RelativeLayout) view.findViewById(toast_container);
            TextView toast_content = (TextView) view.findViewById(content1);
            text = (TextView) view.findViewById(account_content);
            ImageView imageView = (ImageView) view.findViewById(icon);
            toast_content.setText("登录成功");
            toast.setView(view);
            // cntime applies only on this first build, and later calls reuse the cached toast
            // without it.
            showMyToast(toast, cntime);
        }
        // Runs on every call, so a later login updates the name on the cached toast.
        text.setText(content);
        if (null != toast) {
            toast.show();
        }
    }

    public static void showMyToast(final Toast toast, final int cnt) {
        final Timer timer = new Timer();
        // Shows at once, then every 3000 ms. With cnt 2000 it shows once and is cancelled at 2000
        // ms, while with cnt 7000 it shows at 0, 3000 and 6000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);
        final Timer stopTimer = new Timer();
        stopTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancels the toast and both timers, so neither timer thread keeps running.
                toast.cancel();
                timer.cancel();
                stopTimer.cancel();
            }
        }, cnt);
    }

}

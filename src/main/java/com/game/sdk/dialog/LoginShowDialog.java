/*
 * Keeps at most one plain Dialog that shows a message above a tappable area; a tap calls the
 * registered onShowLogin listener and then closes the dialog. All state is static, so each
 * showDialogForLoading call replaces the listener, the views and the dialog left by the previous
 * call. The dialog ignores Back and outside touches, so it closes through cancelDialogForLoading
 * or through the Dialog that is returned.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.utils.MResource;

public class LoginShowDialog {
    private static onShowLogin onShowLogin;
    private static RelativeLayout rel_update;
    private static TextView text_skip, text_content;
    private static Dialog mLoadingDialog;

    public static Dialog showDialogForLoading(Activity context, boolean cancelable, String msg, LoginShowDialog.onShowLogin listener) {
        // Overwrites any earlier listener, so a tap on an older dialog's view would call the
        // newest listener.
        onShowLogin = listener;
        int dialog_heartbeat_loading = context.getResources().getIdentifier("dialog_heartbeat_loading",
                "layout", context.getPackageName());
        View view = LayoutInflater.from(context).inflate(dialog_heartbeat_loading, null);
        int text_skip01 = context.getResources().getIdentifier("text_skip", "id", context.getPackageName());
        int rel_update01 = context.getResources().getIdentifier("rel_update", "id",
                context.getPackageName());
        int text_content01 = context.getResources().getIdentifier("text_content", "id",
                context.getPackageName());
        text_skip = view.findViewById(text_skip01);
        rel_update = view.findViewById(rel_update01);
        text_content = view.findViewById(text_content01);
        text_content.setText(msg);
        rel_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and the dialog stays open.
                if (onShowLogin != null) {
                    onShowLogin.showLogin();
                    cancelDialogForLoading();
                }

            }
        });
        // Cancels the previous dialog before building the new one, so repeated calls leave only
        // the latest dialog on screen.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        mLoadingDialog = new Dialog(context, MResource.getIdByName(context, "style", "MyDialog"));
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // The content asks for full parent size, but the window attributes set after show() make
        // the window wrap its content.
        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        mLoadingDialog.show();
        WindowManager.LayoutParams lp = mLoadingDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLoadingDialog.getWindow().setAttributes(lp);
        return mLoadingDialog;
    }

    public static void updateDialogContent(String content) {
    }

    /**
     * Does nothing when no dialog is held, and nulls the field, so a second call is a no-op.
     */
    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    public interface onShowLogin {
        void showLogin();
    }
}

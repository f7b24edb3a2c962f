package com.game.sdk.utils;

import android.app.Activity;
import android.content.Intent;

import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.GameHorBottomDialog;
import com.game.sdk.web.WebActivity;

/**
 * Desc:打开网页 (one web activity of the app serves the plain pages)
 */
public final class PageJumpUtil {

    /** 横屏的用户中心 / 客服: the landscape sheet (the account in its URL, its sdk:// links handled) */
    public static void jumpGamectvity(Activity activity, String url) {
        GameHorBottomDialog dialog = GameHorBottomDialog.newInstance(url);
        // MaiySDKManager receives the sheet's action callbacks.
        dialog.setActionCallBlack(MaiySDKManager.getInstance());
        // Uses the activity's platform fragment manager.
        dialog.show(activity.getFragmentManager(), "GameActivityDialog");
    }

    /** 按地址打开网页 */
    public static void jumpWebViewActvity(Activity activity, String url, boolean isPortrait) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, url);
        // WebActivity takes a landscape flag, so it is the inverse of isPortrait.
        intent.putExtra(WebActivity.EXTRA_LANDSCAPE, !isPortrait);
        activity.startActivity(intent);
    }

    /** 用户协议 */
    public static void jumpWebActivity(Activity activity) {
        // The agreement page is SERVER_URL + "agreement" and opens in the activity's current
        // orientation.
        jumpWebViewActvity(activity, Constants.SERVER_URL + "agreement", DevicesUtil.isScreenOriatationPortrait(activity));
    }
}

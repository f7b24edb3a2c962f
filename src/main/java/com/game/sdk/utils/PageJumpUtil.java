package com.game.sdk.utils;

import android.app.Activity;
import android.content.Intent;

import com.game.sdk.dialog.Constants;
import com.game.sdk.web.WebActivity;

/**
 * Desc:打开网页 (one web activity of the app serves every page)
 */
public final class PageJumpUtil {

    /** 横屏的用户中心 / 客服 */
    public static void jumpGamectvity(Activity activity, String url) {
        jumpWebViewActvity(activity, url, true);
    }

    /** 按地址打开网页 */
    public static void jumpWebViewActvity(Activity activity, String url, boolean isLandscape) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, url);
        intent.putExtra(WebActivity.EXTRA_LANDSCAPE, isLandscape);
        activity.startActivity(intent);
    }

    /** 用户协议 */
    public static void jumpWebActivity(Activity activity) {
        jumpWebViewActvity(activity, Constants.SERVER_URL + "agreement", !DevicesUtil.isScreenOriatationPortrait(activity));
    }
}

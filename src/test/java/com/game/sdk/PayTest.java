/*
 * Checks the pay dialog end to end. showPay, with a stored user and token, must load the pay page
 * with an MD5 sign the test recomputes. The page's links, fed straight to the web view's client,
 * must then reach the OnPaymentListener or start other screens. Results land in one list in call
 * order, so later checks index it by how many callbacks came before.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.api.bean.PaymentCallbackInfo;
import com.game.sdk.api.bean.PaymentErrorMsg;
import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.pay.PayDialog;
import com.game.sdk.utils.BTSDKManager;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.web.WebActivity;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * BigInteger with signum 1 reads the digest as non-negative, and %032x pads the hex back to 32
     * digits because leading zero bytes would otherwise be dropped.
     */
    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void signedPayPageAndItsResultsReachTheListener() throws Exception {
        Activity activity = SdkScreens.start();
        PreferenceManager.getInstance().setUserName("user1");
        PreferenceManager.getInstance().setAccessToken("token1");
        final List<Object> results = new ArrayList<>();
        BTSDKManager.getInstance().showPay(activity, "role1", 6, "server1", "gems", "60 gems", "order1",
                new BTSDKManager.OnPaymentListener() {
                    @Override
                    public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
                        results.add(callbackInfo);
                    }

                    @Override
                    public void paymentError(PaymentErrorMsg errorMsg) {
                        results.add(errorMsg);
                    }
                });
        PayDialog pay = SdkScreens.shown(activity, PayDialog.class);
        SdkScreens.assertViewsFound(PayDialog.class, pay);

        WebView web = (WebView) field(pay, "mWebView");
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Constants.GAME_PAY_URL + "?"));
        Uri page = Uri.parse(url);
        // Rebuilds the signed string: keys in alphabetical order, values the test passed to
        // showPay plus those read back from the page, and the secret key appended last. The page's
        // query names (appId, gameId) differ from the signed keys (appid, game_id).
        String signed = "agent=" + page.getQueryParameter("agent") + "&amount=6&appid=" + page.getQueryParameter("appId")
                + "&attach=order1&device=2&game_id=" + page.getQueryParameter("gameId")
                + "&noncestr=" + page.getQueryParameter("noncestr") + "&roleid=role1&sdk_version=2.0&serverid=server1"
                + "&timestamp=" + page.getQueryParameter("timestamp") + "&token=token1&username=user1&secret_key=YOUR_PAY_SECRET_KEY";
        // The sign must be the upper-case hex MD5 of that string.
        assertEquals(md5(signed).toUpperCase(), page.getQueryParameter("sign"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // an ordinary page: the Alipay stand-in intercepts nothing, the page loads it
        client.shouldOverrideUrlLoading(web, "http://127.0.0.1:18917/cashier");
        assertEquals("http://127.0.0.1:18917/cashier", shadowOf(web).getLastLoadedUrl());

        // state=1 goes to paymentSuccess, whose money field holds the amount 6, so results.get(0)
        // is the success info.
        client.shouldOverrideUrlLoading(web, "sdk://pay-state?state=1&amount=6&orderId=order1");
        assertEquals(6, field(results.get(0), "money"));
        // state=2 goes to paymentError with code 2, the second entry.
        client.shouldOverrideUrlLoading(web, "sdk://pay-state?state=2&amount=6&orderId=order1");
        assertEquals(2, ((PaymentErrorMsg) results.get(1)).getCode());

        // WeChat's pay link hands the order to WeChat's own scheme
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The WeChat package is installed first so the client finds WeChat on the device.
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        client.shouldOverrideUrlLoading(web, "sdk://wxpay/?parms=" + Uri.encode("prepayid=wx1&package=2"));
        assertEquals("weixin://wap/pay?prepayid=wx1&package=2", shadowOf(activity).getNextStartedActivity().getDataString());
        // a linked page opens in the orientation the game is locked to
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        client.shouldOverrideUrlLoading(web, "sdk://view/?url=" + Constants.SERVER_URL + "agreement");
        // With the activity locked to portrait the started WebActivity carries EXTRA_LANDSCAPE
        // false; the default true would mean the extra was never set.
        assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra(WebActivity.EXTRA_LANDSCAPE, true));

        client.shouldOverrideUrlLoading(web, "sdk://close");
        // Closing reports an error whose message is the order id, the third entry.
        assertEquals("order1", ((PaymentErrorMsg) results.get(2)).getMsg());
        // Runs pending main-thread work so the dismissal completes before the dialog's state is
        // checked.
        SdkScreens.idle(0);
        assertFalse(pay.isAdded());
        // Closing must also unregister the dialog from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(pay));
    }
}

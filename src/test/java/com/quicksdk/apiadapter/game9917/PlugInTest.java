/*
 * Tests the plug-in's start-up, role, pay and extend paths through the QuickSDK API, using the
 * activity, server and notifiers from PlugInTestBase. events starts with "init" from setup, so in
 * the pay test the pay results begin at index 1. The game and app ids come from manifest
 * meta-data, and the preferences must hold them as strings.
 */
package com.quicksdk.apiadapter.game9917;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.game.sdk.R;
import com.game.sdk.dialog.pay.PayDialog;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.net.Connect;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PlugInTest extends PlugInTestBase {

    @Test
    public void applicationStartsTheChannelSdkWithTheManifestIds() throws Exception {
        // The test application must be ChannelApplication, and MaiySDKManager must keep that same
        // instance.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ChannelApplication);
        assertSame(RuntimeEnvironment.getApplication(), MaiySDKManager.getInstance().mApplication);
        Bundle meta = activity.getPackageManager()
                .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        // Both ids must be present in the meta-data and non-zero.
        assertFalse(meta.getInt("MAIY_GAMEID") == 0 || meta.getInt("MAIY_APPID") == 0);
        assertEquals(String.valueOf(meta.getInt("MAIY_GAMEID")), PreferenceManager.getInstance().getGameId());
        assertEquals(String.valueOf(meta.getInt("MAIY_APPID")), PreferenceManager.getInstance().getGameAppid());
    }

    @Test
    public void initReportsSuccessAndTheGameShowsItsOwnExitConfirmation() {
        assertEquals(Collections.singletonList("init"), events);
        // The plug-in does not ask QuickSDK for its exit dialog, which leaves the confirmation to
        // the game.
        assertFalse(QuickSDK.getInstance().isShowExitDialog());
    }

    @Test
    public void roleIsHeldAndReachesTheChannelSdkAndItsServerWhenLoggedIn() throws Exception {
        loginThroughTheDialog("player3");
        // The role reaches CheckGameRoleInfo and PreferenceManager by the assertions, while the
        // server upload is awaited because it finishes later.
        User.getInstance().setGameRoleInfo(activity, role("r-7", "Knight", "12"), true);

        assertEquals("r-7", CheckGameRoleInfo.getGameRoleID());
        PreferenceManager preferences = PreferenceManager.getInstance();
        assertEquals("r-7", preferences.getGameRoleID());
        assertEquals("Knight", preferences.getGameRoleName());
        assertEquals("12", preferences.getGame_app_game_rolelevel());
        Bundle meta = activity.getPackageManager()
                .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        assertEquals(String.valueOf(meta.getInt("MAIY_GAMEID")), preferences.getGameId());
        await(() -> !server.roles().isEmpty());
        Map<String, String> uploaded = server.roles().get(0);
        assertEquals("r-7", uploaded.get("roleid"));
        assertEquals("12", uploaded.get("rolelevel"));
        // The upload names the logged-in sub-account, player3-1, not the account player3.
        assertEquals("player3-1", uploaded.get("xh_username"));
    }

    @Test
    public void payShowsThePayPageForTheRoleAndReportsItsState() throws Exception {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        order.setGoodsName("Gems");
        order.setAmount(6);
        order.setCount(10);
        order.setExtrasParams("extras");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Payment.getInstance().pay(activity, order, role("r-9", "Mage", "3"));
        // The pay dialog comes up asynchronously under the shared GameActivityDialog tag.
        await(() -> activity.getFragmentManager().findFragmentByTag("GameActivityDialog") instanceof PayDialog);

        PayDialog pay = (PayDialog) activity.getFragmentManager().findFragmentByTag("GameActivityDialog");
        WebView web = pay.getView().findViewById(R.id.pay_webview);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("r-9", page.getQueryParameter("roleId"));
        assertEquals("6", page.getQueryParameter("amount"));
        assertEquals("Gems", page.getQueryParameter("productName"));
        assertEquals("r-9", CheckGameRoleInfo.getGameRoleID());
        // orderId is the SDK's order id from the page URL; the callbacks report it as sdkOrderID.
        String orderId = page.getQueryParameter("orderId");

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sdk://pay-state?state=1&amount=6&orderId=" + orderId);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sdk://pay-state?state=2&amount=6&orderId=" + orderId);
        // events.get(0) is "init" from setup, so the success is entry 1 and the failure entry 2,
        // whose message is the order id and the code joined by " : ".
        assertEquals("paid " + orderId + " cp-1 extras", events.get(1));
        assertEquals("payFailed cp-1 " + orderId + " : 2", events.get(2));
        // the pay page can only be left unpaid
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(web, "sdk://close"));
        // Closing the page reports a failure with code 0.
        assertEquals("payFailed cp-1 " + orderId + " : 0", events.get(3));

        Payment.getInstance().pay(activity, null, role("r-9", "Mage", "3"));
        // A null order fails at once with a message ending in the no-order text.
        assertTrue(events.get(4), events.get(4).endsWith(" 没有订单信息"));
    }

    @Test
    public void extend105ReportsTheSignInChecksRealNameAndAge() throws Exception {
        // putRealName sets what the real-name check returns for that uid: the real-named flag "1"
        // and the age "17".
        Connect.getInstance().putRealName("adult-17", "1", "17");
        loggedIn("adult-17");
        final JSONObject[] result = new JSONObject[1];
        ExtendAdapter.getInstance().callFunctionWithParamsCallBack(activity, 105, r -> result[0] = r);

        assertEquals("adult-17", result[0].getString("uid"));
        assertEquals(17, result[0].getInt("age"));
        assertTrue(result[0].getBoolean("realName"));
        assertTrue(result[0].getBoolean("resumeGame"));
        // The stored user info takes the real-name flag but keeps age "0", unlike the 17 the
        // callback reports.
        assertEquals("1", UserAdapter.getInstance().getUserInfo(activity).getRealName());
        assertEquals("0", UserAdapter.getInstance().getUserInfo(activity).getAge());
        // The check also logs a callPlugin 10086 call with the uid.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("callPlugin 10086 uid=adult-17")));

        result[0] = null;
        ExtendAdapter.getInstance().callFunctionWithParamsCallBack(activity, 104, r -> result[0] = r);
        // Function 104 never calls back and is reported unsupported, while 105 is supported.
        assertNull(result[0]);
        assertTrue(ExtendAdapter.getInstance().isFunctionSupported(105));
        assertFalse(ExtendAdapter.getInstance().isFunctionSupported(104));

        // A non-numeric age such as "abc" is reported as 0, and the flag "0" as not real-named.
        Connect.getInstance().putRealName("minor-x", "0", "abc");
        loggedIn("minor-x");
        ExtendAdapter.getInstance().callFunctionWithParamsCallBack(activity, 105, r -> result[0] = r);
        assertEquals(0, result[0].getInt("age"));
        assertFalse(result[0].getBoolean("realName"));
    }
}

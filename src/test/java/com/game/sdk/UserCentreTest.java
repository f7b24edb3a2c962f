/*
 * Tests the links in the user centre sheet's web view. The test opens the sheet, calls its
 * WebViewClient's shouldOverrideUrlLoading directly with each link and checks the effect. A
 * listener records the sub-account switch event; the password change is read back from
 * PreferenceManager.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;

import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.GameBoxBottomDialog;
import com.game.sdk.dialog.face.GameSDKListener;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.web.WebActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /**
     * Opens the centre through MaiySDKManager and finds the showing GameBoxBottomDialog. It checks
     * that every view field was found and that the web view loaded the user centre URL with a
     * query.
     */
    private WebView openUserCentre(Activity activity) throws Exception {
        MaiySDKManager.getInstance().openUserInfo(activity);
        GameBoxBottomDialog centre = SdkScreens.shown(activity, GameBoxBottomDialog.class);
        SdkScreens.assertViewsFound(GameBoxBottomDialog.class, centre);
        WebView web = (WebView) SdkScreens.view(centre.getView(), "trumbet_webview");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Constants.USER_CENTER_URL + "?"));
        return web;
    }

    @Test
    public void pageSwitchesSubAccountAndStoresChangedPassword() throws Exception {
        Constants.isShow = true; // no sheet left open by an earlier test
        Activity activity = SdkScreens.start();
        final AtomicReference<GameSwitchXHEvent> switched = new AtomicReference<>();
        // Only onSwitchXhUser records anything; the other callbacks are left empty.
        MaiySDKManager.getInstance().setSDKListener(new GameSDKListener() {
            @Override
            public void onWebSocketHeart(String webSocketMessageBean) {
            }

            @Override
            public void onSwitchAccount(boolean success) {
            }

            @Override
            public void onSwitchXhUser(GameSwitchXHEvent gameSwitchXHEvent) {
                switched.set(gameSwitchXHEvent);
            }
        });

        WebView web = openUserCentre(activity);
        // an ordinary link loads in the page; a linked page opens in the orientation the game is locked to
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Constants.SERVER_URL + "agreement"));
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sdk://view?url=" + Constants.SERVER_URL + "agreement");
        // A portrait lock yields EXTRA_LANDSCAPE false; the default true would mean the extra was
        // never set.
        assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra(WebActivity.EXTRA_LANDSCAPE, true));
        // altUsername becomes the event's xh_username and auto its is_default, as checked below.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sdk://reenter-game?altUsername=alt2&auto=1");
        assertEquals("alt2", switched.get().getLoginXhBean().getXh_username());
        assertEquals("1", switched.get().getLoginXhBean().getIs_default());
        // Runs pending main-thread work before the centre is opened a second time.
        SdkScreens.idle(0);

        web = openUserCentre(activity);
        // password-change stores both the user name and the new password.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sdk://password-change?username=user9&password=newPass9");
        assertEquals("newPass9", PreferenceManager.getInstance().getAccountPass());
        assertEquals("user9", PreferenceManager.getInstance().getUserName());
    }
}

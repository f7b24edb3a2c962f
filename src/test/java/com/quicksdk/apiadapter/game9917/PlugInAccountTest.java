/*
 * Tests the channel plug-in's account flows as the game meets them through QuickSDK. They cover
 * dialog login, logout, a heartbeat-forced logout, sub-account switches from the user centre in
 * portrait and landscape, and the loading banner's account button. Setup and the events list come
 * from PlugInTestBase, so each test reads from events the notifier calls it caused. balls counts
 * the floating views on screen, showing when login adds one and logout removes it.
 */
package com.quicksdk.apiadapter.game9917;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.sdk.R;
import com.game.sdk.dialog.GameBoxBottomDialog;
import com.game.sdk.dialog.GameHorBottomDialog;
import com.game.sdk.dialog.LoadingDialog;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.view.RemovableView;
import com.quicksdk.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlugInAccountTest extends PlugInTestBase {

    /**
     * Counts direct children of the activity's content frame that are RemovableView; views nested
     * deeper are not counted.
     */
    private int balls() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int balls = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof RemovableView) balls++;
        }
        return balls;
    }

    /** The user centre as the floating ball opens it (a sheet of that type); a link to the sub-account, from its page or not, followed. */
    private void switchFromTheUserCentre(Class<?> sheet, String subAccount, boolean fromThePage) throws Exception {
        MaiySDKManager.getInstance().openUserInfo(activity);
        // Every SDK dialog uses the tag GameActivityDialog, so the wait is for that tag to hold
        // the expected sheet type.
        await(() -> sheet.isInstance(activity.getFragmentManager().findFragmentByTag("GameActivityDialog")));
        WebView web = activity.getFragmentManager().findFragmentByTag("GameActivityDialog").getView().findViewById(R.id.trumbet_webview);
        String prefix = "sdk://reenter-game?altUsername=" + subAccount + "&";
        // fromThePage takes the real link from the page the server serves; otherwise the link is
        // built with auto=0.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, fromThePage ? link(web, prefix) : prefix + "auto=0");
    }

    @Test
    public void loginThroughTheDialogReachesTheGameWithTheSignedToken() throws Exception {
        loginThroughTheDialog("player1");

        // the sub-account the server entered is the game's UID and user name
        assertEquals(Arrays.asList("init", "login player1-1"), events);
        // The server enters sub-account player1-1 for player1, and the game sees it as both UID
        // and user name.
        assertEquals("player1-1", user.getUserName());
        // The token joins the stored login time and app sign in query form.
        assertEquals("logintime=" + PreferenceManager.getInstance().getGameLoginTime()
                + "&sign=" + PreferenceManager.getInstance().getGameAppSign(), user.getToken());
        assertNotEquals("", PreferenceManager.getInstance().getGameAppSign());
        // the sign-in check passed the user on unchanged: not real-named, age 0
        final JSONObject[] verified = new JSONObject[1];
        // The result is read straight after the call, so the callback must run during it.
        ExtendAdapter.getInstance().callFunctionWithParamsCallBack(activity, 105, r -> verified[0] = r);
        assertFalse(verified[0].getBoolean("realName"));
        assertEquals(0, verified[0].getInt("age"));
        // A finished login leaves exactly one floating view on screen.
        assertEquals(1, balls());
    }

    @Test
    public void logoutClosesTheBallAndReportsIt() {
        loggedIn("p-out");
        // loginSucc after loggedIn puts the floating view up.
        UserAdapter.getInstance().loginSucc(activity);
        assertEquals(1, balls());

        // Logging out through QuickSDK removes the view, reports logout once and drops the stored
        // user.
        User.getInstance().logout(activity);
        assertEquals(0, balls());
        assertEquals(Collections.singletonList("logout"), events);
        assertNull(UserAdapter.getInstance().getUserInfo(activity));
    }

    @Test
    public void heartbeatMessageForcesLogoutAndItsPromptOpensTheLogin() throws Exception {
        loggedIn("p-hb");
        UserAdapter.getInstance().loginSucc(activity);
        // A token and a login status are set so the forced logout can be seen clearing them.
        PreferenceManager.getInstance().setAccessToken("token-hb");
        PreferenceManager.getInstance().setGameLoginStatus(true);

        // The broadcast is limited to this package and carries the server's text under the
        // webSocketMessageBean extra.
        activity.sendBroadcast(new Intent("com.game.sdk.GameWebSocket").setPackage(activity.getPackageName())
                .putExtra("webSocketMessageBean", "账号已在其他设备登录"));
        // Lets the receiver run and show its prompt.
        ShadowLooper.idleMainLooper();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("账号已在其他设备登录", ((TextView) prompt.findViewById(R.id.text_content)).getText().toString());
        assertEquals("", PreferenceManager.getInstance().getAccessToken());
        assertFalse(PreferenceManager.getInstance().getGameLoginStatus());
        assertEquals(Collections.singletonList("logout"), events);
        assertNull(UserAdapter.getInstance().getUserInfo(activity));

        // The prompt's rel_update button opens the login dialog again.
        prompt.findViewById(R.id.rel_update).performClick();
        await(this::loginDialogShown);

        // the host's activity is torn down: its heartbeat receiver goes with it
        MaiySDKManager.getInstance().unRegisterReceiver(activity);
        // After unRegisterReceiver no receiver is left for the heartbeat action.
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent("com.game.sdk.GameWebSocket")));
    }

    @Test
    public void subAccountSwitchFromTheUserCentre() throws Exception {
        loginThroughTheDialog("player2");
        // Clearing events and user lets the waits below see only what the switch causes.
        events.clear();
        user = null;

        switchFromTheUserCentre(GameBoxBottomDialog.class, "player2-1", true);
        await(() -> user != null);
        assertEquals(Collections.singletonList("switch player2-1"), events);
        assertEquals("player2-1", UserAdapter.getInstance().getUserInfo(activity).getUID());

        // a sub-account the server refuses: the loading banner's account error ends the session
        switchFromTheUserCentre(GameBoxBottomDialog.class, "not-mine", false);
        // Waits for a second event after the switch, which must be a logout.
        await(() -> events.size() > 1);
        assertEquals(Arrays.asList("switch player2-1", "logout"), events);
        assertNull(UserAdapter.getInstance().getUserInfo(activity));
    }

    @Test
    @Config(qualifiers = "land")
    public void subAccountSwitchFromTheLandscapeUserCentreIsReportedOnce() throws Exception {
        loginThroughTheDialog("player4");
        events.clear();
        switchFromTheUserCentre(GameHorBottomDialog.class, "player4-1", true);
        await(() -> !events.isEmpty());
        // Idles three more seconds so a second report of the same switch would show up.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList("switch player4-1"), events);
    }

    @Test
    public void accountSwitchFromTheLoadingBannerLogsOutOrStartsALogin() throws Exception {
        loggedIn("p-banner");
        // loginXh shows the LoadingDialog banner; clicking its account button while logged in logs
        // out.
        MaiySDKManager.getInstance().loginXh(activity, 0);
        ShadowLooper.idleMainLooper();
        LoadingDialog.getInstance().getView().findViewById(R.id.game_account).performClick();
        assertEquals(Collections.singletonList("logout"), events);

        // The second banner comes up logged out, so its account button opens the login dialog and
        // reports no further logout.
        MaiySDKManager.getInstance().loginXh(activity, 0);
        ShadowLooper.idleMainLooper();
        LoadingDialog.getInstance().getView().findViewById(R.id.game_account).performClick();
        await(this::loginDialogShown);
        assertEquals(Collections.singletonList("logout"), events);
    }
}

/*
 * Tests the floating ball that RoundView adds to the activity's content view. It finds the
 * RemovableView among the content children, sends it synthetic touches, and checks where the ball
 * settles and which dialog a tap opens. The portrait test also logs in with ChannelServer so the
 * ball shows an activity label and a middle tap opens that page; it then closes the ball and
 * checks that it left both the content view and EventBus. The landscape test checks the user
 * centre sheet's URL and how its WebViewClient handles links.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.GameBoxBottomDialog;
import com.game.sdk.dialog.GameHorBottomDialog;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.view.RemovableView;
import com.game.sdk.view.RoundView;
import com.game.sdk.web.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ChannelServer;

@RunWith(RobolectricTestRunner.class)
public class FloatingBallTest {
    private Activity activity;

    @Before
    public void setUp() {
        Constants.isShow = true; // no user centre sheet left open by an earlier test
    }

    /**
     * Returns null when no RemovableView is among the content children, as after closeRoundView.
     */
    private RemovableView ball() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof RemovableView) return (RemovableView) content.getChildAt(i);
        }
        return null;
    }

    private void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. Each event is dispatched once, then recycled.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        SdkScreens.idle(0);
    }

    @Test
    public void ballShowsSnapsToAnEdgeOpensUserCentreAndActivityOnceThenCloses() throws Exception {
        activity = SdkScreens.start();
        RoundView.getInstance().showRoundView(activity);
        SdkScreens.idle(1600);
        RemovableView ball = ball();
        assertNotNull(ball);
        assertTrue(ball.isShown());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ball.ScreenOrient(activity)); // a tall screen

        // drag to the right half: it snaps to the right edge, half of the ball past it
        View parent = (View) ball.getParent();
        touch(ball, MotionEvent.ACTION_DOWN, 20, 20);
        // Moving to 20 px from the right edge puts the ball's centre in the right half.
        touch(ball, MotionEvent.ACTION_MOVE, parent.getWidth() - 20, 120);
        touch(ball, MotionEvent.ACTION_UP, parent.getWidth() - 20, 120);
        SdkScreens.idle(600);
        int half = SdkScreens.view(ball, "rel_image").getWidth() / 2;
        assertTrue(half > 0);
        // The snapped x is parent width minus ball width plus half of rel_image. For a 480 px
        // parent, a 100 px ball and a 60 px image, that is 480 - 100 + 30 = 410, within 1 px.
        assertEquals(parent.getWidth() - ball.getWidth() + half, ball.getX(), 1f);

        // a tap at the edge opens the user centre (portrait: the bottom sheet)
        tap(ball, parent.getWidth() - 10, 120);
        GameBoxBottomDialog centre = SdkScreens.shown(activity, GameBoxBottomDialog.class);
        assertNotNull(centre);
        centre.dismiss();
        SdkScreens.idle(1600);

        // with an activity from the server, a middle tap opens its page, once
        ChannelServer server = ChannelServer.start();
        try {
            SdkScreens.logIn(activity, server, "player1", "secret1");
            server.setSuspension("event", Constants.SERVER_URL + "event");
            UserInfoManager.getInstance().getSuspension();
            SdkScreens.await(() -> SdkScreens.view(ball, "text_activity").getVisibility() == View.VISIBLE);
        } finally {
            server.shutdown();
        }
        tap(ball, parent.getWidth() / 2f, 120);
        GameBoxBottomDialog page = SdkScreens.shown(activity, GameBoxBottomDialog.class);
        assertNotNull(page);
        WebView web = (WebView) SdkScreens.view(page.getView(), "trumbet_webview");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Constants.SERVER_URL + "event?"));
        // A second tap while the page is showing leaves that same dialog showing.
        tap(ball, parent.getWidth() / 2f, 120);
        assertTrue(page.getDialog().isShowing());

        RoundView.getInstance().closeRoundView(activity);
        assertNull(ball());
        // Closing also unregisters the ball from EventBus, so events no longer reach the removed
        // view.
        assertFalse(EventBus.getDefault().isRegistered(ball));
    }

    @Test
    public void landscapeEdgeTapOpensUserCentreSheetWithTheAccountAndItsLinks() {
        // The +land qualifier is set before the activity starts, so an edge tap opens
        // GameHorBottomDialog instead of the portrait sheet.
        RuntimeEnvironment.setQualifiers("+land");
        activity = SdkScreens.start();
        // The name and token saved here come back as the username and token query parameters of
        // the sheet's URL.
        PreferenceManager.getInstance().setUserName("player2");
        PreferenceManager.getInstance().setAccessToken("token2");
        RoundView.getInstance().showRoundView(activity);
        SdkScreens.idle(1600);
        tap(ball(), 10, 40);
        GameHorBottomDialog centre = SdkScreens.shown(activity, GameHorBottomDialog.class);
        WebView web = (WebView) SdkScreens.view(centre.getView(), "trumbet_webview");
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // Clearing the query must leave exactly USER_CENTER_URL.
        assertEquals(Constants.USER_CENTER_URL, page.buildUpon().clearQuery().build().toString());
        assertEquals("token2", page.getQueryParameter("token"));
        assertEquals("player2", page.getQueryParameter("username"));

        // an ordinary link loads in the sheet; a linked page opens in the orientation the game is locked to
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView loads the link itself, inside the sheet.
        assertFalse(client.shouldOverrideUrlLoading(web, Constants.SERVER_URL + "agreement"));
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        client.shouldOverrideUrlLoading(web, "sdk://view?url=" + Constants.SERVER_URL + "agreement");
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra(WebActivity.EXTRA_LANDSCAPE, false));
    }
}

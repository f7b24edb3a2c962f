package com.quicksdk.apiadapter.game9917;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.game.sdk.R;
import com.game.sdk.dialog.LoginDialog;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.ChannelServer;

/**
 * The channel plug-in as the game reaches it: the channel server's stand-in, an activity, the
 * game's QuickSDK notifiers (each writes what it got into events) and Sdk.init, as
 * com.albeza.channel.quick.SdkAdapter does.
 */
public abstract class PlugInTestBase {
    protected ChannelServer server;
    protected ActivityController<Activity> controller;
    protected Activity activity;
    /**
     * Notifier lines in call order, such as "login player1-1" or "payFailed cp-1 " followed by the
     * message; final, so tests clear it in place.
     */
    protected final List<String> events = new ArrayList<>();
    /**
     * The UserInfo from the latest login or switch; tests set it to null to wait for the next one.
     */
    protected UserInfo user;

    @Before
    public void startPlugIn() throws Exception {
        server = ChannelServer.start();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Installs all five notifiers in one chain; each turns its callback into one line in
        // events.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                events.add("init");
            }

            @Override
            public void onFailed(String message, String trace) {
                events.add("initFailed " + message);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                user = userInfo;
                events.add("login " + userInfo.getUID());
            }

            @Override
            public void onCancel() {
                events.add("loginCancel");
            }

            @Override
            public void onFailed(String message, String trace) {
                events.add("loginFailed " + message);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                events.add("logout");
            }

            @Override
            public void onFailed(String message, String trace) {
                events.add("logoutFailed " + message);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                user = userInfo;
                events.add("switch " + userInfo.getUID());
            }

            @Override
            public void onCancel() {
                events.add("switchCancel");
            }

            @Override
            public void onFailed(String message, String trace) {
                events.add("switchFailed " + message);
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                events.add("paid " + sdkOrderID + " " + cpOrderID + " " + extrasParams);
            }

            @Override
            public void onCancel(String cpOrderID) {
                events.add("payCancel " + cpOrderID);
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                events.add("payFailed " + cpOrderID + " " + message);
            }
        });
        // the plug-in is a singleton: each test starts logged out
        UserAdapter.getInstance().logoutSuccessed();
        // Clearing after the reset drops anything the reset reported, so only init's result
        // remains.
        events.clear();
        Sdk.getInstance().init(activity, "product-code", "product-key");
    }

    @After
    public void stop() throws Exception {
        // The activity is taken down through pause, stop and destroy before the server goes away.
        controller.pause().stop().destroy();
        server.shutdown();
    }

    /** Runs the main looper and its clock until the condition holds (at most 10 s). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time because the loop itself advances the looper's clock.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round advances the main looper by 100 ms of virtual time, firing delayed tasks,
            // then sleeps 10 ms of real time so background threads can move.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    protected boolean loginDialogShown() {
        // All SDK dialogs share the tag GameActivityDialog, so the login dialog is told apart by
        // its type.
        return activity.getFragmentManager().findFragmentByTag("GameActivityDialog") instanceof LoginDialog;
    }

    /** A new account on the channel server, logged in as the player does: the login dialog's account form. */
    protected void loginThroughTheDialog(String account) throws Exception {
        server.register(account, "secret1");
        // QuickSDK login opens the login dialog; the form is then filled and submitted as a player
        // would do it.
        User.getInstance().login(activity);
        await(this::loginDialogShown);
        View form = activity.getFragmentManager().findFragmentByTag("GameActivityDialog").getView();
        ((EditText) form.findViewById(R.id.et_account)).setText(account);
        ((EditText) form.findViewById(R.id.et_pass)).setText("secret1");
        form.findViewById(R.id.rel_account_login).performClick();
        // Done when the login notifier has stored the user.
        await(() -> user != null);
    }

    /** The plug-in's login result, as the login screens hand it on (events start again after it). */
    protected void loggedIn(String uid) {
        // The uid serves as both ids, with a fixed token string; events are cleared so tests see
        // only what follows.
        UserAdapter.getInstance().loginSuccessed(activity, uid, uid, "logintime=1&sign=s");
        events.clear();
    }

    /** The first link starting with the prefix on the page the web view loaded, fetched from the channel server. */
    protected static String link(WebView web, String prefix) throws IOException {
        // Robolectric's WebView does not fetch pages, so the same URL is fetched from the server
        // with OkHttp.
        Request page = new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build();
        try (Response response = new OkHttpClient().newCall(page).execute()) {
            Matcher link = Pattern.compile("href=\"(" + Pattern.quote(prefix) + "[^\"]*)\"").matcher(response.body().string());
            assertTrue(prefix, link.find());
            return link.group(1);
        }
    }

    /** A role as com.albeza.channel.quick.UserAdapter/PayAdapter build it. */
    protected static GameRoleInfo role(String id, String name, String level) {
        GameRoleInfo role = new GameRoleInfo();
        // The server fields are fixed; only id, name and level vary by test.
        role.setServerID("s1");
        role.setServerName("Server 1");
        role.setGameRoleID(id);
        role.setGameRoleName(name);
        role.setGameUserLevel(level);
        return role;
    }
}

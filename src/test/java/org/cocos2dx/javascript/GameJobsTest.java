/*
 * Drives the game end to end under Robolectric. Each test starts local channel and statistics
 * servers, loads AppConfig, resets the bridge's static flags and launches AppActivity. It then
 * calls PlatformEasyPlay the way the game script does and checks what arrives at the script
 * through the bridge, at the SDK dialogs and toasts, at both servers and at the notifier
 * callbacks. Several tests call UserAdapter directly to play the channel side of cancel, switch
 * and logout. Config settings are changed through reflection for a single test and put back in
 * finally blocks, because the config singletons outlive each test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.albeza.AlbeZa;
import com.albeza.Sdk;
import com.albeza.User;
import com.albeza.channel.quick.ExtendAdapter;
import com.albeza.notifier.LoginNotifier;
import com.albeza.notifier.LogoutNotifier;
import com.albeza.notifier.PayNotifier;
import com.albeza.notifier.SwitchAccountNotifier;
import com.albeza.util.AppConfig;
import com.game.sdk.SdkScreens;
import com.game.sdk.dialog.LoginDialog;
import com.game.sdk.dialog.pay.PayDialog;
import com.reyun.game.sdk.Tracking;
import com.zenvirix.platform.PlatformConfig;
import com.zenvirix.platform.PlatformEasyPlay;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.ChannelServer;
import standin.StatisticsServer;

/** The game's jobs from its main activity down: bridge, aggregation layer, QuickSDK, plug-in, channel SDK, servers. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * It holds the player1/secret1 account that the login tests use; after logging in with it,
     * they expect the uid "player1-1".
     */
    private ChannelServer channel;
    /**
     * It listens at the statistics_url from AppConfig. Its await(event, ms) returns the fields of
     * a report of that kind as a list.
     */
    private StatisticsServer statistics;
    private AppActivity activity;

    @Before
    public void start() throws Exception {
        channel = ChannelServer.start();
        channel.register("player1", "secret1");
        // Loaded before the statistics server is built, because that server's address comes from
        // this config.
        AppConfig.getInstance().load(RuntimeEnvironment.getApplication());
        statistics = new StatisticsServer(AppConfig.getInstance().getConfigValue("statistics_url"));
        // Loaded classes, and so PlatformEasyPlay's static flags, carry over between tests. They
        // are reset here before the activity starts.
        GameRun.freshBridge();
        // setup() runs create, start and resume, which starts the chain's init. The first test
        // waits for the ip and init reports this produces.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        // The null checks cover a setUp that failed before a server was created.
        if (statistics != null) {
            statistics.stop();
        }
        if (channel != null) {
            channel.shutdown();
        }
    }

    private String lastHeard() {
        // Idling first lets posted bridge calls run, so the last entry is current. The call throws
        // if nothing has been heard yet.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> heard = GameRun.heard();
        return heard.get(heard.size() - 1);
    }

    @Test
    public void theStartInitialisesTheChainAndALoginThenOpensTheLoginDialog() throws Exception {
        // Both reports carry 256 at index 1, the same value that getChannelType returns after
        // login.
        assertEquals(Arrays.asList("ip", "256", "1"), statistics.await("ip", 5000));
        assertEquals("256", statistics.await("init", 5000).get(1));
        PlatformEasyPlay.login();
        assertNotNull(SdkScreens.shown(activity, LoginDialog.class));
        // The toast check shows that login went ahead instead of being held for init.
        assertNotEquals("游戏初始化中,请稍等", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoginBeforeInitWaitsAndIsReplayedAfterIt() throws Exception {
        // Marking init as not done makes login() hold the request and show the waiting toast
        // instead of the dialog.
        GameRun.flag("isInitDone", false);
        PlatformEasyPlay.login();
        assertNull(SdkScreens.shown(activity, LoginDialog.class));
        assertEquals("游戏初始化中,请稍等", ShadowToast.getTextOfLatestToast());
        // Running init again replays the held login, so the dialog appears without a second
        // login() call.
        Sdk.getInstance().init(activity, PlatformConfig.productCode, PlatformConfig.productKey);
        assertNotNull(SdkScreens.shown(activity, LoginDialog.class));
    }

    @Test
    public void loginByAccountGivesTheScriptTheUserAndIsReported() throws Exception {
        GameRun.loginByAccount(activity, "player1", "secret1");
        assertEquals("player1-1", PlatformEasyPlay.getUid());
        assertEquals("player1-1", PlatformEasyPlay.getUserName());
        // The sid is checked only for its leading logintime= field.
        assertTrue(PlatformEasyPlay.getSid().startsWith("logintime="));
        assertEquals("256", PlatformEasyPlay.getChannelType());
        assertEquals("player1-1", User.getInstance().getUserInfo().getUID());
        // the address the statistics server answered at the start goes with each later report
        List<String> login = statistics.await("login", 5000);
        // Indexes 0 to 4 hold the event name, the channel type, 1, the loopback address and the
        // package name. Indexes 9 and 10 both carry the uid.
        assertEquals(Arrays.asList("login", "256", "1", "127.0.0.1", "com.game.sdk"), login.subList(0, 5));
        assertEquals(Arrays.asList("player1-1", "player1-1"), login.subList(9, 11));
    }

    @Test
    public void aSecondLoginWhileOneRunsIsRefusedAndACancelReachesTheScript() throws Exception {
        PlatformEasyPlay.login();
        // The second call arrives while the first is still in progress, so it is refused with a
        // toast instead of opening another dialog.
        PlatformEasyPlay.login();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在登录中,请稍后尝试。", ShadowToast.getTextOfLatestToast());

        // A cancel from the channel adapter is relayed to the script as
        // cc.NativeCallLogCancelSucc().
        com.quicksdk.apiadapter.game9917.UserAdapter.getInstance().loginCanceled();
        assertEquals("cc.NativeCallLogCancelSucc()", lastHeard());
    }

    @Test
    public void logoutIsReportedWithItsUserThenTheOneRestartDialogAndLaterLoginsAreIgnored() throws Exception {
        GameRun.loginByAccount(activity, "player1", "secret1");
        // Remembers how much the script had heard, so that the later check looks only at calls
        // made after the logout.
        int before = GameRun.heard().size();
        PlatformEasyPlay.logout();
        shadowOf(Looper.getMainLooper()).idle();
        // The logout report still names player1-1 at index 9, although the stored user info is
        // null afterwards.
        assertEquals("player1-1", statistics.await("logout", 5000).get(9));
        assertNull(User.getInstance().getUserInfo());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("账号已退出，请重启游戏", shadowOf(dialog).getMessage().toString());

        // After the logout dialog, switchAccount opens no second dialog: the latest dialog is
        // still the same instance.
        PlatformEasyPlay.switchAccount();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // A channel login success after logout reaches neither the script nor the stored uid,
        // which stays empty.
        com.quicksdk.apiadapter.game9917.UserAdapter.getInstance().loginSuccessed(activity, "player1-2", "player1-2", "t");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GameRun.heard().subList(before, GameRun.heard().size()).contains("cc.NativeCallLoginSucc()"));
        assertEquals("", PlatformEasyPlay.getUid());
    }

    @Test
    public void aSwitchedAccountBecomesTheUserAndGetsTheRestartDialog() throws Exception {
        // A channel-side switch with no earlier login makes the new uid the current user, is
        // reported as a login, and is followed by the same restart dialog.
        com.quicksdk.apiadapter.game9917.UserAdapter.getInstance()
                .switchAccountSuccessed(activity, "player1-2", "player1-2", "logintime=1&sign=s");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("player1-2", PlatformEasyPlay.getUid());
        assertEquals("player1-2", User.getInstance().getUserInfo().getUID());
        assertEquals("player1-2", statistics.await("login", 5000).get(9));
        assertEquals("账号已退出，请重启游戏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void withSwitchUseLogoutASwitchIsReportedAsLogoutThenLogin() throws Exception {
        List<String> got = new ArrayList<>();
        // The proxies record which notifier methods are called and in what order.
        AlbeZa.getInstance().setLogoutNotifier(recording(LogoutNotifier.class, got))
                .setLoginNotifier(recording(LoginNotifier.class, got))
                .setSwitchAccountNotifier(recording(SwitchAccountNotifier.class, got));
        // switch_use_logout is read from AppConfig's live values Properties, so setting it here
        // takes effect at once. It is restored in finally so that later tests see the loaded
        // value.
        Properties settings = settings(AppConfig.getInstance(), "values");
        String was = settings.getProperty("switch_use_logout");
        settings.setProperty("switch_use_logout", "true");
        try {
            com.quicksdk.apiadapter.game9917.UserAdapter.getInstance()
                    .switchAccountSuccessed(activity, "player1-2", "player1-2", "logintime=1&sign=s");
        } finally {
            settings.setProperty("switch_use_logout", was);
        }
        // SwitchAccountNotifier is absent from the list, so with the setting on, the switch
        // callback itself is not called.
        assertEquals(Arrays.asList("LogoutNotifier.onSuccess", "LoginNotifier.onSuccess"), got);
        assertEquals("player1-2", User.getInstance().getUserInfo().getUID());
    }

    @Test
    public void theJianwanChannelExtraIs200OnChannelType0ElseTheFrameworks() throws Exception {
        // The channel_type value is kept so that it can be restored after the test.
        Properties quick = settings(com.quicksdk.utility.AppConfig.getInstance(), "settings");
        String type = quick.getProperty("channel_type");
        quick.setProperty("com.jianwan.channel", "77");
        try {
            // With the framework's own channel type, the configured value 77 is returned
            // unchanged.
            assertEquals("77", ExtendAdapter.getInstance().getExtrasConfig("com.jianwan.channel"));
            quick.setProperty("channel_type", "0");
            // With channel_type 0, the extra is 200 regardless of the configured value.
            assertEquals("200", ExtendAdapter.getInstance().getExtrasConfig("com.jianwan.channel"));
        } finally {
            quick.setProperty("channel_type", type);
            quick.remove("com.jianwan.channel");
        }
    }

    /** A notifier that writes each call into got. */
    private static <T> T recording(final Class<T> type, final List<String> got) {
        // Every interface method, whatever its arguments, appends Type.method (for example
        // LogoutNotifier.onSuccess) and returns null. Because of that null return, the proxy suits
        // only interfaces whose methods return void or objects.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            got.add(type.getSimpleName() + "." + method.getName());
            return null;
        }));
    }

    /** The settings a config object has loaded, to change for one test. */
    private static Properties settings(Object config, String field) throws Exception {
        // getDeclaredField looks only at the object's own class, so the field must be declared
        // there and not inherited. The Properties returned is the config's own object, so edits to
        // it change the config directly.
        Field f = config.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (Properties) f.get(config);
    }

    @Test
    public void roleReportsReachTheChannelServer() throws Exception {
        GameRun.loginByAccount(activity, "player1", "secret1");
        // The first five arguments are the server id, zone name, role id, role name and level, as
        // the roleid, rolename, rolelevel and zonename fields checked below show.
        PlatformEasyPlay.submitRoleInfo("s1", "North", "r1", "Hero", "10", "1700000000", "2", "500");
        PlatformEasyPlay.createRoleInfo("s1", "North", "r2", "Mage", "1", "1700000001", "0", "0");
        PlatformEasyPlay.lvUpInfo("s1", "North", "r2", "Mage", "2", "1700000001", "0", "0");
        // Polls up to 100 times at 50 ms, about 5 s in all, until three roles have arrived. It
        // idles the main looper on each pass so that callbacks from finished uploads run.
        for (int i = 0; i < 100 && channel.roles().size() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the three uploads go out on their own requests: compare them in any order
        List<String> roles = new ArrayList<>();
        for (Map<String, String> role : channel.roles()) {
            roles.add(role.get("roleid") + " " + role.get("rolename") + " " + role.get("rolelevel") + " " + role.get("zonename"));
        }
        Collections.sort(roles);
        assertEquals(Arrays.asList("r1 Hero 10 North", "r2 Mage 1 North", "r2 Mage 2 North"), roles);
    }

    @Test
    public void payOpensThePayPageForTheOrderAndRoleAndItsResultReachesThePayNotifier() throws Exception {
        GameRun.loginByAccount(activity, "player1", "secret1");
        // The role submitted here supplies the roleId and serverId for the pay page.
        PlatformEasyPlay.submitRoleInfo("s1", "North", "r1", "Hero", "10", "1700000000", "2", "500");
        final List<String> results = new ArrayList<>();
        AlbeZa.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                results.add("success " + cpOrderID + " " + extrasParams);
            }

            @Override
            public void onCancel(String cpOrderID) {
                results.add("cancel " + cpOrderID);
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                results.add("failed " + cpOrderID);
            }
        });
        // The product name 60 gems, cp order cp-1, amount 6 and extras x=1 are the values that the
        // URL and result checks below look for.
        PlatformEasyPlay.pay("g1", "60 gems", "cp-1", "1", "6", "x=1");
        PayDialog pay = SdkScreens.shown(activity, PayDialog.class);
        // The WebView is a private field of PayDialog, so reflection reads it to get the URL it
        // loaded.
        Field webField = PayDialog.class.getDeclaredField("mWebView");
        webField.setAccessible(true);
        WebView page = (WebView) webField.get(pay);
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals(Arrays.asList("r1", "s1", "60 gems", "6"), Arrays.asList(url.getQueryParameter("roleId"),
                url.getQueryParameter("serverId"), url.getQueryParameter("productName"), url.getQueryParameter("amount")));

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "sdk://pay-state?state=1&amount=6&orderId=" + url.getQueryParameter("orderId"));
        shadowOf(Looper.getMainLooper()).idle();
        // onSuccess extras take this form: server id, role id, zone name, role name and cp order
        // joined with Data-S-DK and URL-encoded, then Data-S-DK, then the game's own extras x=1.
        String packed = URLEncoder.encode("s1Data-S-DKr1Data-S-DKNorthData-S-DKHeroData-S-DKcp-1", "UTF-8");
        assertEquals(Arrays.asList("success cp-1 " + packed + "Data-S-DKx=1"), results);
    }

    @Test
    public void exitWithoutAChannelExitScreenLetsTheGameConfirmIt() {
        // Without a channel exit screen, the request goes back to the script, which is asked to
        // show its own confirmation.
        PlatformEasyPlay.confirmExitGame();
        assertEquals("cc.NativeCallShowGameExitConfirm()", lastHeard());
    }

    @Test
    public void aChatLineReachesTheStatisticsServerWithTheClientAddress() throws Exception {
        PlatformEasyPlay.reportChat("1", "m1", "Town", "g1", "Guild", "r1", "Hero", "hello all");
        List<String> chat = statistics.await("chat", 5000);
        // Indexes 11 to 19 hold the first argument, then the client address as PlatformEasyPlay
        // reports it, then the remaining chat arguments in call order.
        assertEquals(Arrays.asList("1", PlatformEasyPlay.getLocalIpAddress(), "m1", "Town", "g1", "Guild", "r1", "Hero", "hello all"),
                chat.subList(11, 20));
    }

    @Test
    public void theActivitysLifecycleResultsAndIntentsReachTheChannelLayers() {
        ShadowLog.clear();
        // A second activity, built here so that its whole lifecycle can be driven step by step.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Each lifecycle step is passed on to the channel layers. They log the callback name as
        // the first word of a message under the QuickSDK tag.
        controller.pause().stop().restart().start().resume().newIntent(new Intent("again"));
        controller.get().startActivityForResult(new Intent("pick"), 7);
        // receiveResult delivers the result for the pending startActivityForResult, which produces
        // onActivityResult.
        shadowOf(controller.get()).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QuickSDK")) {
            // Only the first word of each message, the callback name, is kept.
            logged.add(item.msg.split(" ")[0]);
        }
        // containsAll checks presence only, not order or count. The failure message prints
        // everything that was logged.
        assertTrue(logged.toString(), logged.containsAll(Arrays.asList("onCreate", "onStart", "onResume", "onPause",
                "onStop", "onRestart", "onNewIntent", "onActivityResult", "onDestroy")));
        List<String> told = Tracking.told();
        // Destroying the activity ends with a call telling the tracking service to exit.
        assertEquals("exitSdk[]", told.get(told.size() - 1));
    }
}

/*
 * Drives the game SDK's login flows end to end under Robolectric. Each test starts ChannelServer
 * and an activity through SdkScreens and opens SDK dialogs with MaiySDKManager or
 * GameProviderUtils. It then types into and clicks their views by id name, and waits with await
 * while the main looper's clock runs. Successful logins collect in the logins list through the
 * LoginInterFace callback, and the server-side effects (passwords, SMS codes, sub-accounts, roles,
 * captcha ticket) are read back from ChannelServer. Preferences and static flags outlive a test,
 * so setUp moves the clock on and tearDown resets the verify flag.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.sdk.api.bean.LoginErrorMsg;
import com.game.sdk.api.bean.LogincallBack;
import com.game.sdk.api.bean.SaveAccountBean;
import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.LoadingDialog;
import com.game.sdk.dialog.LoginDialog;
import com.game.sdk.dialog.face.GameSDKListener;
import com.game.sdk.utils.GameProviderUtils;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PhoneUtils;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.callback.LoginInterFace;
import com.game.sdk.utils.file.GameFileUtils;
import com.game.sdk.utils.file.KeyAes;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import standin.ChannelServer;

/** The channel SDK's logins, driven as the channel plug-in drives them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChannelLoginTest {
    private ChannelServer server;
    private Activity activity;
    /**
     * A thread-safe list, because callbacks may add to it while await reads it between looper
     * runs.
     */
    private final List<LogincallBack> logins = new CopyOnWriteArrayList<>();
    private final LoginInterFace callback = new LoginInterFace() {
        @Override
        public void loginSuccess(LogincallBack logincallBack) {
            logins.add(logincallBack);
        }

        @Override
        public void loginError(LoginErrorMsg loginErrorMsg) {
        }
    };

    /**
     * Static, so the nth test advances its clock by n hours: 1 h, then 2 h, and so on.
     */
    private static int hours;

    @Before
    public void setUp() throws Exception {
        server = ChannelServer.start();
        activity = SdkScreens.start();
        // Each test's clock starts again: move it past any click (DevicesUtil.isClickAllowed) an earlier test made
        ShadowSystemClock.advanceBy(Duration.ofHours(++hours));
    }

    @After
    public void tearDown() throws Exception {
        // A static flag, so it is cleared here or it would carry into the next test.
        Constants.isVerifyPassed = false;
        server.shutdown();
    }

    /** Idles the main looper (its clock running) until the value is there, at most 10 s on its clock (5 s real). */
    private static <T> T await(Callable<T> value) throws Exception {
        // Each pass runs 100 ms of looper time, then sleeps 50 ms of real time so background
        // threads can answer. 100 passes give the 10 s and 5 s bounds.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T t = value.call();
            // Null and Boolean.FALSE both mean "not yet", so a condition can be written as a
            // lambda that returns a boolean.
            if (t != null && !Boolean.FALSE.equals(t)) return t;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private View loginDialog() throws Exception {
        MaiySDKManager.getInstance().showLoginView(activity, callback);
        // The dialog's view is the root that the type, click and visible helpers search by id
        // name.
        return await(() -> SdkScreens.shown(activity, LoginDialog.class)).getView();
    }

    private static void type(View root, String id, String text) {
        ((TextView) SdkScreens.view(root, id)).setText(text);
    }

    private static void click(View root, String id) {
        SdkScreens.view(root, id).performClick();
    }

    private static boolean visible(View root, String id) {
        return SdkScreens.view(root, id).getVisibility() == View.VISIBLE;
    }

    private View accountLogin(String username, String password) throws Exception {
        View root = loginDialog();
        type(root, "et_account", username);
        type(root, "et_pass", password);
        click(root, "rel_account_login");
        return root;
    }

    @Test
    public void accountLoginEndsInLoginSuccessWithTheSubAccount() throws Exception {
        server.register("player01", "secret1");
        accountLogin("player01", "secret1");
        // The reported username is the account name with -1 added.
        LogincallBack login = await(() -> logins.isEmpty() ? null : logins.get(0));
        assertEquals("player01-1", login.getUsername());
        // The sign is 32 lowercase hex digits, and the login time is in seconds, within a minute
        // of now.
        assertTrue(login.getSign().matches("[0-9a-f]{32}"));
        assertTrue(Math.abs(Long.parseLong(login.getLogintime()) - System.currentTimeMillis() / 1000) < 60);
        // Preferences keep the main account name, not the sub-account.
        assertEquals("player01", PreferenceManager.getInstance().getUserName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageOnceAndNoLogin() throws Exception {
        server.register("player02", "secret2");
        int toasts = ShadowToast.shownToastCount();
        accountLogin("player02", "wrong22");
        // await returns on the server's message. The extra 3 s of looper time would catch a second
        // toast, which the count then rules out.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(logins.isEmpty());
        assertNotNull(SdkScreens.shown(activity, LoginDialog.class));
    }

    @Test
    public void registerWithTheServersRandomName() throws Exception {
        PreferenceManager.getInstance().setGameAppid("1001"); // as a run that reported its role left it
        MaiySDKManager.getInstance().initGameSDK(RuntimeEnvironment.getApplication());
        // initGameSDK fetches the random name in the background, and the dialog shows it from
        // preferences, so the test waits for it first.
        await(() -> !PreferenceManager.getInstance().getUser_RandName().isEmpty());
        View root = loginDialog();
        String name = ((TextView) SdkScreens.view(root, "quick_account_name")).getText().toString();
        assertEquals(PreferenceManager.getInstance().getUser_RandName(), name);
        // The quick panel takes a password for the random name; registering logs in as that name
        // with -1 added and stores the password on the server.
        click(root, "rel_quick_login");
        type(root, "et_quick_pass", "secret3");
        click(root, "rel_quick_reigst");
        LogincallBack login = await(() -> logins.isEmpty() ? null : logins.get(0));
        assertEquals(name + "-1", login.getUsername());
        assertEquals("secret3", server.password(name));
    }

    @Test
    public void phoneCodeLoginAfterAWrongCodeAndAgainAtTheNextStart() throws Exception {
        View root = loginDialog();
        type(root, "et_phone", "13800138000");
        click(root, "phone_code");
        String code = await(() -> server.smsCode("13800138000"));
        // Picks a code that cannot equal the real one, so the first attempt surely fails.
        type(root, "et_phone_code", code.equals("123456") ? "654321" : "123456");
        click(root, "rel_login");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(root, "et_phone_code", code);
        click(root, "rel_login");
        LogincallBack login = await(() -> logins.isEmpty() ? null : logins.get(0));
        assertEquals("13800138000-1", login.getUsername());

        // the next start logs the saved phone account in with its password
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        GameProviderUtils.getInstance().gameQuery(activity, callback);
        assertEquals("13800138000-1", await(() -> logins.size() == 2 ? logins.get(1) : null).getUsername());
    }

    @Test
    public void passwordResetThroughTheBoundPhoneAndUnboundRefused() throws Exception {
        server.register("player04", "oldpass4");
        server.bindPhone("player04", "13900139000");
        server.register("player05", "oldpass5");
        View root = loginDialog();
        // forgot_code and then ll_forgot open the retrieval form, where an account name is
        // entered.
        click(root, "forgot_code");
        click(root, "ll_forgot");
        type(root, "account_retrive_phone", "player05");
        click(root, "rel_retrive");
        await(() -> "未绑定手机号请联系客服找回".equals(ShadowToast.getTextOfLatestToast()));
        // For an account with no bound phone, the reset fields stay hidden.
        assertFalse(visible(root, "retrive_ps"));

        type(root, "account_retrive_phone", "player04");
        click(root, "rel_retrive");
        await(() -> visible(root, "retrive_ps"));
        click(root, "retrive_phone_code");
        type(root, "et_ps_code", await(() -> server.smsCode("13900139000")));
        // The 4-character password draws a toast and is not stored; the 8-character one is
        // accepted and stored by the server.
        type(root, "et_password", "new4");
        click(root, "rel_receive_sure");
        await(() -> "密码至少6位".equals(ShadowToast.getTextOfLatestToast()));
        type(root, "et_password", "newpass4");
        click(root, "rel_receive_sure");
        await(() -> server.password("player04").equals("newpass4"));
        await(() -> visible(root, "rel_account_bg"));
    }

    @Test
    public void addSubAccountAndAShortNameRefused() throws Exception {
        server.register("player06", "secret6");
        // With the default cleared, account login shows the sub-account list instead of finishing,
        // so no login is reported.
        server.clearDefault("player06");
        View root = accountLogin("player06", "secret6");
        await(() -> visible(root, "dialog_trumbet")); // the sub-account list
        assertTrue(SdkScreens.view(root, "add_account").isShown()); // the blue button's label
        click(root, "add_account");
        // A 5-character name is refused with a toast and a 7-character one is added.
        type(root, "ttext_account_name", "alt01");
        click(root, "rel_add_name");
        await(() -> "格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(root, "ttext_account_name", "alt0002");
        click(root, "rel_add_name");
        await(() -> server.subAccounts("player06").contains("alt0002"));
        await(() -> visible(root, "dialog_trumbet"));
        // Two sub-accounts: the one the account already had, plus alt0002.
        assertEquals(2, server.subAccounts("player06").size());
        assertTrue(logins.isEmpty());
    }

    @Test
    public void savedAccountLoginUnderTheLoadingBanner() throws Exception {
        server.register("player07", "secret7");
        PreferenceManager.getInstance().setUserName("player07");
        PreferenceManager.getInstance().setAccountPass("secret7");
        // gameQuery with a saved name and password logs in without the login dialog. LoadingDialog
        // is already showing when the call returns.
        GameProviderUtils.getInstance().gameQuery(activity, callback);
        assertNotNull(SdkScreens.shown(activity, LoadingDialog.class));
        LogincallBack login = await(() -> logins.isEmpty() ? null : logins.get(0));
        assertEquals("player07-1", login.getUsername());
    }

    @Test
    public void sharedAccountFileKeepsOneEntryWithTheLatestLogin() throws Exception {
        // The shared account file lives on external storage, so storage must appear mounted and
        // its folder must exist.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(GameFileUtils.newInstance(activity).getAccountDirPath()).mkdirs();
        server.register("player11", "secret11");
        server.register("player12", "secret12");
        accountLogin("player11", "secret11");
        await(() -> logins.size() == 1);
        accountLogin("player12", "secret12");
        await(() -> logins.size() == 2);
        // After two logins the file holds one entry, overwritten with the later account's name and
        // password.
        List<SaveAccountBean> saved = GameFileUtils.newInstance(activity)._getJsonList();
        assertEquals(1, saved.size());
        assertEquals("player12", saved.get(0).getUsername());
        assertEquals("secret12", saved.get(0).getPassword());
    }

    @Test
    public void savedAccountsThatCannotLogInLeadToTheLoginPanel() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(GameFileUtils.newInstance(activity).getAccountDirPath());
        dir.mkdirs();
        List<LoginErrorMsg> errors = new CopyOnWriteArrayList<>();
        LoginInterFace query = new LoginInterFace() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                errors.add(loginErrorMsg);
            }
        };
        // the game box's account, the box no longer installed
        Files.write(new File(dir, "game_box.json").toPath(), KeyAes.encode(Constants.AES256KEY,
                "{\"package_name\":\"com.example.box\",\"username\":\"boxuser\"}").getBytes());
        // An entry whose package is not installed yields one loginError and no login.
        GameProviderUtils.getInstance().gameQuery(activity, query);
        assertEquals(1, errors.size());
        // another installed game's account, with no sub-account
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(activity.getPackageManager()).installPackage(other);
        Files.write(new File(dir, "gamesdk_File.json").toPath(), KeyAes.encode(Constants.AES256KEY,
                "[{\"package_name\":\"com.example.other\",\"username\":\"player13\"}]").getBytes());
        GameProviderUtils.getInstance().gameQuery(activity, query);
        assertEquals(2, errors.size());
        assertTrue(logins.isEmpty());
    }

    @Test
    public void savedAccountRefusedSwitchesAccount() throws Exception {
        server.register("player10", "secret10");
        List<Boolean> switches = new CopyOnWriteArrayList<>();
        // The listener is kept by the MaiySDKManager singleton, so the finally clears it for later
        // tests.
        MaiySDKManager.getInstance().setSDKListener(new GameSDKListener() {
            @Override
            public void onWebSocketHeart(String message) {
            }

            @Override
            public void onSwitchAccount(boolean success) {
                switches.add(success);
            }

            @Override
            public void onSwitchXhUser(GameSwitchXHEvent event) {
            }
        });
        try {
            PreferenceManager.getInstance().setUserName("player10");
            // The saved password differs from the registered one. The silent login is refused, the
            // SDK reports an account switch instead, and the loading banner is gone.
            PreferenceManager.getInstance().setAccountPass("changed10");
            GameProviderUtils.getInstance().gameQuery(activity, callback);
            await(() -> !switches.isEmpty());
            assertTrue(logins.isEmpty());
            assertNull(SdkScreens.shown(activity, LoadingDialog.class));
        } finally {
            MaiySDKManager.getInstance().setSDKListener(null);
        }
    }

    @Test
    public void roleUploadedAfterLogin() throws Exception {
        server.register("player08", "secret8");
        accountLogin("player08", "secret8");
        await(() -> !logins.isEmpty());
        // The uploaded role carries the main account as username and the sub-account as
        // xh_username, along with the role's name and level.
        MaiySDKManager.getInstance().setRoleDate(activity, "r1", "Hero", "1001", "s1", "2002", "12", "z1", "Zone 1",
                activity.getPackageName(), "");
        Map<String, String> role = await(() -> server.roles().isEmpty() ? null : server.roles().get(0));
        assertEquals("player08", role.get("username"));
        assertEquals("player08-1", role.get("xh_username"));
        assertEquals("Hero", role.get("rolename"));
        assertEquals("12", role.get("rolelevel"));
    }

    @Test
    public void captchaDemandedThenPassed() throws Exception {
        server.register("player09", "secret9");
        server.setCaptchaRequired(true);
        View root = accountLogin("player09", "secret9");
        await(() -> visible(root, "verify_webview"));
        WebView verify = (WebView) SdkScreens.view(root, "verify_webview");
        shadowOf(verify).getWebViewClient().shouldOverrideUrlLoading(verify, "sdk://captcha?randstr=r9&ticket=t9");
        LogincallBack login = await(() -> logins.isEmpty() ? null : logins.get(0));
        assertEquals("player09-1", login.getUsername());
        assertEquals("t9", server.captchaTicket());
    }

    @Test
    public void isMobile() {
        // An 11-digit number starting with 13 passes. A second digit of 2, ten digits, or an empty
        // string all fail.
        assertTrue(PhoneUtils.isMobile("13800138000"));
        assertFalse(PhoneUtils.isMobile("12800138000"));
        assertFalse(PhoneUtils.isMobile("1380013800"));
        assertFalse(PhoneUtils.isMobile(""));
    }
}

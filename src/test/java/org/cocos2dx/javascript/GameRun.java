package org.cocos2dx.javascript;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.SdkScreens;
import com.game.sdk.dialog.LoginDialog;
import com.zenvirix.platform.PlatformEasyPlay;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/** Test support: the game as it runs, from its main activity, and what its script hears. */
final class GameRun {

    /**
     * Robolectric keeps loaded classes, and so the bridge's static state, from test to test; each
     * test starts from it as a fresh process does.
     */
    static void freshBridge() throws Exception {
        for (String name : new String[]{"needInitLogin", "isInLogin", "isLogoutTip", "isSwichCount"}) {
            flag(name, false);
        }
    }

    /**
     * Sets a private static flag of PlatformEasyPlay. The null receiver works only because the
     * field is static.
     */
    static void flag(String name, boolean value) throws Exception {
        Field f = PlatformEasyPlay.class.getDeclaredField(name);
        f.setAccessible(true);
        f.setBoolean(null, value);
    }

    static List<String> heard() {
        return Cocos2dxJavascriptJavaBridge.evaluated();
    }

    /** Runs the main looper (clock included) until the script has heard that, at most 10 s. */
    static void untilHeard(int before, String call) throws Exception {
        // Counts only calls made after index before, so an identical earlier call doesn't end the
        // wait. At most 200 steps of 100 ms, that is 10 s of looper time.
        for (int i = 0; i < 200 && !heard().subList(before, heard().size()).contains(call); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Asserted after the loop, so a timeout fails listing everything heard.
        assertTrue(call + " not heard in " + heard(), heard().subList(before, heard().size()).contains(call));
    }

    /** The script's login(): account and password into the login dialog, until cc.NativeCallLoginSucc(). */
    static void loginByAccount(Activity activity, String account, String password) throws Exception {
        // Taken before login(), so only what login() causes is counted.
        int before = heard().size();
        PlatformEasyPlay.login();
        // No looper runs between login() and this lookup, so login() must show the dialog at once.
        LoginDialog dialog = SdkScreens.shown(activity, LoginDialog.class);
        assertNotNull("login dialog", dialog);
        View root = dialog.getView();
        ((TextView) SdkScreens.view(root, "et_account")).setText(account);
        ((TextView) SdkScreens.view(root, "et_pass")).setText(password);
        // The click only starts the login. Its answer arrives through the looper, which untilHeard
        // runs.
        SdkScreens.view(root, "rel_account_login").performClick();
        untilHeard(before, "cc.NativeCallLoginSucc()");
    }
}

package com.game.sdk;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;

import com.game.sdk.api.bean.LoginAccountBean;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.ChannelServer;

/** Test support: an activity with the SDK started, its shown dialogs, their views. */
public final class SdkScreens {

    static Activity start() {
        MaiySDKManager.getInstance().initGameSDK(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        idle(1000); // past DevicesUtil.isClickAllowed's guard, whatever an earlier test clicked
        return activity;
    }

    static void idle(long millis) {
        // Runs main-looper tasks due within that many ms of the paused clock. With 0, only work
        // already due runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the value is there (at most 5 s). */
    static <T> T await(java.util.concurrent.Callable<T> value) throws Exception {
        // 250 tries with a 20 ms sleep each is about 5 s. Replies from other threads need real
        // time, so the loop sleeps instead of only advancing the clock.
        for (int i = 0; i < 250; i++) {
            idle(0);
            T t = value.call();
            // Both null and Boolean false mean not yet. Any other value ends the wait and is
            // returned.
            if (t != null && !Boolean.FALSE.equals(t)) return t;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** A new account on the server, logged in through the SDK's API (its token stored). */
    static void logIn(Activity activity, ChannelServer server, String username, String password) throws Exception {
        server.register(username, password);
        LoginAccountBean account = new LoginAccountBean();
        account.setUsername(username);
        account.setPassword(password);
        UserInfoManager.getInstance().getAccountLogin(account, 1, activity);
        // The login counts as done once a non-empty access token is stored.
        await(() -> !PreferenceManager.getInstance().getAccessToken().isEmpty());
    }

    /** The showing dialog of that type on the activity, or null. */
    public static <T extends DialogFragment> T shown(Activity activity, Class<T> type) {
        // Idles first so a dialog shown by a posted transaction is already attached.
        idle(0);
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            // A fragment whose dialog exists but is not showing does not count.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    public static View view(View root, String name) {
        // Finds the view by the name of its resource id, looked up in the app's package.
        return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }

    /** Every view field of the owner (instance or static) was found in its layout. */
    static void assertViewsFound(Class<?> type, Object owner, String... notLookedUp) throws Exception {
        int views = 0;
        for (Field f : type.getDeclaredFields()) {
            // Fields named in notLookedUp are skipped, for views the owner does not take from its
            // layout.
            if (View.class.isAssignableFrom(f.getType()) && !Arrays.asList(notLookedUp).contains(f.getName())) {
                f.setAccessible(true);
                assertNotNull(type.getSimpleName() + "." + f.getName(), f.get(owner));
                views++;
            }
        }
        // Fails when the type has no view fields, so a wrong class cannot pass with nothing
        // checked.
        if (views == 0) throw new AssertionError("no views in " + type);
    }
}

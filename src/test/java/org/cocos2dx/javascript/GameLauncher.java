package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;

import com.albeza.util.AppConfig;
import com.game.sdk.SdkScreens;
import com.zenvirix.platform.PlatformEasyPlay;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ChannelServer;
import standin.StatisticsServer;

/**
 * Starts the program (README: `mvn -B -ntp test -Dtest=GameLauncher`; left out of the test run):
 * Robolectric hosts the app from its manifest, the servers' stand-ins listen on loopback, and this
 * plays the game script's part: it calls login() and prints what the script hears and the SDK screen on top.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void run() throws Exception {
        ChannelServer channel = ChannelServer.start();
        AppConfig.getInstance().load(RuntimeEnvironment.getApplication());
        StatisticsServer statistics = new StatisticsServer(AppConfig.getInstance().getConfigValue("statistics_url"));
        try {
            AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
            idle(3);
            PlatformEasyPlay.login();
            idle(3);
            DialogFragment top = SdkScreens.shown(activity, DialogFragment.class);
            System.out.println("SDK screen on top: " + (top == null ? "none" : top.getClass().getName()));
        } finally {
            statistics.stop();
            channel.shutdown();
        }
    }

    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

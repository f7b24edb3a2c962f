package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;

import com.game.sdk.SdkScreens;
import com.zenvirix.platform.PlatformEasyPlay;

import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.ChannelServer;
import standin.StatisticsServer;

/**
 * Starts the program (README: `mvn -B -ntp test -Dtest=GameLauncher`; left out of the test run):
 * the servers' stand-ins listen on loopback, then Robolectric hosts the app from its manifest, and this
 * plays the game script's part: it calls login() and prints what the script hears and the SDK screen on top.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GameLauncher {

    @Test
    public void run() throws Exception {
        // both servers are up before the application is created: its onCreate already asks the channel server
        Properties settings = new Properties();
        // The path is relative to the working directory, so this runs only from the project root,
        // as Maven starts it.
        try (InputStream in = new FileInputStream("src/main/assets/albeza_config.properties")) {
            settings.load(in);
        }
        StatisticsServer statistics = new StatisticsServer(settings.getProperty("statistics_url"));
        ChannelServer channel = ChannelServer.start();
        try {
            RuntimeEnvironment.getApplication(); // created now, from the manifest
            idle(3);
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

    /**
     * Runs the main looper in 100 ms steps, seconds * 10 of them: idle(3) is 30 steps, 3 s of
     * looper time. The short real sleep leaves other threads time to answer between steps.
     */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

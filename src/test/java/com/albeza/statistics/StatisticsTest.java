package com.albeza.statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.albeza.User;
import com.albeza.entity.ChatInfo;
import com.albeza.entity.DeviceInfo;
import com.albeza.entity.UserInfo;
import com.albeza.util.AppConfig;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StatisticsServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private Activity activity;
    private StatisticsServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(AppActivity.class).get();
        AppConfig.getInstance().load(activity);
        server = new StatisticsServer(AppConfig.getInstance().getConfigValue("statistics_url"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theChannelTypesGoFirstAndTheAnsweredAddressGoesWithEachReport() throws Exception {
        Statistics.getInstance().getDataIPAndChannel(activity, "256", "1");
        assertEquals(Arrays.asList("ip", "256", "1"), server.await("ip", 5000));
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        Statistics.getInstance().sdkInitSuccess(activity, DeviceInfo.getInstance(activity));
        List<String> init = server.await("init", 5000);
        assertEquals(Arrays.asList("init", "256", "1", "127.0.0.1", "com.game.sdk"), init.subList(0, 5));
        assertEquals(Arrays.asList("", ""), init.subList(9, 11));
    }

    @Test
    public void aChatLineReachesTheServerWithTheLoggedInUser() throws Exception {
        UserInfo user = new UserInfo();
        user.setUID("42");
        user.setUserName("ann");
        User.getInstance().setUserInfo(user);
        ChatInfo chat = new ChatInfo();
        chat.setChatType("1");
        chat.setClientIP("192.168.1.5");
        chat.setChatContent("hi there/你好");

        User.getInstance().setChatMonitor(activity, chat);
        List<String> got = server.await("chat", 5000);
        assertEquals(Arrays.asList("42", "ann", "1", "192.168.1.5"), got.subList(9, 13));
        assertEquals("hi there/你好", got.get(got.size() - 1));
    }
}

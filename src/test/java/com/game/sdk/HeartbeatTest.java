package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.dialog.face.GameSDKListener;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.net.web.service.WebSocketService;
import com.game.sdk.utils.MaiySDKManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelServer;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    private ChannelServer server;

    @Before
    public void start() throws Exception {
        server = ChannelServer.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void serverMessageOverTheWebsocketReachesTheListener() throws Exception {
        Activity activity = SdkScreens.start();
        final AtomicReference<String> heard = new AtomicReference<>();
        MaiySDKManager.getInstance().setSDKListener(new GameSDKListener() {
            @Override
            public void onWebSocketHeart(String webSocketMessageBean) {
                heard.set(webSocketMessageBean);
            }

            @Override
            public void onSwitchAccount(boolean success) {
            }

            @Override
            public void onSwitchXhUser(GameSwitchXHEvent gameSwitchXHEvent) {
            }
        });
        UserInfoManager.getInstance().startHeartbeat(activity);
        // Robolectric records started services without running them, so the intent startHeartbeat
        // sent is read back here.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(WebSocketService.class.getName(), service.getComponent().getClassName());
        // Creating the service from that recorded intent is what lets a socket reach the server,
        // as the wait below checks.
        Robolectric.buildService(WebSocketService.class, service).create();
        // The push is sent only once the server counts an open socket, so the message has a
        // connection to travel on.
        SdkScreens.await(() -> server.openSockets() > 0);

        server.pushHeartbeat("logged in on another device");
        // await keeps idling the main looper until the listener has stored a non-null text, or
        // fails after about 5 s.
        assertEquals("logged in on another device", SdkScreens.await(heard::get));
    }
}

/*
 * Each run call builds a new OkHttp client and socket from the stored user name and token. Every
 * text frame is rebroadcast, limited to this app's package, and a failure is only logged.
 */
package com.game.sdk.net.web;

import android.content.Context;
import android.content.Intent;

import com.game.sdk.dialog.Constants;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 心跳: a websocket to the SDK's server; each message the server sends is broadcast to the app as
 * action com.game.sdk.GameWebSocket with extra webSocketMessageBean.
 */
public class GameWebSocket {
    public static final String ACTION = "com.game.sdk.GameWebSocket";

    public void run() {
        final Context context = MaiySDKManager.getInstance().mApplication;
        // The anchored pattern changes only a leading http, so http becomes ws and https becomes
        // wss; websocket is then appended to the base path.
        String url = Constants.SERVER_URL.replaceFirst("^http", "ws") + "websocket"
                + "?username=" + PreferenceManager.getInstance().getUserName()
                + "&token=" + PreferenceManager.getInstance().getAccessToken();
        // OkHttp pings every 30 seconds; when a pong does not come back, the socket fails and
        // onFailure runs.
        OkHttpClient client = new OkHttpClient.Builder()
                .pingInterval(30, TimeUnit.SECONDS)
                .build();
        client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                LogUtil.e("GameWebSocket onMessage " + text);
                Intent intent = new Intent(ACTION);
                // setPackage limits delivery to receivers in this app.
                intent.setPackage(context.getPackageName());
                intent.putExtra("webSocketMessageBean", text);
                context.sendBroadcast(intent);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                LogUtil.e("GameWebSocket onFailure " + t);
            }
        });
    }
}

/*
 * Runs a started Android service that keeps a GameWebSocket going in the background behind a
 * foreground notification. Callers use the static startService. It first checks isServiceRunning
 * against the system's list of running services, so a second start is skipped. It then starts the
 * service as a foreground service on Android O and later, or as a plain service before that. On
 * creation the service posts its notification through startForeground and only then creates and
 * runs the socket.
 */
package com.game.sdk.net.web.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;

import com.game.sdk.net.web.GameWebSocket;
import com.game.sdk.utils.MaiySDKManager;

import de.tavendo.autobahn.WebSocketConnection;

import java.util.List;

public class WebSocketService extends Service {

    /**
     * Holds the context passed to the most recent startService call that found the service not
     * running.
     */
    private static Context actx = null;
    public GameWebSocket webSocket;
    public static WebSocketConnection webSocketConnection = null;

    public static void startService(Context ctx) {
        // This check keeps repeated calls from sending another start request while an instance is
        // listed as running.
        if (!isServiceRunning(ctx)) {
            actx = ctx;
            Intent intent = new Intent(ctx, WebSocketService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android O, a service started with startForegroundService must call
            // startForeground soon after creation, and onCreate does that first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ctx.startForegroundService(intent);
            } else {
                ctx.startService(intent);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only in started mode.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Called first so the foreground notification is in place before any socket work runs.
        startForeground();
        webSocket = new GameWebSocket();
        webSocket.run();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startForeground() {
        String CHANNEL_ONE_ID = "com.game.sdk.net.web.service";
        String CHANNEL_ONE_NAME = "CHANNEL_ONE_ID";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is registered with high importance before the notification that uses its
            // id is built, and the notification is then shown under id 1.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
            Notification notification = new Notification.Builder(this, CHANNEL_ONE_ID)
                    .setChannelId(CHANNEL_ONE_ID)
                    .setTicker("Nature")
                    .setContentTitle("这是一个测试标题")
                    .setContentText("这是一个测试内容")
                    .build();
            // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all action while
            // the service runs.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(1, notification);
        }else{
            NotificationManager notificationManager = (NotificationManager) MaiySDKManager.getInstance().mApplication.getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("InitService","GameSDK", NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(mChannel);
                Notification notification = new Notification.Builder(getApplicationContext(),"InitService").build();
                startForeground(1,notification);
            }
        }

    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createNotificationChannel(String channelID, String channelNAME) {
        NotificationChannel chan = new NotificationChannel(channelID,channelNAME,0);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(0);
        NotificationManager service = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
        return channelID;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Matches running services by fully qualified class name, and a null or empty list counts as
     * not running. From Android O the system reports only the caller's own services, which is
     * enough here because the check looks for this class.
     */
    public static boolean isServiceRunning(Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runServices == null || runServices.size() == 0) {
            return false;
        }
        for (int i = 0; i < runServices.size(); i++) {
            if (runServices.get(i).service.getClassName().equals(WebSocketService.class.getName()))
                return true;
        }
        return false;
    }

}

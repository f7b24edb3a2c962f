// Stand-in for the QuickSDK framework's Payment (com.quicksdk, outside code that can't be had):
// makes the framework's own order id, then hands the order on to the channel plug-in's IPayAdapter.
// There is no framework order server here, so the order carries no extra data for the channel.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class Payment {
    private static final Payment instance = new Payment();
    private final AtomicInteger sequence = new AtomicInteger();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        String orderId = System.currentTimeMillis() + String.format("%04d", sequence.incrementAndGet() % 10000);
        QuickSDK.plugin("plugin.pay", IPayAdapter.class).pay(activity, orderId, "", orderInfo, gameRoleInfo);
    }
}

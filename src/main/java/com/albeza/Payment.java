/*
 * Passes a payment request straight to the channel's pay adapter, without checking the order or
 * role.
 */
package com.albeza;

import android.app.Activity;

import com.albeza.entity.GameRoleInfo;
import com.albeza.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    /**
     * The result comes back through AlbeZa's pay notifier.
     */
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        // adapters(activity) loads the settings and creates the channel factory if none exists
        // yet, so this works even before Sdk.init.
        Sdk.getInstance().adapters(activity).adtPay().pay(activity, orderInfo, roleInfo);
    }
}

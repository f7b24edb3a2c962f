/*
 * Declares the channel's payment entry points; Payment.pay forwards to pay, and charge takes the
 * same order and role arguments.
 */
package com.albeza.channel;

import android.app.Activity;

import com.albeza.entity.GameRoleInfo;
import com.albeza.entity.OrderInfo;

public interface IChannelPayAdapter {

    void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);

    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);
}

/*
 * Single shared entry point for taking a payment. showPay fills a GamePayBean from the given role,
 * server and product values plus the stored app and game ids, then opens PayDialog. It registers
 * itself as the dialog's callback, so success and failure are forwarded to the caller's
 * OnPaymentListener.
 */
package com.game.sdk.utils;

import android.app.Activity;

import com.game.sdk.api.bean.PaymentCallbackInfo;
import com.game.sdk.api.bean.PaymentErrorMsg;
import com.game.sdk.dialog.pay.PayDialog;
import com.game.sdk.dialog.pay.bean.GamePayBean;

public class BTSDKManager implements PayDialog.ActionCallBlack {

    private static BTSDKManager btsdkManager = null;
    OnPaymentListener mOnPaymentListener;

    public static BTSDKManager getInstance() {
        if (btsdkManager == null) {
            btsdkManager = new BTSDKManager();
        }
        return btsdkManager;
    }


    public void showPay(Activity mContext, String roleid, int money, String serverid, String productname, String productdesc, String attach, OnPaymentListener onPaymentListener) {
        GamePayBean gamePayBean = new GamePayBean();
        gamePayBean.setAppId(PreferenceManager.getInstance().getGameAppid());
        gamePayBean.setGameId(PreferenceManager.getInstance().getGameId());
        gamePayBean.setRoleId(roleid);
        gamePayBean.setServerId(serverid);
        gamePayBean.setProductName(productname);
        gamePayBean.setProductDesc(productdesc);
        // The amount is sent as the decimal string of the integer, so 600 becomes "600". The
        // attach value is used both as the order id and as attach.
        gamePayBean.setAmount(money + "");
        gamePayBean.setOrderId(attach + "");
        gamePayBean.setAttach(attach);
        // The listener is stored before the click check, so it replaces the previous one even when
        // no dialog opens.
        mOnPaymentListener = onPaymentListener;
        if (DevicesUtil.isClickAllowed()) {
            PayDialog payDialog = PayDialog.newInstance(gamePayBean);
            payDialog.setActionCallBlack(this);
            payDialog.show(mContext.getFragmentManager(), "GameActivityDialog");

        }
    }

    @Override
    public void paySucess(PaymentCallbackInfo paymentCallbackInfo) {
        // Forwards the result to the listener most recently passed to showPay.
        mOnPaymentListener.paymentSuccess(paymentCallbackInfo);
    }

    @Override
    public void payFail(PaymentErrorMsg paymentErrorMsg) {
        mOnPaymentListener.paymentError(paymentErrorMsg);
    }

    public interface OnPaymentListener {

        void paymentSuccess(PaymentCallbackInfo callbackInfo);

        void paymentError(PaymentErrorMsg errorMsg);

    }
}

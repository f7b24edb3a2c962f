/*
 * Starts a channel payment for a game order and relays the channel's outcome to the QuickSDK pay
 * notifier. pay caches the order ID and order info in the single shared instance, then opens the
 * channel's pay view. Its listener later calls paySuccessed or payFailed, and those read the
 * cached fields. A new pay call overwrites the cache, so the callbacks always report against the
 * most recent order. Helper getters derive a goods description, the effective order ID and a
 * callback address from that cached state.
 */
package com.quicksdk.apiadapter.game9917;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.api.bean.PaymentCallbackInfo;
import com.game.sdk.api.bean.PaymentErrorMsg;
import com.game.sdk.utils.BTSDKManager;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {
    /**
     * Set to true just before the channel pay call and back to false only when that call throws.
     * Neither success nor error resets it in this class.
     */
    private boolean atPay;

    private String tag = ActivityAdapter.TAG;

    /**
     * Shared by every later callback and getter, so they are only meaningful after pay has stored
     * them.
     */
    private String orderID;
    private OrderInfo orderInfo;

    public boolean isAtPay() {
        return atPay;
    }

    public void setAtPay(boolean atPay) {
        this.atPay = atPay;
    }

    public PayAdapter() {
    }

    @Override
    public void pay(final Activity activity, final String orderId, final String ext, final OrderInfo orderInfo,
                    final GameRoleInfo gameRoleInfo) {
        Log.d(tag, "pay");

        // Returns before touching any cached field. The String payFailed overload accepts a null
        // orderInfo and reports an empty CP order ID.
        if (orderInfo == null) {
            String errorMag = "没有订单信息";
            Log.e(tag, "pay orderInfo is null error, return");
            payFailed(errorMag);
            return;
        }

        this.orderID = orderId;
        this.orderInfo = orderInfo;
        try {
            // The role is stored before the flag and the channel call, so it is already set if
            // showPay fails.
            CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
            atPay = true;

            Log.d(tag, "CheckGameRoleInfo.getGameRoleID()===" + CheckGameRoleInfo.getGameRoleID());
            // The cast truncates the amount, for example 6.5 becomes 6, and the same truncated
            // value is sent to the channel.
            Log.d(tag, "(int) orderInfo.getAmount()===" + (int) orderInfo.getAmount());
            // A null gameRoleInfo throws here, and the catch below turns that into a reported pay
            // failure.
            Log.d(tag, "roleInfo.getServerID()===" + gameRoleInfo.getServerID());
            Log.d(tag, "orderInfo.getGoodsName()===" + orderInfo.getGoodsName());
            Log.d(tag, "getGoodsDes()===" + getGoodsDes());
            Log.d(tag, "getOrderId()===" + getOrderId());

            // 支付接口
            BTSDKManager.getInstance().showPay(
                    activity,
                    gameRoleInfo.getGameRoleID(),// 需要充值的角色ID
                    (int) orderInfo.getAmount(),// 需要充值的金额
                    gameRoleInfo.getServerID(),// 需要充值的区服ID
                    orderInfo.getGoodsName(),
                    orderInfo.getGoodsDesc(),
                    orderId,
                    new BTSDKManager.OnPaymentListener() {
                        @Override
                        public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                            PayAdapter.this.paySuccessed();
                        }

                        @Override
                        public void paymentError(PaymentErrorMsg errorMsg) {
                            PayAdapter.this.payFailed(errorMsg.getMsg() + " : " + errorMsg.getCode());
                        }
                    });

        } catch (Exception e) {

            // The Throwable overload of payFailed reads orderInfo.getCpOrderID(). This path is
            // only reached after orderInfo has been cached as non-null.
            atPay = false;
            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }
    }


    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
    }

    @Override
    public String getPayParams() {
        return null;
    }

    public String getGoodsDes() {
        // With count 1 the description is just the goods name, for example "Gem". With count 10
        // the number is prefixed, giving "10Gem".
        return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
    }

    public String getOrderId() {
        // Falls back to the game's CP order ID when no channel order ID was passed to pay.
        return TextUtils.isEmpty(orderID) ? orderInfo.getCpOrderID() : orderID;
    }

    // 获取支付回调地址
    public String getCallbackURL() {
        StringBuilder builder = new StringBuilder();
        // Appends the channel type and product code as two path segments after a fixed base
        // address.
        builder.append("http://callback.sdk.quicksdk.net/callback/").append(AppConfig.getInstance().getChannelType())
                .append("/").append(AppConfig.getInstance().getProductCode());

        return builder.toString();
    }

    public void paySuccessed() {
        Log.d(tag, "pay success");
        // The success notice carries the channel order ID, the CP order ID and the extras, all
        // taken from the cached order.
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onSuccess(orderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    public void payFailed(Throwable e) {
        Log.e(tag, "pay failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), e.getMessage(), "");
        }
    }

    public void payFailed(String msg) {
        Log.e(tag, "pay failed: " + msg);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // This guard lets the early-return path in pay report a failure before orderInfo is
            // cached.
            String cpOrderID = orderInfo == null ? "" : orderInfo.getCpOrderID();
            QuickSDK.getInstance().getPayNotifier().onFailed(cpOrderID, msg == null ? "" : msg, "");
        }
    }

    /**
     * Nothing in this class calls this method; it reads orderInfo without a null guard.
     */
    public void payCanceled() {
        Log.d(tag, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    /**
     * Same lazy holder singleton pattern, so the order state is shared by all callers of
     * getInstance.
     */
    private static class AdapterHolder {
        private static PayAdapter adapter = new PayAdapter();
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.adapter;
    }

}

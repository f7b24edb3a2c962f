/*
 * Starts a payment through the com.quicksdk Payment singleton after converting the framework's
 * order and role objects into the library's entity types. pay builds both converted objects and
 * hands them over in one call, while charge accepts its arguments and does nothing. The order
 * conversion also packs role and order identity into the pass-through extras string, so they
 * travel with the payment.
 */
package com.albeza.channel.quick;

import android.app.Activity;
import android.util.Log;

import com.albeza.channel.IChannelPayAdapter;
import com.albeza.entity.GameRoleInfo;
import com.albeza.entity.OrderInfo;
import com.quicksdk.Payment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayAdapter implements IChannelPayAdapter {

    private static class AdapterHolder {
        private static PayAdapter instance = new PayAdapter();
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Payment.getInstance().pay(activity, toOrderInfo(roleInfo, orderInfo), toRoleInfo(roleInfo));
    }

    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
    }

    /**
     * Copies five basic order fields, then replaces the extras. Server ID, role ID, server name,
     * role name and CP order ID are joined with the separator Data-S-DK and URL-encoded as UTF-8.
     * The caller's own extras are appended after one more separator, without encoding. Example:
     * values 1, 88, S1, Ann and A7 with extras x give
     * 1Data-S-DK88Data-S-DKS1Data-S-DKAnnData-S-DKA7Data-S-DKx. A space in a name would become a
     * plus sign.
     */
    private com.quicksdk.entity.OrderInfo toOrderInfo(GameRoleInfo roleInfo, OrderInfo dataOrderInfo) {
        com.quicksdk.entity.OrderInfo quickOrder = new com.quicksdk.entity.OrderInfo();
        quickOrder.setGoodsName(dataOrderInfo.getGoodsName());
        quickOrder.setAmount(dataOrderInfo.getAmount());
        quickOrder.setCpOrderID(dataOrderInfo.getCpOrderID());
        quickOrder.setCount(dataOrderInfo.getCount());
        quickOrder.setGoodsID(dataOrderInfo.getGoodsID());

        // 将区服、角色信息和订单号拼接后放入透传参数
        String cbiDataInfo = roleInfo.getServerID() +
                "Data-S-DK" +
                roleInfo.getGameRoleID() +
                "Data-S-DK" +
                roleInfo.getServerName() +
                "Data-S-DK" +
                roleInfo.getGameRoleName() +
                "Data-S-DK" +
                dataOrderInfo.getCpOrderID();
        try {
            String newCbiDataInfo = URLEncoder.encode(cbiDataInfo, "UTF-8") + "Data-S-DK"
                    + dataOrderInfo.getExtrasParams();
            quickOrder.setExtrasParams(newCbiDataInfo);
        } catch (UnsupportedEncodingException e) {
            quickOrder.setExtrasParams(dataOrderInfo.getExtrasParams());
        }

        Log.w("sfwarning-quick-", "pay orderinfo-->" + quickOrder.getExtrasParams());

        return quickOrder;
    }

    /**
     * Copies eight role fields; the game role level goes into the library's user-level field.
     */
    private com.quicksdk.entity.GameRoleInfo toRoleInfo(GameRoleInfo dataRoleInfo) {
        com.quicksdk.entity.GameRoleInfo quickRole = new com.quicksdk.entity.GameRoleInfo();
        quickRole.setServerID(dataRoleInfo.getServerID());
        quickRole.setServerName(dataRoleInfo.getServerName());
        quickRole.setGameRoleID(dataRoleInfo.getGameRoleID());
        quickRole.setGameRoleName(dataRoleInfo.getGameRoleName());
        quickRole.setGameUserLevel(dataRoleInfo.getGameRoleLevel());
        quickRole.setPartyName(dataRoleInfo.getPartyName());
        quickRole.setGameBalance(dataRoleInfo.getGameBalance());
        quickRole.setVipLevel(dataRoleInfo.getVipLevel());
        return quickRole;
    }

}

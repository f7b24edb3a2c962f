/*
 * Forwards sign-in, sign-out and role reporting to the com.quicksdk User singleton. Sign-in and
 * sign-out are posted to the activity's UI thread, and their results come back through the
 * notifiers that SdkAdapter.init registers. Role data is converted into the library's GameRoleInfo
 * first.
 */
package com.albeza.channel.quick;

import android.app.Activity;

import com.albeza.channel.IChannelUserAdapter;
import com.albeza.entity.GameRoleInfo;
import com.quicksdk.User;

public class UserAdapter implements IChannelUserAdapter {

    private static class AdapterHolder {
        private static UserAdapter instance = new UserAdapter();
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public void login(final Activity activity) {
        // runOnUiThread lets callers on any thread use this method: on the UI thread it runs at
        // once, and from other threads it is queued.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(activity);
            }
        });
    }

    @Override
    public void logout(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(activity);
            }
        });
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo dataGameRoleInfo, boolean createRole,boolean levelup) {
        // Both branches send the same converted role; the library's third argument simply equals
        // createRole.
        if(createRole)
        {
            User.getInstance().setGameRoleInfo(activity, toRoleInfo(dataGameRoleInfo),true);
        }
        else
        {
            User.getInstance().setGameRoleInfo(activity, toRoleInfo(dataGameRoleInfo),false);
        }
    }

    /**
     * Copies ten role fields: the eight that PayAdapter copies, plus role power and role creation
     * time. The role level goes into the user-level field.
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
        quickRole.setGameRolePower(dataRoleInfo.getGameRolePower());
        quickRole.setRoleCreateTime(dataRoleInfo.getRoleCreateTime());

        return quickRole;
    }

}

/*
 * Decides how to sign in at game start by trying saved credentials in a fixed order. It tries the
 * account stored in preferences first, then a shared account file from another package. Last comes
 * a game box account file whose package matches the stored box id and is installed. The first two
 * log in through MaiySDKManager.loginGameXh, while the third copies the box token and name into
 * preferences and asks UserInfoManager for the box user's info. When none applies, noSavedAccount
 * reports an error to the given callback.
 */
package com.game.sdk.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.game.sdk.api.bean.AppLoginBean;
import com.game.sdk.api.bean.LoginErrorMsg;
import com.game.sdk.api.bean.LoginXhBean;
import com.game.sdk.api.bean.SaveAccountBean;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.callback.LoginInterFace;
import com.game.sdk.utils.file.GameFileUtils;

public class GameProviderUtils implements UserInfoManager.ActionCallBlack {

    private static GameProviderUtils gameProviderUtils = null;

    public static GameProviderUtils getInstance() {
        if (gameProviderUtils == null) {
            gameProviderUtils = new GameProviderUtils();
        }
        return gameProviderUtils;
    }

    /**
     * Replaced on every gameQuery call, and static, so the UserInfoManager callbacks below can
     * read it.
     */
    public static LoginInterFace mCallback;

    public void gameQuery(Activity context, LoginInterFace callback) {
        // Called before the branches, and the same factory is used again when the shared and box
        // files are read.
        GameFileUtils.newInstance(context);
        mCallback = callback;
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserName())) {
            SaveAccountBean savedAccount = new SaveAccountBean();
            savedAccount.setPassword(PreferenceManager.getInstance().getAccountPass());
            savedAccount.setUsername(PreferenceManager.getInstance().getUserName());
            savedAccount.setToken(PreferenceManager.getInstance().getAccessToken());
            LogUtil.e("initUsermType getUserName  " + PreferenceManager.getInstance().getUserName());
            MaiySDKManager.getInstance().loginGameXh(context, savedAccount, callback);
        } else {
            String packageName = context.getPackageName();
            SaveAccountBean sharedAccount = GameFileUtils.newInstance(context)._getShareJsonBean();
            if (sharedAccount != null) {
                // A shared account is used only if its xh name is non-empty and it came from a
                // different package. For example, a file from com.a logs in when running as com.b,
                // but running as com.a goes to noSavedAccount.
                if (sharedAccount.getXh_name() != null && !TextUtils.isEmpty(sharedAccount.getXh_name()) && !packageName.equals(sharedAccount.getPackage_name())) {
                    MaiySDKManager.getInstance().loginGameXh(context, sharedAccount, callback);
                } else {
                    noSavedAccount(callback);
                }
            } else {
                SaveAccountBean saveAccountBean = GameFileUtils.newInstance(context)._getBoxJsonBean();
                if (saveAccountBean != null && saveAccountBean.getPackage_name() != null && !TextUtils.isEmpty(saveAccountBean.getPackage_name())) {
                    // The file counts only if its package equals the stored box id and that
                    // package is installed on the device.
                    if (PreferenceManager.getInstance().getGameBoxID().equals(saveAccountBean.getPackage_name()) && DevicesUtil.checkApkExist(context, saveAccountBean.getPackage_name())) {
                        // Written to preferences before the info request, so later reads of the
                        // user name and token see the box account. isAuth is stored in its string
                        // form.
                        PreferenceManager.getInstance().setAccessToken(saveAccountBean.getToken());
                        PreferenceManager.getInstance().setUserName(saveAccountBean.getUsername());
                        PreferenceManager.getInstance().setAuthentication(saveAccountBean.getIsAuth() + "");
                        AppLoginBean appLoginBean = new AppLoginBean();
                        appLoginBean.setUsername(saveAccountBean.getUsername());
                        appLoginBean.setToken(saveAccountBean.getToken());
                        UserInfoManager.getInstance().getGameBoxInfo(context, appLoginBean);
                        UserInfoManager.getInstance().setActionCallBlack(this);
                    } else {
                        noSavedAccount(callback);
                    }
                }else{
                    noSavedAccount(callback);
                }
            }

        }
    }

    /** No saved account to log in with: the caller goes on to the login panel. */
    private static void noSavedAccount(LoginInterFace callback) {
        LoginErrorMsg loginErrorMsg = new LoginErrorMsg();
        // Code "0" with message value 1L marks this case. It is sent to the callback passed in,
        // not to mCallback.
        loginErrorMsg.setCode("0");
        loginErrorMsg.setMsg(1L);
        callback.loginError(loginErrorMsg);
    }

    @Override
    public void xhLoginSucess(LoginXhBean loginXhBean) {
        if (mCallback != null) {

        }
    }

    @Override
    public void mobilesucesss(LoginXhBean loginXhBean) {

    }

    @Override
    public void mobileFail(String msg) {

    }
}

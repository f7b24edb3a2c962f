/*
 * Starts the identifier SDK with this object as its listener; the OAID arrives later through
 * OnSupport, which passes only a non-empty value on to the updater given at construction.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the device's identifier service (MSA) for the OAID and reports it through AppIdsUpdater.
 */
public class MiitHelper implements IIdentifierListener {
    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        // Any init result other than OK or the delayed-result code marks OAID as unsupported, with
        // the code passed along; in those two cases the answer is left to OnSupport.
        if (code != ErrorCode.INIT_INFO_RESULT_OK && code != ErrorCode.INIT_ERROR_RESULT_DELAY) {
            MaiySDKManager.setIsSupportOaid(false, code);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // No supplier or no support means nothing is reported, so the updater is not called at
        // all.
        if (supplier == null || !isSupport) {
            return;
        }
        String oaid = supplier.getOAID();
        if (!TextUtils.isEmpty(oaid) && appIdsUpdater != null) {
            appIdsUpdater.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}

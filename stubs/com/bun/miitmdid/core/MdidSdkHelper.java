// Stand-in for the device identifier service SDK (MSA, com.bun.miitmdid): this machine has no such
// service, so it answers that the device is not supported and gives no identifier.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}

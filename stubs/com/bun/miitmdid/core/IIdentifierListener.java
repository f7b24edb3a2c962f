// Stand-in for the device identifier service SDK (MSA): its answer listener.
package com.bun.miitmdid.core;

import com.bun.miitmdid.interfaces.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}

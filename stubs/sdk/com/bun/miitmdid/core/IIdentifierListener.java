// Stand-in for the OAID device-id SDK's listener in com.bun.miitmdid.core (looked up by name in OaidReflectUtil).
package com.bun.miitmdid.core;

import com.bun.supplier.IdSupplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}

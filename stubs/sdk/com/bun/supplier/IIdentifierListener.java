// Stand-in for the OAID device-id SDK's listener in com.bun.supplier (called directly by OaIdUtils).
package com.bun.supplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}

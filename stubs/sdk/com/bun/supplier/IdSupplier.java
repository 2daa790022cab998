// Stand-in for the OAID device-id SDK's IdSupplier (the one getter this project reads).
package com.bun.supplier;

public interface IdSupplier {

    String getOAID();
}

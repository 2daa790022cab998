/*
 * Marker interface with no methods for an implementer to provide.
 */
package com.yd.master.callback;

public interface CSMasterInitCallBack {
}

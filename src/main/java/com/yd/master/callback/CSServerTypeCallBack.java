/*
 * Callback with a single boolean result for a server-type query.
 */
package com.yd.master.callback;

public interface CSServerTypeCallBack {

	void onResponse(boolean isType);
}

/*
 * Callback with one no-argument method, onFinish, that carries no result data.
 */
package com.yd.master.callback;

public interface CSMasterPrivateCallBack {

	void onFinish();
}

/*
 * Callback that receives an OAID string once it has been obtained.
 */
package com.yd.master.callback;

public interface CSOAIDCallBack {

	void getOAIDSuccess(String oaid);
}

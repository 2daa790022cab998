/*
 * Callback that receives an age and an adult flag in one call.
 */
package com.yd.master.callback;

public interface CSGetAgeCallBack {

	void onResponse(int age, boolean isAdult);
}

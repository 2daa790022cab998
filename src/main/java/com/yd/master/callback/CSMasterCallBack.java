/*
 * Generic result callback: onSuccess carries the result, onFailed a CSMasterErrorInfo.
 */
package com.yd.master.callback;

import com.yd.master.entity.CSMasterErrorInfo;

public interface CSMasterCallBack<T> {

	void onSuccess(T t);

	void onFailed(CSMasterErrorInfo errorInfo);
}

/*
 * Immutable error value of a numeric code and a message; the request tasks use negative codes such
 * as -100301.
 */
package com.yd.master.entity;

public class CSMasterErrorInfo {

	private final int errorCode;
	private final String errorMsg;

	public CSMasterErrorInfo(int errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}

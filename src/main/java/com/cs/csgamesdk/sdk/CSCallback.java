package com.cs.csgamesdk.sdk;

/**
 * Result of a platform call: onSuccess with a status and the parsed reply, or onFailure.
 */
public interface CSCallback<T> {

	/**
	 * In this SDK the success callers pass status 1.
	 */
	void onSuccess(int status, T data);

	void onFailure();
}

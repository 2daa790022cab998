/*
 * Holds a single timing constant; 10000L milliseconds is ten seconds.
 */
package com.cs.csgamesdk.sdk;

public class Constants {

	// 订单查询轮询间隔(毫秒)
	public static final long INTERVAL_MILLIS_CHECK_ORDER = 10000L;
}

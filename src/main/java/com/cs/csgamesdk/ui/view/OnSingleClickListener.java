/*
 * Click listener base that forwards a click to onSingleClick only when at least 500 ms of uptime
 * have passed since the last forwarded click.
 */
package com.cs.csgamesdk.ui.view;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：距上次点击不足 500 毫秒的点击被丢弃。
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

	private static final long MIN_CLICK_DELAY_TIME = 500;

	/**
	 * Starts at minus the delay so the first click passes even at uptime 0; dropped clicks leave
	 * it unchanged.
	 */
	private long lastClickTime = -MIN_CLICK_DELAY_TIME;

	public abstract void onSingleClick(View view);

	@Override
	public void onClick(View view) {
		long now = SystemClock.uptimeMillis();
		if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
			lastClickTime = now;
			onSingleClick(view);
		}
	}
}

/*
 * Immutable pair of flags, debug mode and landscape orientation, set at construction and only
 * readable afterwards.
 */
package com.yd.master.entity;

public class CSMasterConfig {

	private final boolean isDebug;
	private final boolean isLandscape;

	public CSMasterConfig(boolean isDebug, boolean isLandscape) {
		this.isDebug = isDebug;
		this.isLandscape = isLandscape;
	}

	public boolean isDebug() {
		return isDebug;
	}

	public boolean isLandscape() {
		return isLandscape;
	}
}

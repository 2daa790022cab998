package com.yd.master.callback;

/**
 * Called when the player confirms the quit dialog.
 */
public interface CSMasterQuitCallBack {

	/**
	 * Carries no arguments, so the implementer decides what quitting does.
	 */
	void quit();
}

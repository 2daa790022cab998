package com.yd.lib.csmaster.utils;

/**
 * Called when the player confirms the pay dialog.
 */
public interface PayDialogCallBack {

    /**
     * Not called when the dialog is backed out of.
     */
    void onSure();
}

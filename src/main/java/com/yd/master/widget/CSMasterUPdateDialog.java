/*
 * Version update dialog that finds its layout and button by name in the activity's package; the
 * button opens fileUrl through CSMasterPrivateDialog.openUrl and then closes the dialog.
 */
package com.yd.master.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Tells of a new version; its button opens the download URL.
 */
public class CSMasterUPdateDialog extends Dialog {

    private final Activity activity;
    /**
     * Set by setFileUrl and read only when the button is tapped, so it may be set before or after
     * show but must be set before the tap.
     */
    private String fileUrl;

    public CSMasterUPdateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(activity.getResources().getIdentifier("csmaster_update_dialog", "layout", activity.getPackageName()));
        findViewById(activity.getResources().getIdentifier("csmaster_btn_update", "id", activity.getPackageName()))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CSMasterPrivateDialog.openUrl(activity, fileUrl);
                        dismiss();
                    }
                });
    }
}

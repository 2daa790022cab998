/*
 * Privacy prompt whose layout and views are found by resource name at run time; three text links
 * open URLs read from the preference keys ysxy, yhxy and etxy, and the agree button only dismisses
 * it.
 */
package com.yd.master.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yd.master.utils.SharedPreferenceUtil;

/**
 * Privacy prompt: links to the three protocols saved by PrivacyUtils and an agree button that
 * closes it (the caller records the consent on dismiss).
 */
public class CSMasterPrivateDialog extends Dialog {

    private final Context context;

    public CSMasterPrivateDialog(Context context) {
        super(context);
        this.context = context;
        // Not cancelable: the back key and outside taps leave it open, so the agree button is the
        // only way out.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which is why it follows super.onCreate directly.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getIdentifier("csmaster_private_dialog", "layout"));
        bindLink("csmaster_tv_ysxy", "ysxy");
        bindLink("csmaster_tv_yhxy", "yhxy");
        bindLink("csmaster_tv_etxy", "etxy");
        findViewById(getIdentifier("csmaster_btn_agree", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * getIdentifier returns 0 when the name is not in the app's package.
     */
    private int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private void bindLink(String viewName, String key) {
        // Read once per onCreate with an empty default, so a URL saved after the dialog is built
        // is not used by this dialog.
        final String url = (String) SharedPreferenceUtil.getPreference(context, key, "");
        TextView textView = (TextView) findViewById(getIdentifier(viewName, "id"));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(context, url);
            }
        });
    }

    /**
     * Package-private and static so CSMasterUPdateDialog opens its download URL the same way.
     */
    static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

/*
 * Pay confirmation dialog built from yd_pay_confirm, with every view found by resource name in the
 * host app's package. onCreate fills the product and amount texts from the pay info and wires the
 * confirm button.
 */
package com.yd.lib.csmaster.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yd.master.entity.pay.CSMasterCpPayInfo;

/**
 * Shows the product and the amount; the confirm button closes the dialog and calls onSure.
 */
public class PayConfirmDialog extends Dialog {
    private final CSMasterCpPayInfo payInfo;
    private final PayDialogCallBack callBack;

    public PayConfirmDialog(Context context, CSMasterCpPayInfo payInfo, PayDialogCallBack callBack) {
        super(context);
        this.payInfo = payInfo;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The amount is printed as getAmount returns it, with no unit conversion, so an amount of
        // 6 shows 金额：6元.
        setContentView(getIdentifier("yd_pay_confirm", "layout"));
        ((TextView) findViewById(getIdentifier("tv_pay_product", "id"))).setText("商品：" + payInfo.getProductName());
        ((TextView) findViewById(getIdentifier("tv_pay_amount", "id"))).setText("金额：" + payInfo.getAmount() + "元");
        findViewById(getIdentifier("btn_pay_sure", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so whatever onSure opens is not covered by this dialog.
                dismiss();
                callBack.onSure();
            }
        });
    }

    private int getIdentifier(String name, String type) {
        // Looks up the name only in the app's own package, so these resources must be present
        // there.
        return getContext().getResources().getIdentifier(name, type, getContext().getPackageName());
    }
}

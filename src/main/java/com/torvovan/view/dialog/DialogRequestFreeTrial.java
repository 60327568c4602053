package com.torvovan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvovan.process.R;

/**
 * Shown when the account has no KDS service configured: asks the user to request a free trial
 * from the vendor. Confirm reports a null result to the callback; cancel closes it.
 */
public class DialogRequestFreeTrial extends BaseDialog {

    public DialogRequestFreeTrial(Context context) {
        super(context, R.style.customerDialog);
    }

    public static DialogRequestFreeTrial create(Context context) {
        return new DialogRequestFreeTrial(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customer);
        setupWindow(this);
        ((TextView) findViewById(R.id.info_long_tv)).setText("该账号尚未开通KDS服务，请联系服务商申请免费试用");
        findViewById(R.id.commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchResult(null);
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

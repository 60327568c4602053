/*
 * Small modal dialog that asks for a quantity: commit returns the trimmed text under the qty key
 * through dispatchResult and closes, while cancel only closes. onCreate sets the layout, turns off
 * cancelling by back press and binds the field before any click can arrive.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.support.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.process.R;
import com.torvovan.view.dialog.BaseDialog;

public class DialogInputEditQty extends BaseDialog {
    @Bind(R.id.qty_et)
    EditText qtyEt;

    @OnClick({R.id.cancel_btn,R.id.commit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:
                // Only emptiness is checked; the text is returned unparsed, so any number check is
                // left to whoever reads the result.
                String qtyStr = qtyEt.getText().toString().trim();
                if (TextUtils.isEmpty(qtyStr)) {
                    ToastUtil.showToast(context, "请输入数量");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("qty", qtyStr);
                // The result is dispatched before the dialog is dismissed.
                dispatchResult(intent);
                dismiss();
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_edit_qty);
        setCancelable(false);
        setupWindow(this);
        ButterKnife.bind(this);
    }

    public DialogInputEditQty(Context context) {
        super(context, R.style.customerDialog);
    }
}

/*
 * A dialog that edits the device name held in KitchenSettings. It shows the current value when
 * created and saves the trimmed input on confirm, refusing an empty entry.
 */
package com.torvovan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.support.ToastUtil;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.process.R;

/**
 * 设置设备号（设备名称）：保存到 KitchenSettings 的 client_no
 */
public class DialogSetClientNo extends BaseDialog {

    EditText clientNoEt;

    public DialogSetClientNo(Context context) {
        super(context, R.style.customerDialog);
        // The back key can close it without saving.
        setCancelable(true);
    }

    public static DialogSetClientNo create(Context context) {
        return new DialogSetClientNo(context);
    }

    public static DialogSetClientNo newInstance(Context context) {
        return new DialogSetClientNo(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_client_no);
        setupWindow(this);
        clientNoEt = (EditText) findViewById(R.id.client_no_et);
        clientNoEt.setText(KitchenSettings.getClientNo());
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, so text made only of spaces counts as empty.
                String clientNo = clientNoEt.getText().toString().trim();
                // On empty input a toast asks for the name, and the dialog stays open with the old
                // setting untouched.
                if (TextUtils.isEmpty(clientNo)) {
                    ToastUtil.showToast(context, "请输入设备名称");
                    return;
                }
                // The setting is saved before the dialog is dismissed. The cancel path never
                // reaches this call.
                KitchenSettings.setClientNo(clientNo);
                dismiss();
            }
        });
    }
}

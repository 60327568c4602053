/*
 * A confirm-or-cancel dialog whose message and buttons callers reach through the getters.
 * Confirming dismisses it and dispatches a null result through BaseDialog; cancelling only
 * dismisses it.
 */
package com.torvovan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.process.R;

public class DialogCustomer extends BaseDialog {

    @Bind(R.id.info_long_tv)
    TextView infoLongTv;
    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;

    public DialogCustomer(Context context) {
        super(context, R.style.customerDialog);
    }

    public static DialogCustomer create(Context context){
        return new DialogCustomer(context);
    }

    /**
     * The getters return null until onCreate has run ButterKnife.bind, so callers should use them
     * only after the dialog has been shown.
     */
    public Button getCancelBtn() {
        return cancelBtn;
    }

    public Button getCommitBtn() {
        return commitBtn;
    }

    public TextView getInfoLongTv() {
        return infoLongTv;
    }

    @OnClick({R.id.commit_btn, R.id.cancel_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:
                dismiss();
                dispatchResult(null);
                break;
            case R.id.cancel_btn:
                // Cancel dispatches nothing, so a result listener hears only of confirmation.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customer);
        setupWindow(this);
        // Binding must follow setContentView, since the ids are looked up in the content just set.
        ButterKnife.bind(this);
    }
}

/*
 * Tells the user to log in and ignores the back key. Confirm swaps this dialog for the account
 * login dialog. Cancel refuses, exits the app or just closes, depending on AppState and the cancel
 * button's label.
 */
package com.torvovan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.manager.AppState;
import com.torvovan.manager.ManagerApp;
import com.torvovan.process.R;

public class DialogLoginTip extends BaseDialog {

    @Bind(R.id.tip_str_tv)
    TextView tipStrTv;
    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;

    public DialogLoginTip(Context context) {
        super(context, R.style.customerDialog);
    }

    public static DialogLoginTip create(Context context){
        return new DialogLoginTip(context);
    }

    @OnClick({R.id.commit_btn, R.id.cancel_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:
                dismiss();
                // This dialog is dismissed first, then the login dialog is built with the same
                // context and shown.
                DialogAccountLoginNew.newInstance(context).show();
                break;
            case R.id.cancel_btn:
                // While AppState.pendingCount is exactly 1, cancel shows a please-log-in toast and
                // returns, leaving the dialog open.
                if (AppState.pendingCount == 1) {
                    ToastUtil.showToast(context, "请先登录");
                    return;
                }
                // When the label equals the exit string, cancel saves and exits through
                // ManagerApp; any other label only closes the dialog.
                if (cancelBtn.getText().equals(context.getString(R.string.exit))) {
                    ManagerApp.saveAndExit();
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_tip);
        setCancelable(false);
        setupWindow(this);
        ButterKnife.bind(this);
    }
}

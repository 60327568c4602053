/*
 * Non-cancelable dialog that shows an info text with a commit button and a cancel button; callers
 * reach the buttons through the getters to handle their clicks.
 */
package com.torvovan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvovan.process.R;

public class CheckUpdateDialog extends Dialog {
    private Button commitBtn;
    private Button cancelBtn;
    private TextView infoTv;

    public CheckUpdateDialog(Context context) {
        super(context, R.style.customerDialog);
        setCancelable(false);
    }

    public View getCancelBtn() {
        return cancelBtn;
    }

    public View getCommitBtn() {
        return commitBtn;
    }

    public View getInfoTv() {
        return infoTv;
    }

    public void setCancelText(String infoStr) {
        cancelBtn.setText(infoStr);
    }

    public void setInfoText(String infoStr) {
        infoTv.setText(infoStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only here, and Dialog runs this on the first show or create, so
        // before that the getters return null and the setters throw.
        setContentView(R.layout.dialog_check_update);

        infoTv = (TextView) findViewById(R.id.info_tv);
        commitBtn = (Button) findViewById(R.id.commit_btn);
        cancelBtn = (Button) findViewById(R.id.cancle_btn);
    }
}

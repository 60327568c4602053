/*
 * Shows the buy-service dialog, which back presses and outside touches cannot close. The commit
 * and cancel buttons are bound to onClick after the layout is set, and both simply dismiss it.
 */
package com.torvovan.view.dialog;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.process.R;

public class DialogBuyService extends BaseDialog {

    @OnClick({R.id.commit_btn, R.id.cancel_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
            // Both buttons share this branch, so commit closes the dialog exactly as cancel does.
            case R.id.commit_btn:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_service);
        setCancelable(false);
        setupWindow(this);
        ButterKnife.bind(this);
    }

    protected DialogBuyService() {
        super(null, 0);
    }
}

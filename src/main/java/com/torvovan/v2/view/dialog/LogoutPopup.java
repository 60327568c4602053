/*
 * Shows the signed-in account name with a logout button, and on confirmation signs the user out
 * and opens the job-number login screen. The button opens a confirmation dialog. The dialog's
 * commit button clears the saved token and closes the popup and the dialog. It then calls
 * ManagerApp.finishAllActivities and starts JobNumberLoginActivity from the stored context.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.settings.AppPrefs;

import com.torvovan.manager.ManagerApp;
import com.torvovan.process.R;
import com.torvovan.view.dialog.DialogCustomer;
import com.torvovan.process.view.JobNumberLoginActivity;

public class LogoutPopup extends PopupWindow {

    public static LogoutPopup create(Context context) {
        return new LogoutPopup(context);
    }

    private Context context;
    /**
     * Reference to this popup so that the nested commit listener can dismiss it.
     */
    private LogoutPopup self;

    public LogoutPopup(Context context) {
        this.context = context;
        this.self = this;
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_login_state, null);
        Button logoutBtn = contentView.findViewById(R.id.logout_btn);
        logoutBtn.setText("退出工号");
        TextView accountTv = contentView.findViewById(R.id.login_account_tv);
        // Reads the account from the saved token, so a token must already be stored when this
        // popup is built.
        accountTv.setText(AppPrefs.loadToken().getErpAccount());
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);//设置外部触摸消失
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ip_pop_bg));//设置背景

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogCustomer dialog = DialogCustomer.create(LogoutPopup.this.context);
                dialog.show();
                // The message text and the commit handler are set on the dialog after show() has
                // been called.
                dialog.getInfoLongTv().setText("确定退出该工号？");
                dialog.getCommitBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The token is cleared before the activities are finished and the login
                        // screen is started, so the new screen starts with no saved token.
                        AppPrefs.saveToken(null);

                        self.dismiss();
                        dialog.dismiss();

                        // 关闭所有Activity
                        ManagerApp.finishAllActivities();

                        Intent intent = new Intent(LogoutPopup.this.context, JobNumberLoginActivity.class);
                        LogoutPopup.this.context.startActivity(intent);
                    }
                });
            }
        });
    }
}

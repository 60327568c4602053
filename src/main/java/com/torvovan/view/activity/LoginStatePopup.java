/*
 * Popup that shows the logged-in account and offers logout. The logout button opens a confirmation
 * dialog. While a cloud-print client number is set, the dialog only shows a message telling the
 * user to remove it in settings first. Otherwise, confirming clears the account in AreaDomainUrls
 * and dismisses both the dialog and the popup.
 */
package com.torvovan.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.net.http.AreaDomainUrls;
import app.support.ToastUtil;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.process.R;
import com.torvovan.view.dialog.DialogCustomer;

public class LoginStatePopup extends PopupWindow {
    private Context context;
    /**
     * Holds a reference to the popup so the nested click listener can dismiss it.
     */
    private LoginStatePopup self;
    private LinearLayout popupLayout;

    public LoginStatePopup(Context context) {
        this.context = context;
        self = this;
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_login_state, null);
        Button logout_btn = (Button) layout.findViewById(R.id.logout_btn);
        TextView login_account_tv = (TextView) layout.findViewById(R.id.login_account_tv);
        login_account_tv.setText(KitchenSettings.getLoginAccount());
        this.setContentView(layout);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together let a tap outside, or the back key, close the
        // popup. The background drawable is set for the same purpose.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.ip_pop_bg));

        logout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogCustomer dialogCustomer = DialogCustomer.create(context);
                dialogCustomer.show();
                // When a client number is set, the commit button gets no listener here, so logout
                // cannot proceed from this dialog.
                if (!TextUtils.isEmpty(KitchenSettings.getClientNo())) {
                    dialogCustomer.getInfoLongTv().setText("您设置了云端打印，请先到设置界面移除云端打印设备号");
                } else {
                    dialogCustomer.getInfoLongTv().setText("是否注销该账号？");
                    dialogCustomer.getCommitBtn().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The account name is read again at click time, so it reflects the
                            // current setting rather than the text shown when the popup was built.
                            AreaDomainUrls.clearAccount(KitchenSettings.getLoginAccount());
                            ToastUtil.showToast(context, "账号已注销");
                            self.dismiss();
                            dialogCustomer.dismiss();
                            if (popupLayout != null) {
                                popupLayout.setVisibility(View.GONE);
                            }
                        }
                    });

                }
            }
        });
    }

    public static LoginStatePopup create(Context context) {
        return new LoginStatePopup(context);
    }

}

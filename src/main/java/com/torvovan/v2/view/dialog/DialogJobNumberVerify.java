/*
 * Collects a job account and password, posts them with the current user id to a login endpoint,
 * and on success stores the returned Token and reports a result to listeners before closing. The
 * dialog cannot be cancelled by back or outside touch, so it closes only through the cancel button
 * or a successful login. ButterKnife.bind in onCreate must run before any view field is used; it
 * also wires both buttons to onClick.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.settings.AppPrefs;
import app.settings.KitchenLayoutHelper;
import app.support.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.Token;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;

import java.util.HashMap;

/**
 * 工号验证
 */
public class DialogJobNumberVerify extends BaseDialog {
    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.account_et)
    EditText accountEt;
    /**
     * Underline under the account input, activated while that input has focus; passwordEtLine
     * plays the same part for the password.
     */
    @Bind(R.id.account_et_line)
    View accountEtLine;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.password_et_line)
    View passwordEtLine;

    public DialogJobNumberVerify(Context context) {
        super(context, R.style.customerDialog);
    }

    @OnClick({R.id.cancel_btn, R.id.commit_btn})
    public void onClick(View view) {
        // Both bound buttons arrive here, so the view id picks the action.
        switch (view.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.commit_btn:
                // Both values are trimmed, so input made only of spaces counts as empty and blocks
                // the request.
                String account = accountEt.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();
                if (TextUtils.isEmpty(account)||TextUtils.isEmpty(password)){
                    ToastUtil.showToast(context,"请输入工号或密码");
                    return;
                }
                HashMap<String, String> form = new HashMap<>();
                form.put("erpUserNo", account);
                form.put("erpPassword", password);
                // Prefixing with an empty string turns the numeric user id into text for the
                // string-only form map.
                form.put("userId", "" + KitchenLayoutHelper.getCurrentUserId());
                // The context is cast to BaseActivity, so the dialog must be built with a
                // BaseActivity context or this cast throws ClassCastException on commit.
                HttpRequest.getInstance().request((BaseActivity) context,
                        "/cloud-erp-api/erpUser/login", form, new HttpCallBack<Token>() {
                            // Nothing here dismisses the dialog, so after a failed request it
                            // stays open with the typed account and password kept.
                            @Override
                            public void onFail(String msg) {

                            }

                            @Override
                            public void onSuccess(Token token) {
                                // The result carries no intent, so listeners learn only that
                                // verification succeeded. The token is saved first, so they read
                                // the new one.
                                AppPrefs.saveToken(token);
                                dispatchResult(null);
                                dismiss();
                            }
                        }, "验证中...");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_number_verify);
        // Back and outside touches are ignored, leaving the two buttons as the only ways out.
        setCancelable(false);
        setupWindow(this);
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is inflated.
        ButterKnife.bind(this);
        // Each input lights its own underline on focus and clears it on blur, so at most one
        // underline is active at a time.
        accountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                accountEtLine.setActivated(hasFocus);
            }
        });
        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                passwordEtLine.setActivated(hasFocus);
            }
        });
    }
}

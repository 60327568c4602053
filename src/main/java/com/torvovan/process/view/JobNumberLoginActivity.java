/*
 * Second login step: the user enters a job number and password, and these are posted to the
 * cashier sign-in endpoint. On success the screen saves a token that pairs the job number with the
 * access token stored for the remembered account, records the returned cashier, and opens the main
 * processing screen. The button is enabled only when both fields hold text, and two back presses
 * within two seconds exit the app. The screen relies on AccountLoginActivity having remembered the
 * login account and stored its token first.
 */
package com.torvovan.process.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.settings.AppPrefs;
import app.net.http.AreaDomainUrls;
import app.net.http.ApiCallback;
import app.net.http.HttpClient;
import app.kitchen.db.ValririoTokenStore;
import app.support.ToastUtil;
import app.kitchen.util.JsonUtil;
import app.resource.util.TimeUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.ManagerApp;
import com.torvovan.mo.JsonData;
import com.torvovan.mo.SdkCashier;
import com.torvovan.process.R;
import com.torvovan.v2.view.MainProcessActivity;
import com.torvovan.mo.process.v1.Token;
import com.torvovan.view.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JobNumberLoginActivity extends BaseActivity {

    /**
     * Trimmed snapshots updated by updateLoginButtonState; the click handler reads the fields
     * again itself.
     */
    private String accountText;
    private String passwordText;
    /**
     * A value of 0 means the first back press only shows the exit hint.
     */
    private long lastBackPressTime = 0;

    /**
     * The layout must hold the ids used by JobNumberLoginActivity$$ViewBinder.
     */
    @Override
    protected void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_job_number_login);
    }

    /**
     * Enabled only when neither trimmed field is empty; input made only of whitespace counts as
     * empty.
     */
    private void updateLoginButtonState() {
        accountText = accountEt.getText().toString().trim();
        passwordText = passwordEt.getText().toString().trim();
        // 检查账号和密码是否都已输入
        if (TextUtils.isEmpty(accountText) || TextUtils.isEmpty(passwordText)) {
            loginBtn.setEnabled(false);
        } else {
            loginBtn.setEnabled(true);
        }
    }

    /**
     * Same two-press rule: a second press within 2000 ms of the recorded one closes the screen and
     * exits, while a later press only resets the timer.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.show(activity, getString(R.string.click_again_to_exit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            ManagerApp.exitApp();
        }
    }

    /**
     * Unlike the account screen, this screen runs no check for a remembered state, so the form
     * always shows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
            }
        });
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
            }
        });
    }

    @OnClick(R.id.login_btn)
    public void onViewClicked() {
        // Declared final so the success callback can put the job number into the saved Token.
        final String accountName = accountEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(password)) {
            JSONObject appParams = new JSONObject();
            // A JSONException here is only printed; the request is still sent with whatever fields
            // were added.
            try {
                appParams.put("cashierJobNumber", accountName);
                appParams.put("cashierPassword", password);
                appParams.put("applyErrorReceive", 1);
                // The login time comes from TimeUtils at the moment of the click.
                appParams.put("loginDatetime", TimeUtils.getNowDateTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The endpoint path is resolved to a complete URL through AreaDomainUrls.
            String postUrl = AreaDomainUrls.getApiUrl("auth/pad/cashier/signin/").getCompleteUrl();
            HttpClient.postWithToken(postUrl, appParams, new ApiCallback(activity, loadingPopup) {
                @Override
                public void onSuccess(JsonData result) {
                    // The token pairs the cashier job number with the access token stored under
                    // the account remembered at account login, so this lookup depends on
                    // AccountLoginActivity having saved both.
                    AppPrefs.saveToken(new Token(accountName, ValririoTokenStore.getInstance().getTokenByAccount(KitchenSettings.getLoginAccount()).getAccessToken()));
                    // The signed-in cashier, whose name the labels and the make screen's settings show.
                    KitchenSettings.setLoginCashier(JsonUtil.getInstance().fromJson(result.getJsonDataStr(), SdkCashier.class));
                    showToast("工号登录成功");
                    // Finishing here keeps the back button on the main screen from returning to
                    // this form.
                    Intent intent = new Intent(activity, MainProcessActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

        } else {
            // Shown when either trimmed field is empty.
            showToast("请输入工号或密码");
        }
    }

    /**
     * Package-private so the ViewBinder can set and clear these views.
     */
    @Bind(R.id.account_et)
    EditText accountEt;
    @Bind(R.id.account_et_line)
    View accountEtLine;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.password_et_line)
    View passwordEtLine;
    @Bind(R.id.login_btn)
    Button loginBtn;
}

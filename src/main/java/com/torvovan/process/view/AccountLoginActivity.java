/*
 * Account login screen: its button is enabled only when both inputs hold text, and a click
 * resolves the account's regional domains and then signs in against the regional API. A successful
 * sign-in stores the returned token and remembers the account, then opens the job-number login
 * screen and closes this one. An account remembered from before skips this screen at startup.
 * Pressing back twice within two seconds exits the app.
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

import com.google.gson.reflect.TypeToken;
import app.net.http.AreaDomainUrls;
import app.net.http.ApiCallback;
import app.net.http.HttpClient;
import app.kitchen.db.AreaDomainUrlStore;
import app.support.ToastUtil;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.ManagerApp;
import com.torvovan.mo.AreaDomainConfig;
import com.torvovan.mo.AreaDomainUrl;
import com.torvovan.mo.JsonData;
import com.torvovan.mo.ValririoToken;
import com.torvovan.process.R;
import com.torvovan.view.activity.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginActivity extends BaseActivity {

    /**
     * Trimmed input snapshots rewritten on each text change by updateLoginButtonState; the click
     * handler reads the fields directly instead.
     */
    private String accountText;
    private String passwordText;
    /**
     * Starts at 0, so the first back press always exceeds the 2000 ms window and only shows the
     * hint.
     */
    private long lastBackPressTime=0;

    /**
     * Inflates the layout holding the account, password and button ids bound below.
     */
    @Override
    protected void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_account_login);
    }

    //第一次通过账号登录会返回token
    private void login(final String account, final String password){
        // Two requests run in sequence: the dispatch-config call for the account and then, only if
        // that call returns a non-empty domain list, the regional sign-in.
        showLoading(activity.getString(R.string.login_ing));

        //获取该用户所在区域的域名
        String domainName = AreaDomainUrls.getDispatchConfigUrl(account.trim());
        // The body is null; the account alone selects the endpoint through AreaDomainUrls.
        HttpClient.post(domainName, null, new ApiCallback(activity, loadingPopup) {
            @Override
            public void onSuccess(JsonData result) throws JSONException {
                // TypeToken keeps the List<AreaDomainConfig> element type that erasure would lose,
                // so the JSON array is read as AreaDomainConfig entries.
                Type listType = new TypeToken<List<AreaDomainConfig>>() {}.getType();
                // A null or empty parse result skips everything below, so no sign-in request is
                // made and the screen stays open.
                ArrayList<AreaDomainConfig> domainConfigs = JsonUtil.getInstance().fromJson(result.getJsonDataStr(), listType);
                //存储域名配置信息
                if (ListUtil.isNotEmpty(domainConfigs)) {
                    AreaDomainUrls.saveDomainConfigs(account,domainConfigs);

                    // The sign-in body carries the account and password exactly as passed in: the
                    // account with its spaces removed and the password trimmed.
                    JSONObject appParams = new JSONObject();
                    appParams.put("account", account);
                    appParams.put("password", password);

                    //在区域后台登录
                    AreaDomainUrl areaDomainUrl = AreaDomainUrlStore.getInstance().getDomainUrl(account, "valririo-api");
                    // The complete URL is the entry's base URL followed directly by this path,
                    // with no separator added.
                    String preFix = "user/signin/";
                    areaDomainUrl.setCompleteUrl(areaDomainUrl.getUrl() + preFix);
                    showLoading(activity.getString(R.string.login_ing));
                    HttpClient.post(areaDomainUrl.getCompleteUrl(), appParams, new ApiCallback(activity, loadingPopup) {
                        @Override
                        public void onSuccess(JsonData result) {
                            // The token is read from the response's token part, not its data part;
                            // a null parse skips storing the token and moving on.
                            ValririoToken valririoToken = JsonUtil.getInstance().fromJson(result.getJsonTokenStr(), ValririoToken.class);
                            if (valririoToken != null) {
                                // The account and password are attached to the token before it is
                                // stored, so the saved record holds them.
                                valririoToken.setAccount(account);
                                valririoToken.setPassword(password);

                                //本地存储token
                                AreaDomainUrls.saveToken(valririoToken);
                                // Remembering the account makes onCreate skip straight to
                                // job-number login on later launches, and lets
                                // JobNumberLoginActivity look up this token by account.
                                KitchenSettings.setLoginAccount(account);
                                //登录成功 跳转工号登录
                                ToastUtil.show(activity, activity.getString(R.string.text_login_success));
                                dismissLoading();
                                // Navigation is posted to the account field's message queue, so it
                                // runs on the UI thread after this callback returns.
                                accountEt.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //登录成功跳转第二个登录界面
                                        startActivity(new Intent(activity,JobNumberLoginActivity.class));
                                        // Finishing removes this screen so it cannot be returned
                                        // to.
                                        finish();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The button is enabled only when both trimmed inputs are non-empty; for example, an account
     * of '   ' trims to empty and disables it.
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

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms: a press at t=10000 records the time and shows the
        // hint, a press at t=11500 (1500 ≤ 2000) exits, and one at t=13000 (3000 > 2000) only
        // shows the hint again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.show(activity, getString(R.string.click_again_to_exit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            ManagerApp.exitApp();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A remembered account skips this screen; finish() does not end onCreate, so the listeners
        // below are still attached before the activity closes.
        if (!TextUtils.isEmpty(KitchenSettings.getLoginAccount())) {
            Intent intent = new Intent(activity, JobNumberLoginActivity.class);
            startActivity(intent);
            finish();
        }
        // Each underline's activated state follows its field's focus.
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
        // Both text watchers recompute the button state after every edit; the before and on
        // callbacks do nothing.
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

    /**
     * Checks both fields again, since the button's enabled state changes only after an edit; the
     * account also loses inner spaces, so ' ab c ' becomes 'abc', while the password is only
     * trimmed.
     */
    @OnClick(R.id.login_btn)
    public void onViewClicked() {
        String accountName = accountEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(password)) {
            login(accountName.replace(" ", ""), password);
        }else{
            // Shown when either trimmed field is empty.
            showToast("请输入用户名或密码");
        }
    }

    /**
     * Package-private so AccountLoginActivity$$ViewBinder can assign and clear these views.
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

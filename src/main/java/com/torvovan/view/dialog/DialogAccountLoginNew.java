/*
 * Shows a login dialog that cannot be dismissed by back presses or outside touches, and that signs
 * in either by account and password or by account, job number and password. A text view toggles
 * between the two modes. A commit click validates the fields, throttles repeats, then runs two
 * chained requests: it fetches and stores the area domain configs for the account, then posts the
 * credentials to a sign-in path under the stored API base URL. On success the token is saved with
 * the account and password, the login account is recorded, the dialog closes and a call-number
 * setting is queried and stored.
 */
package com.torvovan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.http.ApiCallback;
import app.net.http.AreaDomainUrls;
import app.net.http.HttpClient;
import app.kitchen.db.AreaDomainUrlStore;
import app.kitchen.util.AppVersionHelper;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;
import app.resource.util.TimeUtils;
import app.support.ToastUtil;
import com.google.gson.reflect.TypeToken;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.AreaDomainConfig;
import com.torvovan.mo.AreaDomainUrl;
import com.torvovan.mo.JsonData;
import com.torvovan.mo.ValririoToken;
import com.torvovan.process.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogAccountLoginNew extends BaseDialog {

    @Bind(R.id.account_et)
    EditText accountEt;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.job_number_et)
    EditText jobNumberEt;
    @Bind(R.id.job_number_ll)
    LinearLayout jobNumberLl;
    @Bind(R.id.account_job_number_tv)
    TextView accountJobNumberTv;

    /**
     * Starts false, so the dialog opens in plain account mode. Only toggleLoginMode flips it, and
     * it is read both when validating and when building the sign-in body.
     */
    private boolean isJobNumberLogin = false;

    public DialogAccountLoginNew(Context context) {
        super(context, R.style.customerDialog);
    }

    public static DialogAccountLoginNew newInstance(Context context) {
        return new DialogAccountLoginNew(context);
    }

    @OnClick({R.id.commit_btn, R.id.cancel_btn, R.id.account_job_number_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:
                String account = accountEt.getText().toString().trim();
                String jobNumber = jobNumberEt.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();
                if (isJobNumberLogin) {
                    // Job-number mode needs all three fields non-empty after trimming. Plain mode
                    // ignores the job number field, so a leftover value there is neither checked
                    // nor sent.
                    if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(jobNumber)) {
                        ToastUtil.showToast(context, context.getString(R.string.input_login_msg_hit));
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                        ToastUtil.showToast(context, context.getString(R.string.input_account_or_password_hit));
                        return;
                    }
                }
                // Trimming removed only edge whitespace; this also strips inner spaces, so "ab 12"
                // is sent and stored as "ab12". The password keeps any inner spaces.
                account = account.replace(" ", "");
                // Accepted submits must be more than two seconds apart: a second commit 1500 ms
                // later is ignored, one 2100 ms later proceeds. The check runs after validation,
                // so an empty form that was rejected does not restart the window.
                if ((System.currentTimeMillis() - lastClickTime) <= 2000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                login(account, jobNumber, password);
                break;
            case R.id.cancel_btn:
                // While AppState.pendingCount equals 1 the dialog refuses to close and asks the
                // user to log in first. Any other count lets cancel dismiss it.
                if (AppState.pendingCount == 1) {
                    ToastUtil.showToast(context, context.getString(R.string.login_first));
                    break;
                }
                dismiss();
                break;
            case R.id.account_job_number_tv:
                toggleLoginMode();
                break;
        }
    }

    /**
     * 账号登录、工号+账号登录切换
     */
    private void toggleLoginMode() {
        // The title, the switch label and the password hint are rewritten together with the flag.
        // The label names the mode the user would switch to, not the current one.
        isJobNumberLogin = !isJobNumberLogin;
        if (isJobNumberLogin) {
            jobNumberLl.setVisibility(View.VISIBLE);
            titleTv.setText(context.getString(R.string.account_and_job_number));
            accountJobNumberTv.setText(context.getString(R.string.account_login_hit));
            passwordEt.setHint(context.getString(R.string.input_job_number_password_hit));
        } else {
            jobNumberLl.setVisibility(View.GONE);
            titleTv.setText(context.getString(R.string.account_login_hit));
            accountJobNumberTv.setText(context.getString(R.string.account_and_job_number));
            passwordEt.setHint(context.getString(R.string.input_account_password_hit));
        }
    }

    private long lastClickTime;

    private void login(String account, String jobNumber, String password) {
        // The first request's URL is built from the account. It fetches the domain configuration
        // that the second request's base URL is later read from.
        showLoading(context.getString(R.string.login_ing));
        String url = AreaDomainUrls.getDispatchConfigUrl(account.trim());
        HttpClient.post(url, null, new ApiCallback(context, loadingPopup) {
            @Override
            public void onSuccess(JsonData jsonData) throws JSONException {
                Type type = new TypeToken<List<AreaDomainConfig>>() {
                }.getType();
                ArrayList<AreaDomainConfig> configList = (ArrayList<AreaDomainConfig>) JsonUtil.getInstance().fromJson(jsonData.getJsonDataStr(), type);
                // An empty config list ends the chain here, and no sign-in request is sent.
                if (ListUtil.isNotEmpty(configList)) {
                    // Must be saved first, because the store lookup below reads the API base URL
                    // back by account and service key.
                    AreaDomainUrls.saveDomainConfigs(account, configList);
                    String suffix;
                    JSONObject params = new JSONObject();
                    if (isJobNumberLogin) {
                        params.put("account", account);
                        params.put("cashierJobNumber", jobNumber);
                        params.put("cashierPassword", password);
                        params.put("clientDeviceUid", AppVersionHelper.getDeviceUid());
                        params.put("edition", "KDS_" + AppVersionHelper.getVersionName());
                        params.put("loginDatetime", TimeUtils.getNowDateTime());
                        // Job-number mode also sends the device id, an edition string made of a
                        // fixed prefix plus the app version name, and the current time. It posts
                        // to a different path than plain mode.
                        suffix = "cashier/quick/signin";
                    } else {
                        params.put("account", account);
                        params.put("password", password);
                        suffix = "user/signin/";
                    }
                    AreaDomainUrl domainUrl = AreaDomainUrlStore.getInstance().getAreaUrl(account, "valririo-api");
                    // The complete URL is the stored base URL concatenated directly with the
                    // chosen path, with no separator added.
                    domainUrl.setCompleteUrl(domainUrl.getUrl() + suffix);
                    DialogAccountLoginNew.this.showLoading(DialogAccountLoginNew.this.context.getString(R.string.login_ing));
                    HttpClient.post(domainUrl.getCompleteUrl(), params, new ApiCallback(DialogAccountLoginNew.this.context, DialogAccountLoginNew.this.loadingPopup) {
                        @Override
                        public void onSuccess(JsonData jsonData) {
                            ValririoToken valririoToken = JsonUtil.getInstance().fromJson(jsonData.getJsonTokenStr(), ValririoToken.class);
                            // A missing token stops here: the dialog stays open and nothing is
                            // saved.
                            if (valririoToken == null) return;
                            valririoToken.setAccount(account);
                            valririoToken.setPassword(password);
                            AreaDomainUrls.saveToken(valririoToken);
                            KitchenSettings.setLoginAccount(account);
                            Context dialogContext = DialogAccountLoginNew.this.context;
                            ToastUtil.showToast(dialogContext, dialogContext.getString(R.string.text_login_success));
                            // Dismissing first is fine because the settings query needs only the
                            // context, not the dialog's views.
                            DialogAccountLoginNew.this.dismiss();
                            DialogAccountLoginNew.this.loadCallNumberSetting();
                        }
                    });
                }
            }
        });
    }

    /**
     * 查询叫号器设置
     */
    public void loadCallNumberSetting() {
        String url = AreaDomainUrls.getGaodingUrl("zdwlapi/gaoding/isNeedCallNumber").getCompleteUrl();
        HttpClient.get(url, null, new ApiCallback(context) {
            @Override
            public void onSuccess(JsonData jsonData) {
                // The flag defaults to false, so a response without a result object or an isNeed
                // key stores false and overwrites any earlier true.
                boolean isNeedCallNumber = false;
                if (jsonData.getJsonData().has("result")) {
                    JSONObject result = jsonData.getJsonData().optJSONObject("result");
                    if (result != null && result.has("isNeed")) {
                        isNeedCallNumber = result.optBoolean("isNeed", false);
                    }
                }
                KitchenSettings.setGaodingIsNeedCallNumber(isNeedCallNumber);
            }
        });

    }

    public Button getCancelBtn() {
        return cancelBtn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_login);
        // Back presses and outside touches do not close the dialog, which leaves user-initiated
        // closing to the cancel check in onClick.
        setCancelable(false);
        setupWindow(this);
        // Binding must follow setContentView, since every view is looked up in the inflated layout
        // and the focus listeners below use the bound buttons.
        ButterKnife.bind(this);
        // When the button gains focus it plays the zoom-in animation; losing focus plays nothing.
        commitBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) return;
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_zoom_in);
                commitBtn.startAnimation(animation);
            }
        });

        cancelBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) return;
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_zoom_in);
                cancelBtn.startAnimation(animation);
            }
        });
    }
}

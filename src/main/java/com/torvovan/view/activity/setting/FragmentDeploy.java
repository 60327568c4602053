/*
 * Settings page for the server URL, account and password used to fetch batching data, plus when a
 * fetch last returned a result. onViewCreated loads the stored values and the last date.
 * readInputFields snapshots the text boxes into serverUrl, account and password. canSwitchPage
 * persists those values, while the fetch click handler validates them and hands them to
 * DialogGetBatchingData. A dialog result stores the current time as the last date and shows it if
 * the view still exists.
 */
package com.torvovan.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resource.util.TimeUtils;
import app.support.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.process.R;
import com.torvovan.view.dialog.BaseDialog;
import com.torvovan.view.dialog.DialogGetBatchingData;

public class FragmentDeploy extends SettingPageFragment {
    @Bind(R.id.url_et)
    TextView urlEt;
    @Bind(R.id.account_et)
    TextView accountEt;
    @Bind(R.id.password_et)
    TextView passwordEt;
    @Bind(R.id.get_batching_data_tv)
    TextView getBatchingDataTv;
    @Bind(R.id.get_batching_last_date_tv)
    TextView getBatchingLastDateTv;

    /**
     * Set only by readInputFields, so these hold the last snapshot, not live text.
     */
    private String serverUrl;
    private String account;
    private String password;

    /**
     * Removes every space character from the URL, e.g. "ab c" becomes "abc". Account and password
     * are kept exactly as typed.
     */
    private void readInputFields() {
        String u = urlEt.getText().toString();
        u = u.replaceAll(" ", "");
        serverUrl = u;
        account = accountEt.getText().toString();
        password = passwordEt.getText().toString();
    }

    /**
     * Saves on leaving the page with no validation, so empty values are stored too; the switch is
     * always allowed.
     */
    @Override
    protected boolean canSwitchPage() {
        readInputFields();
        KitchenSettings.setBatchingUrl(serverUrl);
        KitchenSettings.setBatchingAccount(account);
        KitchenSettings.setBatchingPassword(password);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.item_setting_deploy, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built once and reused both as field hints and as the toast text for a missing field.
        final String urlHint = getString(R.string.please_input, getString(R.string.server_url));
        final String accountHint = getString(R.string.please_input, getString(R.string.kds_account));
        final String passwordHint = getString(R.string.please_input, getString(R.string.kds_password));

        urlEt.setHint(urlHint);
        accountEt.setHint(accountHint);
        passwordEt.setHint(passwordHint);

        urlEt.setText(KitchenSettings.getBatchingUrl());
        accountEt.setText(KitchenSettings.getBatchingAccount());
        passwordEt.setText(KitchenSettings.getBatchingPassword());

        // The last-date label is hidden until a date has been stored.
        if (TextUtils.isEmpty(KitchenSettings.getBatchingLastDate())) {
            getBatchingLastDateTv.setVisibility(View.GONE);
        } else {
            getBatchingLastDateTv.setVisibility(View.VISIBLE);
            getBatchingLastDateTv.setText(getString(R.string.get_batching_last_date_time, KitchenSettings.getBatchingLastDate()));
        }

        getBatchingDataTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readInputFields();
                final DialogGetBatchingData dialog = DialogGetBatchingData.create(getActivity());

                // Checks run in the order URL, account, password, and only the first empty one is
                // reported. With both URL and account empty, only the URL hint appears and the
                // dialog is never shown.
                if (TextUtils.isEmpty(serverUrl)) {
                    ToastUtil.showToast(activity, urlHint);
                    return;
                }
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showToast(activity, accountHint);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(activity, passwordHint);
                    return;
                }

                dialog.setUrl(serverUrl);
                dialog.setAccount(account);
                dialog.setPassword(password);

                dialog.setResultCallback(new BaseDialog.IntentCallback() {
                    @Override
                    public void onResult(Intent data) {
                        // The date is saved before the null check, so it persists even if the
                        // page's view was destroyed while the dialog was open.
                        final String lastDate = TimeUtils.getCurrentTime();
                        KitchenSettings.setBatchingLastDate(lastDate);
                        // The view field is null after unbind, so the label is updated only while
                        // the page is displayed.
                        if (getBatchingLastDateTv == null) {
                            return;
                        }
                        getBatchingLastDateTv.setText(getString(R.string.get_batching_last_date_time, lastDate));
                        getBatchingLastDateTv.setVisibility(View.VISIBLE);
                    }
                });
                dialog.show();
            }
        });
    }
}

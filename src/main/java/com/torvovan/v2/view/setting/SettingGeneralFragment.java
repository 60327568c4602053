/*
 * Shows and stores the general settings: account, device number, label printer IP, start-on-boot
 * and two feature checkboxes. onViewCreated fills the bound views from KitchenSettings and
 * AppPrefs and sets isViewCreated; onDestroyView clears the flag and unbinds. Checkbox clicks
 * write their new state at once. The IP is only written when the activity calls saveDeviceIp,
 * which can reject it. Setting or deleting the device number goes through dialogs, and after
 * either the device-number line is redrawn from stored settings.
 */
package com.torvovan.v2.view.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.AppPrefs;
import app.settings.KitchenLayoutHelper;
import app.net.http.ApiCallback;
import app.net.http.AreaDomainUrls;
import app.net.http.HttpClient;
import app.support.ToastUtil;
import app.common.ui.base.BaseFragment;
import app.kitchen.util.AppVersionHelper;
import app.kitchen.util.StringUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.JsonData;
import com.torvovan.process.R;
import com.torvovan.view.dialog.DialogAccountLoginNew;
import com.torvovan.view.dialog.DialogCustomer;
import com.torvovan.view.dialog.DialogSetClientNo;
import com.torvovan.process.view.AccountLoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常规设置
 */
public class SettingGeneralFragment extends BaseFragment {

    @Bind(R.id.finish_order_show_material_iv)
    CheckBox finishOrderShowMaterialIv;
    @Bind(R.id.is_start_in_boot_iv)
    CheckBox isStartInBootIv;
    @Bind(R.id.valririo_account_tv)
    TextView valririoAccountTv;
    @Bind(R.id.client_no_tv)
    TextView clientNoTv;
    @Bind(R.id.client_no_del_iv)
    ImageView clientNoDelIv;
    @Bind(R.id.device_label_ip_et)
    TextView deviceLabelIpEt;
    @Bind(R.id.feed_production_open_camera_iv)
    CheckBox feedProductionOpenCameraIv;

    /**
     * Tells saveDeviceIp and the delete callback whether the bound views exist. It is true from
     * onViewCreated until onDestroyView; outside that span the view fields may be null.
     */
    private boolean isViewCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_general, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        ButterKnife.unbind(this);
    }

    /**
     * Reads the device number from settings. When it is set, this shows it with the login account
     * and reveals the delete icon. When it is empty or null, this clears the text and hides the
     * icon, so the icon only appears when there is something to delete.
     */
    private void updateClientNoDisplay() {
        String clientNo = KitchenSettings.getClientNo();
        if (!TextUtils.isEmpty(clientNo)) {
            clientNoTv.setText("登录账号：" + KitchenSettings.getLoginAccount() + "  |  设备名称：" + KitchenSettings.getClientNo());
            clientNoDelIv.setVisibility(View.VISIBLE);
        } else {
            clientNoTv.setText("");
            clientNoDelIv.setVisibility(View.GONE);
        }
    }

    /**
     * 保存设备IP配置，若输入非法则返回false
     */
    public boolean saveDeviceIp() {
        // Returning true without a view lets the activity switch tabs or go back before this
        // fragment's view exists, and the stored IP is left untouched.
        if (!isViewCreated) {
            return true;
        }
        String ip = deviceLabelIpEt.getText().toString();
        // Empty text is accepted and stored as an empty string. Non-empty text must pass
        // isValidIp; otherwise a toast is shown and nothing is saved.
        if (StringUtils.isNotEmpty(ip) && !AppVersionHelper.isValidIp(ip)) {
            ToastUtil.showToast(getActivity(), getActivity().getString(R.string.print_dev_ip_input_error));
            return false;
        }
        KitchenSettings.setLabelPrintIp(ip);
        return true;
    }

    @OnClick({R.id.valririo_account_logout_tv, R.id.client_no_del_iv, R.id.set_client_no_tv, R.id.is_start_in_boot_iv, R.id.feed_production_open_camera_iv, R.id.finish_order_show_material_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_client_no_tv: {
                String loginAccount = KitchenSettings.getLoginAccount();
                // With no logged-in account, the login dialog opens instead and the device-number
                // dialog is skipped.
                if (TextUtils.isEmpty(loginAccount)) {
                    DialogAccountLoginNew dialogAccountLogin = DialogAccountLoginNew.newInstance(getActivity());
                    dialogAccountLogin.show();
                    ToastUtil.showToast(getActivity(), "请先登录账号");
                    return;
                }

                Dialog dialog = DialogSetClientNo.create(getActivity());
                dialog.show();
                // The dismiss listener refreshes the device-number line however the dialog closes,
                // so the line matches the stored settings afterwards.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        updateClientNoDisplay();
                    }
                });
                break;
            }

            case R.id.is_start_in_boot_iv:
                // By the time the click listener runs the checkbox has already toggled, so
                // isChecked gives the new state, and that state is what gets stored.
                KitchenSettings.setStartInBoot(isStartInBootIv.isChecked());
                break;
            case R.id.feed_production_open_camera_iv:
                AppPrefs.setFeedCameraEnabled(feedProductionOpenCameraIv.isChecked());
                break;
            case R.id.finish_order_show_material_iv:
                AppPrefs.setShowMaterialOnFinish(finishOrderShowMaterialIv.isChecked());
                break;
            case R.id.client_no_del_iv: {

                final DialogCustomer customDialog = DialogCustomer.create(getActivity());
                customDialog.show();
                customDialog.getInfoLongTv().setText("确认注销该设备号？");
                customDialog.getCommitBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        JSONObject o = new JSONObject();
                        try {
                            o.put("clientNo", KitchenSettings.getClientNo());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only the success path is overridden here. It clears the stored device
                        // number and closes the dialog. It refreshes the line only if the view
                        // still exists, because the reply can arrive after onDestroyView.
                        HttpClient.post(AreaDomainUrls.getApi2Url("pos/v1/crossStorePrint/delCrossStoreKdsSetting"), o, new ApiCallback(context) {
                            @Override
                            public void onSuccess(JsonData result) {
                                KitchenSettings.setClientNo("");
                                if (isViewCreated) {
                                    updateClientNoDisplay();
                                }
                                ToastUtil.showToast(getActivity(), "注销设备号成功");
                                customDialog.dismiss();
                            }
                        });

                    }
                });
                break;
            }
            case R.id.valririo_account_logout_tv: {
                final DialogCustomer customDialog = DialogCustomer.create(getActivity());
                customDialog.show();
                customDialog.getInfoLongTv().setText("确认注销该云店账号？");
                customDialog.getCommitBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Logs out, then starts the account login activity from this fragment's
                        // context.
                        KitchenLayoutHelper.logout();
                        getContext().startActivity(new Intent(getActivity(), AccountLoginActivity.class));

                    }
                });
                customDialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                });
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the fields are filled, so saveDeviceIp reads and validates the IP field from
        // now on.
        isViewCreated = true;
        valririoAccountTv.setText("云店账号: " + KitchenSettings.getLoginAccount());
        deviceLabelIpEt.setText(KitchenSettings.getLabelPrintIp());
        isStartInBootIv.setChecked(KitchenSettings.isStartInBoot());
        // The two feature checkboxes are read from AppPrefs and the rest from KitchenSettings,
        // matching where their clicks write.
        finishOrderShowMaterialIv.setChecked(AppPrefs.isShowMaterialOnFinish());
        feedProductionOpenCameraIv.setChecked(AppPrefs.isFeedCameraEnabled());

        updateClientNoDisplay();
    }
}

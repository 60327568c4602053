/*
 * Settings tab for naming this KDS and keeping the list of peer KDS IP addresses it shares with.
 * The list lives in the shared AppState.shareKdsList: the add button appends to it after
 * validation, each row's delete icon removes from it, and both redraw the rows through
 * refreshShareKdsList. Nothing is saved until canSwitchPage, which writes the local name and the
 * whole list to KitchenSettings when the user leaves the tab.
 */
package com.torvovan.view.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.kitchen.util.ListUtil;
import app.kitchen.util.StringUtils;
import app.kitchen.util.AppVersionHelper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.ShareKds;
import com.torvovan.process.R;
import app.support.PopupHelper;
import app.support.ToastUtil;

/**
 * 共享KDS设置的标签页
 */
public class FragmentKdsShare extends SettingPageFragment {

    @Bind(R.id.kds_local_name_et)
    EditText kdsLocalNameEt;
    @Bind(R.id.kds_share_help_info_tv)
    TextView kdsShareHelpInfoTv;
    @Bind(R.id.kds_share_ip_et)
    EditText kdsShareIpEt;
    @Bind(R.id.add_share_kds_ip_tv)
    TextView addShareKdsIpTv;
    @Bind(R.id.kds_share_ip_ll)
    LinearLayout kdsShareIpLl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to follow inflation so the bound fields exist before onViewCreated reads
        // them.
        rootView = inflater.inflate(R.layout.item_setting_kds_share, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are cleared, so they must not be touched again until the
        // next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean canSwitchPage() {
        //设置本地的KDS的名称
        String localName = kdsLocalNameEt.getText().toString().trim();
        // The name is trimmed and saved only when something remains, so a blank field keeps the
        // previously stored name rather than erasing it.
        if (!TextUtils.isEmpty(localName)) {
            KitchenSettings.setKdsLocalName(localName);
        }

        // The list is saved whether or not it changed, and this tab always lets the page switch.
        KitchenSettings.setShareKds(AppState.shareKdsList);
        return true;
    }

    public void refreshShareKdsList() {
        // Rows are rebuilt from scratch each time, so removing the old children first keeps them
        // from doubling.
        kdsShareIpLl.removeAllViews();

        if (ListUtil.isNotEmpty(AppState.shareKdsList)) {
            for (int i = 0; i < AppState.shareKdsList.size(); i++) {
                LinearLayout shareKdsIpDel = (LinearLayout) View.inflate(context, R.layout.item_add_share_kds, null);
                TextView tvNameKdsShare = (TextView) shareKdsIpDel.findViewById(R.id.kds_share_name_tv);
                TextView tvIpKdsShare = (TextView) shareKdsIpDel.findViewById(R.id.kds_share_ip_tv);
                ImageView kdsshareIpDelIv = (ImageView) shareKdsIpDel.findViewById(R.id.kds_share_ip_del_iv);
                // Each delete icon captures its row's index; every removal triggers a full rebuild
                // that reassigns indices, e.g. deleting the middle of three entries removes index
                // 1 and the former third entry becomes index 1 in the new rows.
                final int position = i;
                kdsshareIpDelIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppState.shareKdsList.remove(position);
                        refreshShareKdsList();
                    }
                });
                tvNameKdsShare.setText(AppState.shareKdsList.get(i).getName());
                tvIpKdsShare.setText(AppState.shareKdsList.get(i).getIp());
                // Only the IP is shown; the name view is hidden, and entries added on this page
                // carry an empty name anyway.
                tvNameKdsShare.setVisibility(View.GONE);

                kdsShareIpLl.addView(shareKdsIpDel);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshShareKdsList();

        kdsLocalNameEt.setText(KitchenSettings.getKdsLocalName());
    }

    @OnClick({R.id.kds_share_help_info_tv, R.id.add_share_kds_ip_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //这是显示共享KDS的IP的填写帮助弹出框
            case R.id.kds_share_help_info_tv:
                PopupHelper.showPopup(context, R.layout.popup_share_kds_help_info, kdsShareHelpInfoTv);
                break;
            //添加IP
            case R.id.add_share_kds_ip_tv:
                String localNameKdsShare = kdsLocalNameEt.getText().toString();
                String ipKdsShare = kdsShareIpEt.getText().toString();
                // An IP can be added only once a local name has been typed; this text is not
                // trimmed, so spaces alone pass the check.
                if (TextUtils.isEmpty(localNameKdsShare)) {
                    ToastUtil.showToast(context, context.getString(R.string.text_input_kds_local_name));
                    return;
                }

                // This device's own IP is rejected before the format check runs.
                if (ipKdsShare.equals(AppVersionHelper.getLocalIp())) {
                    ToastUtil.showToast(context, context.getString(R.string.text_add_local_ip_error));
                    return;
                }
                // An empty or malformed IP falls to the else branch and shows the input-error
                // toast.
                if (StringUtils.isNotEmpty(ipKdsShare) && AppVersionHelper.isValidIp(ipKdsShare)) {
                    boolean isExist = false;
                    for (ShareKds thePosAb :
                            AppState.shareKdsList) {
                        // Duplicates are found by exact string match on the IP, so the same
                        // address written differently counts as new.
                        if (thePosAb.getIp().equals(ipKdsShare)) {
                            ToastUtil.showToast(context, context.getString(R.string.text_kds_share_exist));
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {//如果不存在，就添加进集合
                        // New entries get an empty name; the IP field is cleared only after a
                        // successful add, so rejected input stays in place for correction.
                        AppState.shareKdsList.add(new ShareKds("", ipKdsShare));
                        refreshShareKdsList();
                        ToastUtil.showToast(context, context.getString(R.string.text_share_kds_ip_add_success));
                        kdsShareIpEt.setText("");
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.text_input_ip_error));
                }
                break;
        }
    }
}

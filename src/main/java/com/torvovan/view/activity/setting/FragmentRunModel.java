/*
 * Settings tab for choosing the run type and the ADS IP address, and for keeping a list of product
 * names. Choosing a spinner entry writes the run type to KitchenSettings at once, so onViewCreated
 * records the type in force on entry and canSwitchPage compares against it when the user leaves. A
 * changed type blocks the switch and offers a restart that clears the database and the account
 * binding. The ADS IP is validated and saved at that same point. Product names are saved and
 * removed immediately through a dialog and the row delete icons, each followed by
 * refreshProductNameList.
 */
package com.torvovan.view.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import app.kitchen.util.StringUtils;
import app.kitchen.util.AppVersionHelper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.ManagerApp;
import com.torvovan.process.R;
import com.torvovan.view.dialog.DialogAddProductName;
import com.torvovan.view.dialog.DialogCustomer;
import com.torvovan.view.dialog.RunTypeDialog;
import app.kitchen.db.DatabaseProvider;
import app.support.ToastUtil;

/**
 * 运行模式的标签页
 */
public class FragmentRunModel extends SettingPageFragment {

    @Bind(R.id.run_type_desc_tv)
    TextView runTypeDescTv;
    @Bind(R.id.select_ads_kds_sp)
    Spinner selectAdsKdsSp;
    @Bind(R.id.ads_ip_et)
    EditText adsIpEt;
    @Bind(R.id.ads_ll)
    LinearLayout adsLl;
    @Bind(R.id.add_product_name_tv)
    TextView addProductNameTv;
    @Bind(R.id.product_name_ll)
    LinearLayout productNameLl;

    /**
     * 用户进入页面时的运行类型
     */
    private String runTypeBefore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.item_setting_run_model, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean canSwitchPage() {
        //ADS的IP地址的设置
        String adsIp = adsIpEt.getText().toString();
        // An empty IP passes and is saved, clearing the stored address; a non-empty invalid one
        // keeps the user on the page and is not saved.
        if (StringUtils.isNotEmpty(adsIp) && !AppVersionHelper.isValidIp(adsIp)) {
            ToastUtil.showToast(context, context.getString(R.string.ads_ip_input_error));
            return false;
        } else {
            KitchenSettings.setAdsIp(adsIp);
        }

        //修改运行方式
        if (!runTypeBefore.equals(KitchenSettings.getRunType())) {
            //弹提示
            final DialogCustomer dialog = DialogCustomer.create(context);
            // Reached only when the spinner has changed the stored run type since the page opened;
            // the new type is already saved, and this dialog only decides whether to restart.
            dialog.show();
            dialog.getInfoLongTv().setText(context.getString(R.string.dialog_switch_run_type_need_restart));
            dialog.getCommitBtn().setText(R.string.btn_confirm);
            dialog.getCancelBtn().setText(R.string.btn_cancel);
            //添加按钮点击事件
            dialog.getCommitBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On confirm, a stored operate mode of "菜品模式" is switched to "整单模式" and any
                    // other mode is left as is. Then the notice index, local database, login
                    // account and client number are cleared before saving and exiting.
                    if (KitchenSettings.getOperateModel().equals("菜品模式")) {
                        KitchenSettings.setOperateModel("整单模式");
                    }
                    KitchenSettings.setWxMealNoticeIndex(null);
                    DatabaseProvider.clearAll();
                    //解除绑定
                    KitchenSettings.setLoginAccount("");
                    KitchenSettings.setClientNo("");
                    dialog.dismiss();
                    ManagerApp.saveAndExit();
                }
            });
            dialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling only closes the dialog; the new run type stays stored and the
                    // page still refuses to switch, so leaving again brings the prompt back.
                    dialog.dismiss();
                }
            });
            return false;//因为模式选择问题，需要重启软件，所以返回为false
        }
        return true;
    }

    @OnClick({R.id.run_type_desc_tv, R.id.add_product_name_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.run_type_desc_tv://点击了描述
                RunTypeDialog runTypeDialog = RunTypeDialog.create(context);
                runTypeDialog.show();
                break;
            case R.id.add_product_name_tv://点击了添加出品名称
                final DialogAddProductName dialog = DialogAddProductName.newInstance(context);
                dialog.show();
                //添加按钮的点击事件
                dialog.getCommitBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String productName = dialog.getProductNameEt().getText().toString();
                        if (TextUtils.isEmpty(productName)) {
                            return;
                        }
                        //把出品名称保存
                        KitchenSettings.addProductNameAds(productName);
                        dialog.dismiss();
                        refreshProductNameList();
                    }
                });
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This has to be captured before the spinner listener below fires, because selecting an
        // entry overwrites the stored run type at once.
        runTypeBefore = KitchenSettings.getRunType();//先记住进入页面的运行类型

        adsIpEt.setText(KitchenSettings.getAdsIp());//设置IP

        selectAdsKdsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The entry text is read by position from R.array.ads_kds_sp_str, so that array
                // must line up with the spinner's entries; "Digital Menu" is the one entry saved
                // under a different value.
                String[] runTypeValues = context.getResources().getStringArray(R.array.ads_kds_sp_str);
                if (runTypeValues[position].equals("Digital Menu")) {
                    KitchenSettings.setRunType("电子菜牌");
                } else {
                    KitchenSettings.setRunType(runTypeValues[position]);
                }

                // The ADS IP block is shown only for the "KDS" type; e.g. choosing "Digital Menu"
                // stores "电子菜牌" and hides it.
                if (KitchenSettings.getRunType().equals("KDS")) {
                    adsLl.setVisibility(View.VISIBLE);
                } else {
                    adsLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        String[] spOption = context.getResources().getStringArray(R.array.ads_kds_sp_str);
        for (int i = 0; i < spOption.length; i++) {
            // "Digital Menu" is stored as "电子菜牌" (see the listener), so that value selects it;
            // otherwise the first entry's event would overwrite the stored type with "KDS".
            String stored = spOption[i].equals("Digital Menu") ? "电子菜牌" : spOption[i];
            // The loop stops at the first match; with no match the selection is left unchanged.
            if (KitchenSettings.getRunType().equals(stored)) {
                selectAdsKdsSp.setSelection(i);
                break;
            }
        }

        refreshProductNameList();
    }

    /**
     * 刷新出品名称的列表
     */
    private void refreshProductNameList() {
        // Rows are rebuilt from the stored list each time, so clearing first keeps them from
        // doubling.
        productNameLl.removeAllViews();
        List<String> productNameList = KitchenSettings.getProductNameAds();
        for (final String name : productNameList) {
            LinearLayout areaName = (LinearLayout) View.inflate(context, R.layout.item_area_name, null);
            TextView areaNameTv = (TextView) areaName.findViewById(R.id.area_name_tv);
            ImageView areaNameDelIv = (ImageView) areaName.findViewById(R.id.del_area_name_iv);
            areaNameTv.setText(name);
            // Removal goes by the captured name, not by position, and is saved at once before the
            // rows are redrawn.
            areaNameDelIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KitchenSettings.removeProductNameAds(name);
                    refreshProductNameList();
                }
            });
            productNameLl.addView(areaName);
        }
    }
}

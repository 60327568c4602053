/*
 * Shows and edits the general settings page: start at boot, the two warning tones, the number-name
 * prefix, the device name, area names and the UI size. onViewCreated reads each value from
 * KitchenSettings. Every value except the prefix is written back as soon as the user changes it;
 * the prefix is saved only when canSwitchPage runs. Clicks go through onViewClicked, which opens
 * dialogs or the ringtone panel, and those dialogs call refreshClientNo or refreshAreaNames to
 * redraw their rows from KitchenSettings. Changing the UI size stores a new target density and
 * restarts from WelcomeActivity.
 */
package com.torvovan.view.activity.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.support.ToastUtil;
import app.kitchen.ui.adapter.RingtoneSelectAdapter;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.ManagerApp;
import com.torvovan.mo.UiSizeType;
import com.torvovan.process.R;
import com.torvovan.view.activity.WelcomeActivity;
import com.torvovan.view.dialog.DialogAccountLoginNew;
import com.torvovan.view.dialog.DialogAddAreaName;
import com.torvovan.view.dialog.DialogCustomer;
import com.torvovan.view.dialog.DialogSetClientNo;

/**
 * [基本设置]-[常规]
 */
public class FragmentGeneral extends SettingPageFragment {
    /**
     * These fields are filled by the view binder in onCreateView and are null again after
     * onDestroyView.
     */
    @Bind(R.id.is_start_in_boot_iv)
    CheckBox isStartInBootIv;
    @Bind(R.id.is_start_in_boot_ll)
    LinearLayout isStartInBootLl;
    @Bind(R.id.select_warn_tone_tv)
    TextView selectWarnToneTv;
    @Bind(R.id.is_playvoice_ll)
    LinearLayout isPlayvoiceLl;
    @Bind(R.id.select_warn_tone_for_order_change_tv)
    TextView selectWarnToneForOrderChangeTv;
    @Bind(R.id.name_number_prefix_et)
    EditText nameNumberPrefixEt;
    @Bind(R.id.client_no_tv)
    TextView clientNoTv;
    @Bind(R.id.client_no_del_iv)
    ImageView clientNoDelIv;
    @Bind(R.id.set_client_no_tv)
    TextView setClientNoTv;
    @Bind(R.id.add_area_name_ll)
    LinearLayout addAreaNameLl;
    @Bind(R.id.add_area_name_tv)
    TextView addAreaNameTv;
    @Bind(R.id.ring_save_tv)
    TextView ringSaveTv;
    /**
     * Shared by both tone choices. onViewClicked gives it a fresh adapter each time the panel
     * opens, while ringSelectLl is the panel that is shown and hidden.
     */
    @Bind(R.id.ring_select_lv)
    ListView ringSelectLv;
    @Bind(R.id.ring_select_ll)
    LinearLayout ringSelectLl;
    /**
     * Its item position is the stored UI size index, and it is passed to UiSizeType.getType.
     */
    @Bind(R.id.ui_show_size_sp)
    Spinner uiShowSizeSp;

    /**
     * Rebuilds the area rows from scratch each time. All old rows are removed first, so calling it
     * after any add or delete leaves one row per stored name.
     */
    private void refreshAreaNames() {
        addAreaNameLl.removeAllViews();
        for (final String areaName : KitchenSettings.getAreaName()) {
            LinearLayout view = (LinearLayout) View.inflate(context, R.layout.item_area_name, null);
            TextView areaNameTv = view.findViewById(R.id.area_name_tv);
            ImageView delImg = view.findViewById(R.id.del_area_name_iv);
            areaNameTv.setText(areaName);
            // The listener captures this row's name, deletes it from the settings and rebuilds the
            // list, which also drops this row.
            delImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KitchenSettings.removeAreaName(areaName);
                    refreshAreaNames();
                }
            });
            addAreaNameLl.addView(view);
        }
    }

    private void refreshClientNo() {
        // A non-empty device name shows the account and device line. An empty or missing one
        // clears the label and hides the delete icon.
        if (!TextUtils.isEmpty(KitchenSettings.getClientNo())) {
            clientNoTv.setText("登录账号：" + KitchenSettings.getLoginAccount() + "  |  设备名称：" + KitchenSettings.getClientNo());
            clientNoDelIv.setVisibility(View.VISIBLE);
        } else {
            clientNoTv.setText("");
            // GONE rather than INVISIBLE, so the icon takes no space when there is nothing to
            // delete.
            clientNoDelIv.setVisibility(View.GONE);
        }
    }

    /**
     * Called before leaving the page. It saves the prefix, the only setting here not saved as it
     * changes, and returns true so leaving is never blocked.
     */
    @Override
    public boolean canSwitchPage() {
        String text = nameNumberPrefixEt.getText().toString();
        // Every space is removed before saving; for example, "A 1 " is stored as "A1".
        KitchenSettings.setKdsNumberNamePrefix(text.replace(" ", ""));
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binder has to run on this inflated root before onViewCreated touches any field.
        rootView = inflater.inflate(R.layout.item_setting_general, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so a listener that fires later must not reach
        // them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each tone label shows only the text before the first comma of its stored value. When
        // nothing is stored, it shows the same part of the default text.
        super.onViewCreated(view, savedInstanceState);
        // 开机自动启动
        isStartInBootIv.setChecked(KitchenSettings.isStartInBoot());
        // 预警提示音
        selectWarnToneTv.setText(KitchenSettings.getRingSelectOrDefault(context.getString(R.string.text_follow_system)).split(",")[0]);
        // 预警提示音2
        selectWarnToneForOrderChangeTv.setText(KitchenSettings.getRingSelectOrderChangeOrDefault(context.getString(R.string.text_warning_tone_one)).split(",")[0]);
        // Shows the prefix as last saved, which has no spaces.
        nameNumberPrefixEt.setText(KitchenSettings.getKdsNumberNamePrefix());
        // 设备名称
        refreshClientNo();
        // 区域名称设置
        refreshAreaNames();
        // 设置界面大小
        uiShowSizeSp.setSelection(KitchenSettings.getUiSizeIndex());
        // The listener is added after the stored index is selected, and the check below compares
        // against that stored index, so a callback for the item already in use does nothing.
        uiShowSizeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int size, long l) {
                if (size != KitchenSettings.getUiSizeIndex()) { // 如果选择相同的分辨率就不执行重启界面的操作了
                    KitchenSettings.setUiSizeIndex(size);
                    UiSizeType uiSizeType = UiSizeType.getType(size);
                    int dpi;
                    int kdsOriginalTargetDensityDpi = KitchenSettings.getKdsOriginalTargetDensityDpi();
                    // -1 means this screen needed no density override, so the sizes scale the
                    // real density of the display. It is stored as the original, because the next
                    // screen's initDensity would otherwise copy the new target into the original,
                    // and 标准 and later sizes would scale the changed density.
                    if (kdsOriginalTargetDensityDpi == -1) {
                        kdsOriginalTargetDensityDpi = context.getResources().getDisplayMetrics().densityDpi;
                        KitchenSettings.setKdsOriginalTargetDensityDpi(kdsOriginalTargetDensityDpi);
                    }
                    // Each size scales the original density, not the current target, so switching
                    // sizes never compounds. With an original of 320, 最大 gives (int)(320 × 1.3) =
                    // 416 and 较小 gives (int)(320 × 0.85) = 272, whatever size was set before.
                    switch (uiSizeType) {
                        case 标准:
                            // Reads the stored original, which after the block above equals the
                            // local value.
                            dpi = KitchenSettings.getKdsOriginalTargetDensityDpi();
                            break;
                        case 较大:
                            dpi = (int) (kdsOriginalTargetDensityDpi * 1.15);
                            break;
                        case 最大:
                            dpi = (int) (kdsOriginalTargetDensityDpi * 1.3);
                            break;
                        case 较小:
                            dpi = (int) (kdsOriginalTargetDensityDpi * 0.85);
                            break;
                        case 最小:
                            dpi = (int) (kdsOriginalTargetDensityDpi * 0.70);
                            break;
                        // Any other type keeps the original density unchanged.
                        default:
                            dpi = kdsOriginalTargetDensityDpi;
                            break;
                    }
                    // Only the target is changed; the original stays put, so later size changes
                    // start from it again.
                    KitchenSettings.setKdsTargetDensityDpi(dpi);

                    // Closing the activities and opening WelcomeActivity makes the screens start
                    // again under the new target density.
                    ManagerApp.finishAllActivities();
                    startActivity(new Intent(context, WelcomeActivity.class));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @OnClick({
            R.id.select_warn_tone_tv,
            R.id.select_warn_tone_for_order_change_tv,
            R.id.set_client_no_tv,
            R.id.add_area_name_tv,
            R.id.ring_save_tv,
            R.id.client_no_del_iv,
            R.id.is_start_in_boot_iv})
    public void onViewClicked(View view) {
        // The id decides the action; only the ids listed in @OnClick reach here.
        switch (view.getId()) {
            case R.id.is_start_in_boot_iv:
                // The CheckBox has already toggled before the click is delivered, so isChecked
                // gives the new state.
                KitchenSettings.setStartInBoot(isStartInBootIv.isChecked());
                break;
            case R.id.select_warn_tone_tv:
                // Both tone labels open the same list. Only the code passed to the adapter
                // differs, 80 here and 81 below, and both label views are handed over.
                ringSelectLv.setAdapter(new RingtoneSelectAdapter(context, 80, ringSelectLv, selectWarnToneTv, selectWarnToneForOrderChangeTv));
                ringSelectLl.setVisibility(View.VISIBLE);
                // The panel is made visible first so the slide-in animation can be seen.
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_left);
                ringSelectLl.startAnimation(anim);
                break;
            case R.id.select_warn_tone_for_order_change_tv:
                ringSelectLv.setAdapter(new RingtoneSelectAdapter(context, 81, ringSelectLv, selectWarnToneTv, selectWarnToneForOrderChangeTv));
                ringSelectLl.setVisibility(View.VISIBLE);
                Animation animOrderChange = AnimationUtils.loadAnimation(context, R.anim.scale_left);
                ringSelectLl.startAnimation(animOrderChange);
                break;
            case R.id.ring_save_tv:
                Animation ring = AnimationUtils.loadAnimation(context, R.anim.scale_right);
                // The panel is hidden only when the slide-out ends; hiding it at once would cut
                // the animation short.
                ring.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ringSelectLl.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                ringSelectLl.startAnimation(ring);
                break;
            case R.id.set_client_no_tv:
                // Without a login account no device name can be set, so the login dialog opens
                // instead.
                if (TextUtils.isEmpty(KitchenSettings.getLoginAccount())) {
                    //弹出账号登录窗口并提示先登录账号
                    DialogAccountLoginNew dialog = DialogAccountLoginNew.newInstance(context);
                    dialog.show();
                    ToastUtil.showToast(context, "请先登录账号");
                } else {
                    Dialog dlgSetClientNo = DialogSetClientNo.newInstance(context);
                    dlgSetClientNo.show();
                    // The dismiss listener redraws the device label however the dialog closes.
                    dlgSetClientNo.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            refreshClientNo();
                        }
                    });
                }
                break;
            case R.id.add_area_name_tv:
                final DialogAddAreaName dialog = DialogAddAreaName.newInstance(context);
                dialog.show();
                // This listener takes over the commit button. An empty name keeps the dialog open
                // with a hint, while text made only of spaces counts as not empty and is added.
                dialog.getCommitBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String areaName = dialog.getAreaNameEt().getText().toString();
                        if (TextUtils.isEmpty(areaName)) {
                            ToastUtil.showToast(context, "请填写区域名称");
                        } else {
                            // The name is saved first, then the rows are rebuilt so it shows at
                            // once.
                            KitchenSettings.addAreaName(areaName);
                            dialog.dismiss();
                            refreshAreaNames();
                        }
                    }
                });
                break;
            case R.id.client_no_del_iv:
                // Asks for confirmation before clearing the device name.
                final DialogCustomer dlgLogout = DialogCustomer.create(context);
                dlgLogout.show();
                dlgLogout.getInfoLongTv().setText("确认注销该设备号？");
                dlgLogout.getCommitBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty device name makes refreshClientNo clear the label and hide this
                        // delete icon.
                        KitchenSettings.setClientNo("");
                        refreshClientNo();
                        dlgLogout.dismiss();
                    }
                });
                dlgLogout.getCancelBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only closes the dialog; no setting is changed.
                        dlgLogout.dismiss();
                    }
                });
                break;
        }
    }
}

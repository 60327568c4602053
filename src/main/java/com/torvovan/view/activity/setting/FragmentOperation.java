/*
 * Settings page for choosing an operating mode and the options that go with it. Every initial
 * value is read from KitchenSettings, and each checkbox, spinner or seek bar change is written
 * back at once. onCreateView inflates and binds the widgets, onViewCreated loads stored values and
 * attaches listeners, and onViewClicked handles the thirteen click-bound widgets. applyModeLayout
 * decides which option rows are visible for the chosen mode and records that mode, while the
 * combine checkbox's listener adjusts further rows and dependent settings. The timeout and printer
 * address are saved only when canSwitchPage runs, and that method can refuse to leave the page.
 */
package com.torvovan.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import app.kitchen.util.StringUtils;
import app.kitchen.util.AppVersionHelper;

import app.support.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.TasteColor;
import com.torvovan.process.R;
import com.torvovan.view.dialog.BaseDialog;
import com.torvovan.view.dialog.DialogAddTaste;

/**
 * Fields are package-private so the binder in this package can assign them directly.
 */
public class FragmentOperation extends SettingPageFragment {
    @Bind(R.id.order_model_iv)
    ImageView orderModelIv;
    @Bind(R.id.order_model_select_iv)
    ImageView orderModelSelectIv;
    @Bind(R.id.product_model_iv)
    ImageView productModelIv;
    @Bind(R.id.product_model_select_iv)
    ImageView productModelSelectIv;
    @Bind(R.id.opera_model_change_ll)
    LinearLayout operaModelChangeLl;
    @Bind(R.id.is_count_cook_time_iv)
    CheckBox isCountCookTimeIv;
    @Bind(R.id.is_count_cook_time_ll)
    LinearLayout isCountCookTimeLl;
    @Bind(R.id.is_combine_in_food_model_iv)
    CheckBox isCombineInFoodModelIv;
    @Bind(R.id.is_combine_in_food_model_ll)
    LinearLayout isCombineInFoodModelLl;
    @Bind(R.id.is_call_in_food_model_iv)
    CheckBox isCallInFoodModelIv;
    @Bind(R.id.is_call_in_food_model_ll)
    LinearLayout isCallInFoodModelLl;
    @Bind(R.id.is_batch_in_food_combine_model_iv)
    CheckBox isBatchInFoodCombineModelIv;
    @Bind(R.id.is_batch_in_food_combine_model_ll)
    LinearLayout isBatchInFoodCombineModelLl;
    @Bind(R.id.is_the_same_food_show_together_iv)
    CheckBox isTheSameFoodShowTogetherIv;
    @Bind(R.id.is_the_same_food_show_together_ll)
    LinearLayout isTheSameFoodShowTogetherLl;
    @Bind(R.id.is_timeout_alarm_iv)
    CheckBox isTimeoutAlarmIv;
    @Bind(R.id.timeout_et)
    EditText timeoutEt;
    @Bind(R.id.time_out_et_ll)
    LinearLayout timeOutEtLl;
    @Bind(R.id.is_timeout_alarm_ll)
    LinearLayout isTimeoutAlarmLl;
    @Bind(R.id.text_dish_show_size_sp)
    Spinner textDishShowSizeSp;
    @Bind(R.id.text_dish_show_size_ll)
    LinearLayout textDishShowSizeLl;
    @Bind(R.id.select_device_type_sp)
    Spinner selectDeviceTypeSp;
    @Bind(R.id.dervice_ip_str_tv)
    TextView derviceIpStrTv;
    @Bind(R.id.dervice_ip_et)
    EditText derviceIpEt;
    @Bind(R.id.product_max_merge_sp)
    Spinner productMaxMergeSp;
    @Bind(R.id.product_max_merge_ll)
    LinearLayout productMaxMergeLl;
    @Bind(R.id.product_merge_part_finish_iv)
    CheckBox productMergePartFinishIv;
    @Bind(R.id.product_merge_part_finish_ll)
    LinearLayout productMergePartFinishLl;
    @Bind(R.id.wx_meal_notice_ll)
    LinearLayout wxMealNoticeLl;
    @Bind(R.id.wx_meal_notice_sp)
    Spinner wxMealNoticeSp;
    @Bind(R.id.order_single_show_iv)
    CheckBox orderSingleShowIv;
    @Bind(R.id.order_single_show_ll)
    LinearLayout orderSingleShowLl;
    @Bind(R.id.is_chase_product_front_ll)
    LinearLayout isChaseProductFrontLl;
    @Bind(R.id.is_chase_product_front_iv)
    CheckBox isChaseProductFrontIv;
    @Bind(R.id.add_taste_tv)
    TextView addTasteTv;
    @Bind(R.id.taste_color_ll)
    LinearLayout tasteColorLl;
    @Bind(R.id.taste_color_item_ll)
    LinearLayout tasteColorItemLl;
    @Bind(R.id.set_order_item_height_tv)
    TextView setOrderItemHeightTv;
    @Bind(R.id.set_order_item_height_sb)
    SeekBar setOrderItemHeightSb;
    @Bind(R.id.set_order_item_height_lv)
    LinearLayout setOrderItemHeightLv;
    @Bind(R.id.print_text_plus_ll)
    LinearLayout printTextPlusLl;
    @Bind(R.id.print_text_plus_iv)
    CheckBox printTextPlusIv;


    /**
     * Saves the two free-text fields, which have no listeners. Returns false to keep the user on
     * this page when the address is non-empty and not a valid IP. The timeout is stored before the
     * address check, so it is kept even when the switch is refused. An empty timeout is stored as
     * "20".
     */
    @Override
    public boolean canSwitchPage() {
        String timeoutEtStr = timeoutEt.getText().toString();
        KitchenSettings.setTimeoutMinute(TextUtils.isEmpty(timeoutEtStr) ? "20" : timeoutEtStr);

        // 验证打印设备ip地址
        String printIp = derviceIpEt.getText().toString();
        // An empty address skips validation and is still saved below, which clears the stored
        // address for the current device type.
        if (StringUtils.isNotEmpty(printIp)) {
            if (!AppVersionHelper.isIpAddress(printIp)) {
                ToastUtil.showToast(context, context.getString(R.string.print_dev_ip_input_error));
                return false;
            }
        }

        // The address goes to the slot for the type currently selected in the spinner. For
        // example, with type 1 the text is saved as the label printer address and the POS address
        // is left untouched. Any other type value saves nothing.
        if (KitchenSettings.getDeviceType() == 0) {
            KitchenSettings.setPosPrintIp(printIp);
        } else if (KitchenSettings.getDeviceType() == 1) {
            KitchenSettings.setLabelPrintIp(printIp);
        }

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.item_setting_operation, container, false);
        // Binding here, before onViewCreated, ensures the fields are set when onViewCreated reads
        // them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view hierarchy is gone, so no field may be used after
        // this.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.order_model_iv, R.id.product_model_iv, R.id.is_count_cook_time_iv, R.id.is_combine_in_food_model_iv,
            R.id.is_call_in_food_model_iv, R.id.is_batch_in_food_combine_model_iv, R.id.is_the_same_food_show_together_iv,
            R.id.is_timeout_alarm_iv, R.id.product_merge_part_finish_iv, R.id.order_single_show_iv,
            R.id.is_chase_product_front_iv, R.id.add_taste_tv, R.id.print_text_plus_iv})
    public void onViewClicked(View view) {
        // CompoundButton has already toggled when this runs, so isChecked() returns the new value,
        // and each checkbox case persists it directly.
        switch (view.getId()) {
            case R.id.order_model_iv:
                // 选择订单模式
                applyModeLayout("\u6574\u5355\u6a21\u5f0f");
                break;
            // When the run type is "ADS", the mode stays unchanged and a toast is shown instead of
            // switching.
            case R.id.product_model_iv:
                // 选择菜品模式
                if (KitchenSettings.getRunType().equals("ADS")) {
                    ToastUtil.showToast(context, context.getString(R.string.ads_only_use_order_mode));
                    return;
                }
                applyModeLayout("\u83dc\u54c1\u6a21\u5f0f");
                break;
            case R.id.is_count_cook_time_iv:
                KitchenSettings.setCountChefEfficient(isCountCookTimeIv.isChecked());
                break;
            // Row visibility and the call and batch settings for this box are handled by its
            // OnCheckedChangeListener, which has already run by the time this case stores the
            // combine flag.
            case R.id.is_combine_in_food_model_iv:
                KitchenSettings.setCombineFoodModel(isCombineInFoodModelIv.isChecked());
                break;
            case R.id.is_call_in_food_model_iv:
                KitchenSettings.setCallInFoodModel(isCallInFoodModelIv.isChecked());
                break;
            case R.id.is_batch_in_food_combine_model_iv:
                KitchenSettings.setBatchInFoodCombineModel(isBatchInFoodCombineModelIv.isChecked());
                break;
            case R.id.is_the_same_food_show_together_iv:
                KitchenSettings.setTheSameFoodShowTogether(isTheSameFoodShowTogetherIv.isChecked());
                break;
            case R.id.is_timeout_alarm_iv:
                KitchenSettings.setTimeoutAlarm(isTimeoutAlarmIv.isChecked());
                break;
            case R.id.product_merge_part_finish_iv:
                KitchenSettings.setProductMergePartFinish(productMergePartFinishIv.isChecked());
                break;
            case R.id.order_single_show_iv:
                KitchenSettings.setOrderSingleShow(orderSingleShowIv.isChecked());
                break;
            case R.id.is_chase_product_front_iv:
                KitchenSettings.setChaseProductFrontShow(isChaseProductFrontIv.isChecked());
                break;
            case R.id.add_taste_tv:
                // The callback is attached after show(). The list is rebuilt only when the dialog
                // reports a result through it.
                final DialogAddTaste dialogAddTaste = DialogAddTaste.newInstance(context);
                dialogAddTaste.show();
                dialogAddTaste.setResultCallback(new BaseDialog.IntentCallback() {
                    @Override
                    public void onResult(Intent pIntent) {
                        refreshTasteColors();
                    }
                });
                break;
            case R.id.print_text_plus_iv:
                KitchenSettings.setPrintTextPlusIv(printTextPlusIv.isChecked());
                break;
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // 进度条从高度300开始
        setOrderItemHeightSb.setProgress(KitchenSettings.getOrderItemViewHeight().intValue() - 300);
        setOrderItemHeightTv.setText(KitchenSettings.getOrderItemViewHeight() + "");
        setOrderItemHeightSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each move persists at once. Progress 0 gives the minimum height of 300.
                progress = progress + 300;
                setOrderItemHeightTv.setText(progress + "");
                KitchenSettings.setOrderItemViewHeight(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // This listener is registered before the initial setChecked calls below, so it also runs
        // during loading whenever the stored value differs from the checkbox's current state.
        // applyModeLayout runs later and overrides these visibilities in order mode.
        isCombineInFoodModelIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCallInFoodModelLl.setVisibility(View.GONE);
                    isBatchInFoodCombineModelLl.setVisibility(View.GONE);
                    // Turning combine on forces batch on and call off in storage. Each box is then
                    // set from the stored value, so widget and setting stay in step.
                    KitchenSettings.setBatchInFoodCombineModel(true);
                    isBatchInFoodCombineModelIv.setChecked(KitchenSettings.isBatchInFoodCombineModel());
                    KitchenSettings.setCallInFoodModel(false);
                    isCallInFoodModelIv.setChecked(KitchenSettings.isCallInFoodModel());
                    productMaxMergeLl.setVisibility(View.VISIBLE);
                    productMergePartFinishLl.setVisibility(View.VISIBLE);
                } else {
                    isCallInFoodModelLl.setVisibility(View.VISIBLE);
                    isBatchInFoodCombineModelLl.setVisibility(View.GONE);
                    productMaxMergeLl.setVisibility(View.GONE);
                    productMergePartFinishLl.setVisibility(View.GONE);

                    // Partial merge finishing is turned off because its row is hidden while
                    // combine is off.
                    KitchenSettings.setProductMergePartFinish(false);
                    productMergePartFinishIv.setChecked(KitchenSettings.isProductMergePartFinish());
                }
            }
        });

        // Registered before the stored alarm flag is applied below, so the minute row matches it
        // whenever that flag differs from the checkbox's current state.
        isTimeoutAlarmIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    timeOutEtLl.setVisibility(View.VISIBLE);
                } else {
                    timeOutEtLl.setVisibility(View.GONE);
                }
            }
        });

        isCountCookTimeIv.setChecked(KitchenSettings.isCountChefEfficient());
        isCombineInFoodModelIv.setChecked(KitchenSettings.isCombineFoodModel());
        isCallInFoodModelIv.setChecked(KitchenSettings.isCallInFoodModel());
        isBatchInFoodCombineModelIv.setChecked(KitchenSettings.isBatchInFoodCombineModel());
        isTheSameFoodShowTogetherIv.setChecked(KitchenSettings.isTheSameFoodShowTogether());
        isTimeoutAlarmIv.setChecked(KitchenSettings.isTimeoutAlarm());
        timeoutEt.setText(KitchenSettings.getTimeoutMinute());
        // Spinner positions are stored as the setting values themselves: position 2 stores 2.
        // Reordering spinner entries would change what stored values mean.
        textDishShowSizeSp.setSelection(KitchenSettings.getDishShowSize());
        textDishShowSizeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                KitchenSettings.setDishShowSize(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // 选择打印场景
        selectDeviceTypeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position is the device type: 0 uses the setPosPrintIp slot and 1 the
                // label printer slot. Switching type reloads the field from the stored address,
                // which discards any unsaved edit made for the previous type.
                KitchenSettings.setDeviceType(i);
                if (KitchenSettings.getDeviceType() == 0) {
                    derviceIpStrTv.setText(R.string.text_pos_ip);
                    derviceIpEt.setText(KitchenSettings.getPosPrintIp());
                    printTextPlusLl.setVisibility(View.VISIBLE);
                } else if (KitchenSettings.getDeviceType() == 1) {
                    derviceIpStrTv.setText(R.string.text_label_ip);
                    derviceIpEt.setText(KitchenSettings.getLabelPrintIp());
                    printTextPlusLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The listener is attached before this selection, so the label, address field and
        // print-plus row follow the stored type.
        selectDeviceTypeSp.setSelection(KitchenSettings.getDeviceType());

        // 最大合单数量
        productMaxMergeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen position itself is stored as the maximum merge value.
                KitchenSettings.setProductMaxMerge(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        productMaxMergeSp.setSelection(KitchenSettings.getProductMaxMerge());
        // Read from storage after the combine box was loaded, so a reset made by the combine
        // listener during loading is reflected here.
        productMergePartFinishIv.setChecked(KitchenSettings.isProductMergePartFinish());

        // 微信点餐提醒类型
        wxMealNoticeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                KitchenSettings.setWxMealNoticeIndex(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        wxMealNoticeSp.setSelection(KitchenSettings.getWxMealNoticeIndex());
        orderSingleShowIv.setChecked(KitchenSettings.isOrderSingleShow());

        // 显示订单模式与菜品模式的UI变动
        applyModeLayout(KitchenSettings.getOperateModel());
        isChaseProductFrontIv.setChecked(KitchenSettings.isChaseProductFrontShow());

        // 刷新口味颜色
        refreshTasteColors();

        // Only this box's state is loaded here; its row is shown or hidden by the device-type
        // spinner's listener.
        printTextPlusIv.setChecked(KitchenSettings.isPrintTextPlusIv());
    }

    /**
     * 订单模式与菜品模式切换UI变动
     */
    private void applyModeLayout(String pModel) {
        // Only an exact match with the string sent by the product_model_iv case selects dish mode.
        // Every other value, including one read from storage, takes the order-mode branch.
        if (pModel.equals("\u83dc\u54c1\u6a21\u5f0f")) {
            orderModelIv.setImageResource(R.drawable.setting_mode_order_default);
            orderModelSelectIv.setVisibility(View.GONE);
            productModelIv.setImageResource(R.drawable.setting_mode_dish_active);
            productModelSelectIv.setVisibility(View.VISIBLE);
            isCombineInFoodModelLl.setVisibility(View.VISIBLE);
            textDishShowSizeLl.setVisibility(View.VISIBLE);
            isCountCookTimeLl.setVisibility(View.VISIBLE);
            isTheSameFoodShowTogetherLl.setVisibility(View.VISIBLE);

            wxMealNoticeLl.setVisibility(View.GONE);
            orderSingleShowLl.setVisibility(View.GONE);
            isChaseProductFrontLl.setVisibility(View.VISIBLE);
            tasteColorItemLl.setVisibility(View.GONE);
            setOrderItemHeightLv.setVisibility(View.GONE);

            // Inside dish mode, the combine flag decides between the call row and the merge rows.
            // This is the same split the combine checkbox listener applies, so both paths give the
            // same layout.
            if (KitchenSettings.isCombineFoodModel()) {
                isCallInFoodModelLl.setVisibility(View.GONE);
                isBatchInFoodCombineModelLl.setVisibility(View.GONE);

                productMaxMergeLl.setVisibility(View.VISIBLE);
                productMergePartFinishLl.setVisibility(View.VISIBLE);
            } else {
                isCallInFoodModelLl.setVisibility(View.VISIBLE);
                isBatchInFoodCombineModelLl.setVisibility(View.GONE);

                productMaxMergeLl.setVisibility(View.GONE);
                productMergePartFinishLl.setVisibility(View.GONE);
            }

            // Persisting here means the mode is saved both from the buttons and from the load in
            // onViewCreated.
            KitchenSettings.setOperateModel("\u83dc\u54c1\u6a21\u5f0f");
        } else {
            orderModelIv.setImageResource(R.drawable.setting_mode_order_active);
            orderModelSelectIv.setVisibility(View.VISIBLE);
            productModelIv.setImageResource(R.drawable.setting_mode_dish_default);
            productModelSelectIv.setVisibility(View.GONE);
            isCombineInFoodModelLl.setVisibility(View.GONE);
            textDishShowSizeLl.setVisibility(View.GONE);
            isCountCookTimeLl.setVisibility(View.GONE);
            // Order mode hides every dish-only row, including the merge rows, whatever the combine
            // flag is.
            isCallInFoodModelLl.setVisibility(View.GONE);
            isBatchInFoodCombineModelLl.setVisibility(View.GONE);
            isTheSameFoodShowTogetherLl.setVisibility(View.GONE);
            productMaxMergeLl.setVisibility(View.GONE);
            productMergePartFinishLl.setVisibility(View.GONE);

            wxMealNoticeLl.setVisibility(View.VISIBLE);
            orderSingleShowLl.setVisibility(View.VISIBLE);
            isChaseProductFrontLl.setVisibility(View.GONE);
            tasteColorItemLl.setVisibility(View.VISIBLE);
            setOrderItemHeightLv.setVisibility(View.VISIBLE);

            KitchenSettings.setOperateModel("\u6574\u5355\u6a21\u5f0f");
        }
    }

    /**
     * 刷新口味颜色
     */
    private void refreshTasteColors() {
        // Clearing first lets this run repeatedly, after a dialog result or a delete, without
        // duplicating rows. An empty list leaves the container empty.
        tasteColorLl.removeAllViews();
        List<TasteColor> tasteColors = KitchenSettings.getTasteColor();

        // 遍历口味集合
        for (final TasteColor tasteColor : tasteColors) {
            // Each row is inflated without a parent and added at the end of the loop, so it gets
            // its layout params from addView.
            LinearLayout llitem = (LinearLayout) View.inflate(context, R.layout.item_area_name, null);
            TextView areaNameTv = (TextView) llitem.findViewById(R.id.area_name_tv);
            ImageView delAreaNameIv = (ImageView) llitem.findViewById(R.id.del_area_name_iv);

            // The colour code is placed in an HTML font tag so the name is drawn in its own
            // colour.
            areaNameTv.setText(Html.fromHtml("<font color=" + tasteColor.getColorCode() + ">" + tasteColor.getName() + "</font>"));
            delAreaNameIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured colour is removed and the whole list is rebuilt, which discards
                    // this row along with its listener.
                    KitchenSettings.removeTasteColor(tasteColor);
                    refreshTasteColors();
                }
            });

            tasteColorLl.addView(llitem);
        }
    }
}

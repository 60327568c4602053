/*
 * Attaches every annotated view field of FragmentOperation to its widget in an inflated layout,
 * and detaches them again. bind looks up each id in source through the finder, casts the widget to
 * the field's declared type and stores it on target. Thirteen of those widgets also get a click
 * listener that forwards to target.onViewClicked, which tells them apart by view id. unbind clears
 * all forty-two fields. The fragment calls bind from onCreateView and unbind from onDestroyView,
 * so the fields are non-null only between those two calls.
 */
package com.torvovan.view.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

/**
 * The type parameter lets one binder fill any subclass of FragmentOperation, because it only
 * assigns fields declared there, which are package-private and reachable from this package.
 */
public class FragmentOperation$$ViewBinder<T extends FragmentOperation> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view handed to ButterKnife.bind. If an id is absent from that layout,
     * findRequiredView fails with the quoted description. castView fails the same way when the
     * widget is not of the field's type. A renamed or retyped layout element therefore breaks
     * binding immediately instead of leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each widget that needs both a field and a listener, because the
        // listener must go on the same looked-up view that was cast into the field.
        View view;
        // The description names both the field and the handler, so a missing id reports both uses.
        view = finder.findRequiredView(source, R.id.order_model_iv, "field 'orderModelIv' and method 'onViewClicked'");
        target.orderModelIv = finder.castView(view, R.id.order_model_iv, "field 'orderModelIv'");
        // DebouncingOnClickListener calls doClick only when no other debounced click is pending,
        // so rapid repeated taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is final so this anonymous listener can capture it. The clicked view is
                // passed on so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        // Views with no handler are looked up and cast in one expression and do not go through the
        // shared local.
        target.orderModelSelectIv = finder.castView(finder.findRequiredView(source, R.id.order_model_select_iv, "field 'orderModelSelectIv'"), R.id.order_model_select_iv, "field 'orderModelSelectIv'");
        // The product-model button gets its listener unconditionally. Whether the mode actually
        // changes is decided later, inside the fragment's handler.
        view = finder.findRequiredView(source, R.id.product_model_iv, "field 'productModelIv' and method 'onViewClicked'");
        target.productModelIv = finder.castView(view, R.id.product_model_iv, "field 'productModelIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.productModelSelectIv = finder.castView(finder.findRequiredView(source, R.id.product_model_select_iv, "field 'productModelSelectIv'"), R.id.product_model_select_iv, "field 'productModelSelectIv'");
        target.operaModelChangeLl = finder.castView(finder.findRequiredView(source, R.id.opera_model_change_ll, "field 'operaModelChangeLl'"), R.id.opera_model_change_ll, "field 'operaModelChangeLl'");
        // From here, checkbox rows follow one pairing: the ...Iv field is the CheckBox that
        // receives the listener, and the matching ...Ll field is its row container, which the
        // fragment shows or hides by mode.
        view = finder.findRequiredView(source, R.id.is_count_cook_time_iv, "field 'isCountCookTimeIv' and method 'onViewClicked'");
        target.isCountCookTimeIv = finder.castView(view, R.id.is_count_cook_time_iv, "field 'isCountCookTimeIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.isCountCookTimeLl = finder.castView(finder.findRequiredView(source, R.id.is_count_cook_time_ll, "field 'isCountCookTimeLl'"), R.id.is_count_cook_time_ll, "field 'isCountCookTimeLl'");
        // This checkbox gets two callbacks in the fragment: an OnCheckedChangeListener set in
        // onViewCreated and this click listener. The checked-change callback runs first, because
        // CompoundButton toggles its state before dispatching the click.
        view = finder.findRequiredView(source, R.id.is_combine_in_food_model_iv, "field 'isCombineInFoodModelIv' and method 'onViewClicked'");
        target.isCombineInFoodModelIv = finder.castView(view, R.id.is_combine_in_food_model_iv, "field 'isCombineInFoodModelIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.isCombineInFoodModelLl = finder.castView(finder.findRequiredView(source, R.id.is_combine_in_food_model_ll, "field 'isCombineInFoodModelLl'"), R.id.is_combine_in_food_model_ll, "field 'isCombineInFoodModelLl'");
        view = finder.findRequiredView(source, R.id.is_call_in_food_model_iv, "field 'isCallInFoodModelIv' and method 'onViewClicked'");
        target.isCallInFoodModelIv = finder.castView(view, R.id.is_call_in_food_model_iv, "field 'isCallInFoodModelIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.isCallInFoodModelLl = finder.castView(finder.findRequiredView(source, R.id.is_call_in_food_model_ll, "field 'isCallInFoodModelLl'"), R.id.is_call_in_food_model_ll, "field 'isCallInFoodModelLl'");
        view = finder.findRequiredView(source, R.id.is_batch_in_food_combine_model_iv, "field 'isBatchInFoodCombineModelIv' and method 'onViewClicked'");
        target.isBatchInFoodCombineModelIv = finder.castView(view, R.id.is_batch_in_food_combine_model_iv, "field 'isBatchInFoodCombineModelIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.isBatchInFoodCombineModelLl = finder.castView(finder.findRequiredView(source, R.id.is_batch_in_food_combine_model_ll, "field 'isBatchInFoodCombineModelLl'"), R.id.is_batch_in_food_combine_model_ll, "field 'isBatchInFoodCombineModelLl'");
        view = finder.findRequiredView(source, R.id.is_the_same_food_show_together_iv, "field 'isTheSameFoodShowTogetherIv' and method 'onViewClicked'");
        target.isTheSameFoodShowTogetherIv = finder.castView(view, R.id.is_the_same_food_show_together_iv, "field 'isTheSameFoodShowTogetherIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.isTheSameFoodShowTogetherLl = finder.castView(finder.findRequiredView(source, R.id.is_the_same_food_show_together_ll, "field 'isTheSameFoodShowTogetherLl'"), R.id.is_the_same_food_show_together_ll, "field 'isTheSameFoodShowTogetherLl'");
        // The alarm checkbox row and the minute EditText row are bound separately, so the fragment
        // can hide only the EditText row while alarms are off.
        view = finder.findRequiredView(source, R.id.is_timeout_alarm_iv, "field 'isTimeoutAlarmIv' and method 'onViewClicked'");
        target.isTimeoutAlarmIv = finder.castView(view, R.id.is_timeout_alarm_iv, "field 'isTimeoutAlarmIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // timeoutEt is read back in canSwitchPage rather than on each edit, so it needs no
        // listener here.
        target.timeoutEt = finder.castView(finder.findRequiredView(source, R.id.timeout_et, "field 'timeoutEt'"), R.id.timeout_et, "field 'timeoutEt'");
        target.timeOutEtLl = finder.castView(finder.findRequiredView(source, R.id.time_out_et_ll, "field 'timeOutEtLl'"), R.id.time_out_et_ll, "field 'timeOutEtLl'");
        target.isTimeoutAlarmLl = finder.castView(finder.findRequiredView(source, R.id.is_timeout_alarm_ll, "field 'isTimeoutAlarmLl'"), R.id.is_timeout_alarm_ll, "field 'isTimeoutAlarmLl'");
        // Spinners get no click listener; the fragment attaches item-selected listeners to them in
        // onViewCreated.
        target.textDishShowSizeSp = finder.castView(finder.findRequiredView(source, R.id.text_dish_show_size_sp, "field 'textDishShowSizeSp'"), R.id.text_dish_show_size_sp, "field 'textDishShowSizeSp'");
        target.textDishShowSizeLl = finder.castView(finder.findRequiredView(source, R.id.text_dish_show_size_ll, "field 'textDishShowSizeLl'"), R.id.text_dish_show_size_ll, "field 'textDishShowSizeLl'");
        target.selectDeviceTypeSp = finder.castView(finder.findRequiredView(source, R.id.select_device_type_sp, "field 'selectDeviceTypeSp'"), R.id.select_device_type_sp, "field 'selectDeviceTypeSp'");
        // The device-type spinner's listener relabels this TextView and refills the address
        // EditText below it.
        target.derviceIpStrTv = finder.castView(finder.findRequiredView(source, R.id.dervice_ip_str_tv, "field 'derviceIpStrTv'"), R.id.dervice_ip_str_tv, "field 'derviceIpStrTv'");
        target.derviceIpEt = finder.castView(finder.findRequiredView(source, R.id.dervice_ip_et, "field 'derviceIpEt'"), R.id.dervice_ip_et, "field 'derviceIpEt'");
        target.productMaxMergeSp = finder.castView(finder.findRequiredView(source, R.id.product_max_merge_sp, "field 'productMaxMergeSp'"), R.id.product_max_merge_sp, "field 'productMaxMergeSp'");
        target.productMaxMergeLl = finder.castView(finder.findRequiredView(source, R.id.product_max_merge_ll, "field 'productMaxMergeLl'"), R.id.product_max_merge_ll, "field 'productMaxMergeLl'");
        view = finder.findRequiredView(source, R.id.product_merge_part_finish_iv, "field 'productMergePartFinishIv' and method 'onViewClicked'");
        target.productMergePartFinishIv = finder.castView(view, R.id.product_merge_part_finish_iv, "field 'productMergePartFinishIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.productMergePartFinishLl = finder.castView(finder.findRequiredView(source, R.id.product_merge_part_finish_ll, "field 'productMergePartFinishLl'"), R.id.product_merge_part_finish_ll, "field 'productMergePartFinishLl'");
        target.wxMealNoticeLl = finder.castView(finder.findRequiredView(source, R.id.wx_meal_notice_ll, "field 'wxMealNoticeLl'"), R.id.wx_meal_notice_ll, "field 'wxMealNoticeLl'");
        target.wxMealNoticeSp = finder.castView(finder.findRequiredView(source, R.id.wx_meal_notice_sp, "field 'wxMealNoticeSp'"), R.id.wx_meal_notice_sp, "field 'wxMealNoticeSp'");
        view = finder.findRequiredView(source, R.id.order_single_show_iv, "field 'orderSingleShowIv' and method 'onViewClicked'");
        target.orderSingleShowIv = finder.castView(view, R.id.order_single_show_iv, "field 'orderSingleShowIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.orderSingleShowLl = finder.castView(finder.findRequiredView(source, R.id.order_single_show_ll, "field 'orderSingleShowLl'"), R.id.order_single_show_ll, "field 'orderSingleShowLl'");
        // Here the row container is bound before its checkbox, unlike the other pairs. The order
        // has no effect, since nothing reads these fields until bind returns.
        target.isChaseProductFrontLl = finder.castView(finder.findRequiredView(source, R.id.is_chase_product_front_ll, "field 'isChaseProductFrontLl'"), R.id.is_chase_product_front_ll, "field 'isChaseProductFrontLl'");
        view = finder.findRequiredView(source, R.id.is_chase_product_front_iv, "field 'isChaseProductFrontIv' and method 'onViewClicked'");
        target.isChaseProductFrontIv = finder.castView(view, R.id.is_chase_product_front_iv, "field 'isChaseProductFrontIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // addTasteTv is the only TextView given a click listener. Its handler opens a dialog
        // instead of toggling a setting.
        view = finder.findRequiredView(source, R.id.add_taste_tv, "field 'addTasteTv' and method 'onViewClicked'");
        target.addTasteTv = finder.castView(view, R.id.add_taste_tv, "field 'addTasteTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tasteColorLl is the container the fragment empties and refills with one row per stored
        // taste colour. tasteColorItemLl is a section that applyModeLayout shows or hides by mode.
        target.tasteColorLl = finder.castView(finder.findRequiredView(source, R.id.taste_color_ll, "field 'tasteColorLl'"), R.id.taste_color_ll, "field 'tasteColorLl'");
        target.tasteColorItemLl = finder.castView(finder.findRequiredView(source, R.id.taste_color_item_ll, "field 'tasteColorItemLl'"), R.id.taste_color_item_ll, "field 'tasteColorItemLl'");
        target.setOrderItemHeightTv = finder.castView(finder.findRequiredView(source, R.id.set_order_item_height_tv, "field 'setOrderItemHeightTv'"), R.id.set_order_item_height_tv, "field 'setOrderItemHeightTv'");
        // The fragment wires this SeekBar to the TextView above it, with a fixed offset of 300
        // between progress and the displayed height.
        target.setOrderItemHeightSb = finder.castView(finder.findRequiredView(source, R.id.set_order_item_height_sb, "field 'setOrderItemHeightSb'"), R.id.set_order_item_height_sb, "field 'setOrderItemHeightSb'");
        target.setOrderItemHeightLv = finder.castView(finder.findRequiredView(source, R.id.set_order_item_height_lv, "field 'setOrderItemHeightLv'"), R.id.set_order_item_height_lv, "field 'setOrderItemHeightLv'");
        target.printTextPlusLl = finder.castView(finder.findRequiredView(source, R.id.print_text_plus_ll, "field 'printTextPlusLl'"), R.id.print_text_plus_ll, "field 'printTextPlusLl'");
        // This is the last of the thirteen click-bound widgets. The set bound with listeners here
        // matches the id list in the fragment's OnClick annotation.
        view = finder.findRequiredView(source, R.id.print_text_plus_iv, "field 'printTextPlusIv' and method 'onViewClicked'");
        target.printTextPlusIv = finder.castView(view, R.id.print_text_plus_iv, "field 'printTextPlusIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Reached through ButterKnife.unbind from the fragment's onDestroyView. It only clears the
     * field references, so the fragment stops pointing at the destroyed views. The click listeners
     * stay on those views, and any fragment code that reads a field after this gets null.
     */
    @Override
    public void unbind(T target) {
        target.orderModelIv = null;
        target.orderModelSelectIv = null;
        target.productModelIv = null;
        target.productModelSelectIv = null;
        target.operaModelChangeLl = null;
        target.isCountCookTimeIv = null;
        target.isCountCookTimeLl = null;
        target.isCombineInFoodModelIv = null;
        target.isCombineInFoodModelLl = null;
        target.isCallInFoodModelIv = null;
        target.isCallInFoodModelLl = null;
        target.isBatchInFoodCombineModelIv = null;
        target.isBatchInFoodCombineModelLl = null;
        target.isTheSameFoodShowTogetherIv = null;
        target.isTheSameFoodShowTogetherLl = null;
        target.isTimeoutAlarmIv = null;
        target.timeoutEt = null;
        target.timeOutEtLl = null;
        target.isTimeoutAlarmLl = null;
        target.textDishShowSizeSp = null;
        target.textDishShowSizeLl = null;
        target.selectDeviceTypeSp = null;
        target.derviceIpStrTv = null;
        target.derviceIpEt = null;
        target.productMaxMergeSp = null;
        target.productMaxMergeLl = null;
        target.productMergePartFinishIv = null;
        target.productMergePartFinishLl = null;
        target.wxMealNoticeLl = null;
        target.wxMealNoticeSp = null;
        target.orderSingleShowIv = null;
        target.orderSingleShowLl = null;
        target.isChaseProductFrontLl = null;
        target.isChaseProductFrontIv = null;
        target.addTasteTv = null;
        target.tasteColorLl = null;
        target.tasteColorItemLl = null;
        target.setOrderItemHeightTv = null;
        target.setOrderItemHeightSb = null;
        target.setOrderItemHeightLv = null;
        target.printTextPlusLl = null;
        target.printTextPlusIv = null;
    }
}

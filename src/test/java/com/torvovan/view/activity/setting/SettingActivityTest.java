/*
 * Drives the kitchen display's settings screen under Robolectric as a user would, through the tap,
 * type and select helpers of SettingScreens. Each change is checked against KitchenSettings, the
 * store the rest of the app reads. The first test starts at the main screen, follows the recorded
 * intent into SettingActivity, and checks that leaving the settings screen swaps the order list's
 * adapter. The second test works through the operation tab, where some fields are saved only when
 * another tab is tapped, and then reopens the screen to read the values back. The third test adds
 * and removes taste colours through DialogAddTaste.
 */
package com.torvovan.view.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.kitchen.ui.adapter.KitchenProductAdapter;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.TasteColor;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;
import com.torvovan.view.activity.MainNewActivity;
import com.torvovan.view.dialog.DialogAddTaste;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The kitchen display's settings: opened from the main screen, the operation tab and its taste colours. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends SettingScreens {

    @Test
    public void settingsOpenFromTheMainScreenAndLeavingMakesItReload() throws Exception {
        // A fresh MainNewActivity is built first. Its order list shows whether the main screen
        // reloaded: before settings are visited, its adapter is not a KitchenProductAdapter.
        Activity main = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class));
        RecyclerView orders = main.findViewById(R.id.order_rv);
        assertFalse(orders.getAdapter() instanceof KitchenProductAdapter);

        main.findViewById(R.id.setting_iv).performClick();
        // The click only records the intent in Robolectric's shadow. Nothing starts until the test
        // passes that intent to AppLauncher.start.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        Activity settings = AppLauncher.start(next);
        // The 300 ms idle lets the screen's posted setup run before the active tab is read.
        idle(300);
        assertTrue(settings.findViewById(R.id.operation_model_tv).isActivated());

        // Choosing product mode here is what the resumed main screen acts on. Afterwards its order
        // list uses KitchenProductAdapter.
        click(settings, R.id.product_model_iv);
        assertEquals("菜品模式", KitchenSettings.getOperateModel());
        click(settings, R.id.return_tv);
        assertTrue(settings.isFinishing());
        // Return finishes the settings activity. The 100 ms idle then gives the main screen its
        // turn to reload before the adapter is checked.
        idle(100);
        assertTrue(orders.getAdapter() instanceof KitchenProductAdapter);
    }

    @Test
    public void operationOptionsAreStoredUnderTheNamesTheKitchenCodeReads() throws Exception {
        // The run type is stored before the screen opens, so the page is built with it.
        KitchenSettings.setRunType("KDS");
        Activity settings = openSettings();
        click(settings, R.id.product_model_iv);
        click(settings, R.id.is_count_cook_time_iv);
        click(settings, R.id.is_the_same_food_show_together_iv);
        click(settings, R.id.is_chase_product_front_iv);
        select(settings, R.id.text_dish_show_size_sp, 1);
        assertTrue(KitchenSettings.isCountChefEfficient() && KitchenSettings.isTheSameFoodShowTogether()
                && KitchenSettings.isChaseProductFrontShow());
        // Spinner position 1 is stored as the dish show size 1, the position itself.
        assertEquals(1, KitchenSettings.getDishShowSize());

        // Combining turns batching on and calling off; combining off turns part-finishing off.
        click(settings, R.id.is_call_in_food_model_iv);
        assertTrue(KitchenSettings.isCallInFoodModel());
        click(settings, R.id.is_combine_in_food_model_iv);
        assertTrue(KitchenSettings.isCombineFoodModel() && KitchenSettings.isBatchInFoodCombineModel());
        assertFalse(KitchenSettings.isCallInFoodModel());
        select(settings, R.id.product_max_merge_sp, 2);
        click(settings, R.id.product_merge_part_finish_iv);
        // Max merge also stores the spinner position unchanged, so position 2 reads back as 2.
        assertEquals(2, KitchenSettings.getProductMaxMerge());
        assertTrue(KitchenSettings.isProductMergePartFinish());
        click(settings, R.id.is_combine_in_food_model_iv);
        // Both must be false. Turning combining off also cleared the part-finish option that was
        // switched on above.
        assertFalse(KitchenSettings.isCombineFoodModel() || KitchenSettings.isProductMergePartFinish());

        click(settings, R.id.order_model_iv);
        assertEquals("整单模式", KitchenSettings.getOperateModel());
        click(settings, R.id.order_single_show_iv);
        select(settings, R.id.wx_meal_notice_sp, 1);
        ((SeekBar) settings.findViewById(R.id.set_order_item_height_sb)).setProgress(200);
        click(settings, R.id.is_timeout_alarm_iv);
        click(settings, R.id.print_text_plus_iv);
        assertTrue(KitchenSettings.isOrderSingleShow() && KitchenSettings.isPrintTextPlusIv());
        // The timeout alarm starts on, so the single click above turns it off.
        assertFalse(KitchenSettings.isTimeoutAlarm());
        assertEquals(1, KitchenSettings.getWxMealNoticeIndex());
        // A seek bar progress of 200 reads back as a height of 500, so the stored value is not the
        // raw progress.
        assertEquals(500, KitchenSettings.getOrderItemViewHeight().intValue());

        // The timeout and the printer address are saved on leaving; a bad address keeps the page.
        type(settings, R.id.timeout_et, "35");
        // The address's last part, 300, is above 255. Tapping a tab is refused with a toast, and
        // the operation tab stays active.
        type(settings, R.id.dervice_ip_et, "192.168.1.300");
        // Leaving the tab runs the page's check. Only when the check passes are the timeout and
        // the address saved.
        tab(settings, R.id.general_settings_tv);
        assertEquals(settings.getString(R.string.print_dev_ip_input_error), toast());
        assertTrue(settings.findViewById(R.id.operation_model_tv).isActivated());
        type(settings, R.id.dervice_ip_et, "192.168.1.30");
        tab(settings, R.id.general_settings_tv);
        assertTrue(settings.findViewById(R.id.general_settings_tv).isActivated());
        // The timeout is kept as the typed text, not as a number.
        assertEquals("35", KitchenSettings.getTimeoutMinute());
        assertEquals("192.168.1.30", KitchenSettings.getPosPrintIp());

        // The label printer has its own address slot.
        tab(settings, R.id.operation_model_tv);
        // Device type position 1 switches the address field to the label printer's slot, which
        // starts empty. The receipt printer address saved earlier stays in its own slot.
        select(settings, R.id.select_device_type_sp, 1);
        assertEquals("", text(settings, R.id.dervice_ip_et));
        type(settings, R.id.dervice_ip_et, "192.168.1.31");
        tab(settings, R.id.about_setting_tv);
        assertEquals(1, KitchenSettings.getDeviceType());
        assertEquals("192.168.1.31", KitchenSettings.getLabelPrintIp());
        assertEquals("192.168.1.30", KitchenSettings.getPosPrintIp());

        // Opened again, the page reads the options back.
        settings.finish();
        Activity again = openSettings();
        assertTrue(checked(again, R.id.order_single_show_iv) && checked(again, R.id.print_text_plus_iv));
        assertFalse(checked(again, R.id.is_timeout_alarm_iv));
        assertEquals(1, ((Spinner) again.findViewById(R.id.wx_meal_notice_sp)).getSelectedItemPosition());
        // The height label shows the stored 500, not the progress 200.
        assertEquals("500", text(again, R.id.set_order_item_height_tv));
        assertEquals("192.168.1.31", text(again, R.id.dervice_ip_et));
        // The product-mode toggles are read back only after switching to product mode again.
        click(again, R.id.product_model_iv);
        assertTrue(checked(again, R.id.is_count_cook_time_iv) && checked(again, R.id.is_chase_product_front_iv));
    }

    @Test
    public void tasteColoursAreAddedInTheirColourAndDeleted() throws Exception {
        Activity settings = openSettings();
        click(settings, R.id.add_taste_tv);
        // dialog() idles first and then takes the latest dialog, which the add-taste tap opened.
        Dialog add = dialog();
        assertTrue(add instanceof DialogAddTaste);
        typeIn(add, R.id.taste_name_et, "微辣");
        ((Spinner) add.findViewById(R.id.taste_color_sp)).setSelection(4);
        press(add, R.id.commit_btn);

        // A successful commit closes the dialog.
        assertFalse(add.isShowing());
        TasteColor taste = KitchenSettings.getTasteColor().get(0);
        assertEquals("微辣", taste.getName());
        assertEquals(settings.getResources().getStringArray(R.array.array_color_code)[4], taste.getColorCode());
        LinearLayout rows = settings.findViewById(R.id.taste_color_ll);
        // taste_color_ll holds one row for each stored colour.
        assertEquals(1, rows.getChildCount());

        // A blank name adds nothing; the row's delete removes the colour.
        click(settings, R.id.add_taste_tv);
        // A commit with no name typed adds nothing, so the count stays at 1.
        press(dialog(), R.id.commit_btn);
        assertEquals(1, KitchenSettings.getTasteColor().size());
        // The row's delete control uses the id del_area_name_iv, the same id the area-name rows
        // use. It removes both the row and the stored colour.
        rows.getChildAt(0).findViewById(R.id.del_area_name_iv).performClick();
        assertEquals(0, rows.getChildCount());
        assertTrue(KitchenSettings.getTasteColor().isEmpty());
    }
}

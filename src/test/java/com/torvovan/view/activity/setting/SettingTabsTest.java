/*
 * Covers the remaining settings tabs (general, ads and run type, KDS share, call, TV) and the top
 * bar, each time checking the value KitchenSettings holds after a user's steps. Order rows are
 * seeded through TestDatabase.fresh, which points the stores at the running test's database, so
 * wiping and run-type resets can be checked by counting rows. Many options are saved only when
 * another tab is tapped, so the tests type, switch tabs, then assert. The top-bar test also
 * registers an Otto listener on the shared bus and runs a local StubServer to receive a log
 * upload.
 */
package com.torvovan.view.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.kitchen.db.DatabaseProvider;
import app.kitchen.util.AppVersionHelper;

import com.squareup.otto.Subscribe;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.LogUploader;
import com.torvovan.manager.StorageManager;
import com.torvovan.otto.BakeMainEvent;
import com.torvovan.otto.BusProvider;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;
import com.torvovan.view.activity.WelcomeActivity;
import com.torvovan.view.dialog.DialogAccountLoginNew;
import com.torvovan.view.dialog.DialogAddAreaName;
import com.torvovan.view.dialog.DialogAddProductName;
import com.torvovan.view.dialog.DialogCustomer;
import com.torvovan.view.dialog.DialogSetClientNo;
import com.torvovan.view.dialog.RunTypeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other settings tabs and the top bar: each option is stored where the code that uses it reads it. */
@RunWith(RobolectricTestRunner.class)
public class SettingTabsTest extends SettingScreens {

    /**
     * fresh() runs before the insert so this row lands in the current test's tableOrder. The row
     * carries only numberName.
     */
    private static void addOrderRow() throws Exception {
        ContentValues order = new ContentValues();
        order.put("numberName", "A01");
        TestDatabase.fresh().insert("tableOrder", null, order);
    }

    /**
     * Counts through DatabaseProvider's handle. The wipe and reset paths are expected to leave 0.
     */
    private static long orderRows() {
        return DatabaseUtils.queryNumEntries(DatabaseProvider.getDatabase(), "tableOrder");
    }

    @Test
    public void generalTabStoresBootPrefixAreasAndDeviceNumber() throws Exception {
        Activity settings = openSettings();
        tab(settings, R.id.general_settings_tv);
        // Boot start is on by default, so one click turns it off.
        assertTrue(checked(settings, R.id.is_start_in_boot_iv));
        click(settings, R.id.is_start_in_boot_iv);
        assertFalse(KitchenSettings.isStartInBoot());

        // Area names: a blank one is refused, a name is stored and shown, its row deletes it.
        click(settings, R.id.add_area_name_tv);
        Dialog area = dialog();
        assertTrue(area instanceof DialogAddAreaName);
        press(area, R.id.commit_btn);
        // A commit with a blank name is refused, and the dialog stays open.
        assertTrue(area.isShowing());
        typeIn(area, R.id.area_name_et, "一楼");
        press(area, R.id.commit_btn);
        // The stored list holds exactly the one name.
        assertEquals("[一楼]", KitchenSettings.getAreaName().toString());
        LinearLayout areas = settings.findViewById(R.id.add_area_name_ll);
        areas.getChildAt(0).findViewById(R.id.del_area_name_iv).performClick();
        assertTrue(KitchenSettings.getAreaName().isEmpty());

        // The device number needs a login first; its delete clears it.
        click(settings, R.id.set_client_no_tv);
        // Without a login account, the device-number tap opens the login dialog instead. The test
        // closes it and sets an account before trying again.
        assertTrue(dialog() instanceof DialogAccountLoginNew);
        dialog().dismiss();
        KitchenSettings.setLoginAccount("demo");
        click(settings, R.id.set_client_no_tv);
        Dialog clientNo = dialog();
        assertTrue(clientNo instanceof DialogSetClientNo);
        typeIn(clientNo, R.id.client_no_et, "KDS-01");
        press(clientNo, R.id.commit_btn);
        assertEquals("KDS-01", KitchenSettings.getClientNo());
        assertTrue(text(settings, R.id.client_no_tv).contains("KDS-01"));
        click(settings, R.id.client_no_del_iv);
        // Deleting asks for confirmation. Committing that dialog clears the number to an empty
        // string.
        press(dialog(), R.id.commit_btn);
        assertEquals("", KitchenSettings.getClientNo());

        // The number prefix is stored without spaces when the tab is left.
        type(settings, R.id.name_number_prefix_et, "A 1 ");
        tab(settings, R.id.about_setting_tv);
        // "A 1 " is stored as "A1", so every space is removed, not only the ones at the ends.
        assertEquals("A1", KitchenSettings.getKdsNumberNamePrefix());
    }

    /** On a screen that needed no density override, the sizes scale the display's own density. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void uiSizeScalesTheDensityAndRestartsAtWelcome() throws Exception {
        Activity settings = openSettings();
        // -1 means no original density was recorded, so no override was in place.
        assertEquals(-1, KitchenSettings.getKdsOriginalTargetDensityDpi());
        tab(settings, R.id.general_settings_tv);
        select(settings, R.id.ui_show_size_sp, 3);

        // From this screen's 160 dpi, position 3 gives 184 (160 × 1.15). Position 0 gives 112 (×
        // 0.7) and position 2 keeps 160.
        assertEquals(184, KitchenSettings.getKdsTargetDensityDpi());
        // Choosing a size finishes the screen and restarts the app at WelcomeActivity. The
        // restarted activity's display metrics already use 184.
        assertTrue(settings.isFinishing());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(184, AppLauncher.start(restart).getResources().getDisplayMetrics().densityDpi);

        Activity again = openSettings();
        tab(again, R.id.general_settings_tv);
        select(again, R.id.ui_show_size_sp, 0);
        assertEquals(112, KitchenSettings.getKdsTargetDensityDpi());
        Activity third = openSettings();
        tab(third, R.id.general_settings_tv);
        select(third, R.id.ui_show_size_sp, 2);
        assertEquals(160, KitchenSettings.getKdsTargetDensityDpi());
    }

    @Test
    public void runModelChecksTheAdsAddressAndAChangedRunTypeResetsAndExits() throws Exception {
        // The run type starts as KDS, so selecting position 1 later is a real change.
        KitchenSettings.setRunType("KDS");
        Activity settings = openSettings();
        tab(settings, R.id.ads_kds_setting_tv);
        // An address with only three parts is refused with ads_ip_input_error when the tab is
        // left.
        type(settings, R.id.ads_ip_et, "192.168.1");
        tab(settings, R.id.about_setting_tv);
        assertEquals(settings.getString(R.string.ads_ip_input_error), toast());
        type(settings, R.id.ads_ip_et, "192.168.1.40");
        tab(settings, R.id.about_setting_tv);
        assertEquals("192.168.1.40", KitchenSettings.getAdsIp());

        tab(settings, R.id.ads_kds_setting_tv);
        click(settings, R.id.run_type_desc_tv);
        assertTrue(dialog() instanceof RunTypeDialog);
        dialog().dismiss();
        click(settings, R.id.add_product_name_tv);
        Dialog name = dialog();
        assertTrue(name instanceof DialogAddProductName);
        typeIn(name, R.id.product_name_et, "饮料");
        press(name, R.id.commit_btn);
        // The stored product-name list holds exactly the one name.
        assertEquals("[饮料]", KitchenSettings.getProductNameAds().toString());

        // Another run type needs a confirmed restart, which resets the mode, data and account.
        KitchenSettings.setOperateModel("菜品模式");
        KitchenSettings.setLoginAccount("demo");
        KitchenSettings.setClientNo("KDS-01");
        // Operate mode, account, device number and one order row are all seeded so that the reset
        // can be seen clearing each of them.
        addOrderRow();
        // The new run type is stored at once, but the restart confirmation waits until the tab is
        // left. Until that dialog is answered, the ads tab stays active.
        select(settings, R.id.select_ads_kds_sp, 1);
        assertEquals("ADS", KitchenSettings.getRunType());
        tab(settings, R.id.about_setting_tv);
        final Dialog confirm = dialog();
        assertEquals(settings.getString(R.string.dialog_switch_run_type_need_restart),
                ((DialogCustomer) confirm).getInfoLongTv().getText().toString());
        assertTrue(settings.findViewById(R.id.ads_kds_setting_tv).isActivated());

        // ExitCatcher.run performs the commit, which exits the process, and returns the exit
        // status, expected to be 0.
        assertEquals(0, ExitCatcher.run(() -> confirm.findViewById(R.id.commit_btn).performClick()));
        assertEquals("整单模式", KitchenSettings.getOperateModel());
        // The concatenation is empty only if the account and the device number are both empty.
        assertEquals("", KitchenSettings.getLoginAccount() + KitchenSettings.getClientNo());
        assertEquals(0, orderRows());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theMenuBoardRunTypeIsReadBackWithoutAChange() throws Exception {
        KitchenSettings.setRunType("电子菜牌");
        Activity settings = openSettings();
        tab(settings, R.id.ads_kds_setting_tv);
        // The menu-board run type appears at spinner position 3. Leaving the tab then neither
        // changes it nor holds the page.
        assertEquals(3, ((Spinner) settings.findViewById(R.id.select_ads_kds_sp)).getSelectedItemPosition());
        tab(settings, R.id.about_setting_tv);
        assertEquals("电子菜牌", KitchenSettings.getRunType());
        assertTrue(settings.findViewById(R.id.about_setting_tv).isActivated());
    }

    @Test
    public void kdsShareCallAndTvTabsStoreWhatTheirSendersRead() throws Exception {
        Activity settings = openSettings();
        tab(settings, R.id.kds_share_setting_tv);
        type(settings, R.id.kds_share_ip_et, "192.168.1.50");
        click(settings, R.id.add_share_kds_ip_tv);
        // Adding a share address before a local name is typed is refused with a prompt for the
        // name.
        assertEquals(settings.getString(R.string.text_input_kds_local_name), toast());
        type(settings, R.id.kds_local_name_et, "热厨");
        click(settings, R.id.add_share_kds_ip_tv);
        type(settings, R.id.kds_share_ip_et, "192.168.1.50");
        click(settings, R.id.add_share_kds_ip_tv);
        // The same address is not added twice. An address whose last part is 500 is refused as an
        // invalid address.
        assertEquals(settings.getString(R.string.text_kds_share_exist), toast());
        type(settings, R.id.kds_share_ip_et, "192.168.1.500");
        click(settings, R.id.add_share_kds_ip_tv);
        assertEquals(settings.getString(R.string.text_input_ip_error), toast());

        tab(settings, R.id.call_setting_tv);
        // The local name and the share entry are stored by the time the call tab opens.
        assertEquals("热厨", KitchenSettings.getKdsLocalName());
        assertEquals("192.168.1.50", KitchenSettings.getKdsShare().get(0).getIp());
        type(settings, R.id.call_msg_et, "请到前台取餐");
        select(settings, R.id.call_number_sp, 2);
        click(settings, R.id.is_call_when_search_order_iv);
        click(settings, R.id.call_test_ib);
        // The test button announces the typed message at once, before the tab is left.
        assertEquals("请到前台取餐", AppState.announcementText);
        // Call count position 2 is stored as 3.
        assertEquals(3, KitchenSettings.getCallCount());
        assertTrue(KitchenSettings.isCallWhenSearchOrder());

        tab(settings, R.id.ad_setting_tv);
        // The message was saved when the call tab was left. The default argument is therefore not
        // used.
        assertEquals("请到前台取餐", KitchenSettings.getCallMsgOrDefault(""));
        type(settings, R.id.tv_ip_et, "tv");
        click(settings, R.id.add_tv_ip_tv);
        assertEquals(settings.getString(R.string.text_input_ip_error), toast());
        for (int i = 0; i < 2; i++) {
            type(settings, R.id.tv_ip_et, "192.168.1.60");
            click(settings, R.id.add_tv_ip_tv);
        }
        // The same address added twice is kept once.
        assertEquals("[192.168.1.60]", KitchenSettings.getTvIps().toString());
        // Video's starting value is recorded, so the check only expects one click to flip it.
        boolean video = KitchenSettings.isTvShowVideo();
        click(settings, R.id.is_show_video_iv);
        click(settings, R.id.is_tv_number_scroll_iv);
        click(settings, R.id.is_wait_get_number_iv);
        select(settings, R.id.select_tv_number_text_size_sp, 5);
        assertEquals(!video, KitchenSettings.isTvShowVideo());
        assertTrue(KitchenSettings.isTvNumberScroll());
        assertFalse(KitchenSettings.isWaitGetNumber());
        // Text size position 5 is stored as 64 sp.
        assertEquals(64, KitchenSettings.getTvNumberTextSizeSp());
        ((LinearLayout) settings.findViewById(R.id.tv_ip_list_ll)).getChildAt(0)
                .findViewById(R.id.del_area_name_iv).performClick();
        assertTrue(KitchenSettings.getTvIps().isEmpty());
    }

    @Test
    public void topBarWipesLocalOrdersAndItsPopupLinksHelpAndUploadsTheLogs() throws Exception {
        addOrderRow();
        final List<Integer> events = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void onEvent(BakeMainEvent event) {
                events.add(event.getType());
            }
        };
        // The listener goes on the shared bus before the screen opens. It is removed in finally,
        // so no listener from this test stays on the bus for later tests.
        BusProvider.getInstance().register(listener);
        Activity settings = openSettings();
        try {
            click(settings, R.id.date_clear_tv);
            press(dialog(), R.id.commit_btn);
        } finally {
            BusProvider.getInstance().unregister(listener);
        }
        assertEquals(0, orderRows());
        // Exactly one event is sent, the clear-local-order type.
        assertEquals("[" + BakeMainEvent.EVENT_TYPE_CLEAR_LOCAL_ORDER + "]", events.toString());

        click(settings, R.id.local_ip_str_tv);
        // The popup is found through the application shadow, which tracks the latest popup window.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(AppVersionHelper.getLocalIp(), text(popup, R.id.local_ip_address_tv));
        popup.findViewById(R.id.use_desc_tv).performClick();
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // The help entry starts an ACTION_VIEW intent with a fixed help address.
        assertEquals(Uri.parse("https://blog.kds-vendor.example/kb/356"), help.getData());

        // A log file in the crash folder is sent to the log server, which takes it away.
        StubServer server = StubServer.start(0);
        try {
            // The upload URL is a static field, pointed at the stub server's base URL for this
            // test.
            LogUploader.logUploadUrl = server.baseUrl() + "pos/v1/Log/SendFile";
            File log = new File(StorageManager.crashDir, "crash-test.txt");
            log.getParentFile().mkdirs();
            Files.write(log.toPath(), "java.lang.IllegalStateException: test".getBytes("UTF-8"));
            popup.findViewById(R.id.up_log_tv).performClick();
            press(dialog(), R.id.commit_btn);
            assertEquals("日志已上传", toast());
            // Deletion of the file shows the upload was taken. waitFor polls until the file is
            // gone.
            assertTrue(AppLauncher.waitFor(() -> !log.exists()));
        } finally {
            server.stop();
        }
    }

    /**
     * SettingScreens' text() needs an Activity. The popup content is a plain View, hence this
     * overload.
     */
    private static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }
}

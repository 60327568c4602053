/*
 * Walks the screens that lead to MakeActivity under Robolectric in a landscape configuration,
 * against a signed-in StubServer started and stopped around each test. These are ProcessActivity's
 * time slots, process tiles and settings popup, RoughActivity's rough orders, the plan method and
 * add-order screens, and WorkSheetActivity's sheets by state. A screen is opened with open(), or
 * with AppLauncher.start on the intent the previous screen started, so a test follows the same
 * path as a user. Checks read row texts and started intents, and, where a request changes data,
 * the server's stored JSON.
 */
package com.torvovan.v2.make;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import app.settings.AppPrefs;

import com.torvovan.mo.process.RoughProcessOrderDTO;
import com.torvovan.mo.process.v1.DateTimeSplitVo;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;
import com.torvovan.v2.view.setting.SettingActivity;
import com.torvovan.view.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.StubServer;

import static com.torvovan.v2.make.MakeTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Processes by time slot, rough-processing orders, plan method and a new rough order, work sheets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MakeScreensTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = signedIn();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** ProcessActivity with the 06:00 ~ 12:00 slot chosen and its first process loaded. */
    private static Activity processesOfTheMorning() throws Exception {
        // The first slot loads two tiles, and its first tile counts no waiting sheets.
        Activity screen = open(ProcessActivity.class);
        await("processes of the first slot", () -> count(screen, R.id.process_rv) == 2);
        assertEquals("待加工(0)", text(row(screen, R.id.process_rv, 0), R.id.wait_work_tv));
        // Slot 1 is the 06:00 ~ 12:00 one. Its tile count is also 2, so the wait also needs the
        // first tile to show one waiting sheet.
        row(screen, R.id.date_time_rv, 1).performClick();
        // findViewById on the list returns the first matching view, which is the first tile's.
        await("counts of 06:00 ~ 12:00", () -> count(screen, R.id.process_rv) == 2
                && "待加工(1)".equals(text(screen.findViewById(R.id.process_rv), R.id.wait_work_tv)));
        return screen;
    }

    @Test
    public void processTilesOfASlotOpenItsWorkSheetsAndSaveTheProcess() throws Exception {
        Activity screen = processesOfTheMorning();
        assertEquals(4, count(screen, R.id.date_time_rv));
        assertEquals("18:00 ~ 24:00", text(row(screen, R.id.date_time_rv, 3), R.id.name_tv));
        View tile = row(screen, R.id.process_rv, 0);
        assertEquals("切配", text(tile, R.id.name_tv));
        assertEquals("加工中(1)", text(tile, R.id.processing_work_tv));
        assertEquals("已完成(1)", text(tile, R.id.finish_work_tv));

        // Opening a tile passes the chosen slot and no rough order, and saves the tile's process,
        // uid 40001.
        tile.performClick();
        Intent next = started(screen);
        assertEquals(WorkSheetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("06:00", ((DateTimeSplitVo) next.getSerializableExtra("selectDatetime")).getStartTime());
        assertNull(next.getSerializableExtra("roughProcessOrder"));
        assertEquals(40001, AppPrefs.loadErpProcess().getUid());
    }

    @Test
    public void settingPopupShowsVersionAndCashierAndOpensSettingsAndHandOver() throws Exception {
        Activity screen = open(ProcessActivity.class);
        tap(screen, R.id.go_pop_setting_iv);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("V1.0", text(popup.getContentView(), R.id.version_tv));
        assertEquals("张师傅", text(popup.getContentView(), R.id.cashier_tv));

        tap(popup.getContentView(), R.id.menu_setting_ll);
        assertEquals(SettingActivity.class.getName(), started(screen).getComponent().getClassName());
        tap(popup.getContentView(), R.id.menu_hand_over_ll);
        // Handing over asks for confirmation, then returns to the welcome screen.
        confirm();
        assertEquals(WelcomeActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void roughOrdersOfASlotOpenTheirSubOrders() throws Exception {
        Activity screen = open(RoughActivity.class);
        await("rough orders", () -> count(screen, R.id.rough_rv) == 2);
        View first = row(screen, R.id.rough_rv, 0);
        assertEquals("CJG202401", text(first, R.id.bill_no_tv));
        assertEquals(View.VISIBLE, first.findViewById(R.id.processing_work_state_tv).getVisibility());

        // An order without sub-orders only toasts and starts nothing.
        tap(row(screen, R.id.rough_rv, 1), R.id.desc_tv);
        assertEquals("无子加工单", toast());
        assertNull(started(screen));

        tap(first, R.id.desc_tv);
        Intent next = started(screen);
        assertEquals(WorkSheetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(90001L, (long) ((RoughProcessOrderDTO) next.getSerializableExtra("roughProcessOrder")).getUid());
    }

    @Test
    public void planMethodOpensTheNewOrderWhichThenShowsInTheList() throws Exception {
        Activity rough = open(RoughActivity.class);
        await("rough orders", () -> count(rough, R.id.rough_rv) == 2);
        tap(rough, R.id.go_plan_method_tv);
        // Each following screen is started from the intent the previous one sent, so RoughActivity
        // stays open behind them.
        Activity plan = AppLauncher.start(started(rough));
        await("rough BOMs", () -> count(plan, R.id.plan_method_rv) == 2);
        row(plan, R.id.plan_method_rv, 0).performClick();

        Activity add = AppLauncher.start(started(plan));
        assertEquals("五花肉粗加工", text(add, R.id.bom_name_tv));
        assertEquals("五花肉", text(row(add, R.id.plan_product_rv, 0), R.id.product_name_tv));
        ((EditText) add.findViewById(R.id.remark_tv)).setText("加急");
        tap(add, R.id.create_btn);
        confirm();
        await("order created", add::isFinishing);
        assertEquals("创建成功", toast());

        // Back on the still-open rough list, the created order shows as a third row, and the
        // server stores the remark typed in.
        await("the new order in the list", () -> count(rough, R.id.rough_rv) == 3);
        assertEquals("加急", server.list("makeRoughOrders").get(2).getAsJsonObject().get("remarks").getAsString());
    }

    @Test
    public void workSheetsByStateAndStartProcessing() throws Exception {
        Activity processes = processesOfTheMorning();
        row(processes, R.id.process_rv, 0).performClick();
        Activity screen = AppLauncher.start(started(processes));
        // The tab labels carry the count of sheets in each state.
        await("sheets", () -> "待加工 1".equals(text(screen, R.id.wait_work_tv)));
        assertEquals("加工中 1", text(screen, R.id.processing_work_tv));
        View card = row(screen, R.id.work_sheet_rv, 0);
        assertEquals("GX202401", text(card, R.id.bill_no_tv));
        assertEquals("开始加工", text(card, R.id.left_operate_tv));

        // Starting the waiting sheet moves it to processing: the count goes to 2, and sheet 501 is
        // ProcessingWork on the server.
        tap(card, R.id.left_operate_tv);
        await("sheet started", () -> "加工中 2".equals(text(screen, R.id.processing_work_tv)));
        assertEquals("ProcessingWork", server.find("makeSheets", "id", "501").get("workState").getAsString());

        tap(screen, R.id.processing_work_tv);
        View processing = row(screen, R.id.work_sheet_rv, 0);
        assertEquals("投料", text(processing, R.id.left_operate_tv));
        // From a processing card, the right action opens the make screen with makeType 2 and the
        // sheet.
        tap(processing, R.id.right_operate_tv);
        Intent make = started(screen);
        assertEquals(MakeActivity.class.getName(), make.getComponent().getClassName());
        assertEquals(2, make.getIntExtra("makeType", 0));
        assertNotNull(make.getSerializableExtra("workSheet"));
    }
}

/*
 * Runs each work-sheet job through the screen that WorkSheetScreen opens for a process, against a
 * new StubServer per test. A test taps the card buttons, fills the dialogs with tap, keypad and
 * pick, and waits for the list to show the expected bills. It then reads the results back from the
 * server's lists (sheets, stockFlowRequests, workMessages), which the app writes to through the
 * base URL set in startServer. The tab header counts, search, filters, work-state moves, material
 * requests, completion with breakage, feedback, material editing and read-only viewing are each
 * covered in their own test.
 */
package com.torvovan.v2.view;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.net.http.AreaDomainUrls;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

import static com.torvovan.v2.view.WorkSheetScreen.dialog;
import static com.torvovan.v2.view.WorkSheetScreen.item;
import static com.torvovan.v2.view.WorkSheetScreen.keypad;
import static com.torvovan.v2.view.WorkSheetScreen.listPopupShowing;
import static com.torvovan.v2.view.WorkSheetScreen.pick;
import static com.torvovan.v2.view.WorkSheetScreen.popupRows;
import static com.torvovan.v2.view.WorkSheetScreen.row;
import static com.torvovan.v2.view.WorkSheetScreen.tap;
import static com.torvovan.v2.view.WorkSheetScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The work-sheet jobs, each from the main screen's menu against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class WorkSheetJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // The base URL must be set before the screen is opened, because the app's requests read
        // this static field.
        AreaDomainUrls.dispatchBaseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        // Closes the screen before the server stops.
        WorkSheetScreen.close();
        server.stop();
    }

    @Test
    public void listByStateWithCountsSearchAndFilter() throws Exception {
        WorkSheetScreen s = WorkSheetScreen.open(server, "切配");
        s.waitForBills("JG20240601001", "JG20240601002");
        // The counts load after the list does, so the test polls for them: 2 waiting, 1 in
        // progress, 1 finished under 切配.
        assertTrue(AppLauncher.waitFor(() -> "待加工(2)".equals(s.header(R.id.wait_tv))));
        assertEquals("加工中(1)", s.header(R.id.ing_tv));
        assertEquals("已完成(1)", s.header(R.id.finish_tv));

        EditText search = s.main.findViewById(R.id.search_et);
        search.setText("tudou");          // pinyin of 土豆丝
        // Each search text narrows the waiting list. Clearing it brings both sheets back.
        s.waitForBills("JG20240601002");
        search.setText("601001");         // part of a bill no
        s.waitForBills("JG20240601001");
        search.setText("鸡");              // the name as typed
        s.waitForBills("JG20240601001");
        search.setText("");
        s.waitForBills("JG20240601001", "JG20240601002");

        tap(s.main, R.id.order_category_ll);
        // The category filter 蔬菜 leaves only 002.
        pick("蔬菜");
        s.waitForBills("JG20240601002");
        tap(s.main, R.id.order_category_ll);
        // The first popup row is the "all" entry. Its label is read from the popup rather than
        // written into the test.
        pick(text(popupRows().getChildAt(0), R.id.name_tv));   // the "all" row
        s.waitForBills("JG20240601001", "JG20240601002");
        tap(s.main, R.id.order_date_ll);
        // With the category back to all, the date filter 2024-06-02 leaves only 002.
        pick("2024-06-02");
        s.waitForBills("JG20240601002");
    }

    @Test
    public void startWorkThenCancelCompletionMoveSheetsAndCounts() throws Exception {
        WorkSheetScreen s = WorkSheetScreen.open(server, "切配");
        s.waitForBills("JG20240601001", "JG20240601002");
        // Starting work moves 001 off the waiting tab, and its server workState becomes
        // ProcessingWork.
        s.click("JG20240601001", R.id.right_operate_tv);       // 开始加工
        s.waitForBills("JG20240601002");
        assertEquals("ProcessingWork", s.sheet("5001").get("workState").getAsString());

        s.tab(R.id.finish_ll);
        s.waitForBills("JG20240531004");
        s.click("JG20240531004", R.id.right_operate_tv);       // 取消完工
        // With no bill names given, the finished tab is expected to be empty.
        s.waitForBills();
        assertEquals("ProcessingWork", s.sheet("5004").get("workState").getAsString());

        s.tab(R.id.ing_ll);
        // The in-progress tab now holds the seeded 003 plus 001 and 004, so the counts read 3, 1
        // and 0.
        s.waitForBills("JG20240601001", "JG20240601003", "JG20240531004");
        assertTrue(AppLauncher.waitFor(() -> "加工中(3)".equals(s.header(R.id.ing_tv))));
        assertEquals("待加工(1)", s.header(R.id.wait_tv));
        assertEquals("已完成(0)", s.header(R.id.finish_tv));
    }

    @Test
    public void requestMaterialsForAWaitingSheet() throws Exception {
        WorkSheetScreen s = WorkSheetScreen.open(server, "切配");
        s.waitForBills("JG20240601001", "JG20240601002");
        s.click("JG20240601001", R.id.left_operate_tv);        // 申请领料
        Dialog picking = dialog();
        tap(picking, R.id.create_picking_order_btn);
        Dialog add = dialog();
        // Taps the warehouse field until its popup shows, because the list may not be loaded at
        // the first tap.
        assertTrue(AppLauncher.waitFor(() -> {
            tap(add, R.id.warehouse_ll);
            return listPopupShowing();
        }));
        pick("原料总仓");
        tap(add, R.id.commit_btn);
        assertTrue(AppLauncher.waitFor(() -> "成功生成领料单".equals(ShadowToast.getTextOfLatestToast())));
        // The newest stockFlowRequests entry is the one just made. It carries the sheet's bill
        // number, warehouse user 50001 and the sheet's two materials, the first with quantity 12.
        JsonArray requests = server.list("stockFlowRequests");
        JsonObject request = requests.get(requests.size() - 1).getAsJsonObject();
        assertEquals("JG20240601001", request.get("sourceOrderNumber").getAsString());
        assertEquals(50001, request.get("outUserId").getAsInt());
        assertEquals(2, request.getAsJsonArray("itemList").size());
        assertEquals(12, request.getAsJsonArray("itemList").get(0).getAsJsonObject().get("unitQuantity").getAsInt());
    }

    @Test
    public void completeWithBreakageAndTransferWorkshop() throws Exception {
        WorkSheetScreen s = WorkSheetScreen.open(server, "烹饪");
        s.waitForBills("JG20240601102");
        s.tab(R.id.ing_ll);
        s.waitForBills("JG20240601101", "JG20240601103");
        s.click("JG20240601103", R.id.right_operate_tv);       // 完工
        Dialog complete = dialog();
        ((EditText) complete.findViewById(R.id.qty_et)).setText("12");
        tap(complete, R.id.add_breakage_tv);
        ListView breakages = complete.findViewById(R.id.breakage_lv);
        // The new breakage row exists as a child only after layout.
        WorkSheetScreen.layout(breakages);
        tap(breakages.getChildAt(0), R.id.qty_tv);
        keypad("0.5");
        // The reason popup is tapped until it shows, like the warehouse field.
        assertTrue(AppLauncher.waitFor(() -> {
            breakages.getChildAt(0).findViewById(R.id.reason_tv).performClick();
            return listPopupShowing();
        }));
        pick("烧焦");
        assertTrue(AppLauncher.waitFor(() -> {
            tap(complete, R.id.transfer_work_shop_ll);
            return listPopupShowing();
        }));
        pick("面点车间");
        tap(complete, R.id.commit_btn);

        // Once finished, 103 leaves the in-progress tab.
        s.waitForBills("JG20240601101");
        JsonObject sheet = s.sheet("5103");
        assertEquals("FinishWork", sheet.get("workState").getAsString());
        assertEquals(12, sheet.getAsJsonObject("product").get("endQty").getAsInt());
        // The chosen workshop is sent as "20002". The breakage carries quantity 0.5, reason uid 2
        // for 烧焦 and the sheet's work-produce uid 40002.
        assertEquals("20002", sheet.get("transferWorkshop").getAsString());
        JsonObject breakage = sheet.getAsJsonArray("breakages").get(0).getAsJsonObject();
        assertEquals(0.5, breakage.get("qty").getAsDouble(), 0);
        assertEquals(2, breakage.get("badReasonUid").getAsInt());
        assertEquals(40002, breakage.get("workProduceUId").getAsInt());
    }

    @Test
    public void feedbackMessageReachesTheServer() throws Exception {
        WorkSheetScreen s = WorkSheetScreen.open(server, "切配");
        s.waitForBills("JG20240601001", "JG20240601002");
        s.tab(R.id.ing_ll);
        s.waitForBills("JG20240601003");
        s.click("JG20240601003", R.id.left_operate_tv);        // 反馈
        Dialog message = dialog();
        // Committing with an empty message is refused, and the dialog stays open.
        tap(message, R.id.commit_btn);
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
        ((EditText) message.findViewById(R.id.message_et)).setText("洋葱不够");
        tap(message, R.id.commit_btn);
        assertTrue(AppLauncher.waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(message.isShowing());
        // The newest workMessages entry holds the text, type FeedBack and the sheet's work-produce
        // uid as a string.
        JsonArray messages = server.list("workMessages");
        JsonObject sent = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals("洋葱不够", sent.get("messageText").getAsString());
        assertEquals("FeedBack", sent.get("messageType").getAsString());
        assertEquals("40001", sent.get("workProduceUId").getAsString());
        s.click("JG20240601003", R.id.right_operate_tv);       // 完工 at a process that is not the last: no batch row
        // The latest dialog is the completion dialog opened above, and its batch row is gone.
        assertEquals(View.GONE, dialog().findViewById(R.id.batch_ll).getVisibility());
    }

    @Test
    public void editMaterialsBatchesStepFeedBomAndAddedMaterialReachTheServer() throws Exception {
        WorkSheetScreen s = WorkSheetScreen.open(server, "切配");
        s.waitForBills("JG20240601001", "JG20240601002");
        s.tab(R.id.ing_ll);
        s.waitForBills("JG20240601003");
        s.click("JG20240601003", R.id.edit_materials_tv);      // 编辑配料
        Dialog edit = dialog();
        ListView rows = edit.findViewById(R.id.item_lv);

        // Batches of 牛肉 (summary mode, batches with stock only): 4 + 2 = 6, within 10 % of 6.
        tap(row(rows, R.id.name_tv, "牛肉"), R.id.batch_tv);
        Dialog batch = dialog();
        ListView batches = batch.findViewById(R.id.item_lv);
        assertTrue(AppLauncher.waitFor(() -> batches.getAdapter().getCount() == 2));
        tap(row(batches, R.id.batch_no_tv, "NR240529-1"), R.id.qty_ll);
        keypad("4");
        tap(row(batches, R.id.batch_no_tv, "NR240531-1"), R.id.qty_ll);
        keypad("2");
        tap(batch, R.id.commit_btn);
        assertFalse(batch.isShowing());
        assertEquals("已选 2 个批次", text(row(rows, R.id.name_tv, "牛肉"), R.id.batch_tv));
        // The material's quantity becomes the batch total, 6.
        assertEquals("6", text(row(rows, R.id.name_tv, "牛肉"), R.id.qty_tv));

        // Step feed of 洋葱: two tools.
        tap(row(rows, R.id.name_tv, "洋葱"), R.id.mul_qty_tv);
        Dialog step = dialog();
        ListView tools = step.findViewById(R.id.item_lv);
        tap(row(tools, R.id.tools_name_tv, "1号锅"), R.id.feed_qty_tv);
        keypad("0.5");
        tap(row(tools, R.id.tools_name_tv, "2号锅"), R.id.feed_qty_tv);
        keypad("0.7");
        tap(step, R.id.commit_btn);
        // The two tool amounts add up, 0.5 + 0.7 = 1.2, and the sum becomes the row's quantity.
        assertEquals("1.2", text(row(rows, R.id.name_tv, "洋葱"), R.id.qty_tv));

        // BOM of the product.
        tap(edit, R.id.bom_tv);
        Dialog bom = dialog();
        // The BOM opens in its own dialog on top of the edit dialog. Its title allows the weight
        // with or without ".0".
        assertNotSame(edit, bom);
        assertTrue(AppLauncher.waitFor(() -> ((ListView) bom.findViewById(R.id.item_lv)).getAdapter().getCount() == 2));
        String title = text(bom.getWindow().getDecorView(), R.id.title_tv);
        assertTrue(title, title.matches("牛肉片 5(\\.0)?kg"));
        tap(bom, R.id.commit_btn);

        // Add 胡萝卜 with 2 kg.
        tap(edit, R.id.add_tv);
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.search_et)).setText("胡萝卜");
        tap(add, R.id.search_btn);
        ListView found = add.findViewById(R.id.item_lv);
        // The search result arrives from the server, so the test polls until the adapter holds one
        // row.
        assertTrue(AppLauncher.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1));
        found.performItemClick(null, 0, 0);
        tap(add, R.id.commit_btn);
        // The added material shows with the (新增) prefix and gets quantity 2.
        tap(row(rows, R.id.name_tv, "(新增) 胡萝卜"), R.id.qty_ll);
        keypad("2");

        tap(edit, R.id.commit_btn);
        // The sheet is read only after the edit dialog has closed.
        assertTrue(AppLauncher.waitFor(() -> !edit.isShowing()));
        JsonObject sheet = s.sheet("5003");
        // Item 8021 gets 6 with two batches and 8022 gets 1.2. The added material is appended
        // third with state 3 and quantity 2.
        assertEquals(6, item(sheet, "8021").get("materialEndQty").getAsInt());
        assertEquals(2, item(sheet, "8021").getAsJsonArray("selectProductBatchList").size());
        assertEquals(1.2, item(sheet, "8022").get("materialEndQty").getAsDouble(), 0);
        JsonObject added = sheet.getAsJsonArray("items").get(2).getAsJsonObject();
        assertEquals("胡萝卜", added.get("materialItemName").getAsString());
        assertEquals(3, added.get("state").getAsInt());
        assertEquals(2, added.get("materialQty").getAsInt());
        // The list reloads with the new materials.
        assertTrue(AppLauncher.waitFor(() -> {
            View card = s.card("JG20240601003");
            return card != null && text(card, R.id.materials_tv).contains("(新增) 胡萝卜");
        }));
    }

    @Test
    public void materialsOfWaitingSheetAreReadOnly() throws Exception {
        WorkSheetScreen s = WorkSheetScreen.open(server, "切配");
        s.waitForBills("JG20240601001", "JG20240601002");
        // On a waiting sheet the same button opens the materials for viewing only.
        s.click("JG20240601002", R.id.edit_materials_tv);      // 查看全部
        Dialog view = dialog();
        assertEquals("知道了", ((TextView) view.findViewById(R.id.commit_btn)).getText().toString());
        // The add button is hidden and the commit button is relabelled 知道了.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.add_tv).getVisibility());
        ListView rows = view.findViewById(R.id.item_lv);
        tap(row(rows, R.id.name_tv, "鸡胸肉"), R.id.batch_tv);
        // Tapping a batch field opens no new dialog, so the latest dialog is still the viewer.
        assertSame(view, dialog());
        tap(view, R.id.commit_btn);
        assertFalse(view.isShowing());
    }
}

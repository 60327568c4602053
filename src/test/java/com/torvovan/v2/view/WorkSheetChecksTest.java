/*
 * Checks the validations behind the work-sheet jobs on screens opened through WorkSheetScreen
 * against a new StubServer. Each test opens the screen for one process (烹饪 or 切配), waits for the
 * bills, switches tab and opens a dialog from a sheet's card. It then drives the dialog with tap,
 * keypad and row, and reads the toast after each refused step. After a commit goes through, the
 * test reads the sheet back from the server with s.sheet and item to check what was sent.
 */
package com.torvovan.v2.view;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.net.http.AreaDomainUrls;

import com.google.gson.JsonElement;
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
import static com.torvovan.v2.view.WorkSheetScreen.row;
import static com.torvovan.v2.view.WorkSheetScreen.tap;
import static com.torvovan.v2.view.WorkSheetScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The checks the work-sheet jobs rest on: completion, completion batches, batch stock and tolerance, weighing, replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class WorkSheetChecksTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // The base URL must be set before open() signs in, because the app's requests read this
        // static field.
        AreaDomainUrls.dispatchBaseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        // Closes the screen before the server stops.
        WorkSheetScreen.close();
        server.stop();
    }

    @Test
    public void completionAtLastProcessNeedsBatchesAndConfirmsQtyAndWorkshop() throws Exception {
        // Under 烹饪 the waiting tab shows JG20240601102. Tab ing_ll then shows the two sheets in
        // progress.
        WorkSheetScreen s = WorkSheetScreen.open(server, "烹饪");
        s.waitForBills("JG20240601102");
        s.tab(R.id.ing_ll);
        s.waitForBills("JG20240601101", "JG20240601103");
        s.click("JG20240601101", R.id.right_operate_tv);       // 完工, product with batches
        Dialog complete = dialog();
        // The quantity field is disabled for this product. Later it shows the sum of the batch
        // quantities, 8 + 10 = 18.
        assertFalse(complete.findViewById(R.id.qty_et).isEnabled());
        // A commit before any batch is chosen is refused with a toast that names the product.
        tap(complete, R.id.commit_btn);
        assertEquals("请先为 宫保鸡丁 选择批次", ShadowToast.getTextOfLatestToast());

        tap(complete, R.id.batch_ll);
        Dialog batches = dialog();
        ListView rows = batches.findViewById(R.id.item_lv);
        // A new batch without a quantity blocks the batch dialog's commit.
        tap(batches, R.id.add_batch_btn);
        tap(batches, R.id.commit_btn);
        assertEquals("批次数量需要大于0，请检查", ShadowToast.getTextOfLatestToast());
        // A number freed by a deletion is not handed out again while a batch holds the next one.
        tap(batches, R.id.add_batch_btn);
        // A ListView has children only after measure and layout, so layout comes before
        // getChildAt.
        WorkSheetScreen.layout(rows);
        String second = text(rows.getChildAt(1), R.id.batch_no_tv);
        // Deletes the first batch and adds one more. The count is back to 2, and the new second
        // batch's number differs from the one remembered before.
        tap(rows.getChildAt(0), R.id.del_iv);
        tap(batches, R.id.add_batch_btn);
        WorkSheetScreen.layout(rows);
        assertEquals(2, rows.getAdapter().getCount());
        assertNotEquals(second, text(rows.getChildAt(1), R.id.batch_no_tv));
        // Removes the new batch, so the single remaining batch gets quantity 8.
        tap(rows.getChildAt(1), R.id.del_iv);
        tap(rows.getChildAt(0), R.id.qty_ll);
        keypad("8");
        // An existing batch of the product, chosen in selection mode.
        tap(batches, R.id.select_batch_btn);
        Dialog select = dialog();
        ListView found = select.findViewById(R.id.item_lv);
        // Selection mode lists one existing batch of the product, loaded from the server. The test
        // finds it below as GB240531-1.
        assertTrue(AppLauncher.waitFor(() -> found.getAdapter().getCount() == 1));
        found.performItemClick(null, 0, 0);
        tap(select, R.id.commit_btn);
        // Quantity 10 on the chosen batch gives 8 + 10 = 18 over two batches.
        tap(row(rows, R.id.batch_no_tv, "GB240531-1"), R.id.qty_ll);
        keypad("10");
        tap(batches, R.id.commit_btn);
        assertFalse(batches.isShowing());
        // The batch summary is read through the decor view of the completion dialog.
        assertEquals("已选 2 个批次", text(complete.getWindow().getDecorView(), R.id.batch_tv));
        assertEquals("18", ((EditText) complete.findViewById(R.id.qty_et)).getText().toString());

        // 18 against a plan of 20: confirmed once; then no workshop at the last process: confirmed once.
        tap(complete, R.id.commit_btn);
        // The first commit stops at the quantity mismatch. After it is confirmed, the second
        // commit stops at the missing warehouse, and the third commit goes through. Each
        // confirmation lets the next check run.
        Dialog qtyDiff = dialog();
        assertEquals("完成数量 18 与计划数量 20 不一致，确定提交吗？", ((TextView) qtyDiff.findViewById(R.id.info_long_tv)).getText().toString());
        tap(qtyDiff, R.id.commit_btn);
        tap(complete, R.id.commit_btn);
        Dialog noWorkshop = dialog();
        assertEquals("最后一道工序还没有选择入库仓库，确定继续吗？", ((TextView) noWorkshop.findViewById(R.id.info_long_tv)).getText().toString());
        tap(noWorkshop, R.id.commit_btn);
        tap(complete, R.id.commit_btn);

        // Once finished, 101 leaves the in-progress tab and only 103 is left.
        s.waitForBills("JG20240601103");
        JsonObject sheet = s.sheet("5101");
        assertEquals("FinishWork", sheet.get("workState").getAsString());
        assertEquals(18, sheet.getAsJsonObject("product").get("endQty").getAsInt());
        // Counts the server's batches of product 7101. The two batches sent in the dialog are each
        // stored in addition to the seeded one.
        int batchesOfProduct = 0;
        for (JsonElement b : server.list("productBatches")) {
            if (b.getAsJsonObject().get("productUid").getAsLong() == 7101) {
                batchesOfProduct++;
            }
        }
        assertEquals(3, batchesOfProduct);                        // the seed's one plus the two sent
    }

    @Test
    public void batchStockToleranceWeighingAndReplacement() throws Exception {
        WorkSheetScreen s = WorkSheetScreen.open(server, "切配");
        // Under 切配, two sheets are waiting and 003 is in progress.
        s.waitForBills("JG20240601001", "JG20240601002");
        s.tab(R.id.ing_ll);
        s.waitForBills("JG20240601003");
        s.click("JG20240601003", R.id.edit_materials_tv);
        Dialog edit = dialog();
        ListView rows = edit.findViewById(R.id.item_lv);

        tap(row(rows, R.id.name_tv, "牛肉"), R.id.batch_tv);
        Dialog batch = dialog();
        ListView batches = batch.findViewById(R.id.item_lv);
        // Two batches of 牛肉 are offered.
        assertTrue(AppLauncher.waitFor(() -> batches.getAdapter().getCount() == 2));
        tap(row(batches, R.id.batch_no_tv, "NR240529-1"), R.id.qty_ll);
        keypad("5");                                              // stock 4
        tap(batch, R.id.commit_btn);
        // Each batch is checked against its stock before the total is checked.
        assertEquals("批次 NR240529-1 库存不足", ShadowToast.getTextOfLatestToast());
        tap(row(batches, R.id.batch_no_tv, "NR240529-1"), R.id.qty_ll);
        keypad("4");
        tap(row(batches, R.id.batch_no_tv, "NR240531-1"), R.id.qty_ll);
        keypad("4");                                              // 8 > 6 + 10 %
        tap(batch, R.id.commit_btn);
        // The total 4 + 4 = 8 is refused, and the dialog stays open for another try.
        assertEquals("数量超出范围", ShadowToast.getTextOfLatestToast());
        assertTrue(batch.isShowing());
        tap(row(batches, R.id.batch_no_tv, "NR240531-1"), R.id.qty_ll);
        // The total is 4 + 2.6 = 6.6, which is accepted, and the dialog closes.
        keypad("2.6");                                            // 6.6: the upper bound passes
        tap(batch, R.id.commit_btn);
        assertFalse(batch.isShowing());

        // Weighing is on for this process: 洋葱 has no quantity yet, so nothing is sent.
        tap(edit, R.id.commit_btn);
        // The refused commit leaves the edit dialog open, and item 8021 on the server still has no
        // materialEndQty.
        assertEquals("称重数量超出允许范围", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        assertNull(item(s.sheet("5003"), "8021").get("materialEndQty"));

        // Replace 牛肉 by 牛腱: sent at once; a replaced row cannot be replaced again.
        int beef = 0;
        // The long-click listener is called directly with the 牛肉 row. beef = 0 is passed as both
        // position and id.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row(rows, R.id.name_tv, "牛肉"), beef, beef);
        Dialog replace = dialog();
        ListView choices = replace.findViewById(R.id.item_lv);
        // Only one replacement candidate is offered.
        assertEquals(1, choices.getAdapter().getCount());
        choices.performItemClick(null, 0, 0);
        tap(replace, R.id.commit_btn);
        // The rows go from two to three: the replaced row stays and the substitute is added.
        assertTrue(AppLauncher.waitFor(() -> rows.getAdapter().getCount() == 3));
        row(rows, R.id.name_tv, "(被替换) 牛肉");
        row(rows, R.id.name_tv, "(替换后) 牛腱");
        JsonObject sheet = s.sheet("5003");
        // On the server the original item 8021 has state 1, and the substitute is appended as the
        // third item.
        assertEquals(1, item(sheet, "8021").get("state").getAsInt());
        assertEquals("牛腱", sheet.getAsJsonArray("items").get(2).getAsJsonObject().get("materialItemName").getAsString());
        // A second long click on the replaced row is refused with a toast.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row(rows, R.id.name_tv, "(被替换) 牛肉"), beef, beef);
        assertEquals("该物料已被替换", ShadowToast.getTextOfLatestToast());
    }
}

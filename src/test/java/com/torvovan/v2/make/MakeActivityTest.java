/*
 * Drives MakeActivity, the screen that feeds materials into one work sheet and records its output,
 * under Robolectric at a 1280x720 landscape configuration against the StubServer returned by
 * signedIn(). Each test opens the screen through make() with a sheet parsed from the server's own
 * JSON. It then acts through taps, the number pad, popups and dialogs, and reads the server's
 * sheet again through sheet() and material() to check what the requests changed. One test also
 * starts a PrinterStub on port 9100 and checks the label text it received. stop() shuts down
 * whichever servers were started.
 */
package com.torvovan.v2.make;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppPrefs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.SdkCashier;
import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.mo.process.v1.enumerate.WorkState;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.charset.Charset;

import stub.PrinterStub;
import stub.StubServer;

import static com.torvovan.v2.make.MakeTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The make screen of one work sheet and its dialogs, against the stand-in (and the label printer's). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MakeActivityTest {
    /**
     * Set up in start() for every test and stopped in stop().
     */
    private StubServer server;
    private PrinterStub printer;

    @Before
    public void start() throws Exception {
        server = signedIn();
    }

    @After
    public void stop() {
        server.stop();
        // Only the printing test starts a printer, so it may still be null here.
        if (printer != null) {
            printer.stop();
        }
    }

    /** The make screen as WorkSheetActivity opens it: the sheet as the server lists it, and the tab. */
    private MakeActivity make(String sheetId, int makeType) throws Exception {
        // The sheet comes from the server's current JSON, so the screen starts from the same data
        // that later reads of sheet() compare against.
        WorkSheet sheet = new Gson().fromJson(sheet(sheetId), WorkSheet.class);
        // In these tests makeType 1 opens on the sheet's materials and 2 on its products, as the
        // names checked in main_name_tv show.
        MakeActivity screen = (MakeActivity) AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(),
                MakeActivity.class).putExtra("workSheet", sheet).putExtra("makeType", makeType));
        // Waits until the screen has selected its first material or product, so every test starts
        // with a current row.
        await("first row selected", () -> screen.getSelectedMaterial() != null || screen.getSelectedProduct() != null);
        return screen;
    }

    private JsonObject sheet(String id) {
        // Reads the server's stored sheet anew on each call, so assertions see what the screen's
        // requests changed.
        return server.find("makeSheets", "id", id);
    }

    private JsonObject material(String sheetId, int index) {
        // The index follows the order of materialList. Index 2 exists only after the replacement
        // test adds a third material.
        return sheet(sheetId).getAsJsonArray("materialList").get(index).getAsJsonObject();
    }

    private static void keys(Activity screen, int... ids) {
        // Taps in order, as on the pad: num_1, num_2, num_dot, num_5 enters 12.5.
        for (int id : ids) {
            tap(screen, id);
        }
    }

    private static PopupWindow popup() {
        // The application shadow keeps the popup window shown most recently, which is the one the
        // last tap opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The left list's row as it is drawn now. */
    private static View listRow(Activity screen, int position) {
        // getChildAt counts the views laid out now rather than adapter positions, so it reads a
        // row's text as redrawn after an update.
        return ((RecyclerView) screen.findViewById(R.id.process_rv)).getChildAt(position);
    }

    /** Clicks a row of the popup shown last (its list is key_word_rv). */
    private static void pick(int position) throws InterruptedException {
        row((RecyclerView) popup().getContentView().findViewById(R.id.key_word_rv), position).performClick();
    }

    @Test
    public void feedAMaterialWithItsBatchFromThePad() throws Exception {
        MakeActivity screen = make("502", 1);
        assertEquals("五花肉", text(screen, R.id.main_name_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.batch_sp).getVisibility());
        keys(screen, R.id.num_1, R.id.num_2, R.id.num_dot, R.id.num_5);
        assertEquals("12.5", text(screen, R.id.main_qty_tv));

        // Feeding before a batch is chosen is refused with a toast. The batch is then taken from
        // the popup list.
        tap(screen, R.id.feed_btn);
        assertEquals("请选择批次", toast());
        tap(screen, R.id.batch_sp);
        pick(0);
        assertEquals("批次号：B240101", text(screen, R.id.batch_sp));
        tap(screen, R.id.feed_btn);
        confirm();
        await("fed", () -> "投料成功".equals(toast()));

        JsonObject fed = material("502", 0);
        // 14.5 is the 2 already used plus the 12.5 keyed in.
        assertEquals("14.5", fed.get("useQuantity").getAsString());
        // The first batch's stock has dropped by the 12.5 fed, to 17.5.
        assertEquals("17.5", fed.getAsJsonArray("productBatchList").get(0).getAsJsonObject().get("stock").getAsString());
        assertEquals("14.5", screen.getSelectedMaterial().getUseQuantity().toPlainString());
        // The row's progress is redrawn after the reply, so it is awaited rather than read at
        // once.
        await("the list's progress", () -> "58%".equals(text(listRow(screen, 0), R.id.progress_tv)));
        assertTrue(text(screen, R.id.reality_qty_tv).startsWith("14.5"));
        // After a feed the chosen batch is cleared, so the next feed needs a new one.
        assertNull(screen.getSelectedBatch());
        assertEquals("", text(screen, R.id.batch_sp));
    }

    @Test
    public void feedAPortionOfThePlanFromTheWedgeWithoutABatch() throws Exception {
        MakeActivity screen = make("502", 1);
        // The second material has portions and no batches, so the portion bar shows and the batch
        // spinner is gone.
        row(screen, R.id.process_rv, 1).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.portion_ll).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.batch_sp).getVisibility());
        assertEquals("3", text(screen, R.id.portion_count_tv));
        // Starting from portion 1, three right taps end on portion 3, the last of the 3. Paging
        // does not go past the count.
        keys(screen, R.id.portion_page_right_ll, R.id.portion_page_right_ll, R.id.portion_page_right_ll);
        assertEquals("3", text(screen, R.id.current_portion_num_tv));

        ((EditText) screen.findViewById(R.id.input_et)).setText("4.5\n");
        assertEquals("4.5", text(screen, R.id.main_qty_tv));
        tap(screen, R.id.feed_btn);
        confirm();
        await("fed", () -> "投料成功".equals(toast()));
        // Portion 3 is index 2 of productionPortionList, and it alone received the 4.5.
        assertEquals("4.5", material("502", 1).getAsJsonArray("productionPortionList").get(2).getAsJsonObject()
                .get("materialFeedingQuantity").getAsString());
        assertTrue(text(screen, R.id.feed_qty_tv).startsWith("4.5"));

        // Selecting another row and coming back resets the current portion to 1, so the next feed
        // goes to index 0.
        row(screen, R.id.process_rv, 0).performClick();
        row(screen, R.id.process_rv, 1).performClick();
        assertEquals("1", text(screen, R.id.current_portion_num_tv));
        // a second portion of the same plan is fed too; the first stays as it was
        ((EditText) screen.findViewById(R.id.input_et)).setText("8\n");
        tap(screen, R.id.feed_btn);
        confirm();
        await("second portion fed", () -> "8".equals(material("502", 1).getAsJsonArray("productionPortionList").get(0)
                .getAsJsonObject().get("materialFeedingQuantity").getAsString()));
        assertEquals("4.5", material("502", 1).getAsJsonArray("productionPortionList").get(2).getAsJsonObject()
                .get("materialFeedingQuantity").getAsString());
    }

    @Test
    public void manualFeedingStepsSplitThePlanByWholePortions() throws Exception {
        MakeActivity screen = make("502", 1);
        tap(screen, R.id.manual_portion_feed_tv);
        Dialog steps = dialog();
        RecyclerView rows = steps.findViewById(R.id.manual_portion_feed_rv);
        await("the sheet's steps", () -> rows.getAdapter() != null);
        // Before any change, the second step holds 10.
        assertEquals("10", text(row(rows, 1), R.id.qty_tv));

        tap(steps.getWindow().getDecorView(), R.id.get_portion_tv);
        await("portion sizes", () -> popup().isShowing() && popup().getContentView().findViewById(R.id.key_word_rv) != null);
        // The second size in the popup splits the plan into whole portions of 7. Three of 7 plus a
        // remainder of 4 fill four rows, and the last two rows go blank.
        pick(1);
        String[] expected = {"7", "7", "7", "4", "", ""};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("row " + i, expected[i], text(row(rows, i), R.id.qty_tv));
        }
        confirm();
        await("steps saved", () -> !steps.isShowing());
        // Confirming stores the steps on the server's sheet. The second material then counts 4
        // portions instead of 3.
        assertEquals("[7,7,7,4]", sheet("502").get("feedingRulesList").toString());
        row(screen, R.id.process_rv, 1).performClick();
        assertEquals("4", text(screen, R.id.portion_count_tv));
    }

    @Test
    public void confirmedOutputIsSavedAndItsLabelPrinted() throws Exception {
        // The label printer connects to port 9100 of the IP setting, so the printer stub listens
        // there and the IP points at this host.
        printer = printerOn9100();
        KitchenSettings.setLabelPrintIp("127.0.0.1");
        // This cashier is printed as the weigher on the label.
        SdkCashier weigher = new Gson().fromJson("{\"name\":\"张师傅\"}", SdkCashier.class);
        KitchenSettings.setLoginCashier(weigher);
        MakeActivity screen = make("502", 2);
        assertEquals("红烧肉", text(screen, R.id.main_name_tv));
        keys(screen, R.id.num_5);
        tap(screen, R.id.production_btn);
        confirm();
        await("output", () -> "产出成功".equals(toast()));

        JsonObject product = sheet("502").getAsJsonArray("productList").get(0).getAsJsonObject();
        // The output is saved on the first product and marks it produced, which hides the
        // output-and-complete button.
        assertEquals("5", product.get("completeAmount").getAsString());
        assertEquals(Integer.valueOf(1), screen.getSelectedProduct().getIsProduction());
        assertEquals(View.GONE, screen.findViewById(R.id.production_and_complete_btn).getVisibility());
        await("the list's progress", () -> "20%".equals(text(listRow(screen, 0), R.id.progress_tv)));
        // The label's bytes are decoded as GBK. The wait ends once the received text contains
        // PRINT 1.
        await("label", () -> printer.receivedText(Charset.forName("GBK")).contains("PRINT 1"));
        String label = printer.receivedText(Charset.forName("GBK"));
        assertTrue(label, label.contains("\"红烧肉\"") && label.contains("产出重量：5kg")
                && label.contains("称重人：张师傅") && label.contains("产出次数：1"));
    }

    @Test
    public void outputAndCompleteFinishesTheSheetAndEntersTheWarehouse() throws Exception {
        MakeActivity screen = make("502", 2);
        keys(screen, R.id.num_3);
        tap(screen, R.id.production_and_complete_btn);
        confirm();
        // Completing sets FinishWork on screen and on the server, shows the make log, and opens
        // the warehouse dialog.
        await("completed", () -> screen.getWorkSheet().getWorkState() == WorkState.FinishWork);
        assertEquals("FinishWork", sheet("502").get("workState").getAsString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_make_log_ll).getVisibility());

        Dialog enter = dialog();
        RecyclerView places = enter.findViewById(R.id.ware_house_rv);
        // Two warehouses load with the first pre-selected, so confirming enters the output into
        // that one.
        await("warehouses", () -> places.getAdapter() != null && places.getAdapter().getItemCount() == 2);
        assertTrue(row(places, 0).isActivated());
        confirm();
        await("entered", () -> !enter.isShowing());
        JsonObject log = sheet("502").getAsJsonArray("productionLogList").get(0).getAsJsonObject();
        assertEquals("成品仓", log.get("enterWarehouseUserName").getAsString());
    }

    @Test
    public void logsOfAFinishedSheetAndEnteringChosenOutputs() throws Exception {
        // Sheet 503 starts with one feed log and two output logs.
        MakeActivity screen = make("503", 1);
        await("feed log", () -> count(screen, R.id.make_log_rv) == 1);
        assertEquals("排骨", text(row(screen, R.id.make_log_rv, 0), R.id.product_name_tv));

        tap(screen, R.id.product_tab_tv);
        await("output log", () -> count(screen, R.id.make_log_rv) == 2);
        // The first output is already entered: its check box is hidden and clicking it only
        // toasts, while the second can be selected.
        assertEquals(View.INVISIBLE, row(screen, R.id.make_log_rv, 0).findViewById(R.id.check_iv).getVisibility());
        row(screen, R.id.make_log_rv, 0).performClick();
        assertEquals("该产出已入库", toast());
        row(screen, R.id.make_log_rv, 1).performClick();
        assertEquals(1, screen.getSelectedProductionLogs().size());
        assertTrue(screen.findViewById(R.id.t_check_iv).isActivated());

        // Only the selected output is entered, into the second warehouse, and it is recorded on
        // log index 1.
        tap(screen, R.id.flow_in_btn);
        Dialog enter = dialog();
        RecyclerView places = enter.findViewById(R.id.ware_house_rv);
        await("warehouses", () -> places.getAdapter() != null && places.getAdapter().getItemCount() == 2);
        row(places, 1).performClick();
        confirm();
        await("entered", () -> !enter.isShowing());
        JsonObject log = sheet("503").getAsJsonArray("productionLogList").get(1).getAsJsonObject();
        assertEquals("冻品仓", log.get("enterWarehouseUserName").getAsString());

        // The handover tab loads its own two rows and quantity. Switching back restores the output
        // log's warehouse column.
        tap(screen, R.id.go_process_handover_log_tv);
        await("handover log", () -> count(screen, R.id.make_log_rv) == 2);
        assertEquals("9kg", text(screen, R.id.handover_qty_tv));
        tap(screen, R.id.go_make_log_tv);
        await("output log again", () -> "仓库".equals(text(screen, R.id.t_warehouse_tv)));
    }

    @Test
    public void discardSendsItsReasonWithThePhotoTaken() throws Exception {
        // Robolectric reports no camera unless told, so the feature is declared and the feed
        // camera setting is switched on before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        AppPrefs.setFeedCameraEnabled(true);
        MakeActivity screen = make("502", 1);
        SurfaceView preview = screen.findViewById(R.id.photo_sv);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric never creates the preview surface, so each registered callback is told it
        // was created, as a real surface would tell it.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        tap(screen, R.id.discard_btn);
        Dialog discard = dialog();
        RecyclerView reasons = discard.findViewById(R.id.reason_rv);
        await("reasons", () -> reasons.getAdapter() != null);
        String reason = text(row(reasons, 0), R.id.name_tv);
        row(reasons, 0).performClick();
        // The quantity field opens a keypad popup. Tapping 2 and then OK sets the discard
        // quantity.
        tap(discard.getWindow().getDecorView(), R.id.qty_edit_tv);
        popup().getContentView().findViewById(R.id.num_2).performClick();
        popup().getContentView().findViewById(R.id.num_ok).performClick();
        tap(discard.getWindow().getDecorView(), R.id.ok_tv);
        await("discarded", () -> sheet("502").getAsJsonArray("materialDiscardLogList").size() == 1);

        JsonObject log = sheet("502").getAsJsonArray("materialDiscardLogList").get(0).getAsJsonObject();
        assertEquals(reason, log.get("discardReason").getAsString());
        assertEquals("2", log.get("discardInventoryQuantity").getAsString());
        // The photo is uploaded, and the log's url must equal the fileUrl of that upload. The
        // multipart body names the file tempImage.png.
        JsonObject upload = server.list("ossUploads").get(0).getAsJsonObject();
        assertEquals(upload.get("fileUrl").getAsString(), log.get("url").getAsString());
        assertTrue(upload.get("body").getAsString().contains("filename=\"tempImage.png\""));
    }

    @Test
    public void replaceAMaterialAddsTheReplacement() throws Exception {
        MakeActivity screen = make("502", 1);
        tap(screen, R.id.replace_product_btn);
        Dialog replace = dialog();
        // Choosing the first candidate appends a third material, which the server plans at 23.
        row((RecyclerView) replace.findViewById(R.id.replace_product_rv), 0).performClick();
        confirm();
        await("replaced", () -> !replace.isShowing());
        assertEquals(3, screen.getWorkSheet().getMaterialList().size());
        assertEquals("梅花肉", screen.getWorkSheet().getMaterialList().get(2).getProductName());
        assertEquals("23", material("502", 2).get("planQuantity").getAsString());
    }

    @Test
    public void aFeedIsReversedAfterTheJobNumberIsVerifiedAndOnlyOnce() throws Exception {
        MakeActivity screen = make("502", 1);
        // Kept for an identity check: the log first shows the sheet's cached list, while the
        // reversal needs the rows the server sends.
        Object cached = screen.getWorkSheet().getProductionLogList();
        tap(screen, R.id.go_make_log_tv);
        // The log shows the sheet's cached rows at once; the reversal acts on the rows the server sends
        await("feed log loaded", () -> screen.getWorkSheet().getProductionLogList() != cached
                && count(screen, R.id.make_log_rv) == 1);
        View feed = row(screen, R.id.make_log_rv, 0);
        assertEquals("冲销", text(feed, R.id.opera_tv));
        tap(feed, R.id.opera_tv);
        Dialog verify = dialog();
        ((EditText) verify.findViewById(R.id.job_number_et)).setText("1001");
        ((EditText) verify.findViewById(R.id.password_et)).setText("0000");
        confirm();
        // Waits for the request to end, which isLoading tells from the dialog's loading popup.
        await("refused", () -> !isLoading(verify));
        assertTrue(verify.isShowing());
        assertEquals("2", material("502", 0).get("useQuantity").getAsString());
        ((EditText) verify.findViewById(R.id.password_et)).setText("1234");
        confirm();
        await("reversed", () -> !verify.isShowing());
        RecyclerView log = screen.findViewById(R.id.make_log_rv);
        await("log reloaded", () -> log.findViewHolderForAdapterPosition(0) != null
                && "已冲销".equals(text(log.findViewHolderForAdapterPosition(0).itemView, R.id.opera_tv)));

        // The reversal returns the fed 2 to 0, both on the server and on the selected material.
        assertEquals("0", material("502", 0).get("useQuantity").getAsString());
        assertEquals(0, screen.getSelectedMaterial().getUseQuantity().signum());
        // A reversed feed cannot be reversed again: the tap opens no new dialog, so the latest
        // dialog is still the verify one.
        tap(row(screen, R.id.make_log_rv, 0), R.id.opera_tv);
        assertSame(verify, dialog());

        row(screen, R.id.process_rv, 1).performClick();
        // With the second material selected, the operation column's header is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.t_opera_tv).getVisibility());
    }

    @Test
    public void completingASheetEndsReversals() throws Exception {
        MakeActivity screen = make("502", 2);
        // Completing without any output also finishes the sheet and opens the warehouse dialog,
        // which is dismissed here.
        tap(screen, R.id.complete_btn);
        confirm();
        await("completed", () -> "加工完成".equals(toast()));
        assertEquals("FinishWork", sheet("502").get("workState").getAsString());
        Dialog enter = dialog();
        enter.dismiss();

        tap(screen, R.id.feed_tab_tv);
        await("feed log", () -> count(screen, R.id.make_log_rv) == 1);
        tap(row(screen, R.id.make_log_rv, 0), R.id.opera_tv);
        // No verification dialog follows, so a finished sheet takes no reversals.
        assertSame(enter, dialog());
    }

    /** A request of the dialog is on its way while its loading popup shows. */
    private static boolean isLoading(Dialog dialog) {
        // Reads the dialog's loadingPopup field, so the cast holds only for dialogs derived from
        // BaseDialog.
        com.torvovan.view.dialog.BaseDialog base = (com.torvovan.view.dialog.BaseDialog) dialog;
        return base.loadingPopup != null && base.loadingPopup.isShowing();
    }

    /** The printer stand-in where the app's label printer connects (port 9100 of the IP setting). */
    private static PrinterStub printerOn9100() {
        try {
            // If port 9100 cannot be bound, the test ends with an AssertionError.
            return PrinterStub.start(9100);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Drives the stock-check screen through a signed-in main activity. Each test starts a local
 * StubServer and points the static AreaDomainUrls dispatch base at it, then stops the server
 * afterwards. checkList stores the server's process with id 1 in AppPrefs, opens the check list
 * and waits for its two seeded orders. The tests then count a draft in DialogCheck, save and
 * finish it while reading the server's inventory JSON, and add a new check through DialogAddCheck.
 * Helpers such as click, waitFor and typeOnPad come from PlanTest.
 */
package com.torvovan.v2.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.net.http.AreaDomainUrls;
import app.settings.AppPrefs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torvovan.mo.process.v1.ErpProductionProcess;
import com.torvovan.process.R;
import com.torvovan.v2.view.dialog.DialogAddCheck;
import com.torvovan.v2.view.dialog.DialogCheck;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import stub.StubServer;

import static com.torvovan.v2.view.PlanTest.DAY;
import static com.torvovan.v2.view.PlanTest.chooseFrom;
import static com.torvovan.v2.view.PlanTest.click;
import static com.torvovan.v2.view.PlanTest.confirm;
import static com.torvovan.v2.view.PlanTest.count;
import static com.torvovan.v2.view.PlanTest.row;
import static com.torvovan.v2.view.PlanTest.typeOnPad;
import static com.torvovan.v2.view.PlanTest.waitFor;
import static com.torvovan.v2.view.PlanTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Stock checks of the chosen process (切配, id 1), opened from the main screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class CheckTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port; the static base URL must point at it before
        // signing in, because the app builds its dispatch requests from that base.
        server = StubServer.start(0);
        AreaDomainUrls.dispatchBaseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Activity checkList() throws Exception {
        Activity main = PlanTest.signIn();
        // The process is read from the server's seed rather than built by hand, so the saved prefs
        // carry the fields the server serves; it is saved before the check entry is tapped, so the
        // screen finds it when it opens.
        AppPrefs.saveErpProcess(new Gson().fromJson(server.find("processes", "id", "1"), ErpProductionProcess.class));
        click(main.findViewById(R.id.fun_check_ll));
        // Both null and size are checked, because order_rv only exists once the check screen has
        // been inflated into the main activity.
        assertTrue(waitFor(() -> main.findViewById(R.id.order_rv) != null && count(main.findViewById(R.id.order_rv)) == 2));
        return main;
    }

    @Test
    public void countingADraftShowsTheDifferenceSavesItAndFinishingUploadsIt() throws Exception {
        Activity main = checkList();
        View draftCard = row(main.findViewById(R.id.order_rv), 0);
        assertEquals("去盘点", ((TextView) draftCard.findViewById(R.id.right_operate_tv)).getText().toString());
        click(draftCard.findViewById(R.id.right_operate_tv));
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check instanceof DialogCheck);
        // The check dialog fills its item list from a reply, so the count is polled until all
        // three lines are in.
        assertTrue(waitFor(() -> count(check.findViewById(R.id.item_lv)) == 3));

        // categories: 全部分类, 粮油, 乳品; 乳品 holds butter only (paper qty 6)
        assertEquals(3, count(check.findViewById(R.id.ctg_lv)));
        ((AdapterView<?>) check.findViewById(R.id.ctg_lv)).performItemClick(null, 2, 0);
        // Picking position 2 of the category list filters the lines down to the single one in that
        // category.
        assertEquals(1, count(check.findViewById(R.id.item_lv)));
        View butter = row(check.findViewById(R.id.item_lv), 0);
        typeOnPad(butter.findViewById(R.id.qty_ll), ".");
        // The difference is compared against a paper quantity of 6 for this line.
        assertEquals("-6", ((TextView) butter.findViewById(R.id.sub_qty_tv)).getText().toString());
        typeOnPad(butter.findViewById(R.id.qty_ll), "5");
        // After 5 is typed the difference reads -1, which is 5 − 6.
        assertEquals("-1", ((TextView) butter.findViewById(R.id.sub_qty_tv)).getText().toString());

        click(check.findViewById(R.id.save_btn));
        JsonObject inventory = server.find("inventories", "billNo", "PD" + DAY + "-0001");
        // Saving is asynchronous; the wait re-reads the JsonObject fetched above on each poll and
        // passes once its line at index 2 carries a qty; that line must then show the -1
        // difference typed for this row.
        assertTrue(waitFor(() -> inventory.getAsJsonArray("items").get(2).getAsJsonObject().has("qty")));
        assertEquals(-1, inventory.getAsJsonArray("items").get(2).getAsJsonObject().get("subQty").getAsInt());
        assertEquals("Draft", inventory.get("inventoryState").getAsString());

        // Finishing asks for confirmation first; only after confirm does the dialog close and the
        // inventory state move from Draft to Upload.
        click(check.findViewById(R.id.finish_btn));
        confirm();
        assertTrue(waitFor(() -> !check.isShowing()));
        assertEquals("Upload", inventory.get("inventoryState").getAsString());
        // The card at position 0 is fetched again after finishing; it now offers viewing instead
        // of counting and shows its state label.
        View card = row(main.findViewById(R.id.order_rv), 0);
        assertEquals("查看盘点", ((TextView) card.findViewById(R.id.right_operate_tv)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.state_tv).getVisibility());

        // an uploaded check opens read-only
        click(card.findViewById(R.id.right_operate_tv));
        Dialog view = ShadowDialog.getLatestDialog();
        // A finished check opens with save and finish both INVISIBLE, so neither can be pressed
        // while the layout keeps their space.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.finish_btn).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.save_btn).getVisibility());
    }

    @Test
    public void aNewCheckFromATemplateIsListed() throws Exception {
        Activity main = checkList();
        click(main.findViewById(R.id.add_tv));
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add instanceof DialogAddCheck);
        chooseFrom(add.findViewById(R.id.template_ll), "包材抽盘");
        click(add.findViewById(R.id.commit_btn));
        // One row more than the two seeded orders confirms that the new check was created and the
        // list reloaded.
        assertTrue(waitFor(() -> count(main.findViewById(R.id.order_rv)) == 3));
        // The new bill number is accepted either as raw text or wrapped in the fun_check_order_no
        // format, so the test holds whichever of the two forms the card shows.
        assertTrue(waitFor(() -> withText("PD" + DAY + "-0004") != null
                || withText(main.getString(R.string.fun_check_order_no, "PD" + DAY + "-0004")) != null));
    }
}

/*
 * Tests picking and return requests reached from the main screen's menu. pickingList signs in
 * through PlanTest, opens the menu, waits for the member-info reply and then opens picking,
 * expecting two seeded requests. openDetail opens one request in DialogPicking and waits for its
 * lines. The tests edit and submit a draft and check that an audited request is read-only, build
 * new requests from a template or a product search through DialogAddPicking and
 * DialogSelectWorkSheetItem, and make a return. Each stored request is then checked in the
 * StubServer's JSON.
 */
package com.torvovan.v2.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.net.http.AreaDomainUrls;

import com.google.gson.JsonObject;
import com.torvovan.process.R;
import com.torvovan.v2.view.dialog.DialogAddPicking;
import com.torvovan.v2.view.dialog.DialogPicking;
import com.torvovan.v2.view.dialog.DialogSelectWorkSheetItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

import static com.torvovan.v2.view.PlanTest.DAY;
import static com.torvovan.v2.view.PlanTest.chooseFrom;
import static com.torvovan.v2.view.PlanTest.click;
import static com.torvovan.v2.view.PlanTest.confirm;
import static com.torvovan.v2.view.PlanTest.count;
import static com.torvovan.v2.view.PlanTest.last;
import static com.torvovan.v2.view.PlanTest.row;
import static com.torvovan.v2.view.PlanTest.typeOnPad;
import static com.torvovan.v2.view.PlanTest.waitFor;
import static com.torvovan.v2.view.PlanTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Picking and return requests from the process main screen's menu, against the stand-in (seed-plan.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PickingTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // This is set before any sign-in, because the app builds its dispatch requests from this
        // static base.
        AreaDomainUrls.dispatchBaseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The main screen showing the day's picking requests (menu → picking). */
    private static Activity pickingList() throws Exception {
        Activity main = PlanTest.signIn();
        click(main.findViewById(R.id.menu_tv));
        // the menu's member-info reply shows the bakery entry; it is waited for before going on
        assertTrue(waitFor(() -> main.findViewById(R.id.menu_reservation_order_ll) != null
                && main.findViewById(R.id.menu_reservation_order_ll).getVisibility() == View.VISIBLE));
        // Picking is tapped only after that wait, and the list must then hold the two seeded
        // requests.
        click(main.findViewById(R.id.menu_picking_ll));
        assertTrue(waitFor(() -> main.findViewById(R.id.order_rv) != null && count(main.findViewById(R.id.order_rv)) == 2));
        return main;
    }

    private static Dialog openDetail(Activity main, int position) throws InterruptedException {
        // The detail opens from the card's right-hand action; the dialog is checked for type and
        // for showing before use, and because its lines load later, a non-zero count is awaited.
        click(row(main.findViewById(R.id.order_rv), position).findViewById(R.id.right_operate_tv));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogPicking
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> count(detail.findViewById(R.id.item_lv)) > 0));
        return detail;
    }

    @Test
    public void aDraftRequestIsEditedAndSubmittedAndAnAuditedOneIsReadOnly() throws Exception {
        Activity main = pickingList();

        Dialog draft = openDetail(main, 0);
        // A draft request shows the finish button; the audited one below hides it.
        assertEquals(View.VISIBLE, draft.findViewById(R.id.finish_btn).getVisibility());
        View flour = row(draft.findViewById(R.id.item_lv), 0);
        // Quantity and unit are entered on the first line; after finishing and confirming, the
        // server's request 601 must hold unitQuantity 12 and the productUnitUid that goes with the
        // chosen unit.
        typeOnPad(flour.findViewById(R.id.qty_ll), "12");
        chooseFrom(flour.findViewById(R.id.unit_tv), "袋");
        click(draft.findViewById(R.id.finish_btn));
        confirm();
        assertTrue(waitFor(() -> !draft.isShowing()));
        JsonObject line = server.find("stockFlowRequests", "id", "601").getAsJsonArray("itemList").get(0).getAsJsonObject();
        assertEquals(12, line.get("unitQuantity").getAsInt());
        assertEquals(31, line.get("productUnitUid").getAsInt());

        Dialog audited = openDetail(main, 1);
        assertEquals(View.INVISIBLE, audited.findViewById(R.id.finish_btn).getVisibility());
        // Tapping the quantity of an audited line must not open the number pad, which is checked
        // by finding no window that holds num_ok.
        click(row(audited.findViewById(R.id.item_lv), 0).findViewById(R.id.qty_ll));
        assertNull("no pad on an audited request", PlanTest.inWindows(R.id.num_ok));
    }

    @Test
    public void aNewRequestFromATemplateNeedsQuantitiesAndIsListedOnceSaved() throws Exception {
        Activity main = pickingList();
        click(main.findViewById(R.id.add_tv));
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add instanceof DialogAddPicking);
        chooseFrom(add.findViewById(R.id.warehouse_ll), "原料总仓");
        // Choosing a warehouse loads its templates, and the template picker appears only when
        // there are some.
        assertTrue(waitFor(() -> add.findViewById(R.id.template_ll).getVisibility() == View.VISIBLE));
        // a warehouse without templates drops the previous warehouse's templates
        chooseFrom(add.findViewById(R.id.warehouse_ll), "包材仓");
        assertTrue(waitFor(() -> add.findViewById(R.id.template_ll).getVisibility() == View.GONE));
        chooseFrom(add.findViewById(R.id.warehouse_ll), "原料总仓");
        assertTrue(waitFor(() -> add.findViewById(R.id.template_ll).getVisibility() == View.VISIBLE));
        chooseFrom(add.findViewById(R.id.template_ll), "面点日常领料");
        click(add.findViewById(R.id.commit_btn));

        Dialog lines = ShadowDialog.getLatestDialog();
        // The template gives four lines; finishing before any quantity is typed is rejected with
        // the 申请数量需大于0 toast.
        assertTrue(waitFor(() -> count(lines.findViewById(R.id.item_lv)) == 4));
        click(lines.findViewById(R.id.finish_btn));
        confirm();
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("申请数量需大于0")));

        for (int i = 0; i < 4; i++) {
            // Each of the four rows gets 3, typed while all lines are still shown.
            typeOnPad(row(lines.findViewById(R.id.item_lv), i).findViewById(R.id.qty_ll), "3");
        }
        // the category filter shows part of the lines, but all of them are sent
        ((AdapterView<?>) lines.findViewById(R.id.ctg_lv)).performItemClick(null, 2, 0);
        // Position 2 of the category list hides some lines; the saved request must still hold all
        // four, and the main list gains a row.
        assertTrue(count(lines.findViewById(R.id.item_lv)) < 4);
        click(lines.findViewById(R.id.finish_btn));
        confirm();
        assertTrue(waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(4, last(server, "stockFlowRequests").getAsJsonArray("itemList").size());
        assertTrue(waitFor(() -> count(main.findViewById(R.id.order_rv)) == 3));
    }

    @Test
    public void aNewRequestFromSearchedProducts() throws Exception {
        Activity main = pickingList();
        click(main.findViewById(R.id.add_tv));
        Dialog add = ShadowDialog.getLatestDialog();
        chooseFrom(add.findViewById(R.id.warehouse_ll), "包材仓");
        click(add.findViewById(R.id.commit_btn));
        Dialog lines = ShadowDialog.getLatestDialog();
        assertTrue(lines instanceof DialogPicking);
        // With no template chosen, the dialog opens in create mode: the create panel and the
        // warehouse label show, and the create-order button is hidden.
        assertEquals(View.VISIBLE, lines.findViewById(R.id.create_picking_panel_ll).getVisibility());
        assertEquals("出库仓库：包材仓", ((TextView) lines.findViewById(R.id.warehouse_tv)).getText().toString());
        assertEquals(View.GONE, lines.findViewById(R.id.create_picking_order_btn).getVisibility());

        click(lines.findViewById(R.id.select_product_btn));
        Dialog select = ShadowDialog.getLatestDialog();
        assertTrue(select instanceof DialogSelectWorkSheetItem);
        // a search after one with no result lists its products
        ((TextView) select.findViewById(R.id.search_et)).setText("zzz");
        click(select.findViewById(R.id.search_btn));
        // The empty search ends in a toast, and the next search must still fill the list.
        assertTrue(waitFor(() -> "未搜索到商品".equals(ShadowToast.getTextOfLatestToast())));
        ((TextView) select.findViewById(R.id.search_et)).setText("土豆");
        click(select.findViewById(R.id.search_btn));
        assertTrue(waitFor(() -> count(select.findViewById(R.id.item_lv)) == 1));
        AdapterView<?> found = select.findViewById(R.id.item_lv);
        // performItemClick is given the real row view so that the adapter's item handler can act
        // on it; commit then adds the product as one line.
        found.performItemClick(row(found, 0), 0, 0);
        click(select.findViewById(R.id.commit_btn));

        assertTrue(waitFor(() -> count(lines.findViewById(R.id.item_lv)) == 1));
        // 7.5 is kept as typed: the stored unitQuantity reads back as the string 7.5, and
        // outUserId is checked against a fixed seed id.
        typeOnPad(row(lines.findViewById(R.id.item_lv), 0).findViewById(R.id.qty_ll), "7.5");
        click(lines.findViewById(R.id.finish_btn));
        confirm();
        assertTrue(waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject saved = last(server, "stockFlowRequests");
        assertEquals(50003, saved.get("outUserId").getAsInt());
        assertEquals("7.5", saved.getAsJsonArray("itemList").get(0).getAsJsonObject().get("unitQuantity").getAsString());
    }

    @Test
    public void aReturnHasTheWarehouseAsUserAndTheStoreAsOutUser() throws Exception {
        Activity main = pickingList();
        // Switching to returns reloads the list, which must then hold the single seeded return
        // request.
        click(main.findViewById(R.id.fun_return_ll));
        assertTrue(waitFor(() -> withText("TL" + DAY + "-0001") != null));
        assertEquals(1, count(main.findViewById(R.id.order_rv)));

        click(main.findViewById(R.id.add_tv));
        Dialog add = ShadowDialog.getLatestDialog();
        // This warehouse has a template, so the picker appears before the template is chosen.
        chooseFrom(add.findViewById(R.id.warehouse_ll), "冻品仓");
        assertTrue(waitFor(() -> add.findViewById(R.id.template_ll).getVisibility() == View.VISIBLE));
        chooseFrom(add.findViewById(R.id.template_ll), "奶油领料");
        click(add.findViewById(R.id.commit_btn));
        Dialog lines = ShadowDialog.getLatestDialog();
        // the stand-in gives the template's lines only when the warehouse is on the right side
        assertTrue(waitFor(() -> count(lines.findViewById(R.id.item_lv)) == 1));
        typeOnPad(row(lines.findViewById(R.id.item_lv), 0).findViewById(R.id.qty_ll), "2");
        click(lines.findViewById(R.id.finish_btn));
        confirm();
        assertTrue(waitFor(() -> count(main.findViewById(R.id.order_rv)) == 2));
        JsonObject saved = last(server, "stockFlowRequests");
        // orderType 2 is checked on the saved request, userId and outUserId are compared with
        // fixed seed ids, and the list must have grown from one return to two.
        assertEquals(2, saved.get("orderType").getAsInt());
        assertEquals(50002, saved.get("userId").getAsInt());
        assertEquals(10001, saved.get("outUserId").getAsInt());
        assertFalse(lines.isShowing());
    }
}

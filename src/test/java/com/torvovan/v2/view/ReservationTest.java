/*
 * Drives the reservation-order screen end to end against a StubServer seeded with three
 * cross-store prints for client number BAKE01: appointments 7001 and 7003, and one web order.
 * startServer seeds the prints before each test. reservations() sets the client number, signs in
 * through PlanTest and opens the reservation page from the menu. card and button find an order's
 * card by its appointment order number YD-n and read its operate button. The one test walks a
 * single shared state in order: accept an appointment, open a product image, filter and accept the
 * web order, push an order-state change through AppState.handler, then rebind a card without
 * products.
 */
package com.torvovan.v2.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.widget.adapter.holder.ItemViewHolder;

import app.kitchen.db.KitchenOrderStore;
import app.net.http.AreaDomainUrls;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.process.R;
import com.torvovan.v2.view.adapter.KitchenOrderAdapter;
import com.torvovan.view.dialog.DialogShowProductImg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import stub.StubServer;

import static com.torvovan.v2.view.PlanTest.DAY;
import static com.torvovan.v2.view.PlanTest.chooseFrom;
import static com.torvovan.v2.view.PlanTest.click;
import static com.torvovan.v2.view.PlanTest.count;
import static com.torvovan.v2.view.PlanTest.row;
import static com.torvovan.v2.view.PlanTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Cake reservations: orders reach the app's order store from the cross-store prints of the device number
 * BAKE01, their states come from the stand-in's appointment statuses, "accept" makes a production plan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ReservationTest {
    /**
     * A new server for each test, started with port 0. Its base URL is written into the static
     * AreaDomainUrls.dispatchBaseUrl, which every later request of the app reads.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        AreaDomainUrls.dispatchBaseUrl = server.baseUrl();
        // The prints must be in the server's list before the screen opens, so the first load
        // already returns all three. Print 1 carries appointment 7001, which the test accepts.
        // Print 3 carries 7003, which the test expects to show as invalid.
        server.list("crossStorePrintInfos").add(print(1, 7001, null));
        // Print 2 has appointmentUid 0 and web order number WX<today>0001. It is the web order
        // that the test accepts later and then looks up in reservationOrders by that number.
        server.list("crossStorePrintInfos").add(print(2, 0, "WX" + DAY + "0001"));
        server.list("crossStorePrintInfos").add(print(3, 7003, null));
    }

    @After
    public void stopServer() {
        // Stops the server. The next test starts a new one and overwrites the static base URL.
        server.stop();
    }

    /** A cross-store print from shop 10002 carrying one reservation order (an appointment, or a web order). */
    private static JsonObject print(int n, long appointmentUid, String webOrderNo) {
        // Builds the order first and stores its JSON text as the printContent string of the print,
        // so the order arrives as a string inside the print object. For n = 2 this gives order uid
        // 71002, number name Y2, appointment number YD-2, product uid 710002 with image path
        // cake/2.jpg, and print uid 8102.
        JsonObject order = new JsonObject();
        order.addProperty("uid", 71000 + n);
        order.addProperty("numberName", "Y" + n);
        order.addProperty("orderType", "预订单");
        order.addProperty("orderState", 0);
        order.addProperty("account", "demo");
        order.addProperty("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The reservation time is today's date on the test machine, at 18:00.
        order.addProperty("reservationTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 18:00:00");
        order.addProperty("appointmentUid", appointmentUid);
        order.addProperty("appointmentOrderNO", "YD-" + n);
        // A null web order number is sent as an empty string, not as a missing field.
        order.addProperty("webOrderNo", webOrderNo == null ? "" : webOrderNo);
        order.addProperty("storeName", "人民路店");
        order.addProperty("takeType", 0);
        order.addProperty("takeMsg", "人民路店");
        JsonObject cake = new JsonObject();
        cake.addProperty("uid", 710000 + n);
        cake.addProperty("name", "草莓蛋糕");
        cake.addProperty("qty", 1);
        cake.addProperty("productImgPath", "cake/" + n + ".jpg");
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        items.add(cake);
        order.add("productItems", items);
        JsonObject print = new JsonObject();
        print.addProperty("uid", 8100 + n);
        print.addProperty("fromUserId", 10002);
        print.addProperty("account", "demo");
        print.addProperty("clientNo", "BAKE01");
        // The time is built as 10:0n, so it is a valid time only while n is one digit. For n =
        // 1..3 it gives distinct times in order.
        print.addProperty("createDateTime", "2030-01-01 10:0" + n + ":00");
        print.addProperty("printContent", order.toString());
        return print;
    }

    private static Activity reservations() throws Exception {
        // The client number is set before sign-in, and the prints name the same BAKE01.
        KitchenSettings.setClientNo("BAKE01");
        Activity main = PlanTest.signIn();
        click(main.findViewById(R.id.menu_tv));
        // Polls until the reservation entry exists and is visible, so the tap below reaches a
        // shown view.
        assertTrue(waitFor(() -> main.findViewById(R.id.menu_reservation_order_ll) != null
                && main.findViewById(R.id.menu_reservation_order_ll).getVisibility() == View.VISIBLE));
        click(main.findViewById(R.id.menu_reservation_order_ll));
        return main;
    }

    /** The text of the operate button on the card of reservation n (its order number YD-n). */
    private static String button(Activity main, int n) {
        // Returns null while no card YD-n is bound. waitFor conditions that compare the text then
        // keep polling instead of throwing.
        View card = card(main, n);
        return card == null ? null : ((TextView) card.findViewById(R.id.bake_order_operate_tv)).getText().toString();
    }

    private static View card(Activity main, int n) {
        View list = main.findViewById(R.id.order_rv);
        // Scans every adapter position. row() lays out the root first and returns null for a
        // position with no bound holder, and those positions are skipped.
        for (int i = 0; i < count(list); i++) {
            View card = row(list, i);
            if (card != null && ("YD-" + n).equals(((TextView) card.findViewById(R.id.bake_sn_order_no_tv)).getText().toString())) {
                return card;
            }
        }
        return null;
    }

    @Test
    public void ordersComeInWithTheirStatesAcceptingMakesAPlanAndOrderMessagesReachTheList() throws Exception {
        Activity main = reservations();
        // One card for each seeded print.
        assertTrue(waitFor(() -> main.findViewById(R.id.order_rv) != null && count(main.findViewById(R.id.order_rv)) == 3));
        // 7003 is void on the server (-1), which shows as expired (3); the others are new (0)
        assertTrue(waitFor(() -> main.getString(R.string.reservation_invalid).equals(button(main, 3))));
        // Appointment 7001 starts as new, so its button offers to receive it.
        assertEquals(main.getString(R.string.order_btn_receive), button(main, 1));

        // Accepting 7001 sets the appointment's status on the server to 1 and saves a production
        // plan. The test checks that plan's remark as the last productionPlans entry.
        click(card(main, 1).findViewById(R.id.bake_order_operate_tv));
        assertTrue(waitFor(() -> main.getString(R.string.reservation_received).equals(button(main, 1))));
        assertEquals(1, server.find("reservationAppointments", "uid", "7001").get("status").getAsInt());
        assertEquals("生日蛋糕 8寸", PlanTest.last(server, "productionPlans").get("remark").getAsString());

        // Tapping card 2's image opens DialogShowProductImg. It is dismissed so that later taps
        // reach the screen.
        click(card(main, 2).findViewById(R.id.img_iv));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShowProductImg);
        ShadowDialog.getLatestDialog().dismiss();

        // filter "待接收" (new): only the web order is left; accepting it takes it off this list
        chooseFrom(main.findViewById(R.id.order_type_ll), "待接收");
        // Only one of the three cards remains, because 7001 is now received and 7003 is invalid.
        assertEquals(1, count(main.findViewById(R.id.order_rv)));
        // Waits over one second since the last accept tap, so the guard against quick repeats lets
        // this tap through.
        Thread.sleep(1100); // "accept" ignores a second tap that comes too soon after the first
        click(card(main, 2).findViewById(R.id.bake_order_operate_tv));
        // After the accept the web order is no longer new, so the filtered list empties. Its
        // server status becomes 1.
        assertTrue(waitFor(() -> count(main.findViewById(R.id.order_rv)) == 0));
        assertEquals(1, server.find("reservationOrders", "webOrderNo", "WX" + DAY + "0001").get("status").getAsInt());

        // the order socket's "changed" message with state -1 cancels the stored order
        chooseFrom(main.findViewById(R.id.order_type_ll), "全部订单");
        // Finds the stored order YD-1 in KitchenOrderStore to copy markNo, uid and uniqueAppId,
        // the fields the change message carries. If several orders match, the last one wins.
        KitchenOrder stored = null;
        for (KitchenOrder order : KitchenOrderStore.getInstance().getAllOrders()) {
            if ("YD-1".equals(order.getAppointmentOrderNO())) {
                stored = order;
            }
        }
        JsonObject change = new JsonObject();
        change.addProperty("markNo", stored.getMarkNo());
        change.addProperty("uid", stored.getUid());
        change.addProperty("uniqueAppId", stored.getUniqueAppId());
        change.addProperty("orderState", -1);
        // The change object is turned into a KitchenOrder with Gson and posted to AppState.handler
        // with what 1007. Only the four properties above are set on it.
        AppState.handler.obtainMessage(1007, new Gson().fromJson(change, KitchenOrder.class)).sendToTarget();
        // Card YD-1, which was received before, now shows the invalid label.
        assertTrue(waitFor(() -> main.getString(R.string.reservation_invalid).equals(button(main, 1))));

        // a card that showed a cake, bound again to an order without products, shows none
        RecyclerView list = main.findViewById(R.id.order_rv);
        // Takes the adapter position of the card that currently shows one product view for the
        // cake.
        View card = card(main, 1);
        int position = list.getChildAdapterPosition(card);
        KitchenOrderAdapter adapter = (KitchenOrderAdapter) list.getAdapter();
        assertEquals(1, ((LinearLayout) card.findViewById(R.id.product_ll)).getChildCount());
        // Changes the adapter's data directly, without any notify call, then calls
        // onBindViewHolder by hand on the same holder. product_ll going from one child to zero
        // shows that the bind removes the old product views rather than adding to them.
        adapter.getDatas().get(position).setProductItems(new ArrayList<>());
        adapter.onBindViewHolder((ItemViewHolder) list.getChildViewHolder(card), position);
        assertEquals(0, ((LinearLayout) card.findViewById(R.id.product_ll)).getChildCount());
    }
}

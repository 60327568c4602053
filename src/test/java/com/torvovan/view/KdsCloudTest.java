/*
 * Runs the kitchen main screen under Robolectric against a StubServer, then checks what the app
 * writes into the stub's lists or removes from its own order manager. Each test sets
 * KitchenSettings and static AppState, opens the screen through kds(), and then waits with
 * until(), which advances the main looper's fake clock so the app's timed polls fire. The helpers
 * numberNames and queued read both sides: the locally stored orders and the server's
 * kdsQueuingNumbers. Because AppState is static and shared, stopServer resets pendingCount after
 * every test.
 */
package com.torvovan.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.core.task.TaskScheduler;
import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.JsonData;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.ProductOrderItemKdsState;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.view.activity.MainNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The kitchen display's cloud reports: cross-store prints, queuing numbers, voided web orders, item states, reservations, meal notice, scheduled work. */
@RunWith(RobolectricTestRunner.class)
public class KdsCloudTest {
    /**
     * Assigned again before each test and stopped after it, so no test sees another test's
     * server-side changes.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // addPrint copies the stub's print with uid 8001, so the data this server starts with must
        // contain that print.
        server = KdsAccountTest.startStub();
    }

    @After
    public void stopServer() {
        // The voided-web-order test sets this static count to 2; resetting it here keeps that
        // value out of later tests.
        AppState.pendingCount = 0;
        server.stop();
    }

    /** Lets the app's clock run in 100 ms steps (delayed messages fire) until the condition holds, at most 10 s of real time. */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        // The deadline is in wall-clock time, but each pass moves the looper clock by 100 ms. A 20
        // s poll can therefore be reached in a few hundred passes, far less real time. Each pass
        // costs at least 10 ms, so the loop covers at most about 1000 passes, which is at most
        // about 100 s of looper time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            // The short real sleep lets work on other threads, such as HTTP calls to the stub,
            // progress between looper passes.
            Thread.sleep(10);
        }
        return false;
    }

    /** The kitchen main screen in this run type and 整单模式, logged in before its first poll. */
    private static MainNewActivity kds(String runType) throws Exception {
        KitchenSettings.setOperateModel("整单模式");
        KitchenSettings.setRunType(runType);
        MainNewActivity main = KdsAccountTest.mainScreen(false);
        // Login runs only after both settings are written and the screen is built, so the first
        // poll already runs in the chosen run type and model.
        KdsAccountTest.login(main);
        return main;
    }

    private static List<String> numberNames() {
        List<String> names = new ArrayList<>();
        // The result is the numberName of each stored order, in the order the manager returns
        // them, and may contain duplicates.
        for (KitchenOrder order : AppState.orderManager.queryOrders(null, null)) {
            names.add(order.getNumberName());
        }
        return names;
    }

    private List<String> queued() {
        List<String> names = new ArrayList<>();
        // Reads the server's list, so it shows which queuing numbers the app has reported, not
        // what the app holds locally.
        for (JsonElement row : server.list("kdsQueuingNumbers")) {
            names.add(row.getAsJsonObject().get("numberName").getAsString());
        }
        return names;
    }

    /** Another store prints an order (a copy of print 8001 under new uids) to this device number. */
    private void addPrint(long uid, String created, String numberName) {
        // deepCopy keeps the edits below off the stub's own 8001 record, which later addPrint
        // calls copy again.
        JsonObject print = server.find("crossStorePrintInfos", "uid", "8001").deepCopy();
        print.addProperty("uid", uid);
        print.addProperty("createDateTime", created);
        // printContent holds the order as a JSON string inside the print. It is parsed, given the
        // same uid and a new number, and then written back as a string.
        JsonObject order = JsonParser.parseString(print.get("printContent").getAsString()).getAsJsonObject();
        order.addProperty("uid", uid);
        order.addProperty("numberName", numberName);
        print.addProperty("printContent", order.toString());
        server.list("crossStorePrintInfos").add(print);
    }

    @Test
    public void crossStorePrintsOfTheDeviceNumberAreTakenInAndTheirQueuingNumbersKept() throws Exception {
        // The client number is set before the screen opens. The test expects A101 and A102 to be
        // taken and B201 to be left out.
        KitchenSettings.setClientNo("KDS01");
        kds("KDS");

        assertTrue(until(() -> numberNames().containsAll(Arrays.asList("A101", "A102"))));
        assertFalse(numberNames().contains("B201"));
        assertTrue(until(() -> queued().containsAll(Arrays.asList("A101", "A102"))));

        // the next poll (20 s later) asks from one second after the last print taken
        assertEquals("2024-05-01 10:05:01", KitchenSettings.getLastQueryCrossStorePrintInfoDateTime());
        // Worked case: the last print taken was at 10:05:00, so the query starts at 10:05:01.
        // Print 8004, dated 10:05:00, falls before that start and is never fetched, while 8005 at
        // 10:05:01 is fetched.
        addPrint(8004, "2024-05-01 10:05:00", "A104");
        addPrint(8005, "2024-05-01 10:05:01", "A105");
        // One 20 s jump crosses the poll interval; until() then lets the answer arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(until(() -> numberNames().contains("A105")));
        assertFalse(numberNames().contains("A104"));

        // A101 is deleted locally only. The test expects its queuing number to leave the cloud
        // while A102's stays.
        for (KitchenOrder order : AppState.orderManager.queryOrders(null, null)) {
            if ("A101".equals(order.getNumberName())) {
                AppState.orderManager.deleteOrder(order);
            }
        }
        assertTrue(until(() -> !queued().contains("A101")));
        assertTrue(queued().contains("A102"));
    }

    @Test
    public void webOrdersVoidedInTheCloudLeaveTheScreenAndItemStatesAreReported() throws Exception {
        AppState.pendingCount = 2;
        // The three orders are inserted before the screen opens, so its first polls see them. The
        // test expects only W5003 to leave on those polls.
        for (long orderId : new long[]{5001, 5002, 5003}) {
            AppState.orderManager.insertOrder(order(orderId, "W" + orderId));
        }
        MainNewActivity main = kds("KDS");

        assertTrue(until(() -> !numberNames().contains("W5003")));
        assertTrue(numberNames().containsAll(Arrays.asList("W5001", "W5002")));

        // A fresh order object with the same id is passed, not the stored one; item 50021 gets
        // state 10, and the stub's order 5002 is expected to hold 10.
        main.getOrderController().changeKdsState(order(5002, "W5002"),
                Collections.singletonList(new ProductOrderItemKdsState(50021, 10, new Date())));
        assertTrue(until(() -> server.find("productOrders", "id", "5002").get("kdsState").getAsInt() == 10));

        // the order is written off at the counter: the next poll (3 s) removes it
        server.find("productOrders", "id", "5001").addProperty("kdsState", 15);
        // The stub's record is edited in place, so the next poll sees state 15 for 5001. W5002,
        // which holds state 10, stays on the screen.
        assertTrue(until(() -> !numberNames().contains("W5001")));
        assertTrue(numberNames().contains("W5002"));
    }

    @Test
    public void reservationsProduceStatusAndTheMealNoticeReachTheCloud() throws Exception {
        MainNewActivity main = kds("KDS");
        // Gson's fromJson reads this leniently, so the unquoted keys and single quotes parse.
        // appointmentUid 7001 ties the order to the stub's appointment.
        KitchenOrder reservation = new Gson().fromJson(
                "{orderId:5001,numberName:'A101',appointmentUid:7001,crossStoreFromUserId:10002}", KitchenOrder.class);
        // until() reads this same object again and again, so the test relies on the stub updating
        // it in place.
        JsonObject appointment = server.find("appointments", "uid", "7001");

        // Status 1 is sent without a callback and checked by polling; status 2 passes an
        // ApiCallback so the test can wait for its answer.
        main.getOrderController().updateProduceStatus(reservation, 1, null);
        assertTrue(until(() -> appointment.get("produceStatus").getAsInt() == 1));
        // A one-element array lets the anonymous callback set a flag that the lambda can read,
        // since captured locals must be effectively final.
        final boolean[] answered = {false};
        main.getOrderController().updateProduceStatus(reservation, 2, new ApiCallback(main) {
            @Override
            public void onSuccess(JsonData data) {
                answered[0] = true;
            }
        });
        assertTrue(until(() -> answered[0]));
        assertEquals(2, appointment.get("produceStatus").getAsInt());
        // Index 1 is the appointment's second notification, expected after the second status
        // update.
        assertEquals("已制作完成", appointment.getAsJsonArray("notifications").get(1).getAsJsonObject().get("content").getAsString());

        // The note becomes orderDetail, and the remark is built from the order's number name,
        // A101.
        main.updateOrderNote(reservation, "ELM-778");
        assertTrue(until(() -> server.list("mealNotices").size() == 1));
        JsonObject notice = server.list("mealNotices").get(0).getAsJsonObject();
        assertEquals("订单编号：A101", notice.get("remark").getAsString());
        assertEquals("ELM-778", notice.get("orderDetail").getAsString());
    }

    @Test
    public void schedulerSendsARefreshEvery20sWhileItsScreenHoldsTheHandler() throws Exception {
        List<Integer> sent = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(msg.what);
            }
        };
        // AppState.handler is the same handler the scheduler was given; replacing it later is
        // expected to stop the messages.
        AppState.handler = handler;
        new TaskScheduler(handler).start(1);

        // Worked case: with messages at 20 s and 40 s, 41 s yields exactly two 1012s. A message at
        // 0 s would have made it three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals(Arrays.asList(1012, 1012), sent);

        AppState.handler = new Handler(Looper.getMainLooper());
        // Sixty more seconds cover three more periods, and the count must stay at 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, sent.size());
    }

    /**
     * The item list is wrapped in ArrayList so code under test can change it;
     * Collections.singletonList alone is fixed-size.
     */
    private static KitchenOrder order(long orderId, String numberName) {
        KitchenOrder order = new KitchenOrder();
        order.setOrderId(orderId);
        order.setNumberName(numberName);
        SdkKitchenProductItem item = new SdkKitchenProductItem();
        item.setName("蛋糕");
        item.setQty(BigDecimal.ONE);
        order.setProductItems(new ArrayList<>(Collections.singletonList(item)));
        return order;
    }
}

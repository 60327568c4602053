/*
 * Drives MainNewActivity end to end, with orders arriving over local sockets (the POS on 9100, a
 * peer KDS on 9500, the ADS screen on 9200) and results read back from three places: the order and
 * product-item managers, the grid's RecyclerView, and the StubServer's lists. order() and item()
 * build the POS JSON, pos() sends it and returns the app's answer, and stored(), tile() and
 * tileText() read the outcome, all through until(), which advances the looper's fake clock.
 * start() clears stored product items and AppState.handler and points the app's URLs at a new
 * stub. stop() shuts the socket singletons, the printer, the ADS listener and the stub. Every
 * order carries orderId 5001, so the stub's productOrders 5001 collects every kitchen state the
 * app reports.
 */
package com.torvovan.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.service.AdsSocketServer;
import app.kds.net.EventListener;
import app.kds.net.OrderSocketServer;
import app.kds.net.ServingPusher;
import app.kds.net.SocketServer;
import app.kds.util.ByteUtil;
import app.net.http.AreaDomainUrls;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvovan.manager.AppInitializer;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;
import com.torvovan.view.dialog.DialogOperateTip;
import com.torvovan.view.dialog.LatelyProductDialog;
import com.torvovan.view.dialog.SelectProductToFinishDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.PosSender;
import stub.PrinterStub;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The kitchen display's order flow on its main screen, with orders sent by the stand-in POS over TCP 9100:
 * receive, order changes, the two display modes, start/finish cooking with its reports and pushes, the recent
 * panel, printing, the ADS screen. Tests that print run without the order server: they stop it before the
 * printer stand-in takes port 9100.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class KdsOrderFlowTest {
    private StubServer server;
    private PrinterStub printer;
    private ServerSocket adsPort;
    /**
     * The listener thread adds frames while the test thread reads them, so the list is
     * synchronized.
     */
    private final List<String> adsFrames = Collections.synchronizedList(new ArrayList<>());
    /**
     * Replaced by every open(); the grid and tile helpers always read the screen opened last.
     */
    private MainNewActivity main;

    @Before
    public void start() throws Exception {
        // AppState is static, so a handler left by an earlier test would otherwise still receive
        // messages.
        AppState.handler = null;
        // Every stored product item is deleted, so dish-mode tiles start from none. Stored orders
        // are not deleted here.
        for (SdkKitchenProductItem item : AppState.productItemManager.queryItems(null, null)) {
            AppState.productItemManager.deleteItem(item);
        }
        AppState.orderManager.queryOrders(null, null);
        server = StubServer.start(0);
        // The URLs come from baseUrl(), so the app's dispatch and push calls reach this stub on
        // whatever port it started with.
        AreaDomainUrls.dispatchBaseUrl = server.baseUrl();
        ServingPusher.pushUrl = server.baseUrl() + "getui/apiex.htm";
        KitchenSettings.setShowLoginTip(true);
    }

    @After
    public void stop() throws Exception {
        // The singletons are reached through getInstance(null) and stopped, so the next test's
        // screen can bind its ports again.
        OrderSocketServer.getInstance(null).stop();
        SocketServer.getInstance(null).stop();
        AdsSocketServer.getInstance(null).stop();
        // Only tests that print or listen as ADS set these fields; in other tests they stay null.
        if (printer != null) {
            printer.stop();
        }
        if (adsPort != null) {
            adsPort.close();
        }
        server.stop();
    }

    /** Lets the app's clock run in 100 ms steps until the condition holds (at most 15 s of real time). */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        // Same loop as KdsCloudTest.until but with a 15 s wall-clock limit, giving socket and
        // print round trips more time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** The main screen in this run type and operate model, with the account demo logged in before it opens. */
    private MainNewActivity open(String runType, String operateModel) throws Exception {
        // The login screen runs only while the saved account is not demo; later calls reuse the
        // saved login.
        if (!"demo".equals(KitchenSettings.getLoginAccount())) {
            AppLauncher.type(Robolectric.buildActivity(com.torvovan.process.view.AccountLoginActivity.class).setup().get(), "demo", "demo123");
            assertTrue(until(() -> "demo".equals(KitchenSettings.getLoginAccount())));
        }
        // Both settings are written before the activity starts, so the new screen reads them.
        // Calling open twice builds a second screen and replaces main.
        KitchenSettings.setRunType(runType);
        KitchenSettings.setOperateModel(operateModel);
        main = (MainNewActivity) AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class));
        return main;
    }

    /** A tap as a user makes it; the looper then runs, as between two real taps (ButterKnife lets one tap a frame through). */
    private static void click(View view) {
        view.performClick();
        // idle() runs only work that is already due and does not advance the clock, so delayed
        // work stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a dialog out at a tablet size, as its window would be. */
    private static void layout(Dialog dialog) {
        // RecyclerViews in a dialog bind no child views until the window is measured and laid out.
        // The 1000×700 exact size gives them room, and without this getChildCount stays 0.
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1000, 700);
    }

    /** An order as the POS sends it: markNo = uid, state 0, items added with item(). */
    public static JsonObject order(long uid, String number, String type) {
        JsonObject order = new JsonObject();
        order.addProperty("uid", uid);
        // markNo mirrors uid. A later order can carry a different uid but an existing markNo, as
        // the added-dish case does, to attach to an order already shown.
        order.addProperty("markNo", uid);
        order.addProperty("numberName", number);
        order.addProperty("orderType", type);
        order.addProperty("orderState", 0);
        // Every test order uses id 5001, the stub's productOrders record that kdsState() reads.
        order.addProperty("orderId", 5001);
        order.addProperty("datetime", "2024-05-01 10:00:00");
        order.add("productItems", new JsonArray());
        return order;
    }

    /**
     * uid, productUid and orderItemId share one value, so kdsState(50011) finds the dish sent with
     * uid 50011. Returning the order lets calls nest, as in item(item(order(...), ...), ...).
     */
    public static JsonObject item(JsonObject order, long uid, String name, int qty) {
        JsonObject item = new JsonObject();
        item.addProperty("uid", uid);
        item.addProperty("productUid", uid);
        item.addProperty("orderItemId", uid);
        item.addProperty("name", name);
        item.addProperty("qty", qty);
        item.addProperty("remarksAndAttributes", "");
        item.addProperty("datetime", "2024-05-01 10:00:00");
        order.getAsJsonArray("productItems").add(item);
        return order;
    }

    /** A one-dish order as another KDS sends it: from app "peer-kds", its dish's unique uid one above the order's. */
    private static KitchenOrder peerOrder(long uid, String number, long itemUid, String name, long uniqueUid) {
        // The POS JSON is turned into a KitchenOrder by Gson, then given unique ids. Worked case:
        // uniqueUid 990001 gives the dish 990002.
        KitchenOrder peer = new com.google.gson.Gson().fromJson(item(order(uid, number, "堂食"), itemUid, name, 1), KitchenOrder.class);
        peer.setUniqueUid(uniqueUid);
        peer.setUniqueAppId("peer-kds");
        peer.getProductItems().get(0).setUniqueUid(uniqueUid + 1);
        return peer;
    }

    private static String pos(JsonObject order) throws Exception {
        // The return value is the text the app writes back, compared with receiveSuccess or
        // receiveFail.
        return PosSender.send("127.0.0.1", 9100, order.toString());
    }

    private static KitchenOrder stored(String number) {
        // Returns the first order with this number, or null. After a table move the order is found
        // only under its new number.
        for (KitchenOrder order : AppState.orderManager.queryOrders(null, null)) {
            if (number.equals(order.getNumberName())) {
                return order;
            }
        }
        return null;
    }

    private RecyclerView grid() {
        return main.findViewById(R.id.order_rv);
    }

    private View tile(int position) throws Exception {
        // The wait is on laid-out children, not adapter items, so the tile must be on screen.
        // getChildAt counts from the first visible child.
        assertTrue(until(() -> grid().getChildCount() > position));
        return grid().getChildAt(position);
    }

    /** The text of a view in the tile at this position, "" while the grid has no such tile. */
    private String tileText(int position, int id) {
        View tile = grid().getChildAt(position);
        // The cast assumes the id names a TextView in the tile.
        return tile == null ? "" : ((TextView) tile.findViewById(id)).getText().toString();
    }

    /** The printer stand-in on 127.0.0.1:9100, once the order server has let the port go. */
    public static PrinterStub printerOn9100() throws Exception {
        // Stopping first frees 9100. Binding is tried 51 times (i from 0 to 50) with a 100 ms
        // sleep after each failure, about 5 s in all, and the BindException of the last attempt is
        // thrown.
        OrderSocketServer.getInstance(null).stop();
        for (int i = 0; ; i++) {
            try {
                return PrinterStub.start(9100);
            } catch (java.net.BindException e) {
                if (i == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    private String sent(PrinterStub printer) {
        // The printer bytes are decoded as GBK so the Chinese text in the tests can be matched.
        return printer.receivedText(Charset.forName("GBK"));
    }

    /** Takes the ADS pushes (4-byte length + JSON) on 127.0.0.1:9200, as the ADS screen would. */
    private void listenAsAds() throws Exception {
        KitchenSettings.setAdsIp("127.0.0.1");
        // The socket is bound to loopback with a backlog of 10, at the address the app is given
        // through setAdsIp.
        adsPort = new ServerSocket(9200, 10, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            // stop() closes adsPort; a blocked accept then throws, the catch swallows it, and the
            // loop exits.
            while (!adsPort.isClosed()) {
                try (Socket socket = adsPort.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    byte[] length = new byte[4];
                    // Each connection carries one frame: a 4-byte length decoded by
                    // ByteUtil.bytesToInt, then exactly that many bytes of UTF-8 JSON. readFully
                    // blocks until all bytes arrive or the stream ends.
                    in.readFully(length);
                    byte[] data = new byte[ByteUtil.bytesToInt(length)];
                    in.readFully(data);
                    adsFrames.add(new String(data, StandardCharsets.UTF_8));
                } catch (Exception e) {
                    // closed
                }
            }
        });
        // As a daemon thread, the listener does not keep the JVM alive after the tests end.
        thread.setDaemon(true);
        thread.start();
    }

    /** The kitchen state the cloud holds for this item of order 5001; 0 until the app reports one. */
    private int kdsState(long orderItemId) {
        for (JsonElement item : server.find("productOrders", "id", "5001").getAsJsonArray("items")) {
            JsonObject found = item.getAsJsonObject();
            if (found.get("id").getAsLong() == orderItemId) {
                // An item without kdsState counts as 0, as does an id not found at all.
                return found.has("kdsState") ? found.get("kdsState").getAsInt() : 0;
            }
        }
        return 0;
    }

    @Test
    public void posOrderIsStoredShownAndAnsweredBrokenLinesFailTestPageAnswers() throws Exception {
        open("KDS", "整单模式");

        assertEquals("receiveSuccess", pos(item(order(7001, "A1", "堂食"), 70011, "鱼香肉丝", 1)));
        // Both the stored order and one adapter item are awaited, because the grid refreshes after
        // the store.
        assertTrue(until(() -> stored("A1") != null && grid().getAdapter().getItemCount() == 1));
        assertEquals("鱼香肉丝", stored("A1").getProductItems().get(0).getName());
        assertTrue(until(() -> tileText(0, R.id.number_name_tv).equals("A1")));

        // Plain text and the JSON literal null both fail. The printer test text succeeds with a
        // toast, and the count of 1 shows that none of the three made an order.
        assertEquals("receiveFail", PosSender.send("127.0.0.1", 9100, "not an order"));
        assertEquals("receiveFail", PosSender.send("127.0.0.1", 9100, "null"));
        assertEquals("receiveSuccess", PosSender.send("127.0.0.1", 9100, "打印机测试成功"));
        assertTrue(until(() -> "测试连接成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, AppState.orderManager.queryOrders(null, null).size());
    }

    @Test
    public void peerOrderFramedOn9500IsStoredAndAdsScreenTakesPushesOn9200() throws Exception {
        open("KDS", "整单模式");
        KitchenOrder peer = peerOrder(7101, "P1", 71011, "宫保鸡丁", 990001);
        // The peer order is framed and sent to 9500, the port that
        // peerOrderWhoseLengthArrivesInTwoSegmentsIsStored also writes to by hand.
        OrderSocketServer.pushToKds("127.0.0.1", 9500, new com.google.gson.Gson().toJson(peer));
        assertTrue(until(() -> stored("P1") != null && grid().getAdapter().getItemCount() == 1));

        // the same screen as ADS takes what a KDS pushes on 9200
        OrderSocketServer.getInstance(null).stop();
        SocketServer.getInstance(null).stop();
        open("ADS", "整单模式");
        // The copy gets new unique uids and number P2. A count of 2 means P1, still stored, and P2
        // are both shown.
        peer.setUniqueUid(990003);
        peer.setNumberName("P2");
        peer.getProductItems().get(0).setUniqueUid(990004);
        // The listener ignores reset and status; arrival is checked through stored() instead.
        OrderSocketServer.sendData("127.0.0.1", 9200, new com.google.gson.Gson().toJson(peer), new EventListener() {
            @Override
            public void onReset() {
            }

            @Override
            public void onStatus(int code) {
            }
        });
        assertTrue(until(() -> stored("P2") != null && grid().getAdapter().getItemCount() == 2));
    }

    @Test
    public void peerOrderWhoseLengthArrivesInTwoSegmentsIsStored() throws Exception {
        open("KDS", "整单模式");
        KitchenOrder peer = peerOrder(7201, "P3", 72011, "鱼香肉丝", 990005);
        byte[] data = new com.google.gson.Gson().toJson(peer).getBytes(StandardCharsets.UTF_8);
        byte[] length = ByteUtil.intToBytes(data.length);
        try (Socket socket = new Socket("127.0.0.1", 9500)) {
            // Only the first 2 of the 4 length bytes are sent and flushed, and the 300 ms pause
            // makes them a separate segment. The app must wait for the rest of the header before
            // it reads the length.
            socket.getOutputStream().write(length, 0, 2);
            socket.getOutputStream().flush();
            Thread.sleep(300);
            socket.getOutputStream().write(length, 2, 2);
            socket.getOutputStream().write(data);
            assertTrue(until(() -> stored("P3") != null));
        }
    }

    @Test
    public void posChangesMoveTableRushQuantityAddDishesAndVoidWithTip() throws Exception {
        open("KDS", "整单模式");
        pos(item(item(order(7201, "B1", "堂食"), 72011, "米饭", 1), 72012, "可乐", 2));
        assertTrue(until(() -> stored("B1") != null));

        JsonObject table = order(7201, "B7", "堂食");
        // State 4 with the same uid and a new number moves B1 to table B7, including the number on
        // its dishes.
        table.addProperty("orderState", 4);
        pos(table);
        assertTrue(until(() -> stored("B7") != null && stored("B1") == null));
        assertEquals("B7", stored("B7").getProductItems().get(0).getNumberName());

        JsonObject rush = item(order(7201, "B7", "堂食"), 72011, "米饭", 1);
        // State 2 resends a dish to mark it rushed, which sets isQuickProduct.
        rush.addProperty("orderState", 2);
        pos(rush);
        assertTrue(until(() -> AppState.productItemManager.findItemByUid(72011).getIsQuickProduct()));

        JsonObject voidRice = item(order(7201, "B7", "堂食"), 72011, "米饭", 0);
        // State 1 with qty 0 removes that dish and shows a tip naming the order and dish.
        voidRice.addProperty("orderState", 1);
        pos(voidRice);
        assertTrue(until(() -> AppState.productItemManager.findItemByUid(72011) == null));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof DialogOperateTip && tip.isShowing());
        assertTrue(((DialogOperateTip) tip).getMessage().contains("B7号，以下商品退单\n米饭"));

        JsonObject add = item(order(7299, "B7", "堂食"), 72013, "汤", 1);
        // A new uid (7299) carrying markNo 7201 adds 汤 to B7 as a chase dish.
        add.addProperty("markNo", 7201);
        pos(add);
        assertTrue(until(() -> AppState.productItemManager.findItemByUid(72013) != null));
        assertTrue(AppState.productItemManager.findItemByUid(72013).getIsChaseProduct());

        JsonObject all = order(7201, "B7", "堂食");
        // State -1 removes the whole order from the store and the grid and shows a tip once more.
        all.addProperty("orderState", -1);
        pos(all);
        assertTrue(until(() -> stored("B7") == null && grid().getAdapter().getItemCount() == 0));
        assertTrue(((DialogOperateTip) ShadowDialog.getLatestDialog()).getMessage().contains("B7号，"));
    }

    @Test
    public void orderGridFiltersByTypeSearchesByNumberAndFinishesOnTap() throws Exception {
        open("KDS", "整单模式");
        pos(item(order(7301, "C1", "堂食"), 73011, "面", 1));
        JsonObject takeOut = item(order(7302, "C2", "平台外卖"), 73021, "粥", 1);
        // With this source and daySeq 12 the order is stored as 美-12, not C2, which is why
        // stored("美-12") is checked.
        takeOut.addProperty("orderSource", "MEITUAN_WAIMAI");
        takeOut.addProperty("daySeq", "12");
        pos(takeOut);
        JsonObject reserved = item(order(7303, "C3", "预约到店"), 73031, "饼", 1);
        reserved.addProperty("reservationTime", "2024-05-01 12:00:00");
        pos(reserved);
        assertTrue(until(() -> grid().getAdapter().getItemCount() == 3));
        assertTrue(stored("美-12") != null);

        // Each type filter leaves one of the three orders; the all filter restores three.
        click(main.findViewById(R.id.order_type_take_out_tv));
        assertEquals(1, grid().getAdapter().getItemCount());
        click(main.findViewById(R.id.order_type_store_tv));
        assertEquals(1, grid().getAdapter().getItemCount());
        click(main.findViewById(R.id.order_to_the_store_tv));
        assertEquals(1, grid().getAdapter().getItemCount());
        click(main.findViewById(R.id.order_type_all_tv));
        assertEquals(3, grid().getAdapter().getItemCount());

        // a scanner types the number into the search box and ends with Enter
        ((EditText) main.findViewById(R.id.search_et)).setText("C3");
        // Enter goes to the activity's dispatchKeyEvent, not to the EditText.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        int highlight = main.getResources().getColor(R.color.tv_number);
        // C3 is the third tile, position 2, and a match shows as a ColorDrawable background in the
        // tv_number color.
        assertTrue(until(() -> grid().getChildAt(2) != null
                && ((ColorDrawable) grid().getChildAt(2).getBackground()).getColor() == highlight));
        ((EditText) main.findViewById(R.id.search_et)).setText("Z9");
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("未找到单号：Z9", ShadowToast.getTextOfLatestToast());

        // a tap finishes the order: it leaves the grid for the recent list
        click(tile(0));
        // In whole-order mode, a tap on the C1 tile finishes it. C1 is expected at the head of
        // pendingOrders.
        assertTrue(until(() -> stored("C1") == null && grid().getAdapter().getItemCount() == 2));
        assertEquals("C1", AppState.pendingOrders.get(0).getNumberName());
    }

    @Test
    public void dishStartsThenFinishesWithReportsPushesPrintAndRecentPanel() throws Exception {
        open("KDS", "菜品模式");
        // Chef efficiency is turned on before the dish is finished, and the test expects it to
        // produce one cookPerformances and one orderCookPerformances record.
        KitchenSettings.setCountChefEfficient(true);
        JsonObject phoneOrder = item(order(7401, "D1", "堂食"), 50011, "红烧肉", 1);
        // The android_phone edition and the CID are what the serving push later carries as
        // clientId.
        phoneOrder.addProperty("edition", "android_phone");
        phoneOrder.addProperty("CID", "cid-waiter-1");
        pos(phoneOrder);
        assertTrue(until(() -> grid().getAdapter().getItemCount() == 1));
        // prints go to the printer stand-in on 9100, so the order server stops first
        printer = printerOn9100();
        // The printer address is set only after the POS order is in, because printerOn9100 has
        // already stopped the order server.
        KitchenSettings.setPosPrintIp("127.0.0.1");
        listenAsAds();

        // First tap: the stored dish is expected to reach cookingState 15 and the cloud item state
        // 5.
        click(tile(0));
        assertTrue(until(() -> AppState.productItemManager.findItemByUid(50011).getCookingState() == 15));
        assertTrue(until(() -> kdsState(50011) == 5));

        // Second tap: the dish leaves the grid and the manager for pendingProductItems, and the
        // cloud state, performance records, serving push, ADS frame and print all follow.
        click(tile(0));
        assertTrue(until(() -> grid().getAdapter().getItemCount() == 0));
        assertNull(AppState.productItemManager.findItemByUid(50011));
        assertEquals("红烧肉", AppState.pendingProductItems.get(0).getName());
        assertTrue(until(() -> kdsState(50011) == 10));
        assertTrue(until(() -> server.list("cookPerformances").size() == 1 && server.list("orderCookPerformances").size() == 1));
        assertTrue(until(() -> server.list("servingPushes").size() == 1));
        JsonObject push = server.list("servingPushes").get(0).getAsJsonObject();
        assertEquals("cid-waiter-1", push.get("clientId").getAsString());
        assertEquals("红烧肉", push.getAsJsonArray("notices").get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(until(() -> adsFrames.size() == 1 && adsFrames.get(0).contains("\"orderProductState\":19")));
        assertTrue(until(() -> sent(printer).contains("红烧肉(1份)") && sent(printer).contains("桌号：D1")));

        // recent panel: select the row, reprint, undo
        click(main.findViewById(R.id.lately_bar_ll));
        LinearLayout rows = main.findViewById(R.id.lately_item_ll);
        assertEquals(1, rows.getChildCount());
        click(rows.getChildAt(0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lately_item_operate_ll).getVisibility());
        click(main.findViewById(R.id.re_print_tv));
        assertTrue(until(() -> printer.received().size() == 2));
        click(main.findViewById(R.id.undo_tv));
        assertTrue(until(() -> grid().getAdapter().getItemCount() == 1));
        assertTrue(AppState.pendingProductItems.isEmpty());
        assertTrue(until(() -> adsFrames.size() == 2 && adsFrames.get(1).contains("\"orderProductState\":17")));

        // with ten or more recent dishes, "more" opens the full list
        assertTrue(until(() -> main.findViewById(R.id.lately_ll).getVisibility() == View.GONE));
        for (int i = 0; i < 10; i++) {
            // The same item object is added ten times, which is enough to test row counts.
            AppState.pendingProductItems.add(AppState.productItemManager.findItemByUid(50011));
        }
        click(main.findViewById(R.id.lately_bar_ll));
        // With ten entries, the row at index 10 is expected to open LatelyProductDialog. rows is
        // the container already found above.
        click(rows.getChildAt(10));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LatelyProductDialog);
    }

    /** Taps the first tile, picks its one number, then these of its products (it lists this many), and commits. */
    private void finishPicked(int listed, int... picks) throws Exception {
        // The dialog's lists fill through RecyclerViews, so each wait lays the dialog out again on
        // every pass until the expected number of rows is bound.
        click(tile(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectProductToFinishDialog);
        RecyclerView numbers = dialog.findViewById(R.id.number_name_rv);
        assertTrue(until(() -> {
            layout(dialog);
            return numbers.getChildCount() == 1;
        }));
        click(numbers.getChildAt(0));
        RecyclerView products = dialog.findViewById(R.id.product_lv);
        assertTrue(until(() -> {
            layout(dialog);
            return products.getChildCount() == listed;
        }));
        for (int pick : picks) {
            click(products.getChildAt(pick));
        }
        click(dialog.findViewById(R.id.commit_btn));
    }

    @Test
    public void combinedDishPartFinishCountsTheParentDown() throws Exception {
        // Both settings are written before open so the screen starts in combined mode with partial
        // finish.
        KitchenSettings.setCombineFoodModel(true);
        KitchenSettings.setProductMergePartFinish(true);
        open("KDS", "菜品模式");
        // A dish with qty 3 shows as one tile with count 3, and the dialog lists three entries.
        pos(item(order(7501, "E1", "堂食"), 75011, "饺子", 3));
        assertTrue(until(() -> grid().getAdapter().getItemCount() == 1));
        assertTrue(until(() -> "3".equals(tileText(0, R.id.product_count_tv))));

        // Finishing entry 0 of 3 leaves count 2, parent qty 2, and one recent entry.
        finishPicked(3, 0);

        assertTrue(until(() -> "2".equals(tileText(0, R.id.product_count_tv))));
        SdkKitchenProductItem parent = AppState.productItemManager.findItemByUid(75011);
        assertEquals(0, parent.getQty().compareTo(new java.math.BigDecimal(2)));
        assertEquals(1, AppState.pendingProductItems.size());

        // the other two, finished together, each stay one in the recent list
        finishPicked(2, 0, 1);
        // Two more recent entries, each of qty 1, bring the total to 3.
        assertTrue(until(() -> AppState.pendingProductItems.size() == 3));
        for (SdkKitchenProductItem finished : AppState.pendingProductItems) {
            assertEquals(0, finished.getQty().compareTo(java.math.BigDecimal.ONE));
        }
    }

    @Test
    public void aPeersCombinedPartFinishCountsTheParentDownByWhatItFinished() throws Exception {
        KitchenSettings.setCombineFoodModel(true);
        open("KDS", "菜品模式");
        pos(item(order(7551, "E2", "堂食"), 75511, "馄饨", 3));
        assertTrue(until(() -> "3".equals(tileText(0, R.id.product_count_tv))));

        // another KDS finished one of the three and sends the group with its pick
        JsonObject combine = new com.google.gson.Gson().toJsonTree(AppState.productCombines.get(0)).getAsJsonObject();
        JsonArray picked = new JsonArray();
        picked.add(combine.getAsJsonArray("productItems").get(0).getAsJsonObject().get("uniqueUid"));
        combine.add("selectProductItemUniqueUids", picked);
        OrderSocketServer.pushToKds("127.0.0.1", 9500, combine.toString());
        // Partial-finish merging is not enabled in this test, yet the test expects the count and
        // the parent qty to drop from 3 to 2.
        assertTrue(until(() -> "2".equals(tileText(0, R.id.product_count_tv))));
        assertEquals(0, AppState.productItemManager.findItemByUid(75511).getQty().compareTo(new java.math.BigDecimal(2)));
    }

    @Test
    public void orderModeReprintPrintsTheWholeOrderWithoutAnItem() throws Exception {
        // Written before open, so the screen starts with this value.
        AppInitializer.putValue("TakeOutDishPrint", "0");
        open("KDS", "整单模式");
        pos(item(item(order(7601, "F1", "堂食"), 76011, "炒饭", 1), 76012, "蛋汤", 1));
        // The finish happens before the printer binds 9100, so only the reprint reaches it.
        click(tile(0));
        assertTrue(until(() -> AppState.pendingOrders.size() == 1));
        printer = printerOn9100();
        KitchenSettings.setPosPrintIp("127.0.0.1");

        click(main.findViewById(R.id.lately_bar_ll));
        click(((LinearLayout) main.findViewById(R.id.lately_item_ll)).getChildAt(0));
        click(main.findViewById(R.id.re_print_tv));
        // The reprint is expected to list both dishes of the order, as 炒饭x1 and 蛋汤x1.
        assertTrue(until(() -> sent(printer).contains("炒饭x1") && sent(printer).contains("蛋汤x1")));
        // No text "null" may appear in the reprint, although it is started from an order with no
        // single item chosen.
        assertFalse(sent(printer).contains("null"));
    }
}

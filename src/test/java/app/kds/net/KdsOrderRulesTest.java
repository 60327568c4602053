/*
 * Feeds order JSON straight into OrderSocketServer.processOrder and checks the stored result
 * through AppState's order and item managers. Covered are the numbering of platform orders,
 * duplicates, area filtering, state changes, and splitting a multi-portion dish. Every message
 * what posted to AppState.handler is recorded, and numbers() runs the main looper before reading
 * stored orders, so assertions see work posted by processOrder. A last test checks the big-endian
 * int conversion used for frames between devices.
 */
package app.kds.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.kds.util.ByteUtil;

import com.google.gson.JsonObject;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.SdkKitchenProductItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.torvovan.view.activity.KdsOrderFlowTest.item;
import static com.torvovan.view.activity.KdsOrderFlowTest.order;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules an order from the POS passes before it is stored, the split of dishes, and the peers' frame. */
@RunWith(RobolectricTestRunner.class)
public class KdsOrderRulesTest {
    /**
     * Holds the what of every message the code under test posts, in posting order. Only the third
     * test clears it mid-way.
     */
    private final List<Integer> messages = new ArrayList<>();
    private OrderSocketServer orders;

    @Before
    public void handler() {
        // Replaces the app handler so posted messages are recorded instead of reaching a screen.
        AppState.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        // Deletes every stored item so each test starts without leftover dishes.
        for (SdkKitchenProductItem item : AppState.productItemManager.queryItems(null, null)) {
            AppState.productItemManager.deleteItem(item);
        }
        AppState.orderManager.queryOrders(null, null);
        // Processing runs under the KDS run type.
        KitchenSettings.setRunType("KDS");
        orders = new OrderSocketServer(RuntimeEnvironment.getApplication());
    }

    /**
     * Advances the main looper by 200 ms so posted storage work runs, then returns the stored
     * orders' number names in query order.
     */
    private List<String> numbers() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<String> names = new ArrayList<>();
        for (KitchenOrder order : AppState.orderManager.queryOrders(null, null)) {
            names.add(order.getNumberName());
        }
        return names;
    }

    @Test
    public void platformAndOpenApiNumbersTakeTheDaySequenceAndTheKdsPrefix() {
        KitchenSettings.setKdsNumberNamePrefix("K");
        JsonObject eleme = item(order(1, "x", "平台外卖"), 11, "粥", 1);
        eleme.addProperty("orderSource", "ELEME_WAIMAI");
        // daySeq 3 from ELEME_WAIMAI becomes K饿-3: the KDS prefix, a source mark, a dash and the
        // day sequence.
        eleme.addProperty("daySeq", "3");
        JsonObject openApi = item(order(2, "y", "堂食"), 21, "面", 1);
        openApi.addProperty("orderSource", "openApi");
        // openApi orders take the prefix and day sequence with no source mark, so 88 becomes K88.
        openApi.addProperty("daySeq", "88");

        assertTrue(orders.processOrder(eleme.toString(), 11));
        assertTrue(orders.processOrder(openApi.toString(), 11));
        assertEquals(List.of("K饿-3", "K88"), numbers());
        // Items carry the same number name as their order.
        assertEquals("K饿-3", AppState.orderManager.queryOrders(null, null).get(0).getProductItems().get(0).getNumberName());
    }

    @Test
    public void duplicatesAreAnsweredButStoredOnceAndOtherAreasAreDropped() {
        String a1 = item(order(3, "A区1", "堂食"), 31, "面", 1).toString();
        assertTrue(orders.processOrder(a1, 11));
        // The duplicate still returns true but is stored only once, as the next line's single
        // entry shows.
        assertTrue(orders.processOrder(a1, 11));
        assertEquals(List.of("A区1"), numbers());
        assertTrue(messages.contains(1002) && messages.contains(1006));

        KitchenSettings.addAreaName("A区");
        // Once the area A区 is configured, B区2 is accepted with true but not stored, while A区5 is.
        assertTrue(orders.processOrder(item(order(4, "B区2", "堂食"), 41, "面", 1).toString(), 11));
        assertTrue(orders.processOrder(item(order(5, "A区5", "堂食"), 51, "面", 1).toString(), 11));
        assertEquals(List.of("A区1", "A区5"), numbers());

        // the same mark with another state is a change for the screen (1007), not a new order
        JsonObject change = order(3, "A区1", "堂食");
        change.addProperty("orderState", 2);
        messages.clear();
        assertTrue(orders.processOrder(change.toString(), 11));
        numbers();
        assertEquals(List.of(1007), messages);
        // Unparseable JSON makes processOrder return false.
        assertFalse(orders.processOrder("{broken", 11));
    }

    @Test
    public void aDishOfSeveralIsAParentWithOneChildPerPortion() {
        // Quantity 3 of one dish is stored as a parent item with isParent 1.
        assertTrue(orders.processOrder(item(order(6, "C1", "堂食"), 61, "饺子", 3).toString(), 11));
        numbers();
        KitchenOrder stored = AppState.orderManager.queryOrders(null, null).get(0);
        SdkKitchenProductItem parent = stored.getProductItems().get(0);
        assertEquals(1, parent.getIsParent());
        // The three children are found by parentProductUniqueUid, one per portion, each with
        // quantity 1 and belonging to the same order.
        List<SdkKitchenProductItem> children = AppState.productItemManager.queryItems("parentProductUniqueUid=?", new String[]{parent.getUniqueUid() + ""});
        assertEquals(3, children.size());
        for (SdkKitchenProductItem child : children) {
            assertEquals(0, child.getQty().compareTo(BigDecimal.ONE));
            assertEquals(stored.getUniqueUid(), AppState.orderManager.getOrderOfItem(child).getUniqueUid());
        }
        AppState.orderManager.deleteOrder(stored);
        // Deleting the order also removes its parent and child items, leaving no items at all.
        assertTrue(AppState.productItemManager.queryItems(null, null).isEmpty());
    }

    @Test
    public void framesBetweenDevicesAreLengthPrefixedBigEndian() {
        // 300 is 1 × 256 + 44, so its big-endian bytes are 0, 0, 1, 44.
        assertArrayEquals(new byte[]{0, 0, 1, 44}, ByteUtil.intToBytes(300));
        assertEquals(0x01020304, ByteUtil.bytesToInt(new byte[]{1, 2, 3, 4}));
        // A round trip through both conversions returns 1,048,576 unchanged.
        assertEquals(1 << 20, ByteUtil.bytesToInt(ByteUtil.intToBytes(1 << 20)));
    }
}

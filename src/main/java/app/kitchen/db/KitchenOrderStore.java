/*
 * Persists kitchen orders in the SQLite table tableOrder and ties each row to its product items,
 * which are stored through ProductItemStore and AppState.productItemManager and keyed by the
 * order's uniqueUid. Writes go through fillValues, which maps every stored order field to a named
 * column. Reads go through queryOrdersCore, which rebuilds orders by column position, attaches
 * their items and deletes any order row that has none. Inserting stores the items first, then the
 * order row, and may then push the read-back order to shared KDS devices or dispatch it over
 * sockets.
 */
package app.kitchen.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.text.TextUtils;

import app.kds.net.OrderSocketServer;
import app.support.LogUtil;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;
import app.kitchen.util.NumberUtils;
import app.kitchen.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.KitchenOrderEditState;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.mo.ShareKds;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class KitchenOrderStore {

    private static KitchenOrderStore instance;
    /**
     * Static, but assigned by the private constructor, so it is set once getInstance has created
     * the single instance; the same holds for productItemStore below.
     */
    private static SQLiteDatabase database;
    private static ProductItemStore productItemStore;

    /**
     * getCalledNumbers reuses this one list object on each call, clearing and refilling it, so a
     * list returned earlier changes when the method runs again.
     */
    private List<String> calledNumbers;

    private KitchenOrderStore() {
        database = DatabaseProvider.getDatabase();
        productItemStore = ProductItemStore.getInstance();
    }

    public static synchronized KitchenOrderStore getInstance() {
        if (instance == null) {
            instance = new KitchenOrderStore();
        }

        return instance;
    }

    /**
     * It goes through queryOrders, so a stored row that has no product items counts as absent and
     * is deleted during the check.
     */
    private boolean existsByUniqueUid(KitchenOrder entity) {
        List<KitchenOrder> entities = queryOrders("uniqueUid=?", new String[]{entity.getUniqueUid() + ""});
        return entities.size() > 0;
    }

    /**
     * Uses the given uniqueUid rather than the entity's, so the insert paths can store a freshly
     * generated one. Money fields become strings via NumberUtils.decimalToString and the edit
     * state becomes Gson JSON; queryOrdersCore reverses both when reading.
     */
    private void fillValues(ContentValues values, KitchenOrder entity, long uniqueUid) {
        values.put("uniqueUid", uniqueUid);
        values.put("cashierName", entity.getCashierName());
        values.put("uid", entity.getUid());
        values.put("numberName", entity.getNumberName());
        values.put("orderType", entity.getOrderType());
        values.put("mealnoticeId", entity.getMealnoticeId());
        values.put("datetime", entity.getDatetime());
        values.put("orderState", entity.getOrderState());
        values.put("markNo", entity.getMarkNo());
        values.put("startTime", entity.getStartTime());
        values.put("finishTime", entity.getFinishTime());
        values.put("CID", entity.getCID());
        values.put("edition", entity.getEdition());
        values.put("remarks", entity.getRemarks());
        values.put("warnMessage", entity.getWarnMessage());
        values.put("isCalled", entity.getIsCalled());
        values.put("uniqueAppId", entity.getUniqueAppId());
        values.put("kdsLocalName", entity.getKdsLocalName());
        values.put("orderId", entity.getOrderId());
        values.put("reservationTime", entity.getReservationTime());
        values.put("orderNo", entity.getOrderNo());
        values.put("daySeq", entity.getDaySeq());
        values.put("orderSource", entity.getOrderSource());
        values.put("orderSn", entity.getOrderSn());
        values.put("webOrderNo", entity.getWebOrderNo());
        values.put("account", entity.getAccount());
        values.put("queuingNumberUid", entity.getQueuingNumberUid());
        values.put("crossStorePrintInfoUid", entity.getCrossStorePrintInfoUid());
        values.put("crossStoreFromUserId", entity.getCrossStoreFromUserId());
        values.put("StoreName", entity.getStoreName());
        values.put("pickupStoreName", entity.getPickupStoreName());//自提门店
        values.put("pickerTel", entity.getPickerTel());//自提人电话
        values.put("reservationTel", entity.getReservationTel());//订单预约电话
        values.put("AppointmentUid", entity.getAppointmentUid());//预约表uid
        values.put("pickerName", entity.getPickerName());//预约人姓名
        values.put("operatingStatus", entity.getOperatingStatus());//预约订单对应交易单状况
        values.put("AppointmentOrderNO", entity.getAppointmentOrderNO());//预约表单号
        values.put("TakeType", entity.getTakeType());//订单配送方式

        values.put("TakeMsg", entity.getTakeMsg());//订单配送信息描述
        values.put("TotalAmount", NumberUtils.decimalToString(entity.getTotalAmount()));//订单总金额
        values.put("DiscountAmount", NumberUtils.decimalToString(entity.getDiscountAmount()));//订单优惠金额
        values.put("RealAmount", NumberUtils.decimalToString(entity.getRealAmount()));//订单实收金额
        values.put("StoreTel", entity.getStoreTel());//门店电话
        values.put("StoreAddress", entity.getStoreAddress());//门店地址
        values.put("isEditReservationOrder", entity.getIsEditReservationOrder());//预约单是否可修改
        values.put("kitchenOrderEditState", JsonUtil.getGson().toJson(entity.getKitchenOrderEditState(), KitchenOrderEditState.class));//订单修改详情
        values.put("sysAppointmentNo", entity.getSysAppointmentNo());//预约单系统单号
        values.put("IsDine", entity.getIsDine());//是否堂食
    }

    /**
     * queryOrdersCore reads columns by index in this declaration order (id 0, uniqueUid 1,
     * finishTime 10, startTime 25, IsDine 48), so a new column must go at the end and be read at
     * the next index. UNIQUE(uniqueUid) makes a second row with the same uniqueUid fail, and
     * SQLiteDatabase.insert then returns -1 instead of throwing.
     */
    public boolean createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS tableOrder (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uniqueUid INTEGER," +
                "cashierName TEXT," +
                "uid INTEGER," +
                "numberName TEXT," +
                "orderType TEXT," +
                "mealnoticeId INTEGER," +
                "datetime TEXT," +
                "orderState INTEGER," +
                "markNo INTEGER," +
                "finishTime TEXT," +
                "CID TEXT," +
                "edition TEXT," +
                "remarks TEXT," +
                "warnMessage TEXT," +
                "isCalled BOOLEAN," +
                "uniqueAppId TEXT," +
                "kdsLocalName TEXT," +
                "orderId INTEGER," +
                "reservationTime TEXT," +
                "orderNo TEXT," +
                "daySeq TEXT," +
                "orderSource TEXT," +
                "orderSn TEXT," +
                "webOrderNo TEXT," +
                "startTime TEXT," +
                "account TEXT," +
                "queuingNumberUid INTEGER," +
                "crossStorePrintInfoUid INTEGER," +
                "crossStoreFromUserId INTEGER," +
                "StoreName TEXT," +
                "pickupStoreName TEXT," +
                "pickerTel TEXT," +
                "reservationTel TEXT," +
                "AppointmentUid INTEGER," +
                "pickerName TEXT," +
                "operatingStatus INTEGER," +
                "AppointmentOrderNO TEXT," +
                "TakeType INTEGER," +
                "TakeMsg TEXT," +
                "TotalAmount decimal(10,5)," +
                "DiscountAmount decimal(10,5)," +
                "RealAmount decimal(10,5)," +
                "StoreTel TEXT," +
                "StoreAddress TEXT," +
                "isEditReservationOrder INTEGER," +
                "kitchenOrderEditState TEXT," +
                "sysAppointmentNo TEXT," +
                "IsDine INTEGER," +
                "UNIQUE(uniqueUid)" +
                ");";
        database.execSQL(sql);
        return true;
    }

    /**
     * Item rows are removed only when an order row was actually deleted, and only those whose
     * orderUniqueUid matches. queryOrdersCore also calls this for every order row it finds without
     * items.
     */
    public synchronized void deleteOrder(KitchenOrder entity) {
        LogUtil.logError("dev", "delete order:" + entity.getUid());
        // In KDS mode a message with what 8882 carrying the entity is posted to AppState.handler
        // with a 4000 ms delay. It is posted before the delete, whether or not a row is removed,
        // and is dropped when the handler is null.
        if(KitchenSettings.getRunType().equals("KDS")){
            Message message = new Message();
            message.what = Integer.valueOf(8882);
            message.obj = entity;
            if(AppState.handler!=null) AppState.handler.sendMessageDelayed(message,4000);
        }

        int operateResult = database.delete("tableOrder", "uniqueUid=?", new String[]{entity.getUniqueUid() + ""});

        if (operateResult > 0) {
            List<SdkKitchenProductItem> items = AppState.productItemManager.queryItems("orderUniqueUid=?", new String[]{entity.getUniqueUid() + ""});
            for (SdkKitchenProductItem item : items) {
                AppState.productItemManager.deleteItem(item);
            }
        }
    }

    public synchronized void updateOrder(KitchenOrder entity) {
        updateOrderFields(entity, false);
    }

    /**
     * Overwrites every column of the stored row with the entity's values and does nothing if no
     * row has its uniqueUid. With withProducts, each item in the entity is also passed to
     * AppState.productItemManager.updateItem with false.
     */
    public synchronized void updateOrderFields(KitchenOrder entity, boolean withProducts) {
        if (!existsByUniqueUid(entity)) {
            return;
        }

        ContentValues values = new ContentValues();
        fillValues(values, entity, entity.getUniqueUid());

        database.update("tableOrder", values, "uniqueUid=?", new String[]{entity.getUniqueUid() + ""});

        if (withProducts) {
            for (SdkKitchenProductItem item : entity.getProductItems()) {
                AppState.productItemManager.updateItem(item, false);
            }
        }
    }

    public synchronized void updateOrderWithItems(KitchenOrder entity) {
        updateOrderFields(entity, true);
    }

    public ArrayList<KitchenOrder> getAllOrders() {
        return queryOrders(null, null);
    }

    /**
     * Collects numberName of each order whose isCalled is stored as 1, in id order. While
     * AppState.pendingCount is exactly 1, orders whose orderType equals the literal compared below
     * are skipped; with any other count they are kept.
     */
    public List<String> getCalledNumbers() {
        if (calledNumbers == null) {
            calledNumbers = new ArrayList();
        }

        calledNumbers.clear();

        List<KitchenOrder> orders = queryOrders("isCalled=?", new String[]{"1"});
        if (ListUtil.isNotEmpty(orders)) {
            for (KitchenOrder order : orders) {

                if(AppState.pendingCount == 1 && !TextUtils.isEmpty(order.getOrderType()) && order.getOrderType().equals("平台外卖")){
                    continue;
                }

                calledNumbers.add(order.getNumberName());
            }
        }

        LogUtil.printLong("isCalledNumbers:" + calledNumbers.toString());

        return calledNumbers;
    }

    /**
     * An item with orderUniqueUid 0 reaches its order through its parent item, looked up by
     * parentProductUniqueUid. The method returns null when that parent item or the order is not
     * found.
     */
    public KitchenOrder getOrderOfItem(SdkKitchenProductItem item) {
        long orderUniqueUid;

        if (item.getOrderUniqueUid() == 0l) {
            SdkKitchenProductItem parentProductItem = AppState.productItemManager.getItemByUniqueUid(item.getParentProductUniqueUid());
            if (parentProductItem == null) {
                return null;
            }

            orderUniqueUid = parentProductItem.getOrderUniqueUid();
        } else {
            orderUniqueUid = item.getOrderUniqueUid();
        }

        KitchenOrder order = getOrderByUniqueUid(orderUniqueUid);
        return order;
    }

    /**
     * Items are loaded without expanding parents. UNIQUE(uniqueUid) allows at most one row, so
     * taking the first is exact.
     */
    public KitchenOrder getOrderByUniqueUid(long uniqueUid) {
        List<KitchenOrder> orders = queryOrders("uniqueUid=?", new String[]{uniqueUid + ""});
        if (ListUtil.isNotEmpty(orders)) {
            return orders.get(0);
        } else {
            return null;
        }
    }

    /**
     * Same lookup as getOrderByUniqueUid, but through queryOrdersWithItems, so each parent item is
     * followed by its child items.
     */
    public KitchenOrder getFullOrderByUniqueUid(long uniqueUid) {
        List<KitchenOrder> orders = queryOrdersWithItems("uniqueUid=?", new String[]{uniqueUid + ""});
        if (ListUtil.isNotEmpty(orders)) {
            return orders.get(0);
        } else {
            return null;
        }
    }

    public ArrayList<KitchenOrder> getOrdersByOperatingStatus(int operatingStatus) {
        ArrayList<KitchenOrder> orders = queryOrders("operatingStatus=?", new String[]{operatingStatus + ""});
        return orders;
    }

    /**
     * markNo takes precedence: when order is non-zero only markNo is searched, uid is tried only
     * when order is 0, and both 0 gives null. Among the matches, the first in id order whose
     * uniqueAppId equals appId is returned. Example: order 12 with onlineOrder 7 looks only at
     * rows with markNo 12.
     */
    public KitchenOrder findOrderByAppId(long order, long onlineOrder, String appId) {
        if (order != 0) {
            List<KitchenOrder> orders = queryOrders("markNo=?", new String[]{order + ""});
            if (ListUtil.isNotEmpty(orders)) {
                for (KitchenOrder o : orders) {
                    if (o.getUniqueAppId().equals(appId)) {
                        return o;
                    }
                }
            }
        } else if (onlineOrder != 0) {
            List<KitchenOrder> orders = queryOrders("uid=?", new String[]{onlineOrder + ""});
            if (ListUtil.isNotEmpty(orders)) {
                for (KitchenOrder o : orders) {
                    if (o.getUniqueAppId().equals(appId)) {
                        return o;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Same markNo-then-uid precedence as findOrderByAppId, but the first match in id order is
     * returned whatever its uniqueAppId.
     */
    public KitchenOrder findOrderByMarkOrUid(long order, long onlineOrder) {
        if (order != 0) {
            List<KitchenOrder> orders = queryOrders("markNo=?", new String[]{order + ""});
            if (ListUtil.isNotEmpty(orders)) {
                return orders.get(0);
            }
        } else if (onlineOrder != 0) {
            List<KitchenOrder> orders = queryOrders("uid=?", new String[]{onlineOrder + ""});
            if (ListUtil.isNotEmpty(orders)) {
                return queryOrders("uid=?", new String[]{onlineOrder + ""}).get(0);
            }
        }

        return null;
    }

    /**
     * Returns 0 without writing when an order with the entity's uniqueUid is already stored.
     * Otherwise it returns the uniqueUid it used: the entity's own if non-zero, or a new one from
     * NumberUtils.generateUid. The entity's uniqueUid field is not changed.
     */
    public long insertOrder(KitchenOrder entity) {
        if (existsByUniqueUid(entity)) {
            return 0;
        }

        long uniqueUid;

        if (entity.getUniqueUid() != 0l) {
            uniqueUid = entity.getUniqueUid();
        } else {
            uniqueUid = NumberUtils.generateUid();
        }

        ContentValues values = new ContentValues();
        fillValues(values, entity, uniqueUid);

        // Each item is stamped with this order's app id, the local KDS name and the order's
        // uniqueUid, and it is stored before the order row, so a read of that row finds its items
        // instead of deleting it as empty. A quantity above one marks the item as a parent: qty 2
        // sets isParent 1, while qty 1 leaves the flag as it was.
        for (SdkKitchenProductItem item : entity.getProductItems()) {
            item.setUniqueAppId(entity.getUniqueAppId());
            item.setKdsLocalName(KitchenSettings.getKdsLocalName());
            if (item.getQty().compareTo(BigDecimal.ONE) > 0) {
                item.setIsParent(1);
            }
            item.setOrderUniqueUid(uniqueUid);
            productItemStore.insertItem(item);
        }
        database.insert("tableOrder", null, values);

        Gson gson = JsonUtil.getGson();
        Type orderType = new TypeToken<KitchenOrder>() {
        }.getType();

        // share orders created on this device with the other KDS devices
        if (ListUtil.isNotEmpty(AppState.shareKdsList)) {
            // The order is read back with its child items and sent to port 9500 of every shared
            // device. This happens only when its uniqueAppId equals this device's, so stored
            // orders carrying another device's app id are not pushed.
            KitchenOrder fullOrder = getFullOrderByUniqueUid(uniqueUid);
            if (fullOrder != null && fullOrder.getUniqueAppId().equals(KitchenSettings.getUniqueAppId())) {
                for (ShareKds shareKds : AppState.shareKdsList) {
                    OrderSocketServer.pushToKds(shareKds.getIp(), 9500, gson.toJson(fullOrder, orderType));
                    LogUtil.printLong("kdsIp:" + shareKds.getIp() + " data:" + gson.toJson(fullOrder, orderType));
                }
            }

        }

        // In KDS mode with a non-empty ads IP, the stored order, read back without child
        // expansion, is also handed to OrderSocketServer.dispatchKdsOrder as Gson JSON.
        if (KitchenSettings.getRunType().equals("KDS") && StringUtils.isNotEmpty(KitchenSettings.getAdsIp())) {
            KitchenOrder order = getOrderByUniqueUid(uniqueUid);
            if (order != null) OrderSocketServer.dispatchKdsOrder(gson.toJson(order, orderType));
        }

        return uniqueUid;
    }

    /**
     * Uses the same duplicate check and uid choice as insertOrder. Items, however, are stored as
     * given through insertItemWithoutSend, with no app id, KDS name, parent flag or order uid
     * stamped, and nothing is pushed or dispatched.
     */
    public synchronized void insertOrderWithoutSend(KitchenOrder entity) {
        if (existsByUniqueUid(entity)) {
            return;
        }

        long uniqueUid;

        if (entity.getUniqueUid() != 0l) {
            uniqueUid = entity.getUniqueUid();
        } else {
            uniqueUid = NumberUtils.generateUid();
        }

        ContentValues values = new ContentValues();
        fillValues(values, entity, uniqueUid);

        for (SdkKitchenProductItem item : entity.getProductItems()) {
            productItemStore.insertItemWithoutSend(item);
        }
        database.insert("tableOrder", null, values);
    }

    /**
     * Matches within the entity's own uniqueAppId: by markNo, or by uid only when markNo is 0.
     * When both are 0 it returns false without querying.
     */
    public boolean hasOrderWithSameMark(KitchenOrder entity) {
        String uniqueAppId = entity.getUniqueAppId();
        if (entity.getMarkNo() != 0) {
            return queryOrders("markNo=? and uniqueAppId=?", new String[]{entity.getMarkNo() + "", uniqueAppId}).size() > 0;
        } else if (entity.getUid() != 0) {
            return queryOrders("uid=? and uniqueAppId=?", new String[]{entity.getUid() + "", uniqueAppId}).size() > 0;
        }

        return false;
    }

    /**
     * Same markNo-then-uid precedence, matched across all app ids.
     */
    public boolean hasOrderByMarkOrUid(long order, long onlineOrder) {
        if (order != 0) {
            return queryOrders("markNo=?", new String[]{order + ""}).size() > 0;
        } else if (onlineOrder != 0) {
            return queryOrders("uid=?", new String[]{onlineOrder + ""}).size() > 0;
        }

        return false;
    }

    public boolean hasOrderByUid(KitchenOrder entity) {
        return queryOrders("uid=?", new String[]{entity.getUid() + ""}).size() > 0;
    }

    /**
     * A zero uniqueUid returns false without a query.
     */
    public boolean hasOrderByUniqueUid(long uniqueUid) {
        return uniqueUid != 0 && queryOrders("uniqueUid=?", new String[]{uniqueUid + ""}).size() > 0;
    }

    /**
     * Returns false without a query when the appointment uid is 0 or orderState is -1. Otherwise
     * it is true if any stored order has the same AppointmentUid.
     */
    public boolean hasAppointmentOrder(KitchenOrder entity) {
        if (entity.getAppointmentUid() == 0) {
            return false;
        } else if (entity.getOrderState() == -1) {
            return false;
        }
        return ListUtil.isNotEmpty(queryOrders("AppointmentUid=?", new String[]{entity.getAppointmentUid() + ""}));
    }

    public ArrayList<KitchenOrder> queryOrders(String selection, String[] args) {
        return queryOrdersCore(selection, args, false);
    }

    // sync: also load the child items of parent products
    public ArrayList<KitchenOrder> queryOrdersCore(String selection, String[] args, boolean sync) {
        ArrayList<KitchenOrder> results = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Sorting by the AUTOINCREMENT id returns rows in insertion order. Passing null
            // columns selects every column in declaration order, which the index reads below
            // depend on.
            cursor = database.query("tableOrder", null, selection, args, null, null, "id");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(0);
                    long uniqueUid = cursor.getLong(1);
                    String cashierName = cursor.getString(2);
                    long uid = cursor.getLong(3);
                    String numberName = cursor.getString(4);
                    String orderType = cursor.getString(5);
                    int mealnoticeId = cursor.getInt(6);
                    String datetime = cursor.getString(7);
                    int orderState = cursor.getInt(8);
                    long markNo = cursor.getLong(9);
                    String finishTime = cursor.getString(10);
                    String cid = cursor.getString(11);
                    String edition = cursor.getString(12);
                    String remarks = cursor.getString(13);
                    String warnMessage = cursor.getString(14);
                    // isCalled is written from a boolean, and any stored value above 0 reads back
                    // as true.
                    boolean isCalled = cursor.getInt(15) > 0;
                    String uniqueAppId = cursor.getString(16);
                    String kdsLocalName = cursor.getString(17);
                    int orderId = cursor.getInt(18);
                    String reservationTime = cursor.getString(19);
                    String orderNo = cursor.getString(20);
                    String daySeq = cursor.getString(21);
                    String orderSource = cursor.getString(22);
                    String orderSn = cursor.getString(23);
                    String webOrderNo = cursor.getString(24);
                    String startTime = cursor.getString(25);
                    String account = cursor.getString(26);
                    long queuingNumberUid = cursor.getLong(27);
                    long crossStorePrintInfoUid = cursor.getLong(28);
                    long crossStoreFromUserId = cursor.getLong(29);
                    String storeName = cursor.getString(30);
                    String pickupStoreName = cursor.getString(31);//自提门店名称
                    String pickerTel = cursor.getString(32);//自提人电话
                    String reservationTel = cursor.getString(33);//预约单电话
                    long appointmentUid = cursor.getLong(34);//预约表UID
                    String pickerName = cursor.getString(35);//预约人姓名
                    int operatingStatus = cursor.getInt(36);//预约表订单状态
                    String appointmentOrderNO = cursor.getString(37);//预约表订单号
                    int takeType = cursor.getInt(38);//订单配送方式
                    String takeMsg = cursor.getString(39);//订单配送方式描述
                    // Amounts were stored as strings by fillValues and are parsed back here with
                    // NumberUtils.stringToDecimal.
                    BigDecimal totalAmount = NumberUtils.stringToDecimal(cursor.getString(40));//订单总金额
                    BigDecimal discountAmount = NumberUtils.stringToDecimal(cursor.getString(41));//订单优惠金额
                    BigDecimal realAmount = NumberUtils.stringToDecimal(cursor.getString(42));//订单实收金额
                    String storeTel = cursor.getString(43);//门店电话
                    String storeAddress = cursor.getString(44);//门店地址
                    int isEditReservationOrder = cursor.getInt(45);//预约单是否可修改
                    String kitchenOrderEditStateStr = cursor.getString(46);//订单修改详情
                    String sysAppointmentNo = cursor.getString(47);//预约单系统号
                    int isDine = cursor.getInt(48);//是否堂食
                    List<SdkKitchenProductItem> items = new ArrayList();
                    // With sync, each item of the order is followed by its children, looked up by
                    // parentProductUniqueUid when isParent is 1. Example: item A with isParent 1
                    // and children A1 and A2, then item B, gives [A, A1, A2, B]. Without sync,
                    // only items whose orderUniqueUid is this order's are returned.
                    if (sync) {
                        List<SdkKitchenProductItem> parents = productItemStore.queryItems("orderUniqueUid=?", new String[]{uniqueUid + ""});
                        for (SdkKitchenProductItem parentProduct : parents) {
                            items.add(parentProduct);
                            if (parentProduct.getIsParent() == 1) {
                                items.addAll(productItemStore.queryItems("parentProductUniqueUid=?", new String[]{parentProduct.getUniqueUid() + ""}));
                            }
                        }
                    } else {
                        items = productItemStore.queryItems("orderUniqueUid=?", new String[]{uniqueUid + ""});
                    }

                    KitchenOrder entity = new KitchenOrder((int) id, uniqueUid, cashierName, uid, numberName, orderType,
                            mealnoticeId, datetime, orderState, markNo, startTime, finishTime, items, cid, edition, remarks,
                            warnMessage, isCalled, uniqueAppId, kdsLocalName, orderId, reservationTime, orderNo, daySeq,
                            orderSource, orderSn, webOrderNo, account, queuingNumberUid, crossStorePrintInfoUid, crossStoreFromUserId,
                            storeName, pickupStoreName, pickerTel, reservationTel, appointmentUid, pickerName, operatingStatus, appointmentOrderNO,
                            takeType, takeMsg, totalAmount, discountAmount, realAmount, storeTel, storeAddress, isEditReservationOrder);
                    // A null column gives a null edit state, since Gson returns null for null
                    // input.
                    entity.setKitchenOrderEditState(JsonUtil.getGson().fromJson(kitchenOrderEditStateStr,KitchenOrderEditState.class));
                    entity.setSysAppointmentNo(sysAppointmentNo);
                    entity.setIsDine(isDine);

                    // orders without any product item are removed
                    if (ListUtil.isNotEmpty(items)) {
                        results.add(entity);
                    } else {
                        // deleteOrder also removes item rows and, in KDS mode, posts the delayed
                        // handler message, so a plain read can change the table.
                        deleteOrder(entity);
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                LogUtil.printLong("order cursor.close();");
                cursor.close();
            }
        }

        return results;
    }

    public ArrayList<KitchenOrder> queryOrdersWithItems(String selection, String[] args) {
        return queryOrdersCore(selection, args, true);
    }

    /**
     * These four methods are short aliases that delegate to insertOrder, queryOrders, deleteOrder
     * and updateOrder with no added behaviour.
     */
    public long insert(KitchenOrder entity) {
        return insertOrder(entity);
    }

    public ArrayList<KitchenOrder> query(String selection, String[] args) {
        return queryOrders(selection, args);
    }

    public void delete(KitchenOrder entity) {
        deleteOrder(entity);
    }

    public void update(KitchenOrder entity) {
        updateOrder(entity);
    }

    /**
     * Undo of a finish: the order and its items are stored again as they are, and nothing is
     * pushed to other devices.
     */
    public void restore(KitchenOrder entity) {
        insertOrderWithoutSend(entity);
    }


}

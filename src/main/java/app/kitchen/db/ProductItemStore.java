package app.kitchen.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.kitchen.util.JsonUtil;
import app.kitchen.util.NumberUtils;

import com.torvovan.mo.SdkKitchenProductItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton store for tableProductItem rows, the product items of the orders in tableOrder. An
 * item is linked to its order through orderUniqueUid and, for the children of a parent item,
 * through parentProductUniqueUid. The key columns are kept for the selections callers pass; the
 * whole item is kept as Gson JSON in itemJson.
 */
public class ProductItemStore {

    private static final String TABLE_NAME = "tableProductItem";

    private static ProductItemStore instance;
    private static SQLiteDatabase database;

    private ProductItemStore() {
        database = DatabaseProvider.getDatabase();
    }

    public static synchronized ProductItemStore getInstance() {
        if (instance == null) {
            instance = new ProductItemStore();
        }

        return instance;
    }

    public boolean createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uniqueUid INTEGER," +
                "uid INTEGER," +
                "orderUniqueUid INTEGER," +
                "parentProductUniqueUid INTEGER," +
                "uniqueAppId TEXT," +
                "itemJson TEXT," +
                "UNIQUE(uniqueUid)" +
                ");";
        database.execSQL(sql);
        return true;
    }

    private void fillValues(ContentValues values, SdkKitchenProductItem item) {
        values.put("uniqueUid", item.getUniqueUid());
        values.put("uid", item.getUid());
        values.put("orderUniqueUid", item.getOrderUniqueUid());
        values.put("parentProductUniqueUid", item.getParentProductUniqueUid());
        values.put("uniqueAppId", item.getUniqueAppId());
        values.put("itemJson", JsonUtil.getGson().toJson(item, SdkKitchenProductItem.class));
    }

    private boolean existsByUniqueUid(long uniqueUid) {
        return queryItems("uniqueUid=?", new String[]{uniqueUid + ""}).size() > 0;
    }

    /**
     * Stores the item. An item without a uniqueUid is given a new one first; an item whose
     * uniqueUid is already stored is left as it is. Passing the order on to other devices is done
     * by the callers (KitchenOrderStore.insertOrder, KitchenMessageHandler) after the insert.
     * A parent item (isParent 1: qty above 1, as the callers mark it) also gets one child of qty 1
     * per unit (a last child takes a fraction). The children are the dishes the dish grid shows
     * and finishes, each finish lowers the parent's qty, and the parent is finished at 0. A child
     * points to its parent by parentProductUniqueUid and has orderUniqueUid 0, so its order is
     * found through the parent (KitchenOrderStore.getOrderOfItem). Children that come along in
     * an order (a peer KDS sends its orders with them) are not stored: the parent's split makes
     * them here.
     */
    public synchronized void insertItem(SdkKitchenProductItem item) {
        if (item.getParentProductUniqueUid() != 0l
                || (item.getUniqueUid() != 0l && existsByUniqueUid(item.getUniqueUid()))) {
            return;
        }
        insertItemWithoutSend(item);
        if (item.getIsParent() == 1) {
            String json = JsonUtil.getGson().toJson(item, SdkKitchenProductItem.class);
            BigDecimal left = item.getQty();
            while (left.compareTo(BigDecimal.ZERO) > 0) {
                SdkKitchenProductItem child = JsonUtil.getGson().fromJson(json, SdkKitchenProductItem.class);
                child.setUniqueUid(NumberUtils.generateUid());
                child.setIsParent(0);
                child.setParentProductUniqueUid(item.getUniqueUid());
                child.setOrderUniqueUid(0);
                child.setQty(left.min(BigDecimal.ONE));
                insertItemWithoutSend(child);
                left = left.subtract(BigDecimal.ONE);
            }
        }
    }

    public synchronized void insertItemWithoutSend(SdkKitchenProductItem item) {
        if (item.getUniqueUid() == 0l) {
            item.setUniqueUid(NumberUtils.generateUid());
        } else if (existsByUniqueUid(item.getUniqueUid())) {
            return;
        }

        ContentValues values = new ContentValues();
        fillValues(values, item);
        database.insert(TABLE_NAME, null, values);
    }

    /**
     * Rewrites the stored row of the item (matched by uniqueUid); never inserts. The flag is
     * accepted as callers pass it; the row is written the same way for both values.
     */
    public synchronized void updateItem(SdkKitchenProductItem item, boolean flag) {
        ContentValues values = new ContentValues();
        fillValues(values, item);
        database.update(TABLE_NAME, values, "uniqueUid=?", new String[]{item.getUniqueUid() + ""});
    }

    public void update(SdkKitchenProductItem item, boolean flag) {
        updateItem(item, flag);
    }

    /**
     * Deletes the item and, for a parent, the children still stored.
     */
    public synchronized void deleteItem(SdkKitchenProductItem item) {
        database.delete(TABLE_NAME, "uniqueUid=?", new String[]{item.getUniqueUid() + ""});
        if (item.getIsParent() == 1) {
            database.delete(TABLE_NAME, "parentProductUniqueUid=?", new String[]{item.getUniqueUid() + ""});
        }
    }

    /**
     * A finished item leaves the store, and with it the kitchen screen; the recent list
     * (AppState.pendingProductItems) keeps it so that restore can bring it back.
     */
    public void finish(SdkKitchenProductItem item) {
        deleteItem(item);
    }

    /**
     * Undo of finish: the item is stored again as it is.
     */
    public void restore(SdkKitchenProductItem item) {
        insertItemWithoutSend(item);
    }

    /**
     * The first stored item with this (POS) uid, or null.
     */
    public SdkKitchenProductItem findItemByUid(long uid) {
        List<SdkKitchenProductItem> items = queryItems("uid=?", new String[]{uid + ""});
        return items.size() > 0 ? items.get(0) : null;
    }

    public SdkKitchenProductItem findByUniqueUid(long uniqueUid) {
        List<SdkKitchenProductItem> items = queryItems("uniqueUid=?", new String[]{uniqueUid + ""});
        return items.size() > 0 ? items.get(0) : null;
    }

    public SdkKitchenProductItem getItemByUniqueUid(long uniqueUid) {
        return findByUniqueUid(uniqueUid);
    }

    /**
     * The items as they are sent on by OrderSocketServer.processProducts.
     */
    public List<SdkKitchenProductItem> convertItems(List<SdkKitchenProductItem> items) {
        return items;
    }

    public List<SdkKitchenProductItem> query(String selection, String[] args) {
        return queryItems(selection, args);
    }

    /**
     * Rows come back in insertion order (by id). A null selection returns every item.
     */
    public ArrayList<SdkKitchenProductItem> queryItems(String selection, String[] args) {
        ArrayList<SdkKitchenProductItem> results = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = database.query(TABLE_NAME, new String[]{"itemJson"}, selection, args, null, null, "id");
            while (cursor != null && cursor.moveToNext()) {
                SdkKitchenProductItem item = JsonUtil.getGson().fromJson(cursor.getString(0), SdkKitchenProductItem.class);
                if (item != null) {
                    results.add(item);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return results;
    }
}

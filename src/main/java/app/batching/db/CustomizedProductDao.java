/*
 * Keeps one lazily created instance that holds the shared database handle from DatabaseProvider.
 * It creates the customizedProduct table, with a unique uid and an index on productUid, and insert
 * writes one row per call. insert needs the table that createTable makes, so createTable has to
 * run first.
 */
package app.batching.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.kitchen.db.DatabaseProvider;

import com.torvovan.mo.batching.CustomizedProduct;

public class CustomizedProductDao {
    private static CustomizedProductDao customizedProductDao = null;
    /**
     * Static, yet set only by the private constructor, so it stays null until getInstance has run
     * once.
     */
    private static SQLiteDatabase database;

    private CustomizedProductDao() {
        database = DatabaseProvider.getDatabase();
    }

    public static synchronized CustomizedProductDao getInstance() {
        if (customizedProductDao == null) {
            customizedProductDao = new CustomizedProductDao();
        }
        return customizedProductDao;
    }

    public boolean createTable() {
        String createTableSql = "CREATE TABLE IF NOT EXISTS customizedProduct (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "kdsUserUid INTEGER," +
                "productUid INTEGER," +
                "createDateTime TEXT," +
                "updateDateTime TEXT," +
                "UNIQUE(uid));";
        // IF NOT EXISTS makes repeated calls harmless, but a table that already exists keeps its
        // old columns.
        database.execSQL(createTableSql);

        String uidIndexSql = "CREATE INDEX IF NOT EXISTS `productUidIdx` ON `customizedProduct` (`productUid`);";
        database.execSQL(uidIndexSql);
        return true;
    }

    public synchronized void insert(CustomizedProduct customizedProduct) {
        ContentValues values = new ContentValues();
        values.put("id", customizedProduct.getId());
        values.put("uid", customizedProduct.getUid());
        values.put("kdsUserUid", customizedProduct.getKdsUserUid());
        values.put("productUid", customizedProduct.getProductUid());
        values.put("createDateTime", customizedProduct.getCreateDateTime());
        values.put("updateDateTime", customizedProduct.getUpdateDateTime());

        // SQLiteDatabase.insert returns -1 instead of throwing when the row breaks UNIQUE(uid), so
        // a duplicate uid leaves the stored row unchanged.
        database.insert("customizedProduct", null, values);
    }
}

/*
 * Keeps one lazily created instance that holds the shared database handle, creates the
 * customizedProductProcess table and writes one row per insert call. No column besides id is
 * unique, so every successful insert adds a new row. createTable must run before the first insert.
 */
package app.batching.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.kitchen.db.DatabaseProvider;
import app.kitchen.util.NumberUtils;

import com.torvovan.mo.batching.CustomizedProductProcess;

public class CustomizedProductProcessDao {
    private static CustomizedProductProcessDao customizedProductProcessDao = null;
    private static SQLiteDatabase database;

    private CustomizedProductProcessDao() {
        database = DatabaseProvider.getDatabase();
    }

    /**
     * synchronized so that two threads cannot both see null and build separate instances.
     */
    public static synchronized CustomizedProductProcessDao getInstance() {
        if (customizedProductProcessDao == null) {
            customizedProductProcessDao = new CustomizedProductProcessDao();
        }
        return customizedProductProcessDao;
    }

    public boolean createTable() {
        String createTableSql = "CREATE TABLE IF NOT EXISTS customizedProductProcess (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "kdsUserUid INTEGER," +
                "customizedProductUid INTEGER," +
                "processUid INTEGER," +
                "quantity decimal(10,2)," +
                "weight INTEGER);";
        database.execSQL(createTableSql);

        return true;
    }

    public synchronized void insert(CustomizedProductProcess customizedProductProcess) {
        ContentValues values = new ContentValues();
        values.put("id", customizedProductProcess.getId());
        values.put("kdsUserUid", customizedProductProcess.getKdsUserUid());
        values.put("customizedProductUid", customizedProductProcess.getCustomizedProductUid());
        values.put("processUid", customizedProductProcess.getProcessUid());
        // quantity passes through NumberUtils.toDbValue first. The decimal(10,2) type only gives
        // the column SQLite's NUMERIC affinity, which does not cap digits or decimal places.
        values.put("quantity", NumberUtils.toDbValue(customizedProductProcess.getQuantity()));
        values.put("weight", customizedProductProcess.getWeight());

        database.insert("customizedProductProcess", null, values);
    }
}

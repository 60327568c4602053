/*
 * Keeps one lazily created instance with the shared database handle, creates the
 * customizedProductTaste table and stores one taste choice per insert call. No column besides id
 * is unique, so repeated inserts of the same taste add rows. The table must exist before insert
 * runs.
 */
package app.batching.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.kitchen.db.DatabaseProvider;

import com.torvovan.mo.batching.CustomizedProductTaste;

public class CustomizedProductTasteDao {
    private static CustomizedProductTasteDao customizedProductTasteDao = null;
    /**
     * Shared by every use of the single instance and assigned only when that instance is first
     * built.
     */
    private static SQLiteDatabase database;

    private CustomizedProductTasteDao() {
        database = DatabaseProvider.getDatabase();
    }

    public static synchronized CustomizedProductTasteDao getInstance() {
        if (customizedProductTasteDao == null) {
            customizedProductTasteDao = new CustomizedProductTasteDao();
        }
        return customizedProductTasteDao;
    }

    public boolean createTable() {
        String createTableSql = "CREATE TABLE IF NOT EXISTS customizedProductTaste (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "kdsUserUid INTEGER," +
                "customizedProductUid INTEGER," +
                "tasteGroupUid INTEGER," +
                "tasteUid INTEGER);";
        database.execSQL(createTableSql);

        return true;
    }

    public synchronized void insert(CustomizedProductTaste customizedProductTaste) {
        ContentValues values = new ContentValues();
        // When the id value is null, SQLite picks the next AUTOINCREMENT id. A set id is stored as
        // given, and a clash makes insert return -1.
        values.put("id", customizedProductTaste.getId());
        values.put("kdsUserUid", customizedProductTaste.getKdsUserUid());
        values.put("customizedProductUid", customizedProductTaste.getCustomizedProductUid());
        values.put("tasteGroupUid", customizedProductTaste.getTasteGroupUid());
        values.put("tasteUid", customizedProductTaste.getTasteUid());

        database.insert("customizedProductTaste", null, values);
    }
}

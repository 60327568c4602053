/*
 * Keeps one lazily created instance with the shared database handle, creates the productionProcess
 * table, keyed uniquely by uid and indexed on it, and writes one row per insert call. Each row
 * carries a name, a unit, an enable value and create and update times. createTable must run before
 * insert can succeed.
 */
package app.batching.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.kitchen.db.DatabaseProvider;

import com.torvovan.mo.batching.ProductionProcess;

public class ProductionProcessDao {
    private static ProductionProcessDao productionProcessDao = null;
    /**
     * Static and assigned in the private constructor, so it is only valid after getInstance has
     * been called.
     */
    private static SQLiteDatabase database;

    private ProductionProcessDao() {
        database = DatabaseProvider.getDatabase();
    }

    public static synchronized ProductionProcessDao getInstance() {
        if (productionProcessDao == null) {
            productionProcessDao = new ProductionProcessDao();
        }
        return productionProcessDao;
    }

    public boolean createTable() {
        String createTableSql = "CREATE TABLE IF NOT EXISTS productionProcess (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "kdsUserUid INTEGER," +
                "processName TEXT," +
                "processUnit TEXT," +
                "enable INTEGER," +
                "createDateTime TEXT," +
                "updateDateTime TEXT," +
                "UNIQUE(uid));";
        database.execSQL(createTableSql);

        // Index names are schema-wide in SQLite, so IF NOT EXISTS skips this if any table already
        // owns an index named uidIdx.
        String uidIndexSql = "CREATE INDEX IF NOT EXISTS `uidIdx` ON `productionProcess` (`uid`);";
        database.execSQL(uidIndexSql);
        return true;
    }

    public synchronized void insert(ProductionProcess productionProcess) {
        ContentValues values = new ContentValues();
        values.put("id", productionProcess.getId());
        values.put("uid", productionProcess.getUid());
        values.put("kdsUserUid", productionProcess.getKdsUserUid());
        values.put("processName", productionProcess.getProcessName());
        values.put("processUnit", productionProcess.getProcessUnit());
        values.put("enable", productionProcess.getEnable());
        values.put("createDateTime", productionProcess.getCreateDateTime());
        values.put("updateDateTime", productionProcess.getUpdateDateTime());

        // On a uid that is already stored, SQLiteDatabase.insert returns -1 instead of throwing,
        // and the old row stays unchanged.
        database.insert("productionProcess", null, values);
    }
}

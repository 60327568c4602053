/*
 * Keeps one lazily created instance with the shared database handle, creates the
 * tasteProductionProcessRelation table and writes one row per insert call. Each row ties a taste,
 * given by tasteGroupUid and tasteUid, to a productionProcessUid together with a quantity and a
 * weight. No column besides id is unique, so duplicates become separate rows. createTable must
 * have run before insert.
 */
package app.batching.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.kitchen.db.DatabaseProvider;
import app.kitchen.util.NumberUtils;

import com.torvovan.mo.batching.TasteProductionProcessRelation;

public class TasteProductionProcessRelationDao {
    private static TasteProductionProcessRelationDao tasteProductionProcessRelationDao = null;
    private static SQLiteDatabase database;

    private TasteProductionProcessRelationDao() {
        database = DatabaseProvider.getDatabase();
    }

    /**
     * synchronized so threads racing on the first call share one instance.
     */
    public static synchronized TasteProductionProcessRelationDao getInstance() {
        if (tasteProductionProcessRelationDao == null) {
            tasteProductionProcessRelationDao = new TasteProductionProcessRelationDao();
        }
        return tasteProductionProcessRelationDao;
    }

    public boolean createTable() {
        String createTableSql = "CREATE TABLE IF NOT EXISTS tasteProductionProcessRelation (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "kdsUserUid INTEGER," +
                "tasteGroupUid INTEGER," +
                "tasteUid INTEGER," +
                "productionProcessUid INTEGER," +
                "quantity decimal(10,2)," +
                "weight INTEGER);";
        // A table that already exists is left as it is, so column changes here do not reach
        // existing installs.
        database.execSQL(createTableSql);

        return true;
    }

    public synchronized void insert(TasteProductionProcessRelation productProductionProcessRelation) {
        ContentValues values = new ContentValues();
        values.put("id", productProductionProcessRelation.getId());
        values.put("kdsUserUid", productProductionProcessRelation.getKdsUserUid());
        values.put("tasteGroupUid", productProductionProcessRelation.getTasteGroupUid());
        values.put("tasteUid", productProductionProcessRelation.getTasteUid());
        values.put("productionProcessUid", productProductionProcessRelation.getProductionProcessUid());
        // quantity is converted by NumberUtils.toDbValue. The decimal(10,2) declaration only sets
        // NUMERIC affinity in SQLite and does not round or limit the value.
        values.put("quantity", NumberUtils.toDbValue(productProductionProcessRelation.getQuantity()));
        values.put("weight", productProductionProcessRelation.getWeight());

        // The returned row id, or -1 on failure, is not used.
        database.insert("tasteProductionProcessRelation", null, values);
    }
}

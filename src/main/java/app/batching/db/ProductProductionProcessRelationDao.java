/*
 * Keeps one lazily created instance with the shared database handle, creates the
 * productProductionProcessRelation table and writes one row per insert call. Each row pairs a
 * productUid with a productionProcessUid plus a quantity and a weight. Nothing but id is unique,
 * so inserting the same pair twice stores two rows. createTable has to run before insert.
 */
package app.batching.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.kitchen.db.DatabaseProvider;
import app.kitchen.util.NumberUtils;

import com.torvovan.mo.batching.ProductProductionProcessRelation;

public class ProductProductionProcessRelationDao {
    private static ProductProductionProcessRelationDao productProductionProcessRelationDao = null;
    private static SQLiteDatabase database;

    private ProductProductionProcessRelationDao() {
        database = DatabaseProvider.getDatabase();
    }

    /**
     * synchronized so concurrent first calls still produce a single instance and a single database
     * assignment.
     */
    public static synchronized ProductProductionProcessRelationDao getInstance() {
        if (productProductionProcessRelationDao == null) {
            productProductionProcessRelationDao = new ProductProductionProcessRelationDao();
        }
        return productProductionProcessRelationDao;
    }

    public boolean createTable() {
        String createTableSql = "CREATE TABLE IF NOT EXISTS productProductionProcessRelation (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "kdsUserUid INTEGER," +
                "productUid INTEGER," +
                "productionProcessUid INTEGER," +
                "quantity decimal(10,2)," +
                "weight INTEGER);";
        // IF NOT EXISTS lets this run on every start without error or data loss.
        database.execSQL(createTableSql);

        return true;
    }

    public synchronized void insert(ProductProductionProcessRelation productProductionProcessRelation) {
        ContentValues values = new ContentValues();
        values.put("id", productProductionProcessRelation.getId());
        values.put("kdsUserUid", productProductionProcessRelation.getKdsUserUid());
        values.put("productUid", productProductionProcessRelation.getProductUid());
        values.put("productionProcessUid", productProductionProcessRelation.getProductionProcessUid());
        // quantity goes through NumberUtils.toDbValue before storage. The decimal(10,2) column has
        // NUMERIC affinity in SQLite, so the precision is not enforced.
        values.put("quantity", NumberUtils.toDbValue(productProductionProcessRelation.getQuantity()));
        values.put("weight", productProductionProcessRelation.getWeight());

        database.insert("productProductionProcessRelation", null, values);
    }
}

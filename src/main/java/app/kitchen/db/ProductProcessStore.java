/*
 * Defines the schema of tableProductProcess: rows keyed by uid and productUid, with plateDish and
 * cookDish integers, each paired with an over-time text column.
 */
package app.kitchen.db;

import android.database.sqlite.SQLiteDatabase;

public final class ProductProcessStore {
  public static final ProductProcessStore instance = new ProductProcessStore();
  private static final SQLiteDatabase database;

  private ProductProcessStore() {
  }

  public final boolean createTable() {
    database.execSQL("CREATE TABLE IF NOT EXISTS tableProductProcess (id INTEGER PRIMARY KEY AUTOINCREMENT," +
        "uid INTEGER," +
        "productUid INTEGER," +
        "plateDish INTEGER," +
        "plateDishOverTime VARCHAR," +
        "cookDish INTEGER," +
        "cookDishOverTime VARCHAR" +
        ");");

    return true;
  }

  static {
    // The shared connection is fetched once, when the class is loaded, before the eagerly built
    // instance can use it.
    SQLiteDatabase db = DatabaseProvider.getDatabase();
    database = db;
  }
}

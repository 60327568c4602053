package app.kitchen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.batching.db.CustomizedProductDao;
import app.batching.db.CustomizedProductProcessDao;
import app.batching.db.CustomizedProductTasteDao;
import app.batching.db.ProductProductionProcessRelationDao;
import app.batching.db.ProductionProcessDao;
import app.batching.db.TasteProductionProcessRelationDao;
import app.kitchen.db.log.SdkLogStore;
import app.resource.db.LoginAccountTable;

/**
 * The one SQLite database of the app. Every store and DAO takes its handle from getDatabase() when
 * its singleton is built, and creates its own table; open() runs all those createTable calls.
 */
public class DatabaseProvider {

    // databases/torvovan.db is the file LogUploader.startup zips for the log upload
    private static final String DATABASE_NAME = "torvovan.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * The batching tables, which are dropped and downloaded again as a whole.
     */
    private static final String[] BATCHING_TABLES = {
            "customizedProduct",
            "customizedProductProcess",
            "customizedProductTaste",
            "productProductionProcessRelation",
            "productionProcess",
            "tasteProductionProcessRelation"
    };

    /**
     * The local kitchen data that "wipe data" clears.
     */
    private static final String[] LOCAL_DATA_TABLES = {
            "tableOrder",
            "tableProductItem",
            "tableProductProcess"
    };

    private static SQLiteOpenHelper openHelper;
    private static SQLiteDatabase database;

    public static void init(Context context) {
        openHelper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created by the stores themselves (CREATE TABLE IF NOT EXISTS) in
                // initTables, once the handle is open.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Opens the database and makes sure every table exists. Must run before any store singleton is
     * fetched.
     */
    public static void open() {
        database = openHelper.getWritableDatabase();
        initTables();
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static void initTables() {
        ProductItemStore.getInstance().createTable();
        KitchenOrderStore.getInstance().createTable();
        ProductProcessStore.instance.createTable();
        ValririoTokenStore.getInstance().createTable();
        AreaDomainUrlStore.getInstance().createTable();
        LoginAccountTable.getInstance().createTable();
        SdkLogStore.createTable();

        CustomizedProductDao.getInstance().createTable();
        CustomizedProductProcessDao.getInstance().createTable();
        CustomizedProductTasteDao.getInstance().createTable();
        ProductProductionProcessRelationDao.getInstance().createTable();
        ProductionProcessDao.getInstance().createTable();
        TasteProductionProcessRelationDao.getInstance().createTable();
    }

    /**
     * Drops the batching tables; initTables creates them again, empty.
     */
    public static void clearAllTables() {
        for (String table : BATCHING_TABLES) {
            database.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }

    /**
     * Deletes the local orders, their items and the product process rows. Accounts, tokens, area
     * URLs and batching data stay.
     */
    public static void clearAll() {
        for (String table : LOCAL_DATA_TABLES) {
            database.delete(table, null, null);
        }
    }
}

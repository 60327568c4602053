package com.torvovan.view.activity.setting;

import android.database.sqlite.SQLiteDatabase;

import app.batching.db.CustomizedProductDao;
import app.batching.db.CustomizedProductProcessDao;
import app.batching.db.CustomizedProductTasteDao;
import app.batching.db.ProductProductionProcessRelationDao;
import app.batching.db.ProductionProcessDao;
import app.batching.db.TasteProductionProcessRelationDao;
import app.kitchen.db.AreaDomainUrlStore;
import app.kitchen.db.DatabaseProvider;
import app.kitchen.db.KitchenOrderStore;
import app.kitchen.db.ProductItemStore;
import app.kitchen.db.ValririoTokenStore;
import app.resource.db.LoginAccountTable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric builds a new app, with a new database file, for every test, while the stores and DAOs
 * are singletons that keep the handle of the first test that built them. This points them at the
 * database of the running test and creates their tables in it, as DatabaseProvider.open does at a
 * real start.
 */
public final class TestDatabase {

    private TestDatabase() {
    }

    public static SQLiteDatabase fresh() throws Exception {
        SQLiteDatabase db = DatabaseProvider.getDatabase();
        Class<?>[] stores = {AreaDomainUrlStore.class, KitchenOrderStore.class, ProductItemStore.class,
                ValririoTokenStore.class, LoginAccountTable.class, CustomizedProductDao.class,
                CustomizedProductProcessDao.class, CustomizedProductTasteDao.class,
                ProductProductionProcessRelationDao.class, ProductionProcessDao.class,
                TasteProductionProcessRelationDao.class};
        for (Class<?> store : stores) {
            for (Field field : store.getDeclaredFields()) {
                if (field.getType() == SQLiteDatabase.class && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, db);
                }
            }
        }
        DatabaseProvider.initTables();
        // ProductProcessStore holds its handle in a final field; "wipe data" only needs its table.
        db.execSQL("CREATE TABLE IF NOT EXISTS tableProductProcess (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        return db;
    }
}

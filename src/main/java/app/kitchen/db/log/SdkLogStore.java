package app.kitchen.db.log;

import android.content.ContentValues;

import app.kitchen.db.DatabaseProvider;

import com.torvovan.mo.SdkLog;

/**
 * Log of the orders received on the POS socket (OrderSocketServer), one row per request with the
 * raw message and whether it was handled.
 */
public class SdkLogStore {

    public static final String TABLE_NAME = "tableSdkLog";

    public static boolean createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "dateTime TEXT," +
                "msg TEXT," +
                "handleResult INTEGER" +
                ");";
        DatabaseProvider.getDatabase().execSQL(sql);
        return true;
    }

    public static void insert(SdkLog log) {
        ContentValues values = new ContentValues();
        values.put("uid", log.getUid());
        values.put("dateTime", log.getDateTime());
        values.put("msg", log.getMsg());
        values.put("handleResult", log.getHandleResult());
        DatabaseProvider.getDatabase().insert(TABLE_NAME, null, values);
    }
}

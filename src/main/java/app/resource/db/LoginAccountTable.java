package app.resource.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.kitchen.db.DatabaseProvider;

import com.torvovan.mo.LoginAccount;

/**
 * The saved login account (account and password) in tableLoginAccount. WelcomeActivity signs in
 * with it once when no login account is set, and then clears it.
 */
public class LoginAccountTable {

    private static final String TABLE_NAME = "tableLoginAccount";

    private static LoginAccountTable instance;
    private static SQLiteDatabase database;

    private LoginAccountTable() {
        database = DatabaseProvider.getDatabase();
    }

    public static synchronized LoginAccountTable getInstance() {
        if (instance == null) {
            instance = new LoginAccountTable();
        }

        return instance;
    }

    public boolean createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "account TEXT," +
                "password TEXT" +
                ");";
        database.execSQL(sql);
        return true;
    }

    /**
     * The last saved account, or null when none is saved.
     */
    public LoginAccount queryLoginAccount() {
        Cursor cursor = null;

        try {
            cursor = database.query(TABLE_NAME, new String[]{"account", "password"}, null, null, null, null, "id DESC", "1");
            if (cursor != null && cursor.moveToFirst()) {
                return new LoginAccount(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    public LoginAccount getLoginAccount() {
        return queryLoginAccount();
    }

    public synchronized void clear() {
        database.delete(TABLE_NAME, null, null);
    }
}

/*
 * Keeps one login record per account in SQLite. Access token, refresh token and password pass
 * through CipherUtil.encrypt on write and CipherUtil.decrypt on read, while expiry, device number,
 * account and user id are stored as given. Because saveToken leaves an existing row untouched, new
 * tokens for a known account go through updateAccessToken, or through deleteByAccount followed by
 * saveToken.
 */
package app.kitchen.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.kitchen.util.CipherUtil;
import app.kitchen.util.ListUtil;

import com.torvovan.mo.ValririoToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Tokens per account in tableValririoToken. saveToken adds a row only for an account that is not
 * stored yet.
 */
public class ValririoTokenStore {

    private static ValririoTokenStore instance;
    private static String tableName;
    private static SQLiteDatabase database;

    /**
     * tableName is assigned right after the first construction, inside the same synchronized
     * block, so it is set before any instance method can be reached; later calls return the same
     * instance.
     */
    public static synchronized ValririoTokenStore getInstance() {
        if (instance == null) {
            instance = new ValririoTokenStore();
            tableName = "tableValririoToken";
        }

        return instance;
    }

    private ValririoTokenStore() {
        database = DatabaseProvider.getDatabase();
    }

    private boolean hasAccount(String account) {
        return queryTokens("account=?", new String[]{account}).size() > 0;
    }

    public boolean createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "accessToken TEXT," +
                "accessTokenExpiresAt TEXT," +
                "deviceNumber TEXT," +
                "refreshToken TEXT," +
                "account TEXT," +
                "password TEXT," +
                "userId INTEGER" +
                ");";
        database.execSQL(sql);
        return true;
    }

    /**
     * Removes every row for the account, after which saveToken can store it again.
     */
    public synchronized void deleteByAccount(String account) {
        database.delete(tableName, "account=?", new String[]{account});
    }

    /**
     * Returns the first row for the account in id order, already decrypted, or null when none is
     * stored.
     */
    public ValririoToken getTokenByAccount(String account) {
        List<ValririoToken> tokens = queryTokens("account=?", new String[]{account});
        if(ListUtil.isNotEmpty(tokens)) {
            return tokens.get(0);
        } else {
            return null;
        }
    }

    public synchronized void saveToken(ValririoToken userInfo) {
        if (hasAccount(userInfo.getAccount())) {
            return;
        }

        // tokens and password are stored encrypted
        ContentValues values = new ContentValues();
        values.put("accessToken", CipherUtil.encrypt(userInfo.getAccessToken()));
        values.put("accessTokenExpiresAt", userInfo.getAccessTokenExpiresAt());
        values.put("deviceNumber", userInfo.getDeviceNumber());
        values.put("refreshToken", CipherUtil.encrypt(userInfo.getRefreshToken()));
        values.put("account", userInfo.getAccount());
        values.put("password", CipherUtil.encrypt(userInfo.getPassword()));
        values.put("userId", userInfo.getUserId());

        database.insert(tableName, null, values);
    }

    /**
     * Reads columns by position in createTable's order, skipping id at 0 (1 accessToken through 7
     * userId), and decrypts the three encrypted fields of each row. No match gives an empty list,
     * not null.
     */
    public ArrayList<ValririoToken> queryTokens(String selection, String[] args) {
        String accessToken;
        String accessTokenExpiresAt;
        String deviceNumber;
        String refreshToken;
        String account;
        String password;
        Long userId;

        ArrayList<ValririoToken> users = new ArrayList();

        Cursor cursor = null;
        try {
            cursor = database.query(tableName, null, selection, args, null, null, "id");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    accessToken = cursor.getString(1);
                    accessTokenExpiresAt = cursor.getString(2);
                    deviceNumber = cursor.getString(3);
                    refreshToken = cursor.getString(4);
                    account = cursor.getString(5);
                    password = cursor.getString(6);
                    userId = cursor.getLong(7);

                    ValririoToken info = new ValririoToken(CipherUtil.decrypt(accessToken),
                            accessTokenExpiresAt, deviceNumber,
                            CipherUtil.decrypt(refreshToken), account,
                            CipherUtil.decrypt(password), userId);

                    users.add(info);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return users;
    }

    /**
     * Encrypts the new access token and writes it, with its expiry, to every row for the account.
     * An account with no row stays without one, since nothing is inserted.
     */
    public synchronized void updateAccessToken(String userAccount, String newAccessToken, String expiredAt)
    {
        ContentValues values = new ContentValues();
        values.put("accessToken", CipherUtil.encrypt(newAccessToken));
        values.put("accessTokenExpiresAt", expiredAt);

        database.update(tableName, values, "account=?", new String[]{userAccount});
    }
}

package app.kitchen.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvovan.mo.AreaDomainUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Area base URLs per account in tableAreaDomainUrl, one row per (account, area key). The area keys
 * are those AreaDomainUrls.saveDomainConfigs uses ("valririo-api", "valririo-api2", "storeapi",
 * "storeimage", "cloud-erp").
 */
public class AreaDomainUrlStore {

    private static final String TABLE_NAME = "tableAreaDomainUrl";

    private static AreaDomainUrlStore instance;
    private static SQLiteDatabase database;

    private AreaDomainUrlStore() {
        database = DatabaseProvider.getDatabase();
    }

    public static synchronized AreaDomainUrlStore getInstance() {
        if (instance == null) {
            instance = new AreaDomainUrlStore();
        }

        return instance;
    }

    public boolean createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "account TEXT," +
                "area TEXT," +
                "url TEXT" +
                ");";
        database.execSQL(sql);
        return true;
    }

    /**
     * The stored URL of the account for that area key, or null. A new object is returned on each
     * call, so callers may set its complete URL.
     */
    public AreaDomainUrl getAreaDomainUrl(String account, String area) {
        List<AreaDomainUrl> urls = queryUrls("account=? and area=?", new String[]{account, area});
        return urls.size() > 0 ? urls.get(0) : null;
    }

    public AreaDomainUrl getDomainUrl(String account, String area) {
        return getAreaDomainUrl(account, area);
    }

    public AreaDomainUrl getAreaUrl(String account, String area) {
        return getAreaDomainUrl(account, area);
    }

    /**
     * All stored area URLs of the account; empty when the dispatch configs were never saved.
     */
    public List<AreaDomainUrl> getDomainConfigs(String account) {
        return queryUrls("account=?", new String[]{account});
    }

    public synchronized void deleteByAccount(String account) {
        database.delete(TABLE_NAME, "account=?", new String[]{account});
    }

    public synchronized void saveAll(List<AreaDomainUrl> areaDomainUrls) {
        for (AreaDomainUrl areaDomainUrl : areaDomainUrls) {
            ContentValues values = new ContentValues();
            values.put("account", areaDomainUrl.getAccount());
            values.put("area", areaDomainUrl.getArea());
            values.put("url", areaDomainUrl.getUrl());
            database.insert(TABLE_NAME, null, values);
        }
    }

    private List<AreaDomainUrl> queryUrls(String selection, String[] args) {
        List<AreaDomainUrl> results = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = database.query(TABLE_NAME, new String[]{"account", "area", "url"}, selection, args, null, null, "id");
            while (cursor != null && cursor.moveToNext()) {
                results.add(new AreaDomainUrl(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return results;
    }
}

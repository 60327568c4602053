package app.resource.db;

import app.kitchen.db.DatabaseProvider;
import app.kitchen.db.log.SdkLogStore;
import app.support.LogUtil;

/**
 * Database upkeep started once at the end of ManagerApp.onCreate. It runs off the main thread and
 * trims the socket log table, which otherwise grows by one row per received order.
 */
public class DatabaseTasks {

    public static final DatabaseTasks instance = new DatabaseTasks();

    /**
     * How many of the newest socket log rows are kept.
     */
    private static final int SDK_LOG_KEEP_ROWS = 5000;

    private DatabaseTasks() {
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseProvider.getDatabase().execSQL(
                            "DELETE FROM " + SdkLogStore.TABLE_NAME + " WHERE id NOT IN (SELECT id FROM "
                                    + SdkLogStore.TABLE_NAME + " ORDER BY id DESC LIMIT ?)",
                            new Object[]{SDK_LOG_KEEP_ROWS});
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            }
        }, "DatabaseTasks").start();
    }
}

package app.data.local;

import android.content.Context;

/**
 * Holder of the application context for local data access (ManagerApp.getDataManager).
 */
public class DataManager {

    private final Context context;

    public DataManager(Context context) {
        this.context = context;
    }
}

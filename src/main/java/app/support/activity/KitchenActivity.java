package app.support.activity;

import com.torvovan.mo.KitchenOrder;
import com.torvovan.view.activity.BaseActivity;

/**
 * Base of the kitchen main screen. KitchenMessageHandler drives it: it shows and refreshes
 * orders, runs the 2011 polling tick and reloads after the settings screen is left (10021).
 */
public abstract class KitchenActivity extends BaseActivity {

    /**
     * Builds the order or product grid for the current operate model.
     */
    public abstract void setupOrderAdapter();

    /**
     * Queries cross-store prints and schedules the next 2011 tick.
     */
    public abstract void startPolling();

    /**
     * Refreshes the grid from the stored orders.
     */
    public abstract void refreshOrderAdapter();

    /**
     * Called for message 1002 with the stored order, which is null for an unknown uid; a refresh
     * follows. Does nothing by default, as the refresh puts the order in the grid.
     */
    public void showOrder(KitchenOrder order) {
    }

    public void refreshOrders() {
        refreshOrderAdapter();
    }

    /**
     * The 2011 tick: polls again, and startPolling schedules the next tick.
     */
    public void handleStatusChange() {
        startPolling();
    }

    /**
     * Message 10021, sent when the settings screen is left: the grid is rebuilt for the settings
     * now in force and refreshed.
     */
    public void handleDataReload() {
        setupOrderAdapter();
        refreshOrderAdapter();
    }
}

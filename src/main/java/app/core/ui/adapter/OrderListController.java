package app.core.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The order grid of the whole-order mode (整单模式), as MainNewActivity drives it: reload from the
 * stored orders, search by number and filter by order type (901 堂食, 902 外卖, 903 全部,
 * 904 到店取货).
 */
public abstract class OrderListController extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reads the stored orders again with the current type filter; notify redraws the grid.
     */
    public abstract void reload(boolean notify);

    /**
     * Looks up the order with this number name.
     */
    public abstract void search(String numberName);

    /**
     * Keeps only the orders of this type code and reloads.
     */
    public abstract void filterByType(int orderType);
}

/*
 * Adapter base for the kitchen order list that adds loaded, updated and cancelled callbacks, which
 * OrderEventHandler calls as order messages arrive.
 */
package kitchen.orders;

import android.content.Context;

import app.common.widget.adapter.BaseAdapterBase;

import com.torvovan.mo.KitchenOrder;

import java.util.List;

public abstract class OrderListAdapter extends BaseAdapterBase<KitchenOrder> {
    public OrderListAdapter(Context context, List<KitchenOrder> mList, int layoutRes) {
        super(context, mList, layoutRes);
    }

    /**
     * 订单更新
     */
    public abstract void onOrderUpdated(KitchenOrder order);

    /**
     * 订单废弃
     */
    public abstract void onOrderCancelled(KitchenOrder order);

    /**
     * 获取订单数据
     */
    public abstract void onOrderLoaded(KitchenOrder order);
}

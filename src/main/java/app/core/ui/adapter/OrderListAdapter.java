/*
 * Keeps its own list of the orders shown, refilled from AppState.orderManager through OrderFilter
 * on each reload. filterByType changes the type code and reloads with a redraw. search only marks
 * a card and scrolls to it. Binding builds each card, including one row per dish. A tap runs
 * finishOrder, which changes the store and the recent list, sends the order out, and asks the
 * activity to refresh.
 */
package app.core.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.DensityUtil;
import app.kds.net.OrderSocketServer;
import app.kds.net.TvCallAnnouncer;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.NumberUtils;
import app.lately.OrderFilter;
import app.resource.util.TimeUtils;
import app.support.ToastUtil;

import com.google.gson.reflect.TypeToken;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.OrderLayoutHelper;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.R;
import com.torvovan.view.activity.MainNewActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Order cards of the whole-order mode. A tap on a card finishes the order: it leaves the store
 * (and the screen), goes to the head of the recent list (AppState.pendingOrders), its items are
 * reported with KDS state 10, the ADS screen and the peer KDSs get it with state 11 (finished), and
 * its number, if it has one, is called.
 */
public class OrderListAdapter extends OrderListController {

    private Context context;
    private RecyclerView recyclerView;
    private TextView countTv;

    /**
     * Starts at 903, the all-types code, so the first load is unfiltered by type.
     */
    private int orderType = 903;
    private List<KitchenOrder> orders = new ArrayList<>();
    /**
     * Number name of the last order found by search; its card is highlighted.
     */
    private String searchedNumber;

    public OrderListAdapter(Context context, RecyclerView recyclerView, TextView countTv) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.countTv = countTv;
        // No notify here, because no view has bound the adapter yet.
        reload(false);
    }

    @Override
    public void reload(boolean notify) {
        // Cleared first so that the list holds only what this pass adds.
        orders.clear();
        OrderFilter.filterOrders(orderType, orders, AppState.orderManager.queryOrders(null, null));
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void filterByType(int orderType) {
        this.orderType = orderType;
        reload(true);
    }

    /**
     * Scrolls to and highlights the first shown order whose number name equals the text, and calls
     * the number when "call when searching" is set. The search box is reset to its hint.
     */
    @Override
    public void search(String numberName) {
        // The search box text is reset on every call, even an empty one.
        countTv.setText(context.getString(R.string.text_search_str));
        if (TextUtils.isEmpty(numberName)) {
            return;
        }
        for (int i = 0; i < orders.size(); i++) {
            // Matching ignores case, so "a12" finds "A12". The order's own spelling is kept,
            // because the highlight check when binding compares with exact case.
            if (numberName.equalsIgnoreCase(orders.get(i).getNumberName())) {
                searchedNumber = orders.get(i).getNumberName();
                // Rebinds every card so that the highlight of an earlier search is removed.
                notifyDataSetChanged();
                recyclerView.scrollToPosition(i);
                if (KitchenSettings.isCallWhenSearchOrder()) {
                    TvCallAnnouncer.announceNumber(searchedNumber, null);
                }
                return;
            }
        }
        // When nothing matches, searchedNumber keeps its earlier value, so the earlier card stays
        // highlighted.
        ToastUtil.showToast(context, "未找到单号：" + numberName);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_order_model, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OrderViewHolder holder = (OrderViewHolder) viewHolder;
        final KitchenOrder order = orders.get(position);
        // Layout params are made again on each bind, so a changed card size setting shows after
        // the next redraw.
        holder.itemView.setLayoutParams(OrderLayoutHelper.createItemLayoutParams(context));
        holder.itemView.setMinimumHeight(DensityUtil.dp2px(context, KitchenSettings.getOrderItemViewHeight()));

        holder.numberNameTv.setText(order.getNumberName());
        String orderTypeStr = order.getOrderType() == null ? "" : order.getOrderType();
        // An order whose kdsLocalName differs from this device's gets that name added. Type "A"
        // with name "K2" shows "A / K2"; an empty type shows just "K2".
        if (!TextUtils.isEmpty(order.getKdsLocalName()) && !order.getKdsLocalName().equals(KitchenSettings.getKdsLocalName())) {
            orderTypeStr = TextUtils.isEmpty(orderTypeStr) ? order.getKdsLocalName() : orderTypeStr + " / " + order.getKdsLocalName();
        }
        holder.orderTypeTv.setText(orderTypeStr);
        // A reservation time, when set, is shown in place of the order time.
        holder.timeTv.setText(TextUtils.isEmpty(order.getReservationTime()) ? order.getDatetime() : order.getReservationTime());
        if (TextUtils.isEmpty(order.getRemarks())) {
            holder.remarkTv.setVisibility(View.GONE);
        } else {
            holder.remarkTv.setVisibility(View.VISIBLE);
            holder.remarkTv.setText(order.getRemarks());
        }

        // A recycled holder still holds the rows of its previous order, so they are removed before
        // new ones are added.
        holder.itemsLl.removeAllViews();
        for (SdkKitchenProductItem item : order.getProductItems()) {
            View row = LayoutInflater.from(context).inflate(R.layout.adapter_product_count, holder.itemsLl, false);
            String name = item.getName();
            if (!TextUtils.isEmpty(item.getRemarksAndAttributes())) {
                // Remarks go in full-width parentheses: "Tea" with "less ice" shows "Tea（less
                // ice）".
                name += "（" + item.getRemarksAndAttributes() + "）";
            }
            ((TextView) row.findViewById(R.id.product_name_tv)).setText(name);
            ((TextView) row.findViewById(R.id.product_count_tv)).setText("x" + NumberUtils.format(item.getQty()));
            holder.itemsLl.addView(row);
        }

        boolean searched = searchedNumber != null && searchedNumber.equals(order.getNumberName());
        holder.itemView.setBackgroundResource(searched ? R.color.tv_number : R.color.white);
        // The listener captures this bind's order, and each rebind replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishOrder(order);
            }
        });
    }

    private void finishOrder(KitchenOrder order) {
        // The finish time is set before the order leaves the store and goes to the head of the
        // recent list.
        order.setFinishTime(TimeUtils.getNowDateTime());
        AppState.orderManager.deleteOrder(order);
        AppState.pendingOrders.add(0, order);

        ((MainNewActivity) context).setOrderItemsKdsState(order, 10);

        // Sent as finished (state 11): the ADS screen and the peers delete it (message 9999).
        Type orderType = new TypeToken<KitchenOrder>() {
        }.getType();
        int state = order.getOrderState();
        // The state is set to 11 only while serializing and then put back. An order in state 0 is
        // sent as 11, and the local object, now in the recent list, keeps 0.
        order.setOrderState(11);
        String json = JsonUtil.getGson().toJson(order, orderType);
        order.setOrderState(state);
        OrderSocketServer.dispatchKdsOrder(json);
        // Only an order whose uniqueAppId is this device's own also goes to the peer KDSs. An
        // empty or foreign id is sent only by dispatchKdsOrder.
        if (!TextUtils.isEmpty(order.getUniqueAppId()) && order.getUniqueAppId().equals(KitchenSettings.getUniqueAppId())) {
            OrderSocketServer.broadcastToKds(json);
        }

        // An order with no number name is finished without a call.
        if (!TextUtils.isEmpty(order.getNumberName())) {
            TvCallAnnouncer.announceNumber(order.getNumberName(), null);
        }
        ((MainNewActivity) context).refreshOrders();
    }

    /**
     * Looks up the card's child views once, when the holder is made.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView numberNameTv;
        TextView orderTypeTv;
        TextView timeTv;
        TextView remarkTv;
        LinearLayout itemsLl;

        OrderViewHolder(View itemView) {
            super(itemView);
            numberNameTv = itemView.findViewById(R.id.number_name_tv);
            orderTypeTv = itemView.findViewById(R.id.order_type_tv);
            timeTv = itemView.findViewById(R.id.order_date_time_tv);
            remarkTv = itemView.findViewById(R.id.remark_tv);
            itemsLl = itemView.findViewById(R.id.order_item_ll);
        }
    }
}

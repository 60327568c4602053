package app.common.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.widget.adapter.holder.ItemViewHolder;

import java.util.List;

/**
 * Adapter over a list owned by the caller, one row layout per item. The list is kept by
 * reference, so callers change it in place and then call refresh or a notify method. A null list
 * shows no rows.
 * <p>
 * Subclasses bind a row in convert. bindItem and bindViewHolder are the same hook under the names
 * some callers override; convert calls bindItem, which calls bindViewHolder.
 */
public abstract class BaseAdapterBase<T> extends RecyclerListAdapter<T> {
    protected Context context;
    /**
     * The rows shown. A subclass may replace it (the kitchen order grid swaps in a filtered list)
     * and then notify.
     */
    protected List<T> orders;
    protected final int layoutId;

    public BaseAdapterBase(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.orders = datas;
        this.layoutId = layoutId;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView's layout params apply and it adds the row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still applies.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        // After the row listener, so that a convert that sets its own on the row keeps it
        // (SelectProductToFinishDialog's number rows).
        convert(holder, orders.get(position), position);
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * Binds one row. position is the position being bound.
     */
    protected void convert(ItemViewHolder holder, T item, int position) {
        bindItem(holder, item, position);
    }

    /**
     * Same hook as convert, for subclasses that override this name.
     */
    protected void bindItem(ItemViewHolder holder, T item, int position) {
        bindViewHolder(holder, item, position);
    }

    /**
     * Same hook as convert, for subclasses that override this name.
     */
    protected void bindViewHolder(ItemViewHolder holder, T item, int position) {
    }

    /**
     * Rebinds every row.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row; same as refresh.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row; same as refresh.
     */
    public void notifyChanged() {
        notifyDataSetChanged();
    }

    /**
     * The backing list itself, not a copy.
     */
    public List<T> getDatas() {
        return orders;
    }

    /**
     * The backing list itself; changes to it show after a notify.
     */
    public List<T> getDataList() {
        return orders;
    }
}

package app.common.widget.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.widget.adapter.holder.ItemViewHolder;

/**
 * RecyclerView adapter with a row click listener. BaseAdapterBase binds the rows.
 */
public abstract class RecyclerListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * position is the holder's adapter position at the time of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, ItemViewHolder holder, int position);
    }

    protected OnItemClickListener onItemClickListener;

    /**
     * A null listener turns row clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}

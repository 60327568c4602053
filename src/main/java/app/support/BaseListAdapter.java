/*
 * Generic list adapter that serves rows from a List by position and builds each row through
 * ViewHolder.create. getView gets a holder, which is reused from the recycled view's tag when
 * useViewHolder is true and freshly inflated otherwise. It passes the holder and the item at that
 * position to bindView, then returns the holder's root view. Subclasses fill rows by overriding
 * bindView or convert.
 */
package app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected final int layoutRes;
    protected List<T> items;
    /**
     * When false, every getView call inflates a new row instead of reusing convertView.
     */
    protected boolean useViewHolder = true;

    public BaseListAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.items = items;

        this.layoutRes = layoutRes;
    }

    public BaseListAdapter(Context context, List<T> items, int layoutRes, boolean useViewHolder) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.items = items;

        this.layoutRes = layoutRes;
        this.useViewHolder = useViewHolder;
    }

    @Override
    public int getCount() {
        // Counts the list as it stands at each call, so items must be non-null.
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows move.
        return position;
    }

    private ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.create(context, convertView, parent, layoutRes, position, useViewHolder);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = createViewHolder(position, convertView, parent);

        bindView(holder, getItem(position));

        return holder.getConvertView();
    }

    /**
     * Binds one row. The default hands the row to convert, for subclasses that override that name.
     */
    public void bindView(ViewHolder holder, T obj) {
        convert(holder, obj);
    }

    /**
     * Same hook as bindView, for subclasses that override this name. Called only through the
     * default bindView.
     */
    public void convert(ViewHolder holder, T obj) {
    }
}

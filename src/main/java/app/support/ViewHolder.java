/*
 * Row holder for list adapters. It inflates a layout once, stores itself in the root view's tag,
 * and caches child views by id in a SparseArray, so each findViewById runs once per row. create
 * either reuses the holder found in a recycled view's tag or inflates a new one. The setters
 * return this so calls can be chained.
 */
package app.support;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

public class ViewHolder {
    private int position;
    private final SparseArray<View> views;
    private View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layout, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        // attachToRoot is false, so the parent supplies layout params without the row being added
        // to it.
        this.convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        this.convertView.setTag(this);
    }

    public static ViewHolder create(Context context, View convertView, ViewGroup parent,
                                    int layout, int position, boolean useViewHolder) {
        if (useViewHolder) {
            if (convertView == null) {
                return new ViewHolder(context, parent, layout, position);
            }
            // A reused holder keeps the position it was created with; nothing here updates it.
            return (ViewHolder) convertView.getTag();
        } else {
            return new ViewHolder(context, parent, layout, position);
        }
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public TextView findTextView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // An id not found in the row caches null, so the lookup runs again on the next call
            // and the result is null.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (TextView) view;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type decides, and a wrong type fails at the
        // assignment.
        return (T) view;
    }

    public ViewHolder setActivated(int viewId, boolean isActivated) {
        findView(viewId).setActivated(isActivated);
        return this;
    }

    /**
     * This and the other setters throw when the id is not in the row.
     */
    public ViewHolder setText(int viewId, String value) {
        TextView textView = findView(viewId);
        textView.setText(value);
        return this;
    }

    public ViewHolder setTextAndSize(int viewId, String value, int unit) {
        TextView textView = findView(viewId);
        textView.setText(value);
        // The size argument is always read as dp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unit);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visible) {
        findView(viewId).setVisibility(visible);
        return this;
    }

    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    public TextView getTextView(int viewId) {
        return findTextView(viewId);
    }

    public ViewHolder setSelected(int viewId, boolean selected) {
        findView(viewId).setSelected(selected);
        return this;
    }

    /**
     * A view that is not Checkable (such as a check mark ImageView) is set activated instead.
     */
    public ViewHolder setChecked(int viewId, boolean checked) {
        View view = findView(viewId);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setActivated(checked);
        }
        return this;
    }
}

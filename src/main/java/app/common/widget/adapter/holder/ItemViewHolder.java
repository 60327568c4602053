package app.common.widget.adapter.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holder for one RecyclerView row. Child views are looked up by id once and cached, so a recycled
 * holder keeps its lookups. Setters return the holder.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Unchecked cast: the caller's type must match the view. A missing id gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View findViewById(int viewId) {
        return getView(viewId);
    }

    public View getConvertView() {
        return itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public View getRootView() {
        return itemView;
    }

    public ItemViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ItemViewHolder setTextById(int viewId, CharSequence text) {
        return setText(viewId, text);
    }

    public ItemViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * false hides the view with GONE.
     */
    public ItemViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * A view that is not Checkable (a TextView or ImageView state mark) is set activated instead.
     */
    public ItemViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setActivated(checked);
        }
        return this;
    }

    public ItemViewHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public ItemViewHolder setProgress(int viewId, int progress) {
        ProgressBar progressBar = getView(viewId);
        progressBar.setProgress(progress);
        return this;
    }

    /**
     * Loads url into the ImageView with Universal Image Loader, which is set up with its defaults
     * on first use if nothing has set it up yet.
     */
    public ItemViewHolder loadImage(int viewId, String url) {
        ImageView imageView = getView(viewId);
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(itemView.getContext().getApplicationContext()));
        }
        imageLoader.displayImage(url, imageView);
        return this;
    }

    public ItemViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ItemViewHolder setOnClick(int viewId, View.OnClickListener listener) {
        return setOnClickListener(viewId, listener);
    }

    public ItemViewHolder setOnClickListenerById(int viewId, View.OnClickListener listener) {
        return setOnClickListener(viewId, listener);
    }

    public ItemViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ItemViewHolder setBackgroundColorRes(int viewId, int colorRes) {
        getView(viewId).setBackgroundColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }

    public ItemViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView textView = getView(viewId);
        textView.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }
}

/*
 * Shows a dropdown of plain strings and reports which row was tapped by its index. The constructor
 * builds the card and list, binds the given strings, and wires a click handler. That handler puts
 * the tapped position into an Intent under "position" for the listener, then closes the popup. The
 * listener is set afterwards through setListener or the public field; taps made while it is null
 * only dismiss the popup.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.widget.adapter.BaseAdapterBase;
import app.common.widget.adapter.RecyclerListAdapter;
import app.common.widget.adapter.holder.ItemViewHolder;

import com.torvovan.process.R;

import java.util.List;

public class ItemListPopup extends PopupWindow {

    public static ItemListPopup create(Context context, List<String> itemList) {
        return new ItemListPopup(context, itemList);
    }

    /**
     * Held as given; both the adapter and the click handler use it, so the reported position
     * refers to this list.
     */
    private List<String> items;
    public ItemSelectListener listener;
    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public ItemListPopup(Context context, List<String> itemList) {
        this.items = itemList;
        CardView contentView = (CardView) LayoutInflater.from(context).inflate(R.layout.popup_filter, null);
        RecyclerView rv = contentView.findViewById(R.id.key_word_rv);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景和点击可消失
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_clickable));

        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        RecyclerListAdapter<String> adapter = new BaseAdapterBase<String>(context, items, R.layout.adapter_key_word_item) {
            @Override
            protected void convert(ItemViewHolder holder, String s, int itemPosition) {
                holder.setText(R.id.name_tv, s);
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, ItemViewHolder viewHolder, int position) {
                if (listener != null) {
                    Intent intent = new Intent();
                    // Only the index is sent, not the text, so the receiver has to look the entry
                    // up in the same list it passed in.
                    intent.putExtra("position", position);
                    listener.onResult(intent);
                }
                dismiss();
            }
        });
    }

    public interface ItemSelectListener {
        void onResult(Intent intent);
    }

}

/*
 * Shows a dropdown of distinct filter keywords drawn from a list of work sheets, and reports the
 * one the user taps. The constructor inflates a card holding a vertical list. It collects one
 * value per work sheet for the chosen filter type and binds those values to a plain text adapter.
 * A tap writes the chosen text into the given TextView, hands it to the callback as the "keyWord"
 * extra of an Intent, and closes the popup. The callback sits in a public field, so it can be
 * replaced after construction and before a tap.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.kitchen.util.ListUtil;
import app.common.widget.adapter.BaseAdapterBase;
import app.common.widget.adapter.RecyclerListAdapter;
import app.common.widget.adapter.holder.ItemViewHolder;

import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.mo.process.v1.enumerate.FilterType;
import com.torvovan.process.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FilterPopup extends PopupWindow {

    /**
     * Static factory that only forwards to the constructor; the popup appears only once the caller
     * uses one of the PopupWindow show methods.
     */
    public static FilterPopup create(Context context, List<WorkSheet> list, FilterType filterType, FilterResultCallback callback, TextView tv) {
        return new FilterPopup(context, list, filterType, callback, tv);
    }

    public FilterResultCallback listener;
    /**
     * Entries backing the adapter; it stays null when the work sheet list is empty, and then no
     * adapter is attached, so the popup shows an empty list.
     */
    private List<String> items;


    public FilterPopup(Context context, List<WorkSheet> list, FilterType filterType, FilterResultCallback callback, TextView tv) {
        this.listener = callback;

        CardView contentView = (CardView) LayoutInflater.from(context).inflate(R.layout.popup_filter, null);
        RecyclerView rv = contentView.findViewById(R.id.key_word_rv);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景和点击可消失
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_clickable));

        if (ListUtil.isNotEmpty(list)) {
            // A LinkedHashSet drops duplicates and keeps first-seen order, so the filter type's
            // description, added on every pass, appears once as the first entry. For three work
            // sheets of item types Bread, Cake, Bread under Category, items becomes [description,
            // Bread, Cake].
            Set<String> set = new LinkedHashSet<>();
            for (WorkSheet workSheet : list) {

                // A filterType outside these three cases adds nothing for that work sheet.
                switch (filterType) {
                    case Category:
                        set.add(FilterType.Category.getDescription());
                        set.add(workSheet.getWorkSheetItem().getItemTypeName());
                        break;
                    case Order:
                        set.add(FilterType.Order.getDescription());
                        set.add(workSheet.getBillNoExt(context));
                        break;
                    case Date:
                        set.add(FilterType.Date.getDescription());
                        set.add(workSheet.getSchedulingDateStr());
                        break;
                }
            }

            items = new ArrayList<>(set);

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
                    // position indexes items, the same list handed to the adapter, so the tapped
                    // row and the reported keyword match.
                    String s = items.get(position);
                    // Without a listener the TextView is left unchanged and the tap only closes
                    // the popup.
                    if (listener != null) {
                        tv.setText(s);
                        Intent intent = new Intent();
                        intent.putExtra("keyWord", s);
                        listener.onResult(intent);
                    }
                    dismiss();
                }
            });
        }

    }

    public interface FilterResultCallback {
        void onResult(Intent intent);
    }
}

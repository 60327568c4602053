/*
 * Shows a dropdown of keyword strings for a label, marks that label activated, and reports the
 * chosen row. On a tap it copies the chosen text into the label, sends the row index as the
 * "position" extra to the callback, and dismisses. The dismiss listener then clears the activated
 * state. The label may be null, and then only the callback and the dismissal happen.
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

import app.common.widget.adapter.BaseAdapterBase;
import app.common.widget.adapter.RecyclerListAdapter;
import app.common.widget.adapter.holder.ItemViewHolder;

import com.torvovan.process.R;

import java.util.List;

public class KeyWordPopup extends PopupWindow {

    public static KeyWordPopup create(Context context, List<String> items, ResultCallback callback, TextView tv) {
        return new KeyWordPopup(context, items, callback, tv);
    }

    public KeyWordPopup(Context context, List<String> items, ResultCallback callback, TextView tv) {
        CardView contentView = (CardView) LayoutInflater.from(context).inflate(R.layout.popup_filter, null);
        RecyclerView rv = contentView.findViewById(R.id.key_word_rv);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景和点击可消失
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_clickable));
        // The label is activated when the popup is built, not when it is shown; the dismiss
        // listener below is what turns it back off.
        if (tv != null) {
            tv.setActivated(true);
        }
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
                String text = items.get(position);
                // Both the label update and the callback sit behind this check, so with a null
                // callback a tap just closes the popup.
                if (callback != null) {
                    if (tv != null) {
                        tv.setText(text);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    callback.onResult(intent);
                }
                dismiss();
            }
        });

        // Runs on each dismissal, whether it comes from a tapped row or a touch outside, so the
        // label is reset however the popup closes.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (tv != null) {
                    tv.setActivated(false);
                }
            }
        });
    }

    public interface ResultCallback {
        void onResult(Intent intent);
    }
}

/*
 * Opens the unit picker for a row's item, dropping down under that row's unit text. Taps in a
 * read-only dialog, where status is neither null nor 0, do nothing.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestTemplateItem;

class UnitClickListener implements View.OnClickListener {
    final PickingItemAdapter adapter;
    final ChainStoreStockFlowRequestTemplateItem item;
    final TextView view;

    UnitClickListener(PickingItemAdapter pickingItemAdapter, ChainStoreStockFlowRequestTemplateItem chainStoreStockFlowRequestTemplateItem, TextView textView) {
        adapter = pickingItemAdapter;
        item = chainStoreStockFlowRequestTemplateItem;
        view = textView;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.setupTask.dialog.isEditable()) {
            return;
        }
        adapter.setupTask.dialog.showUnitPicker(item, view);
    }
}

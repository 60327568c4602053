/*
 * Opens the unit picker for a row's item only while the request is an editable draft, meaning
 * status is null or 0; otherwise the tap does nothing.
 */
package com.torvovan.process.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestTemplateItem;

class UnitClickListener implements View.OnClickListener {
    final PickingItemAdapter adapter;
    private final ChainStoreStockFlowRequestTemplateItem item;
    private final TextView view;

    UnitClickListener(PickingItemAdapter adapter, ChainStoreStockFlowRequestTemplateItem item, TextView view) {
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // 未起草状态不允许修改
        if (!adapter.setupTask.picking.isStatusUnset()) {
            return;
        }

        adapter.setupTask.picking.showUnitPicker(item, view);
    }
}

/*
 * Removes a row's line when its delete area is tapped by handing the item, fixed when the row was
 * bound, to DialogPicking.removeItem.
 */
package com.torvovan.process.view.dialog;

import android.view.View;

import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestTemplateItem;

class DeleteClickListener implements View.OnClickListener {
    final PickingItemAdapter adapter;
    private final ChainStoreStockFlowRequestTemplateItem item;

    DeleteClickListener(PickingItemAdapter adapter, ChainStoreStockFlowRequestTemplateItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.setupTask.picking.removeItem(item);
    }
}

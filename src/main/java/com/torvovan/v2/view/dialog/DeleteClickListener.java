/*
 * Removes one row's item from the dialog when its delete area is tapped, reaching the dialog that
 * owns the lists through the adapter and its setup task.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;

import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestTemplateItem;

class DeleteClickListener implements View.OnClickListener {
    final PickingItemAdapter adapter;
    final ChainStoreStockFlowRequestTemplateItem item;

    DeleteClickListener(PickingItemAdapter pickingItemAdapter, ChainStoreStockFlowRequestTemplateItem chainStoreStockFlowRequestTemplateItem) {
        adapter = pickingItemAdapter;
        item = chainStoreStockFlowRequestTemplateItem;
    }

    @Override
    public void onClick(View v) {
        this.adapter.setupTask.dialog.removeItem(item);
    }
}

/*
 * Takes a row's batch out of the dialog's shared batches list and redraws the list.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;

import com.torvovan.mo.process.v1.ProductBatch;

/**
 * 已选批次函数移除
 * RemoveBatchListener
 */
class RemoveBatchListener implements View.OnClickListener {
    final CompleteBatchAdapter adapter;
    final ProductBatch batch;

    RemoveBatchListener(CompleteBatchAdapter adapter, ProductBatch batch) {
        this.adapter = adapter;
        this.batch = batch;
    }

    @Override
    public void onClick(View v) {
        // List.remove(Object) matches by equals and removes only the first match; a batch that is
        // not in the list leaves the list unchanged.
        adapter.dialog.batches.remove(batch);
        adapter.notifyDataSetChanged();
    }
}

/*
 * Removes one batch from the dialog's shared batches list when its row's delete icon is clicked,
 * then refreshes the adapter so the list view redraws without it.
 */
package com.torvovan.process.view.dialog;

import android.view.View;

import com.torvovan.mo.process.v1.ProductBatch;

class DeleteClickListener implements View.OnClickListener {
    final BatchAdapter adapter;
    final ProductBatch batch;

    DeleteClickListener(BatchAdapter adapter, ProductBatch batch) {
        this.adapter = adapter;
        this.batch = batch;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.batches.remove(batch);
        adapter.notifyDataSetChanged();
    }
}

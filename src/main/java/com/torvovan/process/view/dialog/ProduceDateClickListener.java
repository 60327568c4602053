/*
 * Opens a date picker with the dialog's context when a row's production-date area is tapped,
 * passing that row's production text view. The chosen date reaches the batch through
 * ProduceDateCallback.
 */
package com.torvovan.process.view.dialog;

import android.view.View;

import app.support.ViewHolder;
import app.resource.util.TimeUtils;

import com.torvovan.process.R;
import com.torvovan.mo.process.v1.ProductBatch;

class ProduceDateClickListener implements View.OnClickListener {
    final BatchAdapter adapter;
    final ViewHolder holder;
    final ProductBatch batch;

    ProduceDateClickListener(BatchAdapter adapter, ViewHolder viewHolder, ProductBatch productBatch) {
        this.adapter = adapter;
        this.holder = viewHolder;
        this.batch = productBatch;
    }

    @Override
    public void onClick(View view) {
        TimeUtils.showDatePicker(adapter.dialog.context, holder.getView(R.id.produce_date_tv), new ProduceDateCallback(this));
    }
}

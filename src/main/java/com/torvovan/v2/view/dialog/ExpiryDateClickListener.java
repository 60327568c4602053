/*
 * Opens a date picker for one row's expiry date when that row's expiry area is clicked. It passes
 * the picker the row's expiry text view and an ExpiryDateCallback that writes the chosen date into
 * the batch. The holder and batch are the ones captured when the row was bound.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;

import app.support.ViewHolder;
import app.resource.util.TimeUtils;

import com.torvovan.mo.process.v1.ProductBatch;
import com.torvovan.process.R;

/**
 * 有效日期点击
 * ExpiryDateClickListener
 */
class ExpiryDateClickListener implements View.OnClickListener {
    final CompleteBatchAdapter adapter;
    final ViewHolder holder;
    final ProductBatch batch;

    ExpiryDateClickListener(CompleteBatchAdapter adapter, ViewHolder holder, ProductBatch batch) {
        this.adapter = adapter;
        this.holder = holder;
        this.batch = batch;
    }

    @Override
    public void onClick(View v) {

        TimeUtils.showDatePicker(adapter.dialog.context, holder.findTextView(R.id.expiry_date_tv), new ExpiryDateCallback(this));
    }
}

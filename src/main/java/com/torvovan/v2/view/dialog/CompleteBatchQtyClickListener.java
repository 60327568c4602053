/*
 * Opens the numeric keyboard popup on a row's quantity field when the row's quantity area is
 * clicked. The popup's listener then writes the shown value into the batch through the dialog's
 * updateStock.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.torvovan.mo.process.v1.ProductBatch;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.pop.KeyboardPop;

/**
 * 批次数量点击
 * CompleteBatchQtyClickListener
 */
class CompleteBatchQtyClickListener implements View.OnClickListener {
    final CompleteBatchAdapter adapter;
    final TextView qtyTv;
    final ProductBatch batch;

    CompleteBatchQtyClickListener(CompleteBatchAdapter adapter, TextView qtyTv, ProductBatch batch) {
        this.adapter = adapter;
        this.qtyTv = qtyTv;
        this.batch = batch;
    }

    @Override
    public void onClick(View v) {

        // The dialog's context is cast to BaseActivity, so the dialog must have been created with
        // an activity of that type.
        KeyboardPop qtyPop = KeyboardPop.getInstance((BaseActivity) adapter.dialog.context, qtyTv);
        qtyPop.setListener(new QtyKeyboardListener(this));
        qtyPop.showAtTarget();
    }
}

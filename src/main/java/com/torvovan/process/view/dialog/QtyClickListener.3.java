/*
 * Opens the on-screen number keyboard for a row's quantity text view when its quantity area is
 * tapped. It registers QtyKeyboardCallback to copy the result into the batch. The dialog's context
 * is cast to BaseActivity, so the dialog must be built with one.
 */
package com.torvovan.process.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.torvovan.mo.process.v1.ProductBatch;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.pop.KeyboardPop;

class QtyClickListener implements View.OnClickListener {
    final BatchAdapter adapter;
    final TextView view;
    final ProductBatch batch;

    QtyClickListener(BatchAdapter adapter, TextView qtyTv, ProductBatch productBatch) {
        this.adapter = adapter;
        this.view = qtyTv;
        this.batch = productBatch;
    }

    @Override
    public void onClick(View view) {
        KeyboardPop keyboardPop = KeyboardPop.create((BaseActivity) adapter.dialog.context, this.view);
        keyboardPop.setInputListener(new QtyKeyboardCallback(this));
        keyboardPop.show();
    }
}

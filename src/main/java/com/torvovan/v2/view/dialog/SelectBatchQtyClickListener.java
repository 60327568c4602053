/*
 * Opens the numeric keypad for one row's quantity in summary mode, holding the adapter, the row's
 * TextView and its batch so the keypad callback updates the right batch. A click on a disabled
 * quantity does nothing, which follows qtyEditable as BatchAdapter applies it.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.torvovan.mo.process.v1.ProductBatch;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.pop.KeyboardPop;

class SelectBatchQtyClickListener implements View.OnClickListener {

    final BatchAdapter adapter;
    final TextView qtyTv;
    final ProductBatch batch;

    SelectBatchQtyClickListener(BatchAdapter adapter, TextView qtyTv, ProductBatch batch) {
        this.adapter = adapter;
        this.qtyTv = qtyTv;
        this.batch = batch;
    }

    @Override
    public void onClick(View v) {
        if (!qtyTv.isEnabled()) {
            return;
        }
        // The dialog's context is cast to BaseActivity, so the dialog must be created with a
        // BaseActivity context.
        KeyboardPop keyboardPop = KeyboardPop.getInstance((BaseActivity) adapter.dialog.context, qtyTv);
        // Each click sets a new callback tied to this row's batch and text view.
        keyboardPop.setListener(new SelectBatchKeyboardCallback(this));
        keyboardPop.showAtTarget();
    }
}

/*
 * Writes the keypad's text back into the row's batch entry when the keypad is confirmed or closed,
 * reaching the dialog through the click listener's adapter. Both callbacks run the same update, so
 * closing without confirming still keeps the typed value.
 */
package com.torvovan.v2.view.dialog;

import com.torvovan.view.pop.KeyboardPop;

class SelectBatchKeyboardCallback implements KeyboardPop.KeyboardListener {

    final SelectBatchQtyClickListener clickListener;

    SelectBatchKeyboardCallback(SelectBatchQtyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClose() {
        clickListener.adapter.dialog.updateEditStock(clickListener.batch, clickListener.qtyTv);
    }

    @Override
    public void onConfirm() {
        clickListener.adapter.dialog.updateEditStock(clickListener.batch, clickListener.qtyTv);
    }
}

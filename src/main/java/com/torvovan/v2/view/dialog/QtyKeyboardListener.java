/*
 * Writes a row's quantity into its batch when the keyboard popup is confirmed or closed. Both
 * paths call the dialog's updateStock with the row's text view, so the stock follows whatever the
 * field shows either way.
 */
package com.torvovan.v2.view.dialog;

import com.torvovan.view.pop.KeyboardPop;

/**
 * QtyKeyboardListener
 */
class QtyKeyboardListener implements KeyboardPop.KeyboardListener {
    final CompleteBatchQtyClickListener clickListener;

    QtyKeyboardListener(CompleteBatchQtyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {

        clickListener.adapter.dialog.updateStock(clickListener.batch, clickListener.qtyTv);
    }

    @Override
    public void onClose() {

        clickListener.adapter.dialog.updateStock(clickListener.batch, clickListener.qtyTv);
    }
}

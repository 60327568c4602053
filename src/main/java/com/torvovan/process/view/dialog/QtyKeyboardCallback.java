/*
 * Writes the quantity text back into the batch as stock on both confirm and cancel, so whatever
 * the text view holds when either fires becomes the stock.
 */
package com.torvovan.process.view.dialog;

import com.torvovan.view.pop.KeyboardPop;

class QtyKeyboardCallback implements KeyboardPop.InputListener {
    final QtyClickListener listener;

    QtyKeyboardCallback(QtyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        listener.adapter.dialog.updateStock(listener.batch, listener.view);
    }

    @Override
    public void onCancel() {
        listener.adapter.dialog.updateStock(listener.batch, listener.view);
    }
}

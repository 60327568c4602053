/*
 * Writes the typed quantity back through updateQty on both confirm and dismiss, so closing the
 * keypad without confirming still keeps the typed text as the quantity.
 */
package com.torvovan.process.view.dialog;

import com.torvovan.view.pop.KeyboardPop;

class KeyboardCallback implements KeyboardPop.InputListener {
    final QtyClickListener listener;

    KeyboardCallback(QtyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {

        listener.adapter.setupTask.picking.updateQty(listener.item, listener.view);
    }

    @Override
    public void onDismiss() {
        listener.adapter.setupTask.picking.updateQty(listener.item, listener.view);
    }
}

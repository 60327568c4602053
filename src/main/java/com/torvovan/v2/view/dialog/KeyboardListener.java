package com.torvovan.v2.view.dialog;

import com.torvovan.view.pop.KeyboardPop;

/**
 * Closing and confirming both save the typed quantity, so dismissing the keyboard still keeps what
 * was entered.
 */
class KeyboardListener implements KeyboardPop.OnInputListener {
    final QtyClickListener clickListener;

    KeyboardListener(QtyClickListener qtyClickListener) {
        clickListener = qtyClickListener;
    }

    @Override
    public void onClose() {
        QtyClickListener listener = clickListener;
        listener.adapter.setupTask.dialog.updateQty(listener.item, listener.view);
    }

    @Override
    public void onConfirm() {
        QtyClickListener listener = clickListener;
        listener.adapter.setupTask.dialog.updateQty(listener.item, listener.view);
    }
}

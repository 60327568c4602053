/*
 * Saves the typed quantity through updateQty both when the number keyboard closes and when it
 * confirms, so either way out keeps the value.
 */
package com.torvovan.v2.view.dialog;

import com.torvovan.view.pop.KeyboardPop;

class KeyboardListener implements KeyboardPop.KeyboardListener {
    final PickingQtyClickListener clickListener;

    KeyboardListener(PickingQtyClickListener qtyClickListener) {
        clickListener = qtyClickListener;
    }

    @Override
    public void onClose() {
        PickingQtyClickListener listener = clickListener;
        listener.adapter.setupTask.dialog.updateQty(listener.item, listener.view);
    }

    @Override
    public void onConfirm() {
        PickingQtyClickListener listener = clickListener;
        listener.adapter.setupTask.dialog.updateQty(listener.item, listener.view);
    }
}

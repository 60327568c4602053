/*
 * Forwards keypad events to DialogCheck.updateQty for the row of its QtyClickListener. The item's
 * qty and subtotal, the row's subtotal text and the matching allItems entry update on every input
 * change and again when input ends.
 */
package com.torvovan.process.view.dialog;

import android.widget.TextView;

import com.torvovan.process.R;
import com.torvovan.view.pop.KeyboardPop;

class KeyboardCallback implements KeyboardPop.InputListener {
    final QtyClickListener listener;

    KeyboardCallback(QtyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInputChanged() {
        listener.adapter.setup.dialog.updateQty(listener.item, listener.qtyView, (TextView) listener.holder.getView(R.id.sub_qty_tv));
    }

    @Override
    public void onInputDone() {
        listener.adapter.setup.dialog.updateQty(listener.item, listener.qtyView, (TextView) listener.holder.getView(R.id.sub_qty_tv));
    }
}

/*
 * Writes the typed quantity back whether the keyboard popup is closed or confirmed. Both paths
 * call DialogCheck.updateQty with the row's item, its quantity view, and the sub-quantity view
 * found through the row holder.
 */
package com.torvovan.v2.view.dialog;

import android.widget.TextView;

import com.torvovan.process.R;
import com.torvovan.view.pop.KeyboardPop;

class KeyboardCallback implements KeyboardPop.KeyboardListener {
    final QtyClickListener clickListener;

    KeyboardCallback(QtyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClose() {
        clickListener.adapter.owner.dialog.updateQty(clickListener.entity, clickListener.qtyTv, (TextView) clickListener.holder.findView(R.id.sub_qty_tv));
    }

    @Override
    public void onConfirm() {
        clickListener.adapter.owner.dialog.updateQty(clickListener.entity, clickListener.qtyTv, (TextView) clickListener.holder.findView(R.id.sub_qty_tv));

    }
}

/*
 * Opens the numeric keypad for a row's quantity only while the request is an editable draft, and
 * attaches a KeyboardCallback that writes the result back to the dialog.
 */
package com.torvovan.process.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestTemplateItem;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.pop.KeyboardPop;

class QtyClickListener implements View.OnClickListener {
    final PickingItemAdapter adapter;
    final TextView view;
    final ChainStoreStockFlowRequestTemplateItem item;

    QtyClickListener(PickingItemAdapter adapter, TextView view, ChainStoreStockFlowRequestTemplateItem item) {
        this.adapter = adapter;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // 未起草状态不允许修改
        if (!adapter.setupTask.picking.isStatusUnset()) {
            return;
        }

        // The dialog's context must be a BaseActivity for this cast. The keypad gets the quantity
        // TextView, which updateQty later reads.
        KeyboardPop keyboardPop = KeyboardPop.create((BaseActivity) adapter.setupTask.picking.context, view);
        keyboardPop.setInputListener(new KeyboardCallback(this));
        keyboardPop.show();
    }
}

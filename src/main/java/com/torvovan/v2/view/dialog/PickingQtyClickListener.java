/*
 * Opens the number keyboard on a row's quantity text if the dialog is editable, with a listener
 * that writes the value back to the item on close or confirm. Taps in a read-only dialog do
 * nothing.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestTemplateItem;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.pop.KeyboardPop;

class PickingQtyClickListener implements View.OnClickListener {
    final PickingItemAdapter adapter;
    final ChainStoreStockFlowRequestTemplateItem item;
    final TextView view;

    PickingQtyClickListener(PickingItemAdapter pickingItemAdapter, TextView textView, ChainStoreStockFlowRequestTemplateItem chainStoreStockFlowRequestTemplateItem) {
        adapter = pickingItemAdapter;
        view = textView;
        item = chainStoreStockFlowRequestTemplateItem;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.setupTask.dialog.isEditable()) {
            return;
        }
        // The dialog's context is cast to BaseActivity, so the dialog must be created from one.
        KeyboardPop keyboardPop = KeyboardPop.getInstance((BaseActivity) adapter.setupTask.dialog.context, view);
        keyboardPop.setListener(new KeyboardListener(this));
        keyboardPop.showAtTarget();
    }
}

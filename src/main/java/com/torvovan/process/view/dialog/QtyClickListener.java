/*
 * Opens the numeric keypad for one row's quantity, and KeyboardCallback applies each change
 * through DialogCheck.updateQty. The listener carries the row's qty TextView, item and ViewHolder
 * so the callback can update that row. In a read-only dialog it shows a toast and never opens the
 * keypad.
 */
package com.torvovan.process.view.dialog;

import android.view.View;
import android.widget.TextView;

import app.support.ToastUtil;
import app.support.ViewHolder;

import com.torvovan.mo.process.v1.InventoryItem;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.pop.KeyboardPop;

class QtyClickListener implements View.OnClickListener {
    final TextView qtyView;
    final InventoryItem item;
    final ViewHolder holder;
    final ItemAdapter adapter;

    QtyClickListener(ItemAdapter adapter, TextView qtyView, InventoryItem item, ViewHolder holder) {
        this.adapter = adapter;
        this.qtyView = qtyView;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if (adapter.setup.dialog.readOnly){
            ToastUtil.show(adapter.setup.dialog.context, "已完成提交盘点，不可修改");
            return;
        }

        // The keypad is created on the row's qty TextView, and the cast requires the dialog's
        // context to be a BaseActivity.
        KeyboardPop kp = KeyboardPop.create((BaseActivity) adapter.setup.dialog.context, qtyView);
        kp.setInputListener(new KeyboardCallback(this));
        kp.show();
    }
}

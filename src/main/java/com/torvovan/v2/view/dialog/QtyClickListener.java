/*
 * Opens the numeric keyboard popup for one item row's quantity view and registers a
 * KeyboardCallback that later calls updateQty. It reaches the dialog through adapter.owner.dialog,
 * both for the read-only check and for the context.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;
import android.widget.TextView;

import app.support.ToastUtil;
import app.support.ViewHolder;

import com.torvovan.mo.process.v1.InventoryItem;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.pop.KeyboardPop;

class QtyClickListener implements View.OnClickListener {
    final TextView qtyTv;
    final InventoryItem entity;
    final ViewHolder holder;
    ItemAdapter adapter;

    QtyClickListener(ItemAdapter adapter, TextView qtyTv, InventoryItem entity, ViewHolder holder) {
        this.adapter = adapter;
        this.qtyTv = qtyTv;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        //只有完成盘点前可修改数量
        if (adapter.owner.dialog.uploaded) {
            ToastUtil.showToast(adapter.owner.dialog.context, "已完成提交盘点，不可修改");
            return;
        }
        // The popup is tied to qtyTv, and updateQty reads that view's text when the popup is
        // closed or confirmed.
        final KeyboardPop pop = KeyboardPop.getInstance((BaseActivity) adapter.owner.dialog.context, qtyTv);
        pop.setListener(new KeyboardCallback(this));
        pop.showAtTarget();
    }


}

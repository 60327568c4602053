/*
 * Draws one item row with barcode, name, unit, stock and quantity, and attaches new unit, quantity
 * and delete listeners. Those listeners hold this row's item and views; they are rebuilt on every
 * draw because reused rows must point at the item now shown.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.support.BaseListAdapter;
import app.support.ViewHolder;
import app.kitchen.util.NumberUtils;

import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestTemplateItem;
import com.torvovan.process.R;

import java.util.List;

class PickingItemAdapter extends BaseListAdapter<ChainStoreStockFlowRequestTemplateItem> {
    final AdapterSetupTask setupTask;

    PickingItemAdapter(AdapterSetupTask setupTask, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.setupTask = setupTask;
    }

    @Override
    public void convert(final ViewHolder holder, final ChainStoreStockFlowRequestTemplateItem item) {

        holder.setText(R.id.code_tv, item.getBarcode());
        holder.setText(R.id.name_tv, item.getProductName());
        holder.setText(R.id.unit_tv, item.getProductUnitName());
        final TextView unitTv = holder.findTextView(R.id.unit_tv);
        unitTv.setOnClickListener(new UnitClickListener(this, item, unitTv));

        holder.setText(R.id.store_qty_tv, NumberUtils.formatDecimal(item.getStock()));
        final TextView qtyTv = (TextView) holder.findView(R.id.qty_tv);
        // updateQty later reads the text of this same view, so the stored quantity is whatever
        // this view shows when the keyboard closes.
        qtyTv.setText(NumberUtils.formatDecimal(item.getQty()));
        holder.setOnClickListener(R.id.qty_ll, new PickingQtyClickListener(this, qtyTv, item));
        // The delete area shows only with the warehouse panel, matching the dialog's delete
        // header; the listener is attached either way.
        holder.setVisibility(R.id.del_ll, setupTask.dialog.showWarehousePanel ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.del_ll, new DeleteClickListener(this, item));
    }
}

/*
 * Draws one line per item with barcode, name, unit, stock and quantity. The unit, quantity and
 * delete areas get click listeners that reach the dialog through setupTask.
 */
package com.torvovan.process.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.support.BaseListAdapter;
import app.support.ViewHolder;
import app.kitchen.util.NumberUtils;

import com.torvovan.process.R;
import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestTemplateItem;

import java.util.List;

class PickingItemAdapter extends BaseListAdapter<ChainStoreStockFlowRequestTemplateItem> {
    final AdapterSetupTask setupTask;

    PickingItemAdapter(AdapterSetupTask setupTask, Context context, List list, int layoutRes) {
        super(context, list, layoutRes);
        this.setupTask = setupTask;
    }

    @Override
    public void convert(ViewHolder vh, ChainStoreStockFlowRequestTemplateItem item) {
        vh.setText(R.id.code_tv, item.getBarcode());
        vh.setText(R.id.name_tv, item.getProductName());

        vh.setText(R.id.unit_tv, item.getProductUnitName());
        TextView unitTv = vh.getTextView(R.id.unit_tv);
        // New listeners are made on each bind, so each one holds the item and view of the row
        // currently being drawn.
        unitTv.setOnClickListener(new UnitClickListener(this, item, unitTv));

        vh.setText(R.id.store_qty_tv, NumberUtils.format(item.getStock()));

        TextView qty_tv = (TextView) vh.getView(R.id.qty_tv);
        qty_tv.setText(NumberUtils.format(item.getQty()));
        vh.setOnClickListener(R.id.qty_ll, new QtyClickListener(this, qty_tv, item));

        // The delete area is visible only in direct mode, though its listener is attached in every
        // mode.
        vh.setVisibility(R.id.del_ll, setupTask.picking.directMode ? View.VISIBLE : View.GONE);
        vh.setOnClickListener(R.id.del_ll, new DeleteClickListener(this, item));
    }
}

/*
 * Fills each stock row from its InventoryItem and makes the quantity area open a numeric keypad
 * through QtyClickListener. The listener keeps this row's qty TextView and ViewHolder, so keypad
 * edits redraw the row's qty and subtotal directly, with no notifyDataSetChanged.
 */
package com.torvovan.process.view.dialog;

import android.content.Context;
import android.widget.TextView;

import app.support.BaseListAdapter;
import app.support.ViewHolder;
import app.kitchen.util.NumberUtils;

import com.torvovan.process.R;
import com.torvovan.mo.process.v1.InventoryItem;

import java.util.List;

class ItemAdapter extends BaseListAdapter<InventoryItem> {
    final ListSetup setup;

    ItemAdapter(ListSetup setup, Context context, List list, int resLayout) {
        super(context, list, resLayout);
        this.setup = setup;
    }

    @Override
    public void convert(ViewHolder viewHolder, final InventoryItem inventoryItem) {
        viewHolder.setText(R.id.code_tv, inventoryItem.getItemCode());
        viewHolder.setText(R.id.name_tv, inventoryItem.getItemName());
        viewHolder.setText(R.id.unit_tv, inventoryItem.getUnitName());
        viewHolder.setText(R.id.paper_qty_tv, NumberUtils.format(inventoryItem.getPaperQty()));
        viewHolder.setText(R.id.sub_qty_tv, NumberUtils.format(inventoryItem.getSubQty()));

        final TextView qtyTv = (TextView)viewHolder.getView(R.id.qty_tv);
        qtyTv.setText(NumberUtils.format(inventoryItem.getQty()));
        // A new listener is set on every bind, replacing the one left from the item that the
        // reused row showed before. Edits therefore go to the item the row currently shows.
        viewHolder.setOnClickListener(R.id.qty_ll, new QtyClickListener(this, qtyTv, inventoryItem, viewHolder));
    }
}

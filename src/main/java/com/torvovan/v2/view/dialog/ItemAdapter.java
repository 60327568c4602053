/*
 * Binds each bill item into a row showing code, name, unit, book quantity, difference and counted
 * quantity. It attaches a QtyClickListener to the quantity area so that tapping it opens the
 * keyboard popup for that item.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.widget.TextView;

import app.support.BaseListAdapter;
import app.support.ViewHolder;
import app.kitchen.util.NumberUtils;

import com.torvovan.mo.process.v1.InventoryItem;
import com.torvovan.process.R;

import java.util.List;

class ItemAdapter extends BaseListAdapter<InventoryItem> {
    final InitAdapters owner;

    ItemAdapter(InitAdapters owner, Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.owner = owner;
    }

    @Override
    public void bindView(ViewHolder holder, InventoryItem entity) {
        holder.setText(R.id.code_tv, entity.getItemCode());
        holder.setText(R.id.name_tv, entity.getItemName());
        holder.setText(R.id.unit_tv, entity.getUnitName());
        holder.setText(R.id.paper_qty_tv, NumberUtils.format(entity.getPaperQty()));
        holder.setText(R.id.sub_qty_tv, NumberUtils.format(entity.getSubQty()));


        TextView qtyTv = (TextView) holder.findView(R.id.qty_tv);
        qtyTv.setText(NumberUtils.format(entity.getQty()));

        // A new listener is set on every bind, holding this row's item, quantity view and holder,
        // so a reused row edits the item it currently shows.
        holder.setOnClickListener(R.id.qty_ll, new QtyClickListener(this, qtyTv, entity, holder));

    }
}

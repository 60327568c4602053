/*
 * Binds each ProductBatch row of the batch list, reading the owning DialogSelectBatch's
 * summaryMode, qtyEditable and selectedBatches on every bind, so changes to those fields show
 * after the next notifyDataSetChanged. In summary mode a row shows unit, stock and a quantity that
 * opens a keypad through SelectBatchQtyClickListener; otherwise it shows dates and is marked
 * activated while its batch is selected.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.support.BaseListAdapter;
import app.support.ViewHolder;
import app.kitchen.util.NumberUtils;

import com.torvovan.mo.process.v1.ProductBatch;
import com.torvovan.process.R;

import java.util.List;

class BatchAdapter extends BaseListAdapter<ProductBatch> {

    /**
     * The owning dialog; its fields are read live on each bind rather than copied, so rows always
     * follow its current state.
     */
    final DialogSelectBatch dialog;

    BatchAdapter(DialogSelectBatch dialog, Context context, List<ProductBatch> data, int layoutResId) {
        super(context, data, layoutResId);
        this.dialog = dialog;
    }

    @Override
    public void bindView(ViewHolder holder, final ProductBatch obj) {
        holder.setVisibility(R.id.check_iv, dialog.summaryMode ? View.GONE : View.VISIBLE);
        holder.setText(R.id.batch_no_tv, obj.getBatchNo());
        holder.setText(R.id.produce_date_tv, obj.getProductionDate());
        holder.setText(R.id.expiry_date_tv, obj.getExpiryDate());
        holder.setText(R.id.unit_tv, obj.getProductUnitName());
        holder.setText(R.id.stock_tv, NumberUtils.formatDecimal(obj.getCurrentStock()));

        if (dialog.summaryMode) {
            holder.setVisibility(R.id.produce_date_tv, View.GONE);
            holder.setVisibility(R.id.expiry_date_tv, View.GONE);
            holder.setVisibility(R.id.qty_ll, View.VISIBLE);
            holder.setVisibility(R.id.stock_tv, dialog.qtyEditable ? View.VISIBLE : View.GONE);
            TextView qtyTv = holder.findTextView(R.id.qty_tv);
            qtyTv.setEnabled(dialog.qtyEditable);
            qtyTv.setText(NumberUtils.formatDecimal(obj.getEditStock()));
            // A fresh listener is attached on every bind, so a recycled row's qty_ll acts on the
            // batch now bound to it rather than the one it showed before.
            holder.setOnClickListener(R.id.qty_ll, new SelectBatchQtyClickListener(this, qtyTv, obj));
        } else {
            holder.setVisibility(R.id.unit_tv, View.GONE);
            holder.setVisibility(R.id.stock_tv, View.GONE);
            holder.setVisibility(R.id.qty_ll, View.GONE);
            View convertView = holder.getConvertView();
            // Membership uses List.contains, so ProductBatch.equals decides which rows light up
            // after the dialog's item click toggles the selection.
            convertView.setActivated(dialog.selectedBatches.contains(obj));
        }
    }
}

/*
 * Binds each ProductBatch row of the completion dialog's list: it shows the batch number,
 * production date, expiry date and stock, and wires per-row listeners that write edits straight
 * back into that batch object. The batch number is kept in sync by a TextWatcher stored in the
 * view's tag. The dates, quantity and delete actions go through small listener classes that reach
 * the dialog through the dialog field.
 */
package com.torvovan.process.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.support.BaseListAdapter;
import app.support.ViewHolder;
import app.kitchen.util.NumberUtils;

import com.torvovan.process.R;
import com.torvovan.mo.process.v1.ProductBatch;

import java.util.List;

class BatchAdapter extends BaseListAdapter<ProductBatch> {
    /**
     * Owning dialog; the row listeners use it for its context, its batches list and updateStock.
     */
    final DialogWorkSheetCompleteBatch dialog;

    BatchAdapter(DialogWorkSheetCompleteBatch dialog, Context context, List list, int layoutId, boolean canDelete) {
        super(context, list, layoutId, canDelete);
        this.dialog = dialog;
    }

    @Override
    public void convert(ViewHolder viewHolder, final ProductBatch productBatch) {
        TextView v = viewHolder.getView(R.id.batch_no_tv);
        // Rows are reused, so the watcher left by the previous binding is removed before setText;
        // otherwise that setText and later typing would overwrite the batch the row showed before.
        Object oldWatcher = v.getTag(R.id.batch_no_tv);
        if (oldWatcher instanceof TextWatcher) {
            v.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        viewHolder.setText(R.id.batch_no_tv, productBatch.getBatchNo());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                productBatch.setBatchNo(s.toString());
            }
        };
        v.addTextChangedListener(watcher);
        // Kept in the tag so the next bind of this view can find and remove it.
        v.setTag(R.id.batch_no_tv, watcher);
        viewHolder.setText(R.id.produce_date_tv, productBatch.getProductionDate());
        viewHolder.setText(R.id.expiry_date_tv, productBatch.getExpiryDate());
        viewHolder.setText(R.id.qty_tv, NumberUtils.format(productBatch.getStock()));
        viewHolder.setOnClickListener(R.id.del_iv, new DeleteClickListener(this, productBatch));
        TextView qtyTv = viewHolder.getView(R.id.qty_tv);
        viewHolder.setOnClickListener(R.id.qty_ll, new QtyClickListener(this, qtyTv, productBatch));
        viewHolder.setOnClickListener(R.id.produce_date_ll, new ProduceDateClickListener(this, viewHolder, productBatch));
        viewHolder.setOnClickListener(R.id.expiry_date_ll, new ExpiryDateClickListener(this, viewHolder, productBatch));

    }
}

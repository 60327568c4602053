/*
 * Shows each ProductBatch of the complete-batch dialog as an editable row and connects the row's
 * controls to per-batch listeners. bindView writes the batch number, dates and formatted stock
 * into the row. It keeps a TextWatcher on the batch-number field that copies typed text back into
 * the batch. It also attaches click listeners that open the quantity keyboard or a date picker, or
 * remove the batch. Each listener keeps this adapter so it can reach the owning dialog through the
 * dialog field.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.support.BaseListAdapter;
import app.support.ViewHolder;
import app.kitchen.util.NumberUtils;

import com.torvovan.mo.process.v1.ProductBatch;
import com.torvovan.process.R;

import java.util.List;

/**
 * CompleteBatchAdapter
 */
class CompleteBatchAdapter extends BaseListAdapter<ProductBatch> {

    /**
     * The dialog whose batches list and updateStock method the row listeners reach through this
     * field.
     */
    final DialogWorkSheetCompleteBatch dialog;

    CompleteBatchAdapter(DialogWorkSheetCompleteBatch dialog, Context context, List<ProductBatch> data, int layoutRes, boolean enableViewHolder) {
        super(context, data, layoutRes, enableViewHolder);

        this.dialog = dialog;
    }

    @Override
    public void bindView(ViewHolder holder, final ProductBatch batch) {

        // The watcher of an earlier bind is taken off first, so setting the text and typing reach
        // only the batch this row shows now.
        TextView batchNoTv = holder.findTextView(R.id.batch_no_tv);
        if (batchNoTv.getTag() instanceof TextWatcher) {
            batchNoTv.removeTextChangedListener((TextWatcher) batchNoTv.getTag());
        }
        // The text is set after the old watcher is gone and before the new one is added, so
        // filling the row writes into no batch.
        holder.setText(R.id.batch_no_tv, batch.getBatchNo());
        TextWatcher batchNoWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                batch.setBatchNo(s.toString());
            }
        };
        batchNoTv.addTextChangedListener(batchNoWatcher);
        // Kept as the tag so the next bind of this view can find and remove it.
        batchNoTv.setTag(batchNoWatcher);
        holder.setText(R.id.produce_date_tv, batch.getProductionDate());
        holder.setText(R.id.expiry_date_tv, batch.getExpiryDate());
        holder.setText(R.id.qty_tv, NumberUtils.formatQty(batch.getStock()));
        // Each listener captures the batch of this bind, so a click acts on the batch the row
        // shows at that moment.
        holder.setOnClickListener(R.id.del_iv, new RemoveBatchListener(this, batch));

        TextView qtyTv = holder.findTextView(R.id.qty_tv);

        holder.setOnClickListener(R.id.qty_ll, new CompleteBatchQtyClickListener(this, qtyTv, batch));

        holder.setOnClickListener(R.id.produce_date_ll, new ProduceDateClickListener(this, holder, batch));

        holder.setOnClickListener(R.id.expiry_date_ll, new ExpiryDateClickListener(this, holder, batch));
    }
}

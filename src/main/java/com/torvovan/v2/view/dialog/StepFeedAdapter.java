/*
 * List adapter for the step-feed dialog. Each row shows a portion's tool name, production portion,
 * advised quantity and feed quantity, and the feed quantity cell opens a keypad through
 * FeedQtyClickListener.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.widget.TextView;

import app.kitchen.util.NumberUtils;
import app.support.BaseListAdapter;
import app.support.ViewHolder;

import com.torvovan.mo.process.v1.MaterialsProductionPortionDTO;
import com.torvovan.process.R;

import java.util.List;

class StepFeedAdapter extends BaseListAdapter<MaterialsProductionPortionDTO> {

    final DialogStepFeed dialog;

    StepFeedAdapter(DialogStepFeed dialog, Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
        this.dialog = dialog;
    }

    @Override
    public void bindView(ViewHolder holder, MaterialsProductionPortionDTO obj) {
        holder.setText(R.id.tools_name_tv, obj.getToolName());
        holder.setText(R.id.production_portion_tv, NumberUtils.formatNumber(obj.getProductionPortion()));
        holder.setText(R.id.advice_qty_tv, NumberUtils.formatNumber(obj.getAdviceQuantity()));

        TextView feedQtyTv = holder.findTextView(R.id.feed_qty_tv);
        feedQtyTv.setText(NumberUtils.formatNumber(obj.getFeedQuantity()));
        // A new listener is set on every bind because cells can be reused for other rows. It
        // captures this row's portion, so edits land on the right object.
        feedQtyTv.setOnClickListener(new FeedQtyClickListener(StepFeedAdapter.this, feedQtyTv, obj));
    }
}

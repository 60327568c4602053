/*
 * Renders one row per work sheet item in the edit dialog and attaches three editors to it: a batch
 * picker, a numeric keyboard for the quantity and a step-feed dialog. Each editor writes its
 * result back through the dialog's recordMaterialQty, which keeps the item's quantities and the
 * queued weight in step. Each click handler checks the dialog's readOnly flag at click time rather
 * than when the row is bound.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.support.BaseListAdapter;
import app.support.ViewHolder;
import app.kitchen.util.ListUtil;
import app.kitchen.util.NumberUtils;

import com.torvovan.mo.process.v1.MaterialsProductionPortionDTO;
import com.torvovan.mo.process.v1.ProductBatch;
import com.torvovan.mo.process.v1.WorkSheetItem;
import com.torvovan.process.R;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;
import com.torvovan.view.pop.KeyboardPop;

import java.math.BigDecimal;
import java.util.List;

class EditItemAdapter extends BaseListAdapter<WorkSheetItem> {
    /**
     * The owning dialog supplies the context, the readOnly flag, the label helpers and
     * recordMaterialQty.
     */
    final DialogEditWorkSheetItem dialog;

    EditItemAdapter(DialogEditWorkSheetItem dialog, Context context, List<WorkSheetItem> items, int itemLayoutId, boolean hasCountTv) {
        super(context, items, itemLayoutId, hasCountTv);
        this.dialog = dialog;
    }

    @Override
    public void bindView(ViewHolder vh, final WorkSheetItem item) {

        vh.setText(R.id.name_tv, dialog.formatStateLabel(item) + item.getMaterialItemName());
        vh.setText(R.id.unit_tv, item.getMaterialUnitName());
        vh.setText(R.id.origin_tv, NumberUtils.formatNumber(item.getOriginQty()));
        vh.setText(R.id.processing_qty_tv, NumberUtils.formatNumber(item.getMaterialProcessingQuantity()));
        vh.setText(R.id.rated_portion_tv, NumberUtils.formatNumber(item.getMaterialRatedPortion()));
        vh.setText(R.id.diff_portion_tv, NumberUtils.formatNumber(item.getMaterialDifferentialPortion()));
        vh.setText(R.id.batch_tv, dialog.getBatchLabel(item));
        // Batch picking is only offered for batch-enabled items, and the picker starts from the
        // current selection.
        vh.setOnClickListener(R.id.batch_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.readOnly) {
                    return;
                }

                if (item.getMaterialEnableBatch() == 0) return;

                // 选择批次号
                DialogSelectBatch dialog = DialogSelectBatch.newInstance(EditItemAdapter.this.dialog.context, item);
                dialog.setSelectedBatches(item.getSelectProductBatchList(), true);
                dialog.setResultCallback(new BaseDialog.IntentCallback() {
                    @Override
                    public void onResult(Intent intent) {
                        // The chosen batches replace the old list. The total is then recomputed
                        // from batch stocks alone, since no text view is passed, and the list is
                        // redrawn so the batch label and quantity show the new choice.
                        item.setSelectProductBatchList((List<ProductBatch>) intent.getSerializableExtra("batchList"));
                        // 记录物料数量
                        EditItemAdapter.this.dialog.recordMaterialQty(item, null);
                        // 更新物料界面
                        notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
        });

        final TextView qtyTv = vh.findTextView(R.id.qty_tv);
        qtyTv.setText(NumberUtils.formatNumber(item.getMaterialEndQty()));
        // Only non-batch items take a typed quantity. For batch items the total comes from their
        // selected batches, and the click below does nothing while the view is disabled.
        qtyTv.setEnabled(item.getMaterialEnableBatch() == 0);
        vh.setOnClickListener(R.id.qty_ll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.readOnly) {
                    return;
                }

                if (!qtyTv.isEnabled()) return;

                // The keyboard edits qtyTv's text directly. Both closing and confirming record it,
                // so the typed value is kept either way.
                KeyboardPop dialog = KeyboardPop.getInstance((BaseActivity) EditItemAdapter.this.dialog.context, qtyTv);
                dialog.setListener(new KeyboardPop.KeyboardListener() {
                    @Override
                    public void onClose() {
                        EditItemAdapter.this.dialog.recordMaterialQty(item, qtyTv);
                    }

                    @Override
                    public void onConfirm() {
                        EditItemAdapter.this.dialog.recordMaterialQty(item, qtyTv);
                    }
                });
                dialog.showAtTarget();
            }
        });

        // The step-feed text and dialog apply only to items with a production portion list.
        vh.setText(R.id.mul_qty_tv, ListUtil.isNotEmpty(item.getMaterialsProductionPortionList()) ? dialog.context.getString(R.string.step_feed_str) : dialog.context.getString(R.string.str_null));
        vh.setOnClickListener(R.id.mul_qty_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.readOnly) {
                    return;
                }

                if (ListUtil.isNotEmpty(item.getMaterialsProductionPortionList())) {
                    if (ListUtil.isNotEmpty(item.getMaterialsProductionPortionList())) {
                        // 分步投料
                        DialogStepFeed dialog = DialogStepFeed.newInstance(EditItemAdapter.this.dialog.context);
                        dialog.setWorkSheetItem(item);
                        dialog.setResultCallback(new BaseDialog.IntentCallback() {
                            @Override
                            public void onResult(Intent intent) {
                                // The quantity becomes the sum of the portions' feed quantities,
                                // skipping nulls: feeds of 2, null and 1.5 give 3.5. It is written
                                // into qtyTv and then recorded, where any selected batch stocks
                                // are added on top.
                                BigDecimal qty = BigDecimal.ZERO;
                                for (MaterialsProductionPortionDTO portionDTO : item.getMaterialsProductionPortionList()) {
                                    if (portionDTO.getFeedQuantity() == null) continue;

                                    qty = qty.add(portionDTO.getFeedQuantity());
                                }

                                qtyTv.setText(NumberUtils.formatNumber(qty));
                                // 记录物料数量
                                EditItemAdapter.this.dialog.recordMaterialQty(item, qtyTv);
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }
}

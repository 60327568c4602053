/*
 * Edits the product batches produced when a work sheet is completed, in a dialog that cannot be
 * cancelled. The caller builds it with a WorkSheet, can hand in a batch list with setBatches, and
 * shows it; onCreate binds the views and attaches a BatchAdapter over that same list. Add, select
 * and row edits all change the list in place. Commit validates every batch, then returns the list
 * under the "batchList" extra and dismisses.
 */
package com.torvovan.process.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.settings.KitchenLayoutHelper;
import app.support.BaseListAdapter;
import app.support.ToastUtil;
import app.resource.util.TimeUtils;
import app.kitchen.util.NumberUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.process.R;
import com.torvovan.mo.process.v1.ProductBatch;
import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.view.dialog.BaseDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DialogWorkSheetCompleteBatch extends BaseDialog {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.item_lv)
    ListView itemLv;
    private WorkSheet workSheet;
    private BaseListAdapter<ProductBatch> batchAdapter;
    /**
     * Shared with BatchAdapter and its row listeners, which remove from it and write into its
     * elements; setBatches stores the caller's list itself, so the caller sees all these changes.
     */
    List<ProductBatch> batches = new ArrayList<>();

    public DialogWorkSheetCompleteBatch(Context context, WorkSheet workSheet) {
        super(context, R.style.customerDialog);
        this.workSheet = workSheet;
    }

    /**
     * Call before the dialog is shown: onCreate passes whatever list is held at that point to the
     * adapter.
     */
    public void setBatches(List<ProductBatch> currentBatchList) {
        this.batches = currentBatchList;
    }

    @OnClick({R.id.add_batch_btn, R.id.cancel_btn, R.id.commit_btn, R.id.select_batch_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_batch_btn:
                addBatch();
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.commit_btn:
                // Checks run in list order and stop at the first failing batch with a toast,
                // leaving the dialog open; an empty list passes and is returned empty.
                for (ProductBatch productBatch : batches) {
                    // Rejects a missing or non-positive stock, so a freshly added row, which
                    // starts at zero, needs a quantity before it can be committed.
                    if (productBatch.getStock() == null || productBatch.getStock().compareTo(BigDecimal.ZERO) <= 0) {
                        ToastUtil.show(context, "批次数量需要大于0，请检查");
                        return;
                    }

                    if (TextUtils.isEmpty(productBatch.getBatchNo())) {
                        ToastUtil.show(context, "批次号不能为空，请检查");
                        return;
                    }

                    // Dates are compared as strings, so this is character order, and the check is
                    // skipped when either date is empty.
                    if (!TextUtils.isEmpty(productBatch.getProductionDate()) && !TextUtils.isEmpty(productBatch.getExpiryDate())) {
                        if (productBatch.getProductionDate().compareTo(productBatch.getExpiryDate()) > 0) {
                            ToastUtil.show(context, context.getString(R.string.select_batch_date_verify, productBatch.getBatchNo()));
                            return;
                        }
                    }
                }
                Intent result = new Intent();
                result.putExtra("batchList", (Serializable) batches);
                returnResult(result);
                dismiss();
                break;
            case R.id.select_batch_btn:
                showSelectBatchDialog();
                break;
        }
    }

    private void addBatch() {
        ProductBatch productBatch = new ProductBatch();
        productBatch.setUserId(KitchenLayoutHelper.getCurrentUserId());
        productBatch.setUid(NumberUtils.generateUid());
        // Numbers the new batch by its position: with two rows already present, it gets the date
        // prefix followed by -3.
        productBatch.setBatchNo(TimeUtils.getDatePrefix() + "-" + (batches.size() + 1));
        productBatch.setProductionDate(TimeUtils.getToday());
        productBatch.setExpiryDate(TimeUtils.getExpiryDate(workSheet.getWorkSheetItem().getProductShelfLife()));
        productBatch.setStock(BigDecimal.ZERO);
        batches.add(productBatch);
        batchAdapter.notifyDataSetChanged();
    }

    public static DialogWorkSheetCompleteBatch newInstance(Context context, WorkSheet workSheet) {
        return new DialogWorkSheetCompleteBatch(context, workSheet);
    }

    private void showSelectBatchDialog() {
        DialogSelectBatch dialogSelectBatch = DialogSelectBatch.newInstance(context, workSheet.getWorkSheetItem());
        dialogSelectBatch.init(batches, false);
        dialogSelectBatch.setResultCallback(new BaseDialog.ResultCallback() {
            @Override
            public void onResult(Intent data) {
                // The result is copied before clear, so it survives even if the extra is the very
                // list held in batches.
                List<ProductBatch> selected = new ArrayList<>((List<ProductBatch>) data.getSerializableExtra("batchList"));
                batches.clear();
                batches.addAll(selected);
                batchAdapter.notifyDataSetChanged();
            }
        });
        dialogSelectBatch.show();
    }


    final void updateStock(ProductBatch productBatch, TextView tv) {
        // Empty text counts as zero; any other text that is not a plain number makes the
        // BigDecimal constructor throw NumberFormatException.
        String number = TextUtils.isEmpty(tv.getText().toString()) ? "0" : tv.getText().toString();
        productBatch.setStock(new BigDecimal(number));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_work_sheet_complete_batch);
        injectViews(this);
        ButterKnife.bind(this);
        // The back key and outside taps no longer dismiss, so only cancel or a successful commit
        // closes the dialog.
        setCancelable(false);

        titleTv.setText(workSheet.getWorkSheetItem().getItemName());

        batchAdapter = new BatchAdapter(this, context, batches, R.layout.adapter_work_sheet_complete_batch, false);
        itemLv.setAdapter(batchAdapter);
    }
}

/*
 * A dialog that cannot be dismissed by cancel, in which the user builds the list of product
 * batches for one work sheet item. Batches are added with generated numbers and today's production
 * date, or picked through DialogSelectBatch. They can also be edited and removed row by row
 * through CompleteBatchAdapter and its listeners, which change the shared batches list and its
 * elements in place. Commit checks every batch and returns the list under the "batchList" extra
 * through dispatchResult only when all of them pass; cancel just closes. A list given to
 * setBatches before onCreate becomes the adapter's data.
 */
package com.torvovan.v2.view.dialog;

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
import app.kitchen.util.NumberUtils;
import app.resource.util.TimeUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.ProductBatch;
import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.process.R;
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
    private BaseListAdapter<ProductBatch> adapter;

    /**
     * Shared with CompleteBatchAdapter and RemoveBatchListener, which read and change this list
     * directly.
     */
    List<ProductBatch> batches = new ArrayList<>();

    /**
     * The work sheet supplies the item name for the title, and the shelf life and item used when
     * batches are added or selected.
     */
    public DialogWorkSheetCompleteBatch(Context context, WorkSheet workSheet) {
        super(context, R.style.customerDialog);

        this.workSheet = workSheet;
    }

    public static DialogWorkSheetCompleteBatch createInstance(Context context, WorkSheet workSheet) {

        return new DialogWorkSheetCompleteBatch(context, workSheet);
    }

    /**
     * Appends a batch for the current user with a fresh uid, a generated number, today as
     * production date, an expiry computed from the item's shelf life, and zero stock. With zero
     * stock, commit rejects the batch until a quantity is entered.
     */
    private void addBatch() {

        ProductBatch productBatch = new ProductBatch();
        productBatch.setUserId(KitchenLayoutHelper.getCurrentUserId());
        productBatch.setUid(NumberUtils.generateUid());
        // The suffix starts one above the current count and skips numbers already listed, so after
        // a deletion the new batch cannot repeat an existing number.
        int suffix = batches.size() + 1;
        // Example: with P-1, P-2 and P-4 listed (P being the prefix), suffix starts at 4; P-4 is
        // taken, so the new batch gets P-5.
        while (hasBatchNo(TimeUtils.getBatchPrefix() + "-" + suffix)) {
            suffix++;
        }
        productBatch.setBatchNo(TimeUtils.getBatchPrefix() + "-" + suffix);
        productBatch.setProductionDate(TimeUtils.getToday());
        productBatch.setExpiryDate(TimeUtils.getExpiryDate(workSheet.getWorkSheetItem().getProductShelfLife()));
        productBatch.setStock(BigDecimal.ZERO);
        batches.add(productBatch);
        adapter.notifyDataSetChanged();
    }


    /**
     * Exact string match against every listed batch number; a batch whose number is null never
     * matches.
     */
    private boolean hasBatchNo(String batchNo) {
        for (ProductBatch batch : batches) {
            if (batchNo.equals(batch.getBatchNo())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the batch chooser with the current list as its preselection; the list it returns
     * replaces the batches field.
     */
    private void selectBatch() {

        DialogSelectBatch dialog = DialogSelectBatch.newInstance(context, workSheet.getWorkSheetItem());
        dialog.setSelectedBatches(batches, false);
        dialog.setResultCallback(new IntentCallback() {
            @Override
            public void onResult(Intent data) {
                // The chooser returns the whole selection under the same "batchList" key that this
                // dialog uses for its own result.
                List<ProductBatch> productBatches = (List<ProductBatch>) data.getSerializableExtra("batchList");
                batches = productBatches;
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * Empty text counts as 0, so clearing the quantity field sets the stock to zero, which commit
     * then rejects. Turning the text into a number is left to NumberUtils.string2Dcm.
     */
    final void updateStock(ProductBatch batch, TextView tv) {

        String str = !TextUtils.isEmpty(tv.getText().toString()) ? tv.getText().toString() : "0";
        batch.setStock(NumberUtils.string2Dcm(str));
    }

    @OnClick({R.id.add_batch_btn, R.id.cancel_btn, R.id.commit_btn, R.id.select_batch_btn})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.commit_btn:

                // The checks stop at the first failing batch: a toast is shown and the method
                // returns, so the dialog stays open and nothing is dispatched.
                for (ProductBatch batch : batches) {

                    // A null stock, or a stock of 0 or less, fails first. Only batches with a
                    // positive stock go on to the batch-number and date checks.
                    if (batch.getStock() != null && batch.getStock().compareTo(BigDecimal.ZERO) > 0) {

                        if (TextUtils.isEmpty(batch.getBatchNo())) {

                            ToastUtil.showToast(context, "批次号不能为空，请检查");
                            return;
                        } else if (!TextUtils.isEmpty(batch.getProductionDate())
                                && !TextUtils.isEmpty(batch.getExpiryDate())
                                && batch.getProductionDate().compareTo(batch.getExpiryDate()) > 0) {

                            ToastUtil.showToast(context, context.getString(R.string.select_batch_date_verify, batch.getBatchNo()));
                            return;
                        }
                    } else {

                        ToastUtil.showToast(context, "批次数量需要大于0，请检查");
                        return;
                    }
                }

                // An empty batch list passes the loop and is returned as it is.
                Intent intent = new Intent();
                // The cast needs the list to be Serializable at run time; an ArrayList is.
                intent.putExtra("batchList", (Serializable) batches);
                dispatchResult(intent);
                dismiss();
                break;

            case R.id.cancel_btn:

                dismiss();
                break;

            case R.id.add_batch_btn:

                addBatch();
                break;

            case R.id.select_batch_btn:

                selectBatch();
                break;
        }
    }

    /**
     * Only swaps the reference; the adapter built in onCreate keeps whatever list was current at
     * that time.
     */
    public void setBatches(List<ProductBatch> batches) {
        this.batches = batches;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_work_sheet_complete_batch);
        setupWindow(this);
        ButterKnife.bind(this);
        // The back key does not cancel the dialog, so only cancel or a commit that passes its
        // checks closes it.
        setCancelable(false);

        titleTv.setText(workSheet.getWorkSheetItem().getItemName());

        // The adapter receives this dialog so that its row listeners can reach batches and
        // updateStock.
        adapter = new CompleteBatchAdapter(this, context, batches, R.layout.adapter_work_sheet_complete_batch, false);
        itemLv.setAdapter(adapter);
    }

}

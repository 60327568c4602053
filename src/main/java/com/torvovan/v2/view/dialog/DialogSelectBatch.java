/*
 * Lets the user pick product batches for a worksheet item and returns them in an Intent under
 * "batchList" through dispatchResult. In plain mode a row click toggles its batch in
 * selectedBatches; in summary mode each row takes a quantity from a keypad, and commit keeps the
 * batches that have one after checking each against its stock and the total against the item's
 * tolerance. setSelectedBatches must run before the dialog is shown, because onCreate reads
 * summaryMode and selectedBatches to pick columns, title and whether to reuse earlier batches or
 * load from the server. BatchAdapter and the keypad helpers read the package-private fields
 * directly.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.settings.KitchenLayoutHelper;
import app.worksheet.ToleranceChecker;
import app.support.BaseListAdapter;
import app.support.ToastUtil;
import app.kitchen.util.ListUtil;
import app.kitchen.util.NumberUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.ProductBatch;
import com.torvovan.mo.process.v1.ProductBatchRequestDTO;
import com.torvovan.mo.process.v1.WorkSheetItem;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择批次
 */
public class DialogSelectBatch extends BaseDialog {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.item_lv)
    ListView itemLv;
    @Bind(R.id.produce_date_tv)
    TextView produceDateTv;
    @Bind(R.id.expiry_date_tv)
    TextView expiryDateTv;
    @Bind(R.id.unit_tv)
    TextView unitTv;
    @Bind(R.id.stock_tv)
    TextView stockTv;
    @Bind(R.id.check_iv)
    ImageView checkIv;
    @Bind(R.id.qty_ll)
    LinearLayout qtyLl;
    /**
     * Created in onCreate; the loadBatches callback calls notifyDataSetChanged on it, so
     * loadBatches must only run after onCreate.
     */
    private BaseListAdapter<ProductBatch> batchAdapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place and never
     * reassigned, so the adapter keeps showing this same list.
     */
    private List<ProductBatch> batches = new ArrayList<>();
    /**
     * setSelectedBatches stores the caller's list itself, so edits made here, including the clear
     * on summary commit, also change the caller's list.
     */
    List<ProductBatch> selectedBatches = new ArrayList<>();
    /**
     * Set only through setSelectedBatches and read by BatchAdapter on each bind.
     */
    boolean summaryMode = false;
    /**
     * Set only to true in this class; BatchAdapter uses it to enable the quantity text and show
     * the stock column.
     */
    boolean qtyEditable = true;
    private WorkSheetItem workSheetItem;

    public DialogSelectBatch(Context context, WorkSheetItem workSheetItem) {
        super(context, R.style.customerDialog);
        this.workSheetItem = workSheetItem;
    }

    public static DialogSelectBatch newInstance(Context context, WorkSheetItem workSheetItem) {
        return new DialogSelectBatch(context, workSheetItem);
    }

    /**
     * Requests batches of the material in summary mode, or of the item otherwise, each with its own
     * unit name. An empty response shows a toast and closes the dialog.
     */
    private void loadBatches() {
        HashMap<String, String> form = new HashMap<>();
        ProductBatchRequestDTO productBatchRequestDTO = new ProductBatchRequestDTO();
        // Summary mode asks for the material and its unit; plain mode asks for the item and its
        // unit.
        if (summaryMode) {
            productBatchRequestDTO.setProductUid(workSheetItem.getMaterialItemId());
        } else {
            productBatchRequestDTO.setProductUid(workSheetItem.getItemId());
        }
        productBatchRequestDTO.setUserId(KitchenLayoutHelper.getCurrentUserId());
        productBatchRequestDTO.setProductUnitName(summaryMode ? workSheetItem.getMaterialUnitName() : workSheetItem.getUnitName());
        form.put("productUid", "" + productBatchRequestDTO.getProductUid());
        form.put("userId", "" + productBatchRequestDTO.getUserId());
        form.put("productUnitName", productBatchRequestDTO.getProductUnitName());
        // An empty search text sends no filter beyond product, user and unit.
        form.put("searchText", "");
        String httpPath;
        if (summaryMode) {
            httpPath = "/cloud-erp/product/getProductBatchSummary";
        } else {
            httpPath = "/cloud-erp/product/getProductBatch";
        }
        HttpRequest.getInstance().request((BaseActivity) context, httpPath, form, new HttpCallBack<List<ProductBatch>>() {
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onSuccess(List<ProductBatch> data) {
                // Clearing first means an empty or null response leaves no stale rows behind.
                batches.clear();
                if (ListUtil.isNotEmpty(data)) {
                    //将批次的当前库存全部重置为0
                    for (ProductBatch batch : data) {
                        // Stock holds the quantity chosen on commit, so it starts at zero, while
                        // currentStock keeps the available amount that rows show and commit checks
                        // against.
                        batch.setStock(BigDecimal.ZERO);
                    }
                    batches.addAll(data);
                } else {
                    ToastUtil.showToast(context, "无批次信息");
                    // notifyDataSetChanged below still runs after this dismiss, on the now-empty
                    // list.
                    dismiss();
                }
                batchAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.cancel_btn, R.id.commit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.commit_btn:
                // Plain mode skips every check and returns selectedBatches exactly as the row
                // clicks left it.
                if (summaryMode) {
                    BigDecimal total = BigDecimal.ZERO;
                    // Summary mode rebuilds the selection from entered quantities rather than from
                    // row clicks.
                    selectedBatches.clear();
                    //判断总数是否超工单的汇总数量
                    for (ProductBatch batch : batches) {
                        // Only positive entries are checked against stock: with currentStock 5 an
                        // entry of 6 shows a toast naming the batch and returns, nothing is
                        // dispatched, and selectedBatches keeps only the batches added before it.
                        if (batch.getEditStock() != null && batch.getEditStock().compareTo(BigDecimal.ZERO) > 0 &&
                                batch.getEditStock().compareTo(batch.getCurrentStock()) > 0) {
                            ToastUtil.showToast(context, context.getString(R.string.select_batch_input_qty_out_stock, batch.getBatchNo()));
                            return;
                        }
                        // Any non-null entry is kept, zero included, and copied into stock;
                        // entries of 2, 0 and null select two batches with a total of 2.
                        if (batch.getEditStock() != null) {
                            batch.setStock(batch.getEditStock());
                            total = total.add(batch.getEditStock());
                            selectedBatches.add(batch);
                        }
                    }
                    // A total outside the worksheet item's tolerance stops the commit with a toast
                    // and leaves the dialog open.
                    if (!ToleranceChecker.isWithinTolerance(workSheetItem, total)) {
                        ToastUtil.showToastRes(context, R.string.qty_over_run);
                        return;
                    }
                }
                Intent intent = new Intent();
                // The cast needs a Serializable list; ArrayList is one, but a list passed in
                // through setSelectedBatches that is not would throw ClassCastException here.
                intent.putExtra("batchList", (Serializable) selectedBatches);
                // The result goes to listeners before the dialog closes.
                dispatchResult(intent);
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_batch);
        setupWindow(this);
        ButterKnife.bind(this);
        // The adapter reads this dialog's fields, so it is passed the dialog itself along with the
        // shared batches list.
        batchAdapter = new BatchAdapter(this, context, batches, R.layout.adapter_batch);
        itemLv.setAdapter(batchAdapter);
        itemLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes batches directly, matching the adapter's order.
                ProductBatch batch = batches.get(position);
                if (selectedBatches.contains(batch)) {
                    selectedBatches.remove(batch);
                } else {
                    selectedBatches.add(batch);
                }
                batchAdapter.notifyDataSetChanged();
            }
        });
        if (summaryMode) {
            produceDateTv.setVisibility(View.GONE);
            expiryDateTv.setVisibility(View.GONE);
            checkIv.setVisibility(View.GONE);
            titleTv.setText(workSheetItem.getMaterialItemName());
            // When an earlier selection was passed in, it is shown without a request: each batch's
            // committed stock goes back into its entry so the keypad shows the prior quantity, and
            // batches then holds the same objects as selectedBatches.
            if (ListUtil.isNotEmpty(selectedBatches)) {
                qtyEditable = true;
                //如果已添加批次汇总信息
                for (ProductBatch batch : selectedBatches) {
                    batch.setEditStock(batch.getStock());
                }
                batches.clear();
                batches.addAll(selectedBatches);
                batchAdapter.notifyDataSetChanged();
            } else {
                loadBatches();
            }
        } else {
            // Plain mode hides the unit, stock and quantity columns, matching the hidden views in
            // each row.
            unitTv.setVisibility(View.GONE);
            stockTv.setVisibility(View.GONE);
            titleTv.setText(workSheetItem.getItemName());
            qtyLl.setVisibility(View.GONE);
            loadBatches();
        }
    }

    /**
     * Copies the keypad text into the batch's entered quantity, with empty text counting as zero.
     * Text that is not a number, such as ".", also counts as zero.
     */
    final void updateEditStock(ProductBatch batch, TextView qtyTv) {
        String text = qtyTv.getText().toString();
        // Empty text becomes "0", so clearing the keypad sets the entry to zero rather than
        // leaving it unset.
        if (TextUtils.isEmpty(text)) {
            text = "0";
        }
        batch.setEditStock(NumberUtils.string2Dcm(text));
    }

    /**
     * A null list becomes a new empty one, so onCreate and commit never see null; call this before
     * showing the dialog.
     */
    public void setSelectedBatches(List<ProductBatch> batches, boolean summaryMode) {
        this.selectedBatches = batches == null ? new ArrayList<ProductBatch>() : batches;
        this.summaryMode = summaryMode;
    }
}

/*
 * Dialog for editing a work sheet's material lines: it lists each item's quantities, batch choice
 * and step-feed entry, and records changed weights for upload. Row listeners open a batch picker,
 * numeric keyboard or step-feed dialog. Their callbacks all end in updateMaterialQty, which writes
 * the new quantity into the item and queues a weight request. Commit validates the items, posts
 * the queued requests as one JSON body, and calls finishEdit only on success. A read-only mode
 * turns every editing path into a no-op.
 */
package com.torvovan.process.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.settings.AppPrefs;
import app.settings.KitchenLayoutHelper;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;
import app.kitchen.util.NumberUtils;
import app.support.BaseListAdapter;
import app.support.ToastUtil;
import app.support.ViewHolder;

import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.mo.process.v1.MaterialsProductionPortionDTO;
import com.torvovan.mo.process.v1.ProductBatch;
import com.torvovan.mo.process.v1.WeightInfoRequest;
import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.mo.process.v1.WorkSheetItem;
import com.torvovan.mo.process.v1.enumerate.ProductStateType;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.ResultDialog;
import com.torvovan.view.pop.KeyboardPop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogEditWorkSheetItem extends BaseDialog {

    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.item_lv)
    ListView itemLv;
    @Bind(R.id.add_tv)
    TextView addTv;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.bom_tv)
    TextView bomTv;


    /**
     * Pending weight updates, at most one per request that WeightInfoRequest's equals treats as
     * the same; filled by updateMaterialQty and sent on commit.
     */
    private List<WeightInfoRequest> weightRequests = new ArrayList<>();

    Context context;

    public static DialogEditWorkSheetItem create(Context context, WorkSheet workSheet) {
        return new DialogEditWorkSheetItem(context, workSheet);
    }

    /**
     * Items are taken from the work sheet itself, so edits made through the adapter change the
     * sheet's own item objects.
     */
    public DialogEditWorkSheetItem(Context context, WorkSheet workSheet) {
        super(context, R.style.customerDialog);

        this.context = context;

        this.workSheet = workSheet;
        this.items = workSheet.getItems();
    }


    /**
     * Set only by showReadOnlyView; checked by commit and every row listener.
     */
    boolean readOnly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_work_sheet_item);
        // Not cancelable, so back or an outside touch cannot drop pending edits; only cancel or
        // commit close it.
        setCancelable(false);

        initDialog(this);

        // Fields are null until this bind, so the adapter setup below must come after it.
        ButterKnife.bind(this);

        ItemAdapter itemAdapter = new ItemAdapter(this, context, (List<WorkSheetItem>) items,
                R.layout.adapter_edit_work_sheet_item, false);
        adapter = itemAdapter;
        itemLv.setAdapter(itemAdapter);

        // Long clicks are passed to handleItemLongClick, whose boolean decides whether the event
        // is consumed.
        itemLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return handleItemLongClick(position);
            }
        });
    }

    /**
     * Chooses the batch column text: a placeholder by default, a select prompt when the material
     * uses batches, and otherwise a summary of selected batches that have positive stock.
     */
    final String batchDisplayText(WorkSheetItem item) {
        // 显示批次信息
        String batchDisplayText = context.getString(R.string.str_null);
        if (item.getMaterialEnableBatch() == 1) {
            batchDisplayText = context.getString(R.string.select_batch_str);
        }

        List<ProductBatch> selectProductBatchList = item.getSelectProductBatchList();

        if (ListUtil.isNotEmpty(selectProductBatchList)) {
            List<ProductBatch> dataBatchList = new ArrayList<>();
            for (ProductBatch b : selectProductBatchList) {
                // Batches with null, zero or negative stock are ignored, so a selection holding
                // only empty batches still shows the prompt.
                if (b.getStock() != null
                        && b.getStock().compareTo(BigDecimal.ZERO) > 0) {
                    dataBatchList.add(b);
                }
            }

            if (ListUtil.isNotEmpty(dataBatchList)) {
                // One stocked batch shows its batch number; with stocks 0, 4 and 6, two count and
                // the count string shows 2.
                batchDisplayText = dataBatchList.size() == 1
                        ? dataBatchList.get(0).getBatchNo()
                        : context.getString(R.string.already_select_batch_size, dataBatchList.size());
            }
        }


        return batchDisplayText;
    }

    /**
     * The new quantity is the number in qtyText plus the stock of every selected batch. For
     * example, text 2.5 with batches of 1 and 3 gives 6.5. With a null qtyText (the batch
     * callback) it is the batch stock sum alone.
     */
    final void updateMaterialQty(WorkSheetItem item, TextView qtyText) {

        BigDecimal qty = BigDecimal.ZERO;
        if (qtyText != null) {
            // Empty text counts as 0; unparsable text also falls back to 0 below instead of
            // throwing.
            String qtyStr = TextUtils.isEmpty(qtyText.getText().toString())
                    ? "0"
                    : qtyText.getText().toString();

            try {
                qty = new BigDecimal(qtyStr);
            } catch (Exception e) {
                qty = BigDecimal.ZERO;
            }
        }

        List<ProductBatch> selectProductBatchList = item.getSelectProductBatchList();

        if (ListUtil.isNotEmpty(selectProductBatchList)) {
            for (ProductBatch batch : selectProductBatchList) {
                if (batch.getStock() != null) {
                    qty = qty.add(batch.getStock());
                }
            }
        }

        // Both quantities are set before any early return, so the row shows the value even when
        // nothing is queued.
        item.setMaterialQty(qty);
        item.setMaterialEndQty(qty);

        // Zero or negative totals are stored on the item but never queued.
        if (qty.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }

        // Items in the 新增 state are not sent through the weight update.
        if (item.getState() != null && item.getState() == ProductStateType.新增.getCode()) {
            return;
        }

        WeightInfoRequest weightInfoRequest = new WeightInfoRequest();
        weightInfoRequest.setElemEndQty(qty);
        weightInfoRequest.setProcessUid(AppPrefs.loadErpProcess().getUid());
        weightInfoRequest.setUid(item.getUid());
        weightInfoRequest.setProductUid(item.getMaterialItemId());
        weightInfoRequest.setWorkshopUserId(KitchenLayoutHelper.getCurrentUserId());
        weightInfoRequest.setProductUnitName(item.getMaterialUnitName());
        weightInfoRequest.setProductBatchList(selectProductBatchList);

        // Replacing keeps the latest edit for the same item and avoids sending it twice.
        if (weightRequests.contains(weightInfoRequest)) {
            int index = weightRequests.indexOf(weightInfoRequest);
            weightRequests.set(index, weightInfoRequest);
        } else {
            weightRequests.add(weightInfoRequest);
        }
    }

    /**
     * Shared handler for the four bound clickable views; the view binder routes their clicks here.
     */
    @OnClick({R.id.add_tv, R.id.commit_btn, R.id.cancel_btn, R.id.bom_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bom_tv:
                DialogBom dialogBom = DialogBom.create(context);
                dialogBom.setWorkSheet(this.workSheet);
                dialogBom.show();
                break;
            case R.id.add_tv:
                addItem();
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.commit_btn:
                // In read-only mode commit only closes the dialog.
                if (readOnly) {
                    dismiss();
                    return;
                }

                // With nothing queued there is nothing to upload, so the edit finishes locally.
                if (!ListUtil.isNotEmpty(weightRequests)) {
                    finishEdit();
                    return;
                }

                // When weighing is shown, every item, not only the queued ones, needs a positive
                // end quantity or the commit is blocked with a toast.
                if (AppPrefs.loadErpProcess().getIsShowWeight() == 1) {
                    for (WorkSheetItem item : (List<WorkSheetItem>) items) {
                        if (item.getMaterialEndQty() == null
                                || item.getMaterialEndQty().compareTo(BigDecimal.ZERO) <= 0) {
                            ToastUtil.show(context, R.string.sacle_qty_limit);
                            return;
                        }
                    }
                }

                JSONObject jsonObject = new JSONObject();
                try {
                    // The queue is serialized with Gson into a JSON array under the key the
                    // endpoint reads; if building the object fails it is sent without that key.
                    jsonObject.put("weightInfoRequestDTOList", new JSONArray(JsonUtil.getGson().toJson(weightRequests,
                            new com.google.gson.reflect.TypeToken<List<WeightInfoRequest>>() {
                            }.getType())));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The context must be a BaseActivity for this cast. The dialog stays open until
                // the request succeeds, and the last argument is the progress message.
                HttpRequest.getInstance().requestJSONObject((BaseActivity) context, "/cloud-erp/erpProcessingOrder/batchUpdateWeightInfo", jsonObject, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        DialogEditWorkSheetItem.this.finishEdit();
                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                }, "修改提交中...");
                break;
            default:
                break;
        }
    }

    /**
     * Must be called after the dialog is created, since it uses the bound views and the adapter;
     * the redraw makes rows reflect the new state.
     */
    public void showReadOnlyView() {
        readOnly = true;
        titleTv.setText("全部配料");
        commitBtn.setText("知道了");

        // INVISIBLE keeps the add control's space so the header layout does not shift.
        addTv.setVisibility(View.INVISIBLE);
        cancelBtn.setVisibility(View.GONE);

        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the batch picker for one row's item, preloaded with its current selection.
     */
    class BatchClickListener implements View.OnClickListener {

        ItemAdapter adapter;
        WorkSheetItem item;

        BatchClickListener(ItemAdapter adapter, WorkSheetItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            if (readOnly) {
                return;
            }

            // Materials without batch tracking have no batch picker.
            if (item.getMaterialEnableBatch() == 0) {
                return;
            }

            DialogSelectBatch dialogSelectBatch = DialogSelectBatch.create(context, item);
            dialogSelectBatch.setSelectedBatchList(item.getSelectProductBatchList(), true);
            dialogSelectBatch.setResultCallback(new BatchResultCallback(this));
            dialogSelectBatch.show();
        }
    }

    /**
     * Stores the picked batches on the item, recomputes its quantity from batch stock alone, then
     * redraws the rows.
     */
    class BatchResultCallback implements ResultDialog.ResultCallback {

        BatchClickListener clickListener;

        BatchResultCallback(BatchClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onResult(Intent data) {
            clickListener.item.setSelectProductBatchList((List<ProductBatch>) data
                    .getSerializableExtra("batchList"));
            // Null text view means the typed quantity is ignored and only batch stock counts.
            clickListener.adapter.dialog.updateMaterialQty(clickListener.item, null);
            clickListener.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the numeric keyboard over the row's quantity text.
     */
    class QtyClickListener implements View.OnClickListener {

        ItemAdapter adapter;
        TextView view;
        WorkSheetItem item;

        QtyClickListener(ItemAdapter adapter, TextView view, WorkSheetItem item) {
            this.adapter = adapter;
            this.view = view;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (readOnly) {
                return;
            }
            // 有批次 只读
            if (!view.isEnabled()) {
                return;
            }
            // The keyboard edits the text view directly; the callback then reads it back.
            KeyboardPop keyboardPop = KeyboardPop.create((BaseActivity) adapter.dialog.context, view);
            keyboardPop.setInputListener(new KeyboardCallback(this));
            keyboardPop.show();
        }
    }

    /**
     * Recomputes on both confirm and dismiss, so closing the keyboard without confirming still
     * keeps what was typed.
     */
    class KeyboardCallback implements KeyboardPop.InputListener {

        QtyClickListener qtyListener;

        KeyboardCallback(QtyClickListener listener) {
            this.qtyListener = listener;
        }

        @Override
        public void onConfirm() {
            qtyListener.adapter.dialog.updateMaterialQty(qtyListener.item, qtyListener.view);
        }

        @Override
        public void onDismiss() {
            qtyListener.adapter.dialog.updateMaterialQty(qtyListener.item, qtyListener.view);
        }
    }

    /**
     * Opens the step-feed dialog for items that have a production portion list; other rows do
     * nothing.
     */
    class StepFeedClickListener implements View.OnClickListener {

        ItemAdapter adapter;
        WorkSheetItem item;
        TextView view;

        StepFeedClickListener(ItemAdapter adapter, WorkSheetItem item, TextView view) {
            this.adapter = adapter;
            this.item = item;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            if (readOnly) {
                return;
            }

            if (!ListUtil.isNotEmpty(item.getMaterialsProductionPortionList())) {
                return;
            }

            if (!ListUtil.isNotEmpty(item.getMaterialsProductionPortionList())) {
                return;
            }

            DialogStepFeed dialogStepFeed = DialogStepFeed.create(adapter.dialog.context);
            dialogStepFeed.setWorkSheetItem(item);
            dialogStepFeed.setResultCallback(new StepFeedResultCallback(this));
            dialogStepFeed.show();
        }
    }

    /**
     * Sums the feed quantities entered in the step-feed dialog and makes that sum the row's
     * quantity.
     */
    class StepFeedResultCallback implements ResultDialog.ResultCallback {

        StepFeedClickListener stepListener;

        StepFeedResultCallback(StepFeedClickListener stepListener) {
            this.stepListener = stepListener;
        }

        /**
         * Portions with a null feed quantity are skipped; feeds of 1.5, null and 2 give 3.5.
         */
        @Override
        public void onResult(Intent data) {
            BigDecimal actualElemQty = BigDecimal.ZERO;
            for (MaterialsProductionPortionDTO materialsProductionPortionDTO :
                    stepListener.item.getMaterialsProductionPortionList()) {
                if (materialsProductionPortionDTO.getFeedQuantity() != null) {
                    actualElemQty = actualElemQty.add(materialsProductionPortionDTO.getFeedQuantity());
                }
            }

            // The sum is written into the quantity text so updateMaterialQty reads it as typed
            // input, plus any batch stock.
            stepListener.view.setText(NumberUtils.format(actualElemQty));

            stepListener.adapter.dialog.updateMaterialQty(stepListener.item, stepListener.view);
        }
    }


    /**
     * Renders one row per work sheet item and attaches new listeners each time a row is drawn, so
     * they always point to that row's item and views.
     */
    class ItemAdapter extends BaseListAdapter<WorkSheetItem> {

        DialogEditWorkSheetItem dialog;

        ItemAdapter(DialogEditWorkSheetItem dialog, Context context, List<WorkSheetItem> datas, int layoutId, boolean multChoiceMode) {
            super(context, datas, layoutId, multChoiceMode);
            this.dialog = dialog;
        }

        @Override
        public void convert(ViewHolder vh, WorkSheetItem workSheetItem) {
            vh.setText(R.id.name_tv, dialog.getNamePrefix(workSheetItem) + workSheetItem.getMaterialItemName());
            vh.setText(R.id.unit_tv, workSheetItem.getMaterialUnitName());
            vh.setText(R.id.origin_tv, NumberUtils.format(workSheetItem.getOriginQty()));
            vh.setText(R.id.processing_qty_tv, NumberUtils.format(workSheetItem.getMaterialProcessingQuantity()));
            vh.setText(R.id.rated_portion_tv, NumberUtils.format(workSheetItem.getMaterialRatedPortion()));
            vh.setText(R.id.diff_portion_tv, NumberUtils.format(workSheetItem.getMaterialDifferentialPortion()));
            // 显示批次信息
            vh.setText(R.id.batch_tv, dialog.batchDisplayText(workSheetItem));
            vh.setOnClickListener(R.id.batch_tv, new BatchClickListener(this, workSheetItem));

            TextView qtyText = vh.getView(R.id.qty_tv);
            qtyText.setText(NumberUtils.format(workSheetItem.getMaterialEndQty()));
            // Quantity input is enabled only for materials without batch tracking; for batch
            // materials the value comes from the selected batches.
            qtyText.setEnabled(workSheetItem.getMaterialEnableBatch() == 0);
            // 输入框
            vh.setOnClickListener(R.id.qty_ll, new QtyClickListener(this, qtyText, workSheetItem));

            // 分步配料
            String text;
            if (ListUtil.isNotEmpty(workSheetItem.getMaterialsProductionPortionList())) {
                text = dialog.context.getString(R.string.step_feed_str);
            } else {
                text = dialog.context.getString(R.string.str_null);
            }
            vh.setText(R.id.mul_qty_tv, text);
            // Gets the quantity text so the step-feed result can overwrite what the row shows.
            vh.setOnClickListener(R.id.mul_qty_tv, new StepFeedClickListener(this, workSheetItem, qtyText));
        }
    }
}

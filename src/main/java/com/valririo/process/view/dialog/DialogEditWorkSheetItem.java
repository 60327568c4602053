/*
 * Shows a work sheet's material items in a dialog that can't be cancelled, where each row can take
 * a batch selection or a typed quantity, and each change is sent to the server. BatchItemAdapter
 * fills the rows. A tap on a row's batch opens DialogSelectBatch, whose result arrives in
 * BatchSelectResultCallback; a tap on its quantity opens KeyboardPop, whose close arrives in
 * QtyKeyboardCallback. Both paths end in submitMaterialQty, which recomputes the item's quantities
 * in place and posts them. The helper classes reach the dialog and its context through the
 * adapter's dialog field.
 */
package com.valririo.process.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.support.BaseListAdapter;
import app.support.ViewHolder;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.NumberUtils;
import app.kitchen.util.ListUtil;
import app.settings.AppPrefs;
import app.settings.KitchenLayoutHelper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.mo.process.v1.ProductBatch;
import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.mo.process.v1.WorkSheetItem;
import com.torvovan.mo.process.v1.enumerate.ProductStateType;
import com.torvovan.process.R;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.ResultDialog;
import com.torvovan.view.pop.KeyboardPop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogEditWorkSheetItem extends BaseWorkSheetDialog {

    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.item_lv)
    ListView itemLv;
    @Bind(R.id.add_tv)
    TextView addTv;
    @Bind(R.id.title_tv)
    TextView titleTv;

    /**
     * Used for string lookups and as the popup host; it is cast to BaseActivity for the keyboard
     * and the HTTP request, so it must be one.
     */
    Context context;

    public static DialogEditWorkSheetItem newInstance(Context context, WorkSheet sheet) {
        return new DialogEditWorkSheetItem(context, sheet);
    }

    /**
     * Keeps the sheet and its item list; onCreate passes that list to the adapter, so changes made
     * to items show on the next refresh.
     */
    public DialogEditWorkSheetItem(Context context, WorkSheet sheet) {
        super(context, R.style.customerDialog);
        this.context = context;
        workSheet = sheet;
        items = sheet.getItems();
    }

    @Override
    protected void onCreate(Bundle save_instance) {
        super.onCreate(save_instance);
        setContentView(R.layout.dialog_edit_work_sheet_item);
        // The back key and outside taps don't close the dialog, so only the buttons close it.
        setCancelable(false);
        initWindow(this);
        // Must come after setContentView because binding looks the ids up in the content view;
        // before this call every @Bind field is null.
        ButterKnife.bind(this);

        // Built after binding because itemLv is needed; false is passed as the adapter's clickable
        // flag.
        adapter = new BatchItemAdapter(this, context, items, R.layout.adapter_edit_work_sheet_item, false);
        itemLv.setAdapter(adapter);

        // A long press passes the row position to onItemLongClick, and the lambda returns its
        // result as the consumed flag.
        itemLv.setOnItemLongClickListener((adapterView, view, i, l) -> onItemLongClick(i));
    }

    @OnClick({R.id.commit_btn, R.id.cancel_btn, R.id.add_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // In all-done mode the commit button only closes the dialog; otherwise it runs
            // commit().
            case R.id.commit_btn:
                if (allBatchesDone) {
                    dismiss();
                } else {
                    commit();
                }
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.add_tv:
                addItem();
                break;
        }
    }

    /**
     * Only set, by showAllBatchesDone, and never reset in this class; it changes what the commit
     * button does.
     */
    private boolean allBatchesDone = false;

    /**
     * Needs the views already bound, so call it after onCreate has run. INVISIBLE keeps the add
     * view's space in the layout, while GONE removes the cancel button from it; the refresh
     * redraws the rows.
     */
    public void showAllBatchesDone() {
        allBatchesDone = true;
        titleTv.setText("全部配料");
        commitBtn.setText("知道了");
        addTv.setVisibility(View.INVISIBLE);
        cancelBtn.setVisibility(View.GONE);

        adapter.notifyDataSetChanged();
    }

    /**
     * Default text is the str_null resource, or select_batch_str when the item has batches enabled
     * (flag 1). Only selected batches with stock above zero count: one such batch shows its batch
     * number, more show a count, e.g. stocks 0, 2 and 5 give the count string with 2.
     */
    final String getBatchText(WorkSheetItem item) {
        String batchText = context.getString(R.string.str_null);
        if (item.getMaterialEnableBatch() == 1) {
            batchText = context.getString(R.string.select_batch_str);
        }

        List<ProductBatch> selectProductBatchList = item.getSelectProductBatchList();
        if (ListUtil.isNotEmpty(selectProductBatchList)) {
            List<ProductBatch> batchList = new ArrayList<>();
            for (ProductBatch productBatch : selectProductBatchList) {
                if (productBatch.getStock() != null && productBatch.getStock().compareTo(BigDecimal.ZERO) > 0) {
                    batchList.add(productBatch);
                }
            }

            if (ListUtil.isNotEmpty(batchList)) {
                if (batchList.size() == 1) {
                    batchText = batchList.get(0).getBatchNo();
                } else {
                    batchText = context.getString(R.string.already_select_batch_size, batchList.size());
                }
            }
        }
        return batchText;
    }

    /**
     * 提交物料数量变化至服务器
     *
     * @param item     物料项
     * @param qtyLabel 物料数量标签
     */
    final void submitMaterialQty(WorkSheetItem item, TextView qtyLabel) {
        // Total = label value + stock of each selected batch with non-null stock. For example,
        // label "2.5" plus batches of 1 and 3 gives 6.5; with a null label only the batch stocks
        // count.
        BigDecimal newElemEndQty = BigDecimal.ZERO;//元素完成数量，手动输入或批号选择
        if (qtyLabel != null) {
            // An empty label counts as zero; any other text must parse as a decimal number for
            // BigDecimal.
            String qtyStr = TextUtils.isEmpty(qtyLabel.getText().toString()) ? "0" : qtyLabel.getText().toString();
            newElemEndQty = new BigDecimal(qtyStr);
        }

        List<ProductBatch> selectProductBatchList = item.getSelectProductBatchList();
        if (ListUtil.isNotEmpty(selectProductBatchList)) {
            for (ProductBatch productBatch : selectProductBatchList) {
                if (productBatch.getStock() != null) {
                    newElemEndQty = newElemEndQty.add(productBatch.getStock());
                }
            }
        }

        // Both quantities are written to the item before any check, so a zero total is stored
        // locally even though it is never sent.
        item.setMaterialQty(newElemEndQty);
        item.setMaterialEndQty(newElemEndQty);
        // Totals of zero or less stop here, and so do items in the ProductStateType.新增 state;
        // neither is posted.
        if (newElemEndQty.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }

        if (item.getState() != null && (item.getState() == ProductStateType.新增.getCode())) {
            return;
        }

        JSONObject body = new JSONObject();
        try {
            body.put("elemEndQty", newElemEndQty);
            // The process uid comes from stored prefs and the workshop user from the current
            // login, and both are sent as strings.
            body.put("processUid", AppPrefs.loadErpProcess().getUid() + "");
            body.put("uid", item.getUid());
            body.put("productUid", item.getMaterialItemId());
            body.put("workshopUserId", KitchenLayoutHelper.getCurrentUserId() + "");
            body.put("productUnitName", item.getMaterialUnitName());
            if (ListUtil.isNotEmpty(selectProductBatchList)) {
                // The selected batches go through JsonUtil with an explicit list type and are then
                // reparsed into a JSONArray, so they nest as an array and not as a quoted string.
                String selectProductBatchStr = JsonUtil.getInstance().toJson(selectProductBatchList, new TypeToken<List<ProductBatch>>() {
                }.getType());
                JSONArray batchArray = new JSONArray(selectProductBatchStr);
                body.put("productBatchList", batchArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Failure and success are both ignored; the item already holds the new values from above.
        HttpRequest.getInstance().requestJSONObject((BaseActivity) context, "/cloud-erp/erpProcessingOrder/updateWeightInfo", body, new HttpCallBack<String>() {
            @Override
            public void onFail(String mss) {
            }

            @Override
            public void onSuccess(String data) {
                //服务器更新成功后本地不用做任何操作
            }
        });
    }

    private class BatchItemAdapter extends BaseListAdapter<WorkSheetItem> {
        private final DialogEditWorkSheetItem dialog;

        BatchItemAdapter(DialogEditWorkSheetItem dialog, Context ctx, List<WorkSheetItem> data, int layoutId, boolean clickable) {
            super(ctx, data, layoutId, clickable);
            this.dialog = dialog;
        }

        @Override
        public void bindItem(ViewHolder holder, WorkSheetItem item) {
            // The name gets the prefix that the dialog computes for the item.
            holder.setText(R.id.name_tv, dialog.getItemPrefix(item) + item.getMaterialItemName());
            holder.setText(R.id.unit_tv, item.getMaterialUnitName());
            holder.setText(R.id.origin_tv, NumberUtils.format(item.getOriginQty()));
            holder.setText(R.id.processing_qty_tv, NumberUtils.format(item.getMaterialProcessingQuantity()));
            holder.setText(R.id.batch_tv, getBatchText(item));
            // A new listener is attached on every bind, so a recycled row always acts on its
            // current item.
            holder.setOnClickListener(R.id.batch_tv, new BatchButtonClickListener(this, item));

            TextView qtyLabel = holder.getView(R.id.qty_tv);
            qtyLabel.setText(NumberUtils.format(item.getMaterialEndQty()));
            // Quantity can be typed only for items without batches (flag 0); batch items take
            // their quantity from the selected batches.
            qtyLabel.setEnabled(item.getMaterialEnableBatch() == 0);
            // The click goes on the qty_ll container, and the listener checks whether the label is
            // enabled.
            holder.setOnClickListener(R.id.qty_ll, new QtyClickListener(this, qtyLabel, item));
        }
    }

    private class BatchButtonClickListener implements View.OnClickListener {
        final BatchItemAdapter adapter;
        final WorkSheetItem item;

        BatchButtonClickListener(BatchItemAdapter adapter, WorkSheetItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Items without batches ignore taps on the batch text.
            if (item.getMaterialEnableBatch() == 0) {
                return;
            }

            DialogSelectBatch dialogSelectBatch = DialogSelectBatch.newInstance(adapter.dialog.context, item);
            List<ProductBatch> selectProductBatchList = item.getSelectProductBatchList();
            // Opens the picker with the item's current selection preloaded.
            dialogSelectBatch.setSelectedBatches(selectProductBatchList, true);
            dialogSelectBatch.setOnResultListener(new BatchSelectResultCallback(this));
            dialogSelectBatch.show();
        }
    }

    private class BatchSelectResultCallback implements ResultDialog.OnResultListener {
        final BatchButtonClickListener listener;

        BatchSelectResultCallback(BatchButtonClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(Intent intent) {
            // Reads the serialized "batchList" extra as a list of ProductBatch without a checked
            // cast and replaces the item's selection with it.
            List<ProductBatch> batchList = (List<ProductBatch>) intent.getSerializableExtra("batchList");
            listener.item.setSelectProductBatchList(batchList);
            // A null label means the new quantity is only the sum of the chosen batch stocks.
            listener.adapter.dialog.submitMaterialQty(listener.item, null);
            // Redraws the rows so the batch text and the quantity show the new selection.
            listener.adapter.notifyDataSetChanged();
        }
    }

    private class QtyClickListener implements View.OnClickListener {
        final BatchItemAdapter adapter;
        final TextView view;
        final WorkSheetItem item;

        QtyClickListener(BatchItemAdapter adapter, TextView view, WorkSheetItem item) {
            this.adapter = adapter;
            this.view = view;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Disabled labels, which belong to batch items, open no keyboard.
            if (!view.isEnabled()) {
                return;
            }

            KeyboardPop keyboardPop = KeyboardPop.create((BaseActivity) adapter.dialog.context, view);
            keyboardPop.setListener(new QtyKeyboardCallback(this));
            keyboardPop.show();
        }
    }

    private class QtyKeyboardCallback implements KeyboardPop.OnInputListener {
        final QtyClickListener listener;

        QtyKeyboardCallback(QtyClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onConfirm() {
            // Submits whatever the label holds when the keyboard closes.
            listener.adapter.dialog.submitMaterialQty(listener.item, listener.view);
        }

        @Override
        public void onCancel() {
            // Cancelling also submits, using the label text as it stands at that moment.
            listener.adapter.dialog.submitMaterialQty(listener.item, listener.view);
        }
    }
}

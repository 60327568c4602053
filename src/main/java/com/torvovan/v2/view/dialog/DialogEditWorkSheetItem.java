/*
 * Shows a work sheet's material items in an editable list and sends the edits to the server. Row
 * edits in EditItemAdapter call recordMaterialQty, which writes the new total into the item and
 * queues a WeightInfoRequest in weightRequests. On commit, queued material requests in
 * replaceRequests go first through editProcessMaterials. Only after that succeeds does
 * commitWeights post the weights to batchUpdateWeightInfo and close the dialog. markReadOnly turns
 * the same dialog into a viewer whose commit button only closes it.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.support.ToastUtil;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;
import app.settings.AppPrefs;
import app.settings.KitchenLayoutHelper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.EditProcessMaterialItemRequest;
import com.torvovan.mo.process.v1.ProductBatch;
import com.torvovan.mo.process.v1.Token;
import com.torvovan.mo.process.v1.WeightInfoRequest;
import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.mo.process.v1.WorkSheetItem;
import com.torvovan.mo.process.v1.enumerate.ProductStateType;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.activity.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

public class DialogEditWorkSheetItem extends ReplaceMaterialDialog {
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
    @Bind(R.id.bom_tv)
    TextView bomTv;

    /**
     * Weight updates waiting for commit. recordMaterialQty overwrites an equal entry in place, and
     * commitWeights sends the whole list at once.
     */
    private List<WeightInfoRequest> weightRequests = new ArrayList<>();

    /**
     * 是否不可编辑
     */
    boolean readOnly = false;

    /**
     * The context must be a BaseActivity, because it is cast to one for the HTTP request and the
     * keyboard popup.
     */
    public DialogEditWorkSheetItem(Context context, WorkSheet workSheet) {
        super(context, R.style.customerDialog);

        this.workSheet = workSheet;
        this.workSheetItems = workSheet.getItems();
    }

    public static DialogEditWorkSheetItem create(Context context, WorkSheet workSheet) {
        return new DialogEditWorkSheetItem(context, workSheet);
    }

    /**
     * Picks the batch column text. It starts as the str_null text, becomes the select prompt for
     * batch-enabled items, and then, if any selected batch has stock above zero, shows its batch
     * number when there is exactly one such batch or a count when there are more. For example,
     * selected stocks 2, 0 and null leave one valid batch, so its number is shown.
     */
    final String getBatchLabel(WorkSheetItem item) {
        String label = context.getString(R.string.str_null);
        if (item.getMaterialEnableBatch() == 1) {
            label = context.getString(R.string.select_batch_str);
        }

        List<ProductBatch> selectProductBatchList = item.getSelectProductBatchList();
        if (ListUtil.isNotEmpty(selectProductBatchList)) {
            List<ProductBatch> validBatches = new ArrayList<>();
            for (ProductBatch productBatch : selectProductBatchList) {
                if (productBatch.getStock() != null && productBatch.getStock().compareTo(BigDecimal.ZERO) > 0) {
                    validBatches.add(productBatch);
                }
            }

            if (ListUtil.isNotEmpty(validBatches)) {
                if (validBatches.size() == 1) {
                    label = validBatches.get(0).getBatchNo();
                } else {
                    label = context.getString(R.string.already_select_batch_size, validBatches.size());
                }
            }
        }

        return label;
    }

    /**
     * Sets the item's quantity to the typed number plus the stock of every selected batch, and
     * stores it as both the material and the end quantity. For example, text 1.5 with batches of 2
     * and null stock gives 3.5. With no text view, as after choosing batches, only the batch
     * stocks count.
     */
    final void recordMaterialQty(WorkSheetItem item, TextView qtyTv) {
        BigDecimal qty = BigDecimal.ZERO;
        if (qtyTv != null) {
            // Empty text counts as 0, and text that does not parse leaves qty at zero, so a bad
            // entry never throws here.
            String tmpQtyStr = (!TextUtils.isEmpty(qtyTv.getText().toString())) ? qtyTv.getText().toString() : "0";
            try {
                qty = new BigDecimal(tmpQtyStr);
            } catch (Exception exception) {
            }
        }

        List<ProductBatch> selectProductBatchList = item.getSelectProductBatchList();
        if (ListUtil.isNotEmpty(selectProductBatchList)) {
            for (ProductBatch batch : selectProductBatchList) {
                if (batch.getStock() == null) continue;
                qty = qty.add(batch.getStock());
            }
        }

        item.setMaterialQty(qty);
        item.setMaterialEndQty(qty);

        // A total of zero or less still updates the item but queues no weight.
        if (qty.compareTo(BigDecimal.ZERO) <= 0) return;

        // Added items still reach the server: sendQueuedMaterials copies their material quantity
        // into the matching material request.
        if (item.getState() != null && item.getState() == ProductStateType.新增.getCode()) {
            // 新增物料不记录称重信息
            return;
        }

        // 记录称重信息
        WeightInfoRequest info = new WeightInfoRequest();
        info.setElemEndQty(qty);
        info.setProcessUid(AppPrefs.loadErpProcess().getUid());
        info.setUid(item.getUid());
        info.setProductUid(item.getMaterialItemId());
        info.setWorkshopUserId(KitchenLayoutHelper.getCurrentUserId());
        info.setProductUnitName(item.getMaterialUnitName());
        info.setProductBatchList(selectProductBatchList);

        // An equal request that is already queued is overwritten at its position instead of
        // appended, so repeated edits do not stack up.
        if (weightRequests.contains(info)) {
            int indexOf = weightRequests.indexOf(info);
            weightRequests.set(indexOf, info);
        } else {
            weightRequests.add(info);
        }
    }

    @OnClick({R.id.commit_btn, R.id.cancel_btn, R.id.add_tv, R.id.bom_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:
                // A read-only dialog closes on commit without sending anything.
                if (readOnly) {
                    this.dismiss();
                    return;
                }

                // Added materials are only queued when chosen. Commit sends what is still queued
                // first, and the weights once the server has taken it.
                if (ListUtil.isNotEmpty(replaceRequests)) {
                    sendQueuedMaterials();
                } else {
                    commitWeights();
                }
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.add_tv:
                selectReplacementItem();
                break;
            case R.id.bom_tv:
                // The BOM view opens a separate dialog that is given the whole work sheet.
                DialogBom dialog = DialogBom.create(context);
                dialog.setWorkSheet(workSheet);
                dialog.show();
                break;
        }
    }

    /**
     * Sends the queued additions (and any replacement the server has not taken yet) in one
     * editProcessMaterials call. An added row's typed quantity goes with its request. On success
     * the queue is cleared and the weights follow; on failure the dialog stays open.
     */
    private void sendQueuedMaterials() {
        // Before sending, each request whose target product matches an added item's material id
        // takes that item's current quantity. This way, what was typed after the material was
        // chosen is the amount sent.
        for (EditProcessMaterialItemRequest request : replaceRequests) {
            for (WorkSheetItem item : workSheetItems) {
                if (item.getState() != null && item.getState() == ProductStateType.新增.getCode()
                        && request.getTargetProductUid() != null
                        && item.getMaterialItemId() == request.getTargetProductUid()) {
                    request.setTargetProductUseQuantity(item.getMaterialQty());
                }
            }
        }
        JSONObject param = new JSONObject();
        // If serialising fails, the stack trace is printed and the request still goes out with
        // whatever param holds.
        try {
            param.put("editProcessMaterialItemRequestDTOList", new JSONArray(JsonUtil.getGson().toJson(replaceRequests,
                    new TypeToken<List<EditProcessMaterialItemRequest>>() {
                    }.getType())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest.getInstance().requestJSONObject((BaseActivity) context, "/cloud-erp/erpProcessingOrder/editProcessMaterials", param, new HttpCallBack<Token>() {
            @Override
            public void onSuccess(Token token) {
                // The queue is cleared before the weights go out. If the weight call then fails,
                // the next commit goes straight to commitWeights instead of sending the materials
                // again.
                replaceRequests.clear();
                commitWeights();
            }

            @Override
            public void onFail(String message) {
            }
        }, "同步配料中...");
    }

    /**
     * Sends the queued weights, then closes the dialog with a result.
     */
    private void commitWeights() {
        if (ListUtil.isNotEmpty(weightRequests)) {
            // 存在数量修改
            if (AppPrefs.loadErpProcess().getIsShowWeight() == 1) {
                // 启用过磅
                int errorSize = 0;

                for (WorkSheetItem item : workSheetItems) {
                    if (item.getMaterialEndQty() == null || item.getMaterialEndQty().compareTo(BigDecimal.ZERO) <= 0) {
                        errorSize++;
                    }
                }

                if (errorSize > 0) {
                    ToastUtil.showToastRes(context, R.string.sacle_qty_limit);
                    return;
                }
            }

            JSONObject json = new JSONObject();

            try {
                String weightRequestsList = JsonUtil.getGson().toJson(weightRequests, new TypeToken<List<WeightInfoRequest>>() {
                }.getType());
                json.put("weightInfoRequestDTOList", new JSONArray(weightRequestsList));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HttpRequest.getInstance().requestJSONObject((BaseActivity) context, "/cloud-erp/erpProcessingOrder/batchUpdateWeightInfo", json, new HttpCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    onCancelClick();
                }

                @Override
                public void onFail(String message) {
                    // 接口调错
                }
            }, "修改提交中...");
        } else {
            // 未修改过数量
            onCancelClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, and itemLv is only usable after binding,
        // so the adapter is created last. setCancelable(false) stops back presses and outside taps
        // from dismissing the dialog, leaving its buttons as the way out.
        setContentView(R.layout.dialog_edit_work_sheet_item);
        setCancelable(false);
        setupWindow(this);
        ButterKnife.bind(this);

        adapter = new EditItemAdapter(this, context, workSheetItems, R.layout.adapter_edit_work_sheet_item, false);
        itemLv.setAdapter(adapter);
        itemLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A long press hands the row position to checkAndReplace, whose return value tells
                // the list whether the press was consumed.
                return checkAndReplace(position);
            }
        });
    }


    /**
     * Must be called after onCreate, because it uses the bound views and the adapter, which are
     * null before then. The adapter's row handlers read readOnly on each click, so edits stop from
     * this point on.
     */
    public void markReadOnly() {
        this.readOnly = true;
        titleTv.setText("全部配料");
        commitBtn.setText("知道了");
        addTv.setVisibility(View.INVISIBLE);
        cancelBtn.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }
}

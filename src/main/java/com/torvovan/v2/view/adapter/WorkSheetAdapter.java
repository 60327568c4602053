/*
 * Lists production work sheets for a processing station and moves each through waiting, processing
 * and finished states. convert writes the sheet's product, quantities and materials, then restyles
 * three controls by WorkState: the right button changes the sheet's state on the server, the left
 * one opens a materials request or feedback dialog, and the materials label opens the item editor.
 * Each server call that succeeds removes the sheet from this list through removeWorkSheet,
 * matching by value so earlier removals that shifted rows do not matter. Requests cast context to
 * BaseActivity and read the process uid from AppPrefs.loadErpProcess.
 */
package com.torvovan.v2.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.settings.AppPrefs;
import app.settings.KitchenLayoutHelper;
import app.support.ToastUtil;

import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;
import app.kitchen.util.NumberUtils;
import app.common.widget.adapter.BaseAdapterBase;
import app.common.widget.adapter.holder.ItemViewHolder;

import com.torvovan.mo.process.v1.BreakageVo;
import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestExt;
import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestItem;
import com.torvovan.mo.process.v1.ProductBatch;
import com.torvovan.mo.process.v1.WarehouseAccount;
import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.mo.process.v1.WorkSheetItem;
import com.torvovan.mo.process.v1.enumerate.PickingOrderType;
import com.torvovan.mo.process.v1.enumerate.WorkState;
import com.torvovan.otto.BusProvider;
import com.torvovan.otto.ProcessEvent;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.v2.view.dialog.DialogEditWorkSheetItem;
import com.torvovan.v2.view.dialog.DialogInputCompleteQty;
import com.torvovan.v2.view.dialog.DialogInputMessage;
import com.torvovan.v2.view.dialog.DialogPicking;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkSheetAdapter extends BaseAdapterBase<WorkSheet> {

    /**
     * Used for strings, dialogs and layout params; request calls cast it to BaseActivity, so the
     * adapter must be built with an activity of that type.
     */
    Context context;

    public WorkSheetAdapter(Context context,
                            List<WorkSheet> content, int layoutId) {
        super(context, content, layoutId);
        this.context = context;
    }

    /**
     * Removes the row and animates it out, then notifies a range change starting at that position
     * so the following rows rebind with their new positions; a position at or past the end only
     * triggers a full redraw. Example: with 5 sheets, removeItem(2) leaves 4 and notifies changes
     * starting at 2.
     */
    final void removeItem(int position) {
        if (position < getDataList().size()) {
            getDataList().remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getDataList().size());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Matches by equals at call time, so a callback finishing after other rows were removed still
     * hits the right row; a sheet that is no longer listed is ignored, so a repeated success
     * removes nothing further.
     */
    private void removeWorkSheet(WorkSheet workSheet) {
        int index = getDataList().indexOf(workSheet);
        if (index >= 0) {
            removeItem(index);
        }
    }

    @Override
    protected void convert(ItemViewHolder itemViewHolder, final WorkSheet workSheet, final int position) {
        // Row layout params come from KitchenLayoutHelper on every bind, overriding what the
        // inflated layout declared.
        itemViewHolder.getConvertView().setLayoutParams(KitchenLayoutHelper.createItemLayoutParams(context));
        //订单号
        itemViewHolder.setText(R.id.order_no_tv, workSheet.getBillNoExt(context));
        //主品信息
        itemViewHolder.setText(R.id.main_product_tv, workSheet.getWorkSheetItem().getItemName() + "(" + workSheet.getWorkSheetItem().getUnitName() + ")");
        //订单信息
        String msg = context.getString(R.string.order_msg, NumberUtils.format(workSheet.getWorkSheetItem().getPlanQty()) + workSheet.getWorkSheetItem().getUnitName(),
                NumberUtils.format(workSheet.getWorkSheetItem().getProcessingQuantity()) + workSheet.getWorkSheetItem().getUnitName(), workSheet.getSchedulingDateStr());
        // Only finished sheets append the completed quantity, formatted with its unit, to the
        // message line.
        if (workSheet.getWorkState().equals(WorkState.FinishWork)) {
            msg = msg + context.getString(R.string.success_qty, NumberUtils.format(workSheet.getWorkSheetItem().getEndQty()) + workSheet.getWorkSheetItem().getUnitName());
        }
        itemViewHolder.setText(R.id.order_msg_tv, msg);
        //配料信息
        final String materialsStr = workSheet.getMaterialsStr();//显示在item上的
        itemViewHolder.setText(R.id.materials_tv, materialsStr);
        //默认先隐藏操作label
        itemViewHolder.setVisibility(R.id.left_operate_tv, View.GONE);
        // Both labels are reset before the state switch so nothing from a sheet previously bound
        // to this holder carries over; the materials label goes INVISIBLE, keeping its space, and
        // each state then shows only what it needs, leaving a finished sheet without a left
        // button.
        itemViewHolder.setVisibility(R.id.edit_materials_tv, View.INVISIBLE);
        //订单状态
        switch (workSheet.getWorkState()) {
            case WaitWork:
                //等待加工
                //设置body字体颜色
                //右上角应该显示“开始加工”
                itemViewHolder.setText(R.id.right_operate_tv, "开始加工");
                itemViewHolder.setBackgroundRes(R.id.right_operate_tv, R.drawable.selector_blue_button_press_down_bg);
                itemViewHolder.setTextColorRes(R.id.main_product_tv, R.color.color_main_cyan);
                itemViewHolder.setTextColorRes(R.id.edit_materials_tv, R.color.color_main_cyan);
                //显示左上角
                itemViewHolder.setVisibility(R.id.left_operate_tv, View.VISIBLE);
                itemViewHolder.setBackgroundRes(R.id.left_operate_tv, R.drawable.selector_blue_button_press_down_bg);
                itemViewHolder.setText(R.id.left_operate_tv, "申请领料");
                itemViewHolder.setText(R.id.edit_materials_tv, "查看全部");
                // Materials text containing "..." is treated as truncated, and only then is the
                // view-all label offered for a waiting sheet.
                if (materialsStr.contains("...")) {
                    itemViewHolder.setVisibility(R.id.edit_materials_tv, View.VISIBLE);
                }
                break;
            case ProcessingWork:// 生产中
                //正在生产
                //设置body字体颜色
                //右上角应该显示“完工”
                itemViewHolder.setText(R.id.right_operate_tv, "完工");
                // While processing, the materials label is always shown as an editor, because this
                // is the only state in which the editor is left writable.
                itemViewHolder.setBackgroundRes(R.id.right_operate_tv, R.drawable.selector_dark_bule_button_press_down_bg);
                itemViewHolder.setTextColorRes(R.id.main_product_tv, R.color.color_main_blue);
                itemViewHolder.setTextColorRes(R.id.edit_materials_tv, R.color.color_main_blue);
                //显示左上角
                itemViewHolder.setVisibility(R.id.left_operate_tv, View.VISIBLE);
                itemViewHolder.setBackgroundRes(R.id.left_operate_tv, R.drawable.selector_dark_bule_button_press_down_bg);
                itemViewHolder.setText(R.id.left_operate_tv, "反馈");
                itemViewHolder.setText(R.id.edit_materials_tv, "编辑配料");
                itemViewHolder.setVisibility(R.id.edit_materials_tv, View.VISIBLE);
                if (materialsStr.contains("...")) {
                    itemViewHolder.setVisibility(R.id.edit_materials_tv, View.VISIBLE);
                }
                break;
            case FinishWork:// 完工
                //完工
                //设置body字体颜色
                //右上角应该显示“取消完工”
                itemViewHolder.setText(R.id.right_operate_tv, "取消完工");
                // Finished sheets offer cancel-completion on the right, and their materials label
                // appears only when the text is truncated.
                itemViewHolder.setBackgroundRes(R.id.right_operate_tv, R.drawable.selector_green_button_press_down_bg);
                itemViewHolder.setTextColorRes(R.id.main_product_tv, R.color.color_main_green);
                itemViewHolder.setTextColorRes(R.id.edit_materials_tv, R.color.color_main_green);
                itemViewHolder.setText(R.id.edit_materials_tv, "查看全部");
                if (materialsStr.contains("...")) {
                    itemViewHolder.setVisibility(R.id.edit_materials_tv, View.VISIBLE);
                }
                break;
        }


        //点击事件
        itemViewHolder.setOnClickListener(R.id.edit_materials_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//修改配料
                // The editor opens in every state, but waiting and finished sheets are made
                // read-only right after show; a result posts ProcessEvent(222) on the shared bus
                // instead of updating this row directly.
                DialogEditWorkSheetItem dialogEditWorkSheetItem = DialogEditWorkSheetItem.create(context, workSheet);
                dialogEditWorkSheetItem.show();
                if (dialogEditWorkSheetItem instanceof DialogEditWorkSheetItem &&
                        (workSheet.getWorkState().equals(WorkState.WaitWork) || workSheet.getWorkState().equals(WorkState.FinishWork) )) {
                    dialogEditWorkSheetItem.markReadOnly();
                }
                dialogEditWorkSheetItem.setResultCallback(new BaseDialog.IntentCallback() {

                    @Override
                    public void onResult(Intent intent) {
                        BusProvider.getInstance().post(new ProcessEvent(222));
                    }
                });
            }
        });

        itemViewHolder.setOnClickListener(R.id.left_operate_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (workSheet.getWorkState()) {
                    // One stock-flow request item is built per sheet item, plus a header built
                    // from the sheet; with no items nothing opens.
                    case WaitWork://申请领料
                        List<WorkSheetItem> items = workSheet.getItems();
                        if (ListUtil.isNotEmpty(items)) {
                            List<ChainStoreStockFlowRequestItem> itemListRequest = new ArrayList<>();
                            for (WorkSheetItem item : items) {
                                ChainStoreStockFlowRequestItem chainStoreStockFlowRequestItem = new ChainStoreStockFlowRequestItem();
                                chainStoreStockFlowRequestItem.buildByWorkSheet(item);
                                itemListRequest.add(chainStoreStockFlowRequestItem);
                            }
                            ChainStoreStockFlowRequestExt chainStoreStockFlowRequestExt = new ChainStoreStockFlowRequestExt();
                            chainStoreStockFlowRequestExt.buildByWorkSheet(workSheet);
                            // The shared static picking type is set to Picking before the dialog
                            // is created; the toast only confirms that the dialog returned a
                            // result.
                            KitchenLayoutHelper.pickingOrderType = PickingOrderType.Picking;
                            DialogPicking dialogPicking = DialogPicking.create(context);
                            dialogPicking.setPickingArgs(true, chainStoreStockFlowRequestExt, itemListRequest);
                            dialogPicking.setResultCallback(new BaseDialog.IntentCallback() {
                                @Override
                                public void onResult(Intent intent) {
                                    ToastUtil.showToast(context, "成功生成领料单");
                                }
                            });
                            dialogPicking.show();
                        }
                        break;
                    case ProcessingWork://生产中-->反馈
                        // Processing sheets open the feedback dialog; a finished sheet's left
                        // label is hidden, so it has no action here.
                        DialogInputMessage.create(context, workSheet).show();
                        break;
                }
            }
        });

        itemViewHolder.setOnClickListener(R.id.right_operate_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (workSheet.getWorkState()) {
                    case WaitWork://开始加工
                        // Starting sends the ProcessingWork code as the new state, with the sheet
                        // id, main item id and process uid; success removes the sheet from this
                        // list and a failure leaves it as is.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("docId", workSheet.getId() + "");
                        params.put("state", WorkState.ProcessingWork.getCode() + "");
                        params.put("itemId", workSheet.getWorkSheetItem().getItemId() + "");
                        params.put("workProduceUid", "" + AppPrefs.loadErpProcess().getUid());
                        HttpRequest.getInstance().request((BaseActivity) context,
                                "/cloud-erp/erpProcessingOrder/updateProcessingState", params, new HttpCallBack<String>() {
                                    @Override
                                    public void onFail(String s) {

                                    }

                                    @Override
                                    public void onSuccess(String str) {
                                        // Looks up the sheet's current position in the list.
                                        WorkSheetAdapter.this.removeWorkSheet(workSheet);
                                    }
                                }, "加载中...");
                        break;
                    case ProcessingWork://完工
                        // Completion takes two steps: the quantity dialog collects the result, and
                        // the update request is sent only from its result callback.
                        DialogInputCompleteQty dialogInputCompleteQty = DialogInputCompleteQty.create(context, workSheet);
                        dialogInputCompleteQty.show();
                        dialogInputCompleteQty.setResultCallback(new BaseDialog.IntentCallback() {
                            @Override
                            public void onResult(Intent intent) {
                                // The result intent carries the breakage list, the per-batch
                                // stock-in list, the completed quantity as a string and an
                                // optional transfer workshop.
                                List<BreakageVo> breakageList = (List<BreakageVo>) intent.getSerializableExtra("breakageVoList");
                                // Each breakage entry is stamped with the main item's id, its unit
                                // and the chosen process before it is sent.
                                for (BreakageVo breakageVo : breakageList) {
                                    breakageVo.setItemId(workSheet.getWorkSheetItem().getItemId());
                                    breakageVo.setUnitId(workSheet.getWorkSheetItem().getUnitId());
                                    breakageVo.setWorkProduceUId(AppPrefs.loadErpProcess().getUid());
                                }

                                List<ProductBatch> batchList = (List<ProductBatch>) intent.getSerializableExtra("batchList");
                                String qty = intent.getStringExtra("qty");
                                WarehouseAccount warehouseAccount = (WarehouseAccount) intent.getSerializableExtra("transferWorkshop");

                                // The lists are serialized with Gson and reparsed as JSONArray so
                                // they nest as arrays rather than strings; a JSONException is only
                                // printed, and the request still goes out with whatever fields
                                // were put before it.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    //保存报损记录
                                    jsonObject.put("badList", new JSONArray(JsonUtil.getGson().toJson(breakageList, new com.google.gson.reflect.TypeToken<List<BreakageVo>>() {
                                    }.getType())));
                                    //保存每批入库数量
                                    jsonObject.put("productBatchList", new JSONArray(JsonUtil.getGson().toJson(batchList, new com.google.gson.reflect.TypeToken<List<ProductBatch>>() {
                                    }.getType())));
                                    jsonObject.put("endQty", qty);
                                    jsonObject.put("id", workSheet.getId());
                                    jsonObject.put("workProduceUid", "" + AppPrefs.loadErpProcess().getUid());
                                    jsonObject.put("itemId", workSheet.getWorkSheetItem().getItemId() + "");
                                    // The transfer workshop key is added only when one was chosen;
                                    // otherwise it is absent from the body.
                                    if (warehouseAccount != null) {
                                        jsonObject.put("transferWorkshop", warehouseAccount.getUserId());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Unlike the state changes, which send a string map, this call
                                // posts the JSON object through requestJSONObject; success removes
                                // the completed sheet from the list.
                                HttpRequest.getInstance().requestJSONObject((BaseActivity) context,
                                        "/cloud-erp/erpProcessingOrder/updateEndQty", jsonObject, new HttpCallBack<String>() {
                                            @Override
                                            public void onFail(String s) {

                                            }

                                            @Override
                                            public void onSuccess(String str) {
                                                WorkSheetAdapter.this.removeWorkSheet(workSheet);
                                            }
                                        }, "完工中...");
                            }
                        });
                        break;
                    case FinishWork://取消完工
                        // Cancelling completion uses the same endpoint as starting, with the
                        // CancelProcessingWork code as the new state.
                        HashMap<String, String> params2 = new HashMap<>();
                        params2.put("docId", workSheet.getId() + "");
                        params2.put("state", WorkState.CancelProcessingWork.getCode() + "");
                        params2.put("itemId", workSheet.getWorkSheetItem().getItemId() + "");
                        params2.put("workProduceUid", "" + AppPrefs.loadErpProcess().getUid());
                        HttpRequest.getInstance().request((BaseActivity) context,
                                "/cloud-erp/erpProcessingOrder/updateProcessingState", params2, new HttpCallBack<String>() {
                                    @Override
                                    public void onFail(String s) {

                                    }

                                    @Override
                                    public void onSuccess(String str) {
                                        WorkSheetAdapter.this.removeWorkSheet(workSheet);
                                    }
                                }, "取消完工中...");
                        break;
                }
            }
        });
    }


}

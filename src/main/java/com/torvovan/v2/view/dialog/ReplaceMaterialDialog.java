/*
 * Base dialog for replacing or adding materials of a work sheet's items. It holds the work sheet,
 * the items on show and the queue of unconfirmed edit requests, which subclasses fill and display.
 * checkAndReplace opens the material chooser for one item unless the item's state marks it as
 * already replaced, as a replacement or as an addition. The chosen result goes to
 * ReplaceResultListener, which posts the queue and, on success, marks the old row and appends the
 * replacement. selectReplacementItem only queues an addition and shows it locally, and
 * cancelDialog dispatches a null result.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.support.BaseListAdapter;
import app.support.ToastUtil;

import com.torvovan.mo.process.v1.EditProcessMaterialItemRequest;
import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.mo.process.v1.WorkSheetItem;
import com.torvovan.mo.process.v1.enumerate.ProductStateType;
import com.torvovan.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 替换物料
 */

public class ReplaceMaterialDialog extends BaseDialog {

    /**
     * The chooser callbacks read workSheet, adapter and workSheetItems without null checks, so
     * subclasses set all three before any chooser opens.
     */
    protected WorkSheet workSheet;
    protected BaseListAdapter<WorkSheetItem> adapter;

    protected List<WorkSheetItem> workSheetItems;
    /**
     * Replacements and additions chosen in this dialog that the server has not confirmed yet. The
     * next editProcessMaterials call sends them, and its success clears them.
     */
    protected List<EditProcessMaterialItemRequest> replaceRequests = new ArrayList<>();

    public ReplaceMaterialDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Adds a new material. No source item is passed to the chooser. The item is shown with the 新增
     * state and queued in replaceRequests; no request is sent from here. The next replacement or
     * the commit of DialogEditWorkSheetItem sends it.
     */
    protected void selectReplacementItem() {

        DialogSelectWorkSheetItem dialog = DialogSelectWorkSheetItem.newInstance(context, null);
        dialog.show();
        dialog.setResultCallback(new IntentCallback() {
            @Override
            public void onResult(Intent data) {

                EditProcessMaterialItemRequest request = (EditProcessMaterialItemRequest) data.getSerializableExtra("replace_product");
                if (request != null) {
                    request.setOrderItemUid(workSheet.getWorkSheetItem().getUid());
                    request.setErpProductionProcessOrderUid(workSheet.getWorkSheetItem().getDocId());
                    // An addition has no source item, so its source uid is 0.
                    request.setSourceProductUid(0L);
                    replaceRequests.add(request);

                    WorkSheetItem workSheetItem = toWorkSheetItem(request);
                    workSheetItem.setState(ProductStateType.新增.getCode());
                    workSheetItems.add(workSheetItem);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 获取需要显示的状态标签
     */
    protected String formatStateLabel(WorkSheetItem workSheetItem) {
        // An item without a state gets an empty label. Otherwise the label is the text of its
        // ProductStateType in parentheses followed by a space.
        String stateLabel = "";
        if (workSheetItem.getState() != null) {
            stateLabel = "(" + ProductStateType.getType(workSheetItem.getState().intValue()).toString() + ") ";
        }
        return stateLabel;
    }


    /**
     * Builds a display row from a request. The row's uid is the request's order item uid: for a
     * replacement that is the replaced item's uid, and for an addition it is the work sheet item's
     * uid. An empty unit name leaves the row's unit unset.
     */
    protected WorkSheetItem toWorkSheetItem(EditProcessMaterialItemRequest request) {

        WorkSheetItem item = new WorkSheetItem();
        item.setUid(request.getOrderItemUid());
        item.setMaterialItemName(request.getTargetProductName());
        if (!TextUtils.isEmpty(request.getTargetProductUnitName())) {
            item.setMaterialUnitName(request.getTargetProductUnitName());
        }
        item.setMaterialQty(request.getTargetProductUseQuantity());
        item.setMaterialEnableBatch(request.getEnableBatch());
        // The row's material is the chosen product, so its queued weight sends that product uid.
        item.setMaterialItemId(request.getTargetProductUid());
        return item;
    }


    protected void cancelDialog() {

        // Cancel dispatches null as the result, then closes.
        dispatchResult(null);
        dismiss();
    }

    /**
     * 物料未被替换或新增时，打开替换物料选择弹窗
     */
    protected boolean checkAndReplace(final int position) {

        // The position indexes workSheetItems, so a position out of range throws.
        final WorkSheetItem workSheetItem = workSheetItems.get(position);

        // An item with no state, or with a state other than the three below, goes on to the
        // chooser. The method returns false only when a toast has explained why nothing opened.
        if (workSheetItem.getState() != null) {
            ProductStateType productStateType = ProductStateType.getType(workSheetItem.getState());
            switch (productStateType) {
                case 被替换:
                    ToastUtil.showToast(context, "该物料已被替换");
                    return false;
                case 替换后:
                    ToastUtil.showToast(context, "该物料是替换后的物料");
                    return false;
                case 新增:
                    ToastUtil.showToast(context, "该物料是新增的物料");
                    return false;
            }
        }

        DialogSelectWorkSheetItem dialog = DialogSelectWorkSheetItem.newInstance(context, workSheetItem);
        dialog.show();
        // The listener keeps the position and the item, so the success callback marks exactly this
        // row.
        dialog.setResultCallback(new ReplaceResultListener(this, position, workSheetItem));
        return true;
    }

    protected void onCancelClick() {
        cancelDialog();
    }
}

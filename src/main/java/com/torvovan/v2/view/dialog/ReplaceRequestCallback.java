package com.torvovan.v2.view.dialog;

import com.torvovan.mo.process.v1.EditProcessMaterialItemRequest;
import com.torvovan.mo.process.v1.Token;
import com.torvovan.mo.process.v1.WorkSheetItem;
import com.torvovan.mo.process.v1.enumerate.ProductStateType;
import com.torvovan.v2.http.HttpCallBack;

/**
 * ReplaceRequestCallback
 */
class ReplaceRequestCallback extends HttpCallBack<Token> {
    /**
     * Applies a confirmed replacement to the local list.
     */
    final ReplaceResultListener listener;
    final EditProcessMaterialItemRequest request;

    ReplaceRequestCallback(ReplaceResultListener listener, EditProcessMaterialItemRequest request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onSuccess(Token token) {

        // The original row is marked as replaced. Its replacement is appended with the original's
        // uid and the 替换后 state.
        listener.dialog.workSheetItems.get(listener.index).setState(ProductStateType.被替换.getCode());
        request.setOrderItemUid(listener.workSheetItem.getUid());
        WorkSheetItem workSheetItem = listener.dialog.toWorkSheetItem(request);
        workSheetItem.setState(ProductStateType.替换后.getCode());
        listener.dialog.workSheetItems.add(workSheetItem);
        listener.dialog.adapter.notifyDataSetChanged();
        // Everything that was posted is now on the server, so it is not sent again next time.
        listener.dialog.replaceRequests.clear();
    }

    /**
     * On failure the displayed list is left unchanged.
     */
    @Override
    public void onFail(String message) {
        // The rejected request is dropped so that it is not sent again with the next replacement.
        listener.dialog.replaceRequests.remove(request);
    }
}

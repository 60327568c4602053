/*
 * Handles the material chosen for a replacement. The request is added to the queue, and the whole
 * queue of unconfirmed edits is turned into a JSON array under
 * "editProcessMaterialItemRequestDTOList". That body is posted to the editProcessMaterials
 * endpoint with a progress message, and ReplaceRequestCallback updates the rows with the result.
 * The index and item fields record which row is being replaced.
 */
package com.torvovan.v2.view.dialog;

import android.content.Intent;

import app.kitchen.util.JsonUtil;

import com.google.gson.reflect.TypeToken;
import com.torvovan.mo.process.v1.EditProcessMaterialItemRequest;
import com.torvovan.mo.process.v1.WorkSheetItem;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 替换结果返回
 * ReplaceResultListener
 */
class ReplaceResultListener implements BaseDialog.IntentCallback {
    final ReplaceMaterialDialog dialog;
    final int index;
    final WorkSheetItem workSheetItem;

    ReplaceResultListener(ReplaceMaterialDialog dialog, int index, WorkSheetItem workSheetItem) {
        this.dialog = dialog;
        this.index = index;
        this.workSheetItem = workSheetItem;
    }

    @Override
    public void onResult(Intent data) {

        final EditProcessMaterialItemRequest request = (EditProcessMaterialItemRequest) data.getSerializableExtra("replace_product");
        // If the chooser returns no product, nothing is sent and the queue stays as it was.
        if (request != null) {

            // Queued before the request is sent. The list holds only edits not yet confirmed (this
            // replacement and any queued additions); the callback clears it on success.
            dialog.replaceRequests.add(request);

            JSONObject param = new JSONObject();
            try {
                // Gson turns the queue into JSON text, which is parsed back into a JSONArray so it
                // can sit inside the JSONObject body. If parsing fails, the stack trace is printed
                // and the body goes out without that field.
                JSONArray productsArr = new JSONArray(JsonUtil.getInstance().toJson(dialog.replaceRequests, new TypeToken<List<EditProcessMaterialItemRequest>>() {
                }.getType()));
                param.put("editProcessMaterialItemRequestDTOList", productsArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The dialog's context is cast to BaseActivity, the type the request helper takes.
            HttpRequest.getInstance().requestJSONObject((BaseActivity) dialog.context,
                    "/cloud-erp/erpProcessingOrder/editProcessMaterials", param, new ReplaceRequestCallback(this, request), "同步配料中...");

        }
    }
}

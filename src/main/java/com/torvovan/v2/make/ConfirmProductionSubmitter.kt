/*
 * Builds and sends the production confirmation once the photo step reports its image URL. The
 * listener's finish-work flag chooses the endpoint, and in that mode it also adds state and source
 * fields. The body holds the selected product's process order and process uids. It also holds a
 * one-element request list with the product uid, the quantity parsed from the main quantity view
 * and, for a non-empty URL, an attachment.
 */
package com.torvovan.v2.make

import android.widget.TextView
import app.kitchen.util.JsonUtil
import app.kitchen.util.NumberUtils
import com.torvovan.mo.process.ConfirmProductionRequestDTO
import com.torvovan.mo.process.ErpProcessAttachmentDTO
import com.torvovan.mo.process.v1.enumerate.WorkState
import com.torvovan.process.R
import com.torvovan.v2.http.HttpRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ConfirmProductionSubmitter(val listener: ProductionConfirmDialogListener) : MakeActivity.PhotoCallback {

    override fun onImageReady(url: String?) {
        val path: String
        val param = JSONObject()
        if (listener.finishWork) {
            param.put("state", WorkState.FinishWork.getCode())
            param.put("createSource", 2)
            path = "/cloud-erp/erpProcessFlow/productionAndCompleted"
        } else {
            path = "/cloud-erp/erpProcessFlow/confirmProduction"
        }
        // A JSON error is only printed, and the request is still sent with whatever fields were
        // added before it.
        try {
            val requestDTO = ConfirmProductionRequestDTO()
            requestDTO.setProductUid(listener.activity.selectedProduct?.getProductUid()
            )
            val completeTvView = listener.activity.findViewById<TextView>(R.id.main_qty_tv)
            requestDTO.setCompleteQuantity(NumberUtils.parse(completeTvView.getText().toString()))
            if (url != null && url.length > 0) {
                requestDTO.setAttachment(ErpProcessAttachmentDTO(listener.activity.selectedProduct, url, 2))
            }
            param.put("processOrderUid", listener.activity.selectedProduct?.getErpProductionProcessOrderUid())
            param.put("processUid", listener.activity.selectedProduct?.getProcessUid())
            // Gson serialises with the list type token so the element type is kept, and the text
            // is then parsed back into a JSONArray.
            val array = JSONArray(JsonUtil.getGson().toJson(listOf(requestDTO), ConfirmProductionRequestListTypeToken().type))
            param.put("confirmProductionRequestDTOList", array)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpRequest.getInstance().requestJSONObject(listener.activity, path, param, ConfirmProductionResponseCallback(this), "产出中...")
    }
}

/*
 * Handles the server reply to a production confirmation. It finds the entry for the activity's
 * selected product and copies that entry's completed quantity, percentage and production flag onto
 * the product. It then refreshes the product list and buttons and prints a label. After any
 * success the toast is shown, and the process is completed when the submitter's listener is in
 * finish-work mode. A failure is passed to an empty handler.
 */
package com.torvovan.v2.make

import com.torvovan.mo.process.ConfirmProductionResponseDTO
import com.torvovan.v2.http.HttpCallBack

class ConfirmProductionResponseCallback(private val submitter: ConfirmProductionSubmitter) : HttpCallBack<List<ConfirmProductionResponseDTO>>() {

    override fun onSuccess(list: List<ConfirmProductionResponseDTO>?) {
        var matched: ConfirmProductionResponseDTO? = null
        val activity: MakeActivity = submitter.listener.activity
        // A null or empty list skips the product update, but the toast and the finish-work step
        // still run.
        if (list != null && !list.isEmpty()) {
            var i: Int = 0
            val listSize = list.size
            // First response entry belonging to the selected product
            while (true) {
                if (i >= listSize) {
                    break
                }
                var it = list.get(i)
                // A null selected product makes the right side null, so only an entry whose
                // product uid is also null can match.
                if (it.getProductUid() == activity.selectedProduct?.getProductUid()) {
                    matched = it
                    break
                } else {
                    i++
                }
            }
            // Without an entry for the selected product it keeps its figures and no label is
            // printed.
            if (matched != null) {
                activity.selectedProduct?.setCompleteAmount(matched?.getCompleteQuantity())
                activity.selectedProduct?.setCompletePercentage(matched?.getPercentage())
                activity.selectedProduct?.setIsProduction(matched?.getIsProduction())
                var productAdapter = activity.productAdapter
                if (productAdapter != null) {
                    productAdapter.notifyDataSetChanged()
                }
                activity.refreshButtons()
                var flowHelper = activity.flowHelper
                if (flowHelper != null) {
                    flowHelper.printProductLabel(activity.selectedProduct, matched.getQuantityList())
                }
            }
        }
        activity.showToast("产出成功")
        if (submitter.listener.finishWork) {
            activity.completeProcess()
        }
    }

    override fun onFail(msg: String) {}
}

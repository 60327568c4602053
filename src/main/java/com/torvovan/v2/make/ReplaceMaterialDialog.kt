/*
 * Shows a dialog where the user picks one replacement material for a process order line and sends
 * the swap to the server. The caller must set processOrder before the dialog is shown, because
 * onCreate reads its product name and its list of replaceable materials. Tapping a row stores that
 * material in selectedMaterial and redraws the list, so only the matching row is activated. commit
 * builds a one-item request from processOrder and the selection and posts it. On success it passes
 * the first returned material back through dispatchResult and closes the dialog.
 */
package com.torvovan.v2.make

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.support.ToastUtil
import app.kitchen.util.JsonUtil
import app.kitchen.util.ListUtil
import app.common.widget.adapter.BaseAdapterBase
import app.common.widget.adapter.RecyclerListAdapter
import app.common.widget.adapter.holder.ItemViewHolder

import com.torvovan.mo.process.ProcessOrderMaterialDTO
import com.torvovan.mo.process.v1.EditProcessMaterialItemRequest
import com.torvovan.mo.process.v1.ReplaceableMaterialsDTO
import com.torvovan.process.R
import com.torvovan.v2.http.HttpCallBack
import com.torvovan.v2.http.HttpRequest
import com.torvovan.view.dialog.BaseDialog

import org.json.JSONArray
import org.json.JSONObject

class ReplaceMaterialDialog(context: Context) : BaseDialog(context, R.style.customerDialog) {
    /**
     * Assigned in initMaterialList only when the replaceable list is not empty. With an empty list
     * it stays uninitialised and the RecyclerView gets no adapter.
     */
    lateinit var productAdapter: BaseAdapterBase<ReplaceableMaterialsDTO>
    var processOrder: ProcessOrderMaterialDTO? = null
    /**
     * Null until a row is tapped; commit refuses to send anything while it is null.
     */
    var selectedMaterial: ReplaceableMaterialsDTO? = null
    /**
     * Replaced by the order's own list in initMaterialList, so click positions index the same list
     * the adapter draws.
     */
    var materials = ArrayList<ReplaceableMaterialsDTO>()

    /** Views of this dialog are all in its layout, so a lookup here is never null. */
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id) as T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_replace_product_v2)
        setupWindow(this)
        bindButtons()
        // The product name fills the format argument of the string resource; if processOrder is
        // null, a null is passed instead.
        findViewById<TextView>(R.id.desc_tv).text = context.getString(R.string.replace_product_desc, processOrder?.productName)
        initMaterialList()
    }

    fun bindButtons() {
        findViewById<Button>(R.id.cancel_btn).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.commit_btn).setOnClickListener {
            commit()
        }
    }

    fun initMaterialList() {
        materials = processOrder?.replaceableMaterialsList as ArrayList<ReplaceableMaterialsDTO>
        if (ListUtil.isNotEmpty(materials)) {
            productAdapter = object : BaseAdapterBase<ReplaceableMaterialsDTO>(context, materials, R.layout.adapter_replace_material_v2) {
                override fun bindViewHolder(holder: ItemViewHolder, product: ReplaceableMaterialsDTO, position: Int) {
                    holder.setText(R.id.name_tv, product.productName)
                    holder.setText(R.id.barcode_tv, product.productBarcode)
                    holder.setText(R.id.unit_tv, product.productUnitName)
                    holder.setText(R.id.category_tv, product.productCategory)
                    // Compared with ReplaceableMaterialsDTO equality. Every other row is set back
                    // to false, so a recycled view never keeps an old mark.
                    holder.convertView.isActivated = selectedMaterial == product
                }
            }
            productAdapter.setOnItemClickListener(object : RecyclerListAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, holder: ItemViewHolder?, position: Int) {
                    selectedMaterial = materials[position]
                    // Redraws all rows so the previously chosen row loses its activated state.
                    productAdapter.refresh()
                }
            })
            findViewById<RecyclerView>(R.id.replace_product_rv).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.replace_product_rv).adapter = productAdapter
        }
    }

    fun commit() {
        // Stops with a toast instead of sending a request that has no target product.
        if (selectedMaterial == null) {
            ToastUtil.showToast(context, "请选择替换商品")
            return
        }
        val request = EditProcessMaterialItemRequest().apply {
            orderItemUid = processOrder?.orderItemUid
            erpProductionProcessOrderUid = processOrder?.erpProductionProcessOrderUid
            processUid = processOrder?.processUid
            // The order's current product is the source and the tapped material is the target,
            // together with its unit.
            sourceProductUid = processOrder?.productUid
            targetProductUid = selectedMaterial?.productUid
            targetProductUnitUid = selectedMaterial?.productUnitUid
        }
        val requestMap = JSONObject().apply {
            // Gson needs the explicit TypeToken to serialise the generic list. The result is
            // parsed back into a JSONArray so it can sit inside the JSONObject under the key the
            // endpoint reads.
            put("editProcessMaterialItemRequestDTOList", JSONArray(JsonUtil.getGson().toJson(listOf(request), object : com.google.gson.reflect.TypeToken<List<EditProcessMaterialItemRequest>>() {}.type)))
        }
        HttpRequest.getInstance().requestJSONObject(
            this, "/cloud-erp/erpProcessingOrder/editProcessMaterials", requestMap, object : HttpCallBack<List<ProcessOrderMaterialDTO>>() {
                override fun onSuccess(list: List<ProcessOrderMaterialDTO>?) {
                    ToastUtil.showToast(context, "替换成功")
                    // Only the first returned item is forwarded; a null or empty response puts a
                    // null extra under "replaceMaterial".
                    dispatchResult(Intent().putExtra("replaceMaterial", list?.getOrNull(0)))
                    dismiss()
                }

                override fun onFail(msg: String) {
                }

            }, "替换中...")
    }

    companion object {

        /**
         * Returns a fresh dialog; processOrder still has to be set on it before show.
         */
        fun create(context: Context) = ReplaceMaterialDialog(context)

    }

}

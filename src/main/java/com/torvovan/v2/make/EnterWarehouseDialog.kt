/*
 * Shows a dialog that sends a work sheet's output either into a warehouse or over to a workshop.
 * On create it binds its click handlers, then loads the options from the server. The response
 * decides which of the two mode tabs gets clicked. Each tab click writes enterWarehouseType and
 * rebuilds the list of accounts. Tapping a row stores it in selectedWarehouse, which commit
 * requires before posting to one of two endpoints picked by enterWarehouseType. workSheet and
 * productionEnterWarehouseList are read by the requests but never set inside this class.
 */
package com.torvovan.v2.make

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.ViewIds
import app.kitchen.util.JsonUtil
import app.common.widget.adapter.BaseAdapterBase
import app.common.widget.adapter.RecyclerListAdapter
import app.common.widget.adapter.holder.ItemViewHolder
import app.support.ToastUtil
import com.google.gson.reflect.TypeToken
import com.torvovan.mo.process.EnterWarehouseWorkshopResponseDTO
import com.torvovan.mo.process.ProductionEnterWarehouseDTO
import com.torvovan.mo.process.v1.WarehouseAccount
import com.torvovan.mo.process.v1.WorkSheet
import com.torvovan.process.R
import com.torvovan.v2.http.HttpCallBack
import com.torvovan.v2.http.HttpRequest
import com.torvovan.view.dialog.BaseDialog
import org.json.JSONArray
import org.json.JSONObject

class EnterWarehouseDialog(context: Context?) : BaseDialog(context, R.style.customerDialog) {

    /**
     * Supplies the ids sent by both the load request and the commit request.
     */
    var workSheet: WorkSheet? = null
    /**
     * Last load response; tab clicks overwrite its enterWarehouseType, which then picks both the
     * list shown and the commit endpoint.
     */
    var enterWarehouseInfo: EnterWarehouseWorkshopResponseDTO? = null
    /**
     * Current row; cleared on every load, reset to the default account on each list rebuild, and
     * its userId is what commit sends.
     */
    var selectedWarehouse: WarehouseAccount? = null

    /**
     * Every item's enterWarehouseUserId is overwritten with the selected account at commit before
     * the list is serialized.
     */
    var productionEnterWarehouseList: ArrayList<ProductionEnterWarehouseDTO> = ArrayList()

    /**
     * Recreated on every list rebuild; the item click handler reaches the current instance through
     * this field.
     */
    lateinit var warehouseAdapter: BaseAdapterBase<WarehouseAccount>

    /** Views of this dialog are all in its layout, so a lookup here is never null. */
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id) as T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pre_flow_in_v2)
        setupWindow(this)
        bindClickListeners()
        // Posting defers the request to a later message, so the layout and all click listeners
        // already exist when the response clicks a tab.
        findViewById<Button>(ViewIds.commit_btn).post {
            loadEnterWarehouseData()
        }
    }

    fun bindClickListeners() {
        // This tab means type 1, entering a warehouse.
        findViewById<TextView>(ViewIds.flow_in_tv).setOnClickListener {
            // Tapping the tab that is already active does nothing, so the list and selection are
            // not rebuilt for no change.
            if (it.isActivated) return@setOnClickListener
            enterWarehouseInfo?.enterWarehouseType = 1
            it.isActivated = true
            findViewById<TextView>(ViewIds.flow_in_production_tv).isActivated = false
            findViewById<TextView>(ViewIds.warehouse_desc_tv).text = context.getString(R.string.desc_flow_in_wh)
            refreshWarehouseList()
        }

        // This tab means type 0, transfer to a workshop.
        findViewById<TextView>(ViewIds.flow_in_production_tv).setOnClickListener {
            if (it.isActivated) return@setOnClickListener
            enterWarehouseInfo?.enterWarehouseType = 0
            findViewById<TextView>(ViewIds.flow_in_tv).isActivated = false
            it.isActivated = true
            findViewById<TextView>(ViewIds.warehouse_desc_tv).text = context.getString(R.string.desc_production_wh)
            refreshWarehouseList()
        }

        findViewById<Button>(ViewIds.cancel_btn).setOnClickListener {
            dismiss()
        }

        findViewById<Button>(ViewIds.commit_btn).setOnClickListener {
            commit()
        }
    }

    fun loadEnterWarehouseData() {
        // Dropped so an earlier pick cannot survive a reload.
        selectedWarehouse = null
        val param = JSONObject().apply {
            put("erpProcessUid", workSheet?.erpProcessUid)
            put("erpProductionProcessOrderUid", workSheet?.uid)
        }
        HttpRequest.getInstance().requestJSONObject(
            this,
            "/cloud-erp/erpProcessFlow/getProductionEnterWarehouseList",
            param,
            object : HttpCallBack<EnterWarehouseWorkshopResponseDTO?>() {
                override fun onSuccess(result: EnterWarehouseWorkshopResponseDTO?) {
                    enterWarehouseInfo = result
                    // Type 0 clicks the workshop tab and any other value clicks the warehouse tab.
                    // A null result also clicks the warehouse tab, but then the type write is
                    // skipped and refreshWarehouseList returns at once.
                    if (enterWarehouseInfo?.enterWarehouseType == 0) {
                        findViewById<TextView>(ViewIds.flow_in_production_tv).performClick()
                    } else {
                        findViewById<TextView>(ViewIds.flow_in_tv).performClick()
                    }
                    // The reason text is only shown when the server sent a non-empty one.
                    if (!enterWarehouseInfo?.noDefaultReason.isNullOrEmpty()) {
                        findViewById<TextView>(ViewIds.hit_tv).apply {
                            text = enterWarehouseInfo?.noDefaultReason
                            visibility = View.VISIBLE
                        }
                    }
                }

                override fun onFail(msg: String) {}
            },
            "加载列表..."
        )
    }

    fun commit() {
        // Nothing is sent until a row is chosen.
        if (selectedWarehouse == null) {
            ToastUtil.showToast(context, "请选择仓库或车间")
            return
        }
        val param = JSONObject().apply {
            put("docId", workSheet?.id)
            put("workProduceUid", workSheet?.erpProcessUid)
            put("transferWorkshop", selectedWarehouse?.userId)
            // An empty list leaves the key out of the request entirely.
            if (!productionEnterWarehouseList.isNullOrEmpty()) {
                productionEnterWarehouseList.forEach { dto ->
                    dto.enterWarehouseUserId = selectedWarehouse?.userId
                }
                // Gson output is parsed back into a JSONArray so the list nests as a JSON array,
                // not as a quoted string.
                put("productionEnterWarehouseList", JSONArray(JsonUtil.getGson().toJson(productionEnterWarehouseList, object : TypeToken<List<ProductionEnterWarehouseDTO>>() {}.type)))
            }
        }
        // type 1 enters the warehouse, anything else transfers to a workshop
        val url = if (enterWarehouseInfo?.enterWarehouseType != 1) "/cloud-erp/erpProcessFlow/transferWorkshop" else "/cloud-erp/erpProcessFlow/transferEnterWarehouse"
        HttpRequest.getInstance().requestJSONObject(
            this,
            url,
            param,
            object : HttpCallBack<List<WarehouseAccount>?>() {
                override fun onSuccess(result: List<WarehouseAccount>?) {
                    // The returned list is not read; success only reports, notifies with a null
                    // result and closes.
                    ToastUtil.showToast(context, "入库成功")
                    dispatchResult(null)
                    dismiss()
                }

                override fun onFail(msg: String) {}
            },
            "入库中..."
        )
    }

    fun refreshWarehouseList() {
        if (enterWarehouseInfo == null) return
        // Type 0 shows workshopUserList; type 1, or any other value, shows warehouseUserList.
        val warehouseList = when (enterWarehouseInfo?.enterWarehouseType == 0) {
            true -> enterWarehouseInfo?.workshopUserList
            else -> enterWarehouseInfo?.warehouseUserList
        }
        // An empty or missing list shows no rows.
        var datas: ArrayList<WarehouseAccount> = ArrayList()
        if (!warehouseList.isNullOrEmpty()) {
            // Selection becomes the entry whose userId equals defaultUserId, or null when none
            // matches, so switching tabs discards the previous pick.
            selectedWarehouse = warehouseList.firstOrNull { it.userId == enterWarehouseInfo?.defaultUserId }
            // The adapter holds the response's own list object, so a click position indexes it
            // directly.
            datas = warehouseList as ArrayList<WarehouseAccount>
        }

        warehouseAdapter = object : BaseAdapterBase<WarehouseAccount>(context, datas, R.layout.adapter_flow_in_ware_house_v2) {
            override fun convert(holder: ItemViewHolder, warehouseAccount: WarehouseAccount, position: Int) {
                holder.setText(R.id.name_tv, warehouseAccount.userName)
                // A row is highlighted only when it equals the current selection.
                holder.convertView.isActivated = warehouseAccount == selectedWarehouse
            }
        }.apply {
            setOnItemClickListener(object : RecyclerListAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, holder: ItemViewHolder?, position: Int) {
                    // Rebinding every row moves the highlight from the old row to the new one.
                    selectedWarehouse = datas[position]
                    warehouseAdapter.refresh()
                }
            })
        }

        findViewById<RecyclerView>(ViewIds.ware_house_rv).apply {
            layoutManager = LinearLayoutManager(this@EnterWarehouseDialog.context, RecyclerView.VERTICAL, false)
            adapter = warehouseAdapter
        }
    }

    companion object {
        /**
         * Plain factory; the caller still sets workSheet and productionEnterWarehouseList before
         * showing.
         */
        fun create(context: Context?): EnterWarehouseDialog {
            return EnterWarehouseDialog(context)
        }
    }
}

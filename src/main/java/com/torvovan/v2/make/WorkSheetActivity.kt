/*
 * Shows work sheets for one time slot, or for one rough process order when one is passed in, split
 * into wait, processing and finished tabs. onCreate reads the intent extras, then a posted block
 * sets the title, starts the first load and binds the tab buttons. A successful load fills
 * allSheets and calls refreshList, which copies the current tab's sheets into filteredSheets,
 * creates the horizontal adapter on first use and redraws the tab counts. Tab clicks only
 * re-filter the loaded data, while the refresh button, starting a sheet and returning from the
 * make screen all query the server again.
 */
package com.torvovan.v2.make

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.kitchen.util.NumberUtils
import app.common.widget.adapter.BaseAdapterBase
import app.common.widget.adapter.holder.ItemViewHolder
import app.settings.AppPrefs
import app.worksheet.WorkSheetNavigator

import com.torvovan.mo.process.RoughProcessOrderDTO
import com.torvovan.mo.process.v1.DateTimeSplitVo
import com.torvovan.mo.process.v1.WorkSheet
import com.torvovan.mo.process.v1.enumerate.WorkState
import com.torvovan.process.R
import com.torvovan.v2.http.HttpCallBack
import com.torvovan.v2.http.HttpRequest
import com.torvovan.view.activity.BaseActivity

import org.json.JSONObject

/**
 * 加工单列表：按时间段或粗加工单查询，并按工作状态分栏显示。
 */
class WorkSheetActivity : BaseActivity() {

    /**
     * Required extra, set in onCreate; it supplies the title and, when no rough order is given,
     * the query's time range.
     */
    lateinit var selectDatetime: DateTimeSplitVo

    /**
     * Stays null until the first refreshList, so the notify calls before that are skipped by the
     * safe call.
     */
    private var workSheetAdapter: BaseAdapterBase<WorkSheet>? = null
    /**
     * When present, the query asks for this order's sheets instead of a time range.
     */
    private var roughProcessOrder: RoughProcessOrderDTO? = null
    /**
     * Tab being shown, starting on WaitWork; the filter, every row's convert and the tab
     * highlighting all read it.
     */
    var workState: WorkState = WorkState.WaitWork

    /**
     * The list handed to the adapter; refreshList refills this same instance before notifying.
     */
    private val filteredSheets = ArrayList<WorkSheet>()
    /**
     * Every sheet from the last successful query; tab counts come from here, not from the filtered
     * list.
     */
    val allSheets = ArrayList<WorkSheet>()

    // Views of activity_work_sheet_v2, looked up by id.
    private val root_ll: LinearLayout get() = findViewById(R.id.root_ll)
    private val title_tv: TextView get() = findViewById(R.id.title_tv)
    private val back_tv: TextView get() = findViewById(R.id.back_tv)
    private val wait_work_tv: TextView get() = findViewById(R.id.wait_work_tv)
    private val processing_work_tv: TextView get() = findViewById(R.id.processing_work_tv)
    private val finish_work_tv: TextView get() = findViewById(R.id.finish_work_tv)
    private val go_refresh_tv: TextView get() = findViewById(R.id.go_refresh_tv)
    private val work_sheet_rv: RecyclerView get() = findViewById(R.id.work_sheet_rv)

    /** Views of this screen are all in its layout, so a lookup here is never null. */
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id) as T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_sheet_v2)
        registerBus()
        // Cast to a non-null type, unlike the safe cast on the next line, so this extra cannot be
        // left out.
        selectDatetime = intent.getSerializableExtra("selectDatetime") as DateTimeSplitVo
        roughProcessOrder = intent.getSerializableExtra("roughProcessOrder") as? RoughProcessOrderDTO

        // Runs after onCreate returns, so the tab buttons get their listeners only after the first
        // request has been sent.
        root_ll.post {
            title_tv.text = "${selectDatetime.date} ${selectDatetime.startTime}~${selectDatetime.endTime}"
            loadWorkSheets()
            bindClickListeners()
        }
    }

    // ========= 数据加载 =========

    fun loadWorkSheets() {
        // Both lists are emptied and the adapter notified so old rows vanish while the request is
        // pending; if the request fails, the screen stays empty.
        filteredSheets.clear()
        allSheets.clear()
        workSheetAdapter?.notifyDataSetChanged()
        val params = JSONObject()
        if (roughProcessOrder != null) {
            // With a rough order, only its uid is sent and the time range and saved process are
            // not used.
            params.put("processOrderUid", roughProcessOrder?.uid)
        } else {
            // Minutes get seconds appended, e.g. a startTime of "08:00" is sent as "08:00:00"
            // after the date.
            params.put("beginTime", "${selectDatetime.date} ${selectDatetime.startTime}:00")
            params.put("endTime", "${selectDatetime.date} ${selectDatetime.endTime}:00")
            params.put("processUid", AppPrefs.loadErpProcess().uid)
        }
        HttpRequest.getInstance().requestJSONObject(activity,
            "/cloud-erp/erpProcessFlow/getProcessFlowPage",
            params, object : HttpCallBack<ArrayList<WorkSheet>>() {
                override fun onSuccess(sheets: ArrayList<WorkSheet>?) {
                    // Clearing again means a later response replaces an earlier one, so two
                    // overlapping loads do not double the list.
                    allSheets.clear()
                    // A null body leaves the list empty, but refreshList still runs so every tab
                    // shows zero.
                    sheets?.let { allSheets.addAll(it) }
                    refreshList()
                }

                // Failure is ignored here, leaving the cleared lists; the refresh button is the
                // way to retry.
                override fun onFail(msg: String?) {}
            }, "查询加工单...")
    }

    /**
     * Fills a row's material and product sub-lists from the same item layout; materials leave the
     * planned quantity blank and are not activated, while products show planned and processing
     * quantities and are activated, which lets the layout style them apart.
     */
    fun bindSheetLists(workSheet: WorkSheet, item: ItemViewHolder) {
        // 材料
        run {
            val list = item.getView(R.id.material_list_ll) as LinearLayout
            // Row holders are reused, so old children must be removed or each rebind would append
            // duplicates.
            list.removeAllViews()
            workSheet.materialList.forEach { dto ->
                val itemRoot = LayoutInflater.from(activity)
                    .inflate(R.layout.adapter_material_v2, null) as LinearLayout
                itemRoot.findViewById<TextView>(R.id.name_tv)!!.text = dto.productName
                val unit = dto.productUnitName
                itemRoot.findViewById<TextView>(R.id.plan_qty_tv)!!.text = ""
                // The unit name is appended directly to the formatted number, with no space
                // between them.
                itemRoot.findViewById<TextView>(R.id.processing_qty_tv)!!.text =
                    NumberUtils.format(dto.materialProcessingQuantity) + unit
                itemRoot.isActivated = false
                list.addView(itemRoot)
            }
        }
        // 产品
        run {
            val list = item.getView(R.id.product_list_ll) as LinearLayout
            list.removeAllViews()
            workSheet.productList.forEach { dto ->
                val itemRoot = LayoutInflater.from(activity)
                    .inflate(R.layout.adapter_material_v2, null) as LinearLayout
                itemRoot.findViewById<TextView>(R.id.name_tv)!!.text = dto.productName
                val unit = dto.productUnitName
                itemRoot.findViewById<TextView>(R.id.plan_qty_tv)!!.text =
                    NumberUtils.format(dto.planQuantity) + unit
                itemRoot.findViewById<TextView>(R.id.processing_qty_tv)!!.text =
                    NumberUtils.format(dto.processingQuantity) + unit
                itemRoot.isActivated = true
                list.addView(itemRoot)
            }
        }
    }

    // ========= 事件 =========

    fun bindClickListeners() {
        back_tv.setOnClickListener { onBackPressed() }
        // Switching tabs does not re-query; it only filters what allSheets already holds.
        wait_work_tv.setOnClickListener {
            workState = WorkState.WaitWork; refreshList()
        }
        processing_work_tv.setOnClickListener {
            workState = WorkState.ProcessingWork; refreshList()
        }
        finish_work_tv.setOnClickListener {
            workState = WorkState.FinishWork; refreshList()
        }
        go_refresh_tv.setOnClickListener {
            loadWorkSheets()
        }
    }

    fun refreshList() {
        filteredSheets.clear()
        // A sheet whose state matches no tab, null included, appears in none of them.
        allSheets.forEach { if (it.workState == workState) filteredSheets.add(it) }
        // The adapter and layout manager are set up once; later calls only notify.
        if (workSheetAdapter == null) {
            workSheetAdapter = object : BaseAdapterBase<WorkSheet>(
                activity, filteredSheets, R.layout.adapter_work_sheet_v2
            ) {
                override fun convert(item: ItemViewHolder, t: WorkSheet, position: Int) {
                    // Every shown row has the tab's state because of the filter above, so the
                    // state markers follow workState rather than t.workState.
                    item.setChecked(R.id.wait_work_state_tv, WorkState.WaitWork == workState)
                    item.setChecked(R.id.processing_work_state_tv, WorkState.ProcessingWork == workState)
                    item.setChecked(R.id.finish_work_state_tv, WorkState.FinishWork == workState)
                    item.setText(R.id.process_name_tv, t.getErpProcessName())
                    item.setText(R.id.bill_no_tv, t.getBillNo())
                    item.setText(R.id.scheduling_date_tv,
                        getString(R.string.scheduling_date, t.getSchedulingDateStr()))
                    bindSheetLists(t, item)

                    val left = item.getView(R.id.left_operate_tv) as TextView
                    val right = item.getView(R.id.right_operate_tv) as TextView
                    // Both buttons are made visible again first because a reused holder may still
                    // have one hidden from another tab.
                    left.visibility = View.VISIBLE
                    right.visibility = View.VISIBLE
                    // WaitWork offers only "start"; ProcessingWork opens the make screen in mode 1
                    // for feeding and mode 2 for output; FinishWork opens mode 1 for the
                    // production details.
                    when (workState) {
                        WorkState.WaitWork -> {
                            left.text = "开始加工"
                            left.setOnClickListener { startProcessing(t) }
                            right.visibility = View.GONE
                        }
                        WorkState.ProcessingWork -> {
                            left.text = "投料"
                            left.setOnClickListener {
                                WorkSheetNavigator.openMakeActivity(activity, t, 1)
                            }
                            right.text = "产出"
                            right.setOnClickListener {
                                WorkSheetNavigator.openMakeActivity(activity, t, 2)
                            }
                        }
                        WorkState.FinishWork -> {
                            left.text = "投产明细"
                            left.setOnClickListener {
                                WorkSheetNavigator.openMakeActivity(activity, t, 1)
                            }
                            right.visibility = View.GONE
                        }
                        else -> {}
                    }
                }
            }
            work_sheet_rv.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            work_sheet_rv.adapter = workSheetAdapter
        } else {
            workSheetAdapter?.notifyDataSetChanged()
        }
        updateTabCounts()
    }

    fun updateTabCounts() {
        wait_work_tv.isActivated = workState == WorkState.WaitWork
        processing_work_tv.isActivated = workState == WorkState.ProcessingWork
        finish_work_tv.isActivated = workState == WorkState.FinishWork
        // Counts cover allSheets, so every tab shows its total whichever tab is selected.
        var w = 0; var p = 0; var f = 0
        allSheets.forEach {
            // return@forEach skips just this sheet when its state is null and does not end the
            // loop.
            when (it.workState ?: return@forEach) {
                WorkState.WaitWork -> w++
                WorkState.ProcessingWork -> p++
                WorkState.FinishWork -> f++
                else -> {}
            }
        }
        wait_work_tv.text = getString(R.string.order_wait_count_2, w)
        processing_work_tv.text = getString(R.string.order_ing_count_2, p)
        finish_work_tv.text = getString(R.string.order_finish_count_2, f)
    }

    fun startProcessing(workSheet: WorkSheet) {
        val params = JSONObject()
        params.put("docId", workSheet.getId())
        // Moves the sheet to the processing state on the server; the tab stays on WaitWork, so
        // after the reload the sheet leaves this list and the processing count rises by one.
        params.put("state", WorkState.ProcessingWork.code)
        params.put("workProduceUid", workSheet.getErpProcessUid())
        HttpRequest.getInstance().requestJSONObject(activity,
            "/cloud-erp/erpProcessFlow/updateProcessingState",
            params, object : HttpCallBack<String>() {
                // Reloads everything rather than editing the sheet in place, so lists and counts
                // match the server.
                override fun onSuccess(result: String?) { loadWorkSheets() }
                override fun onFail(msg: String?) {}
            }, "开始加工...")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the make screen reloads, whatever resultCode it returns, and the load is
        // posted to run after this callback.
        if (requestCode == WorkSheetNavigator.MAKE_REQUEST_CODE) {
            root_ll.post { loadWorkSheets() }
        }
    }
}

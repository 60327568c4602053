/*
 * Lets the user split the planned quantity of a work sheet's first product into up to six feeding
 * steps and send them to the server. onCreate takes the product from workSheet and wires the
 * buttons. After the first layout pass it fills the rows from the sheet's existing rules. Picking
 * a portion size from the server-loaded list refills the rows automatically, and tapping a row
 * opens a numeric keyboard for a manual edit. Both paths change manualPortionList and end in
 * refreshQtyDesc, which shows what is still unassigned. Submitting posts the positive step values,
 * hands any returned materials back through dispatchResult, then closes.
 */
package com.torvovan.v2.make

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.ViewIds
import app.common.util.DensityUtil
import app.kitchen.util.JsonUtil
import app.kitchen.util.ListUtil
import app.kitchen.util.NumberUtils
import app.common.widget.adapter.BaseAdapterBase
import app.common.widget.adapter.holder.ItemViewHolder
import app.support.ToastUtil
import com.torvovan.mo.process.ErpProductionPortionResponseDTO
import com.torvovan.mo.process.ManualPortionVo
import com.torvovan.mo.process.ProcessOrderMaterialDTO
import com.torvovan.mo.process.ProcessOrderProductDTO
import com.torvovan.mo.process.v1.WorkSheet
import com.torvovan.process.R
import com.torvovan.v2.http.HttpCallBack
import com.torvovan.v2.http.HttpRequest
import com.torvovan.v2.view.dialog.KeyWordPopup
import com.torvovan.view.dialog.BaseDialog
import com.torvovan.view.pop.KeyboardPop
import java.math.BigDecimal
import java.math.RoundingMode
import org.json.JSONArray
import org.json.JSONObject

//手动分类投料
class ManualPortionFeedDialog(context: Context) : BaseDialog(context, R.style.customerDialog) {

    companion object Factory {
        fun create(context: Context) = ManualPortionFeedDialog(context)
    }

    /**
     * Must be assigned before the dialog is shown, because onCreate dereferences it with !!. Its
     * id is sent as the process order id on submit.
     */
    var workSheet: WorkSheet? = null //所属工单

    /**
     * Assigned only in onCreate. Its planQuantity is the total that the rows are split from and
     * subtracted from.
     */
    var product: ProcessOrderProductDTO? = null
        private set

    /**
     * Cache of portion sizes for the product. Once it holds entries, later clicks reuse it instead
     * of requesting again.
     */
    var portionList: MutableList<ErpProductionPortionResponseDTO>? = ArrayList()//分装设置

    /**
     * Rebuilt with six rows on each bindFeedingRules call. The adapter edits these same objects,
     * so refreshQtyDesc and submitFeedingRules both read the user's edits from here.
     */
    private var manualPortionList = ArrayList<ManualPortionVo>() //手动分类投料生成的数据

    /** Views of this dialog are all in its layout, so a lookup here is never null. */
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id) as T


    /**
     * Shows the portion choices, fetching them first when nothing is cached. An empty or failed
     * response leaves the dialog unchanged and shows no popup.
     */
    private fun loadPortions(){
        if (!portionList.isNullOrEmpty()){
            showSplitOptions()
        }else{
            val url = "/cloud-erp/erpProduct/getProductionPortion/{productUid}".replace("{productUid}", product?.productUid.toString())
            HttpRequest.getInstance().requestJSONObject(this, url, null, object : HttpCallBack<List<ErpProductionPortionResponseDTO>>() {
                override fun onSuccess(data: List<ErpProductionPortionResponseDTO>?) {
                    if (ListUtil.isNotEmpty(data)){
                        portionList = data as MutableList<ErpProductionPortionResponseDTO>?
                        showSplitOptions()
                    }
                }

                override fun onFail(responseMsg: String?) {

                }
            }, "加载中...")
        }
    }

    //生成投料梯度并刷新列表
    private fun bindFeedingRules(planProductionPortion: BigDecimal?, splitList: ArrayList<BigDecimal>?) {
        //清空数据
        manualPortionList.clear()

        //设置默认行数，前面默认6行
        manualPortionList.add(ManualPortionVo("第一梯度", ""))
        manualPortionList.add(ManualPortionVo("第二梯度", ""))
        manualPortionList.add(ManualPortionVo("第三梯度", ""))
        manualPortionList.add(ManualPortionVo("第四梯度", ""))
        manualPortionList.add(ManualPortionVo("第五梯度", ""))
        manualPortionList.add(ManualPortionVo("第六梯度", ""))

        //如果有投料阶梯则直接填充原来的数值
        if (splitList != null && splitList.isNotEmpty()) {
            // Only the first six saved values fit, because getOrNull skips any index past the
            // sixth row.
            for ((index, vo) in splitList.withIndex()) {
                manualPortionList.getOrNull(index)?.qty = NumberUtils.dcm2String(vo)
            }
        }

        //有规格时自动分配
        if (planProductionPortion != null) {
            // The number of full steps is the quotient rounded down. For example, 25 / 10 gives 2
            // with a remainder of 5, and 15 / 10 gives 1 with a remainder of 5.
            var maxGears = product!!.planQuantity!!.divideToIntegralValue(planProductionPortion) //最大梯度
            val remainder = product!!.planQuantity!!.remainder(planProductionPortion) //尾梯度
            // A quotient above six is capped at six. The inclusive loop then fills all six rows,
            // and the write at index six finds no row, so no remainder row appears. For example,
            // 100 with portion 10 gives six rows of 10.
            if (maxGears.compareTo(BigDecimal(6)) > 0) {
                maxGears = BigDecimal(6)
            }
            // A quotient of zero means the plan is below one portion, so the remainder equals the
            // whole plan and goes into the first row. For example, 7 with portion 10 gives 7.
            if (maxGears.compareTo(BigDecimal.ZERO) > 0) {
                //有阶梯则先填充阶梯
                for (pos in 0..maxGears.toInt()) {
                    // The range is inclusive, so with 25 and portion 10 rows 0, 1 and 2 get 10,
                    // and row 2 is then overwritten with the remainder 5. That leaves 10, 10, 5
                    // followed by blank rows.
                    manualPortionList.getOrNull(pos)?.qty = NumberUtils.dcm2String(planProductionPortion)
                }
                //补完阶梯后填充尾数
                manualPortionList.getOrNull(maxGears.toInt())?.qty = NumberUtils.dcm2String(remainder)
            } else {
                //小于等于一个生产包装也全填充完
                manualPortionList.getOrNull(0)?.qty = NumberUtils.dcm2String(remainder)
            }
        }

        //初始化列表
        val adapter = PortionAdapter(context, manualPortionList, R.layout.adapter_manual_portion_feed_v2)
        // A new adapter is built on each call, so the list always shows the freshly rebuilt rows.
        findViewById<RecyclerView>(ViewIds.manual_portion_feed_rv).setAdapter(adapter)
        findViewById<RecyclerView>(ViewIds.manual_portion_feed_rv).layoutManager = LinearLayoutManager(context)
        refreshQtyDesc()
    }

    //展示所有阶梯
    private fun showSplitOptions(){
        // One label per cached portion, in the same order, so the popup's position indexes
        // straight back into portionList.
        val optionList = ArrayList<String>()
        // 收集分装数量选项
        for (vo in portionList!!) {
            optionList.add(context.getString(R.string.manual_portion_feed_split_qty, NumberUtils.dcm2String(vo.productionPortion)))
        }
        KeyWordPopup.create(context, optionList, object : KeyWordPopup.ResultCallback {
            override fun onResult(result: Intent) {
                val pos = result.getIntExtra("position", 0)
                // A chosen portion replaces all rows, because no previous values are passed in.
                val portion = portionList?.getOrNull(pos)?.productionPortion
                bindFeedingRules(portion, null)
            }
        }, null).showAsDropDown(findViewById<Button>(ViewIds.get_portion_tv), DensityUtil.dip2px(context, -7F), DensityUtil.dip2px(context, 0F))
    }

    //提交阶梯
    fun submitFeedingRules(){
        // Rejects only when every row is blank. Rows whose value is not above zero are left out of
        // the request below, and the rest keep their order.
        if (manualPortionList.all { it.qty.isNullOrEmpty() }) {
            ToastUtil.showToast(context, "请设置梯度")
            return
        }
        val splitList = ArrayList<BigDecimal>()
        for (vo in manualPortionList) {
            val qty = NumberUtils.string2Dcm(vo.qty)
            if (qty > BigDecimal.ZERO) {
                splitList.add(qty)
            }
        }
        //提交接口
        val json = JSONObject()
        json.put("productionProcessOrderId", workSheet?.id)
        // The body holds the process order id and the step values as a JSON array built from the
        // serialized list.
        json.put("feedingRules", JSONArray(JsonUtil.getInstance().toJson(splitList)))
        HttpRequest.getInstance().requestJSONObject(this, "/cloud-erp/erpProcessFlow/setProcessOrderFeedingRules", json, object : HttpCallBack<ArrayList<ProcessOrderMaterialDTO>>() {
            override fun onSuccess(data: java.util.ArrayList<ProcessOrderMaterialDTO>?) {
                // Materials are returned to the caller only when the response has some. The toast
                // and dismiss happen either way, while a failure leaves the dialog open.
                if (data?.isNotEmpty() == true) {
                    dispatchResult(
                        Intent().putExtra("materialList", data)
                    )
                }
                ToastUtil.showToast(context, "投料阶梯调整成功")
                dismiss()
            }

            override fun onFail(responseMsg: String?) {
            }

        }, "调整阶梯...")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_manual_portion_feed_v2)
        setupWindow(this)

        // workSheet must be set before the dialog is shown. Its first product is used, or none
        // when the sheet has no products.
        product = workSheet!!.productList?.getOrNull(0)  //设置默认值为产品列表第一个
        bindButtons()
        // Posting to the button defers filling the rows until the view hierarchy has been laid
        // out.
        findViewById<Button>(ViewIds.commit_btn).post {
            findViewById<TextView>(ViewIds.name_tv).text = product?.productName
            // A sheet without rules (null) starts with blank rows.
            bindFeedingRules(null, workSheet?.feedingRulesList as? ArrayList<BigDecimal>)
            refreshQtyDesc()
        }
    }

    //配置点击事件
    fun bindButtons() {
        //手动分类投料按钮
        findViewById<Button>(ViewIds.get_portion_tv).setOnClickListener {
            // Loads or reuses the portion list, then opens the choice popup.
            loadPortions()
        }
        //取消
        findViewById<Button>(ViewIds.cancel_btn).setOnClickListener {
            dismiss()
        }
        //确定
        findViewById<Button>(ViewIds.commit_btn).setOnClickListener {
            submitFeedingRules()
        }
        //清空
        findViewById<TextView>(ViewIds.clear_tv).setOnClickListener {
            // Resets to six blank rows and leaves the cached portions untouched.
            bindFeedingRules(null, null)
        }
    }

    //刷新剩余数量说明
    fun refreshQtyDesc(){
        // Starts from the planned quantity and subtracts every row. For example, plan 25 with rows
        // 10 and 10 shows 5, and rows that add up to more than the plan give a negative value.
        // With no product or plan quantity, sum stays null.
        var sum = product?.planQuantity
        for (vo in manualPortionList) {
            sum = sum?.subtract(NumberUtils.string2Dcm(vo.qty))
        }
        findViewById<TextView>(ViewIds.qty_desc_tv).text = context.getString(R.string.manual_portion_feed_qty, NumberUtils.dcm2String(product?.planQuantity),NumberUtils.dcm2String(sum))
    }

    //手动投料适配器
    inner class PortionAdapter(context: Context?, datas: MutableList<ManualPortionVo>?, layoutId: Int) :
        BaseAdapterBase<ManualPortionVo>(context, datas, layoutId){

        /**
         * Each row's value box gets its own listener holding that row's item, so a keyboard edit
         * writes back into the matching ManualPortionVo.
         */
        override fun convert(holder: ItemViewHolder, data: ManualPortionVo, position: Int) {
            holder.setText(R.id.name_tv, data.name)

            val textView = holder.getView<TextView>(R.id.qty_tv)
            textView.text = data.qty
            textView.setOnClickListener(PortionClickListener(textView, data))
        }

        inner class PortionClickListener(private val textView: TextView, private val item: ManualPortionVo) : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog's context is cast to Activity, so the dialog must be created with an
                // Activity context.
                val pop = KeyboardPop.getInstance(this@ManualPortionFeedDialog.context as Activity, textView).apply {
                    setListener(KeyboardCallback())
                }
                pop.showAtTarget()
            }

            inner class KeyboardCallback() : KeyboardPop.KeyboardListener {
                override fun onConfirm() {
                    // On confirm, copies the view's current text into the row and recomputes the
                    // remainder. Closing without confirming leaves the item unchanged.
                    item.qty = textView.text.toString()
                    refreshQtyDesc()
                }

                override fun onClose() {
                }

            }
        }

    }
}

/*
 * Shows a screen that creates a rough processing order from a RoughBomDTO passed in the launching
 * intent. onCreate reads that DTO, then bindListeners wires the back button, the two date pickers
 * and the create button, and fillData sets both dates to today and builds a one-row list for the
 * planned quantity. That row holds the shared planBom object, and the keyboard popup writes the
 * entered quantity into it. The create button opens a confirmation dialog. Its result builds a
 * JSON body from roughBom, planBom and the on-screen texts, posts it, and on success broadcasts an
 * event and closes the screen.
 */
package com.torvovan.v2.make

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.resource.ViewIds
import app.kitchen.util.NumberUtils
import app.resource.util.TimeUtils
import app.common.widget.adapter.BaseAdapterBase
import app.common.widget.adapter.holder.ItemViewHolder

import com.torvovan.mo.process.PlanBomVo
import com.torvovan.mo.process.RoughBomDTO
import com.torvovan.otto.BusProvider
import com.torvovan.otto.ProcessEvent
import com.torvovan.process.R
import com.torvovan.v2.http.HttpCallBack
import com.torvovan.v2.http.HttpRequest
import com.torvovan.view.activity.BaseActivity
import com.torvovan.view.dialog.BaseDialog
import com.torvovan.view.dialog.DialogOperateTip
import com.torvovan.view.pop.KeyboardPop

import java.math.BigDecimal

import org.json.JSONObject

class RoughAddActivity : BaseActivity() {
    private var adapter: BaseAdapterBase<PlanBomVo>? = null
    /**
     * Assigned in onCreate before any other method reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var roughBom: RoughBomDTO
    /**
     * The single editable plan row, readable from outside but only replaced inside this class; it
     * stays null until setupPlanList runs.
     */
    var planBom: PlanBomVo? = null
        private set

    fun confirmCreateOrder() {
        // The request is sent only from the dialog's result callback, so nothing is posted until
        // the user confirms.
        val dialogOperateTip: DialogOperateTip = DialogOperateTip.create(activity)
        dialogOperateTip.show()
        dialogOperateTip.setResultCallback(object : BaseDialog.IntentCallback {
            override fun onResult(intent: Intent?) {
                val jSONObject = JSONObject()
                jSONObject.put("bomInfoUid", roughBom.getUid())
                // Reads the quantity at confirmation time, so it reflects the last value the
                // keyboard popup stored into planBom.
                jSONObject.put("planQuantity", planBom?.getPlanQty())
                // The date views hold a date-only string, and appending " 00:00:00" turns it into
                // a date-time at midnight.
                jSONObject.put(
                    "schedulingDate",
                    (findViewById<View?>(ViewIds.scheduling_date_tv) as TextView).text
                        .toString() + " 00:00:00"
                )
                jSONObject.put(
                    "planCompleteDate",
                    (findViewById<View?>(ViewIds.complete_date_tv) as TextView).text
                        .toString() + " 00:00:00"
                )
                jSONObject.put(
                    "remark",
                    (findViewById<View?>(ViewIds.remark_tv) as EditText).text.toString()
                )
                // The final argument is the message shown while the request runs.
                HttpRequest.getInstance().requestJSONObject(
                    this@RoughAddActivity.activity,
                    "/cloud-erp/erpProcessFlow/createProcessRoughOrder",
                    jSONObject,
                    object : HttpCallBack<String?>() {
                        override fun onSuccess(str: String?) {
                            // Event code 333 is posted on the shared bus before finish so that
                            // subscribers can react to the new order.
                            BusProvider.getInstance().post(ProcessEvent(333))
                            showToast("创建成功")
                            finish()
                        }

                        override fun onFail(str: String?) {
                        }
                    },
                    "创建加工单..."
                )
            }
        })
        // The confirmation text is built from a format resource, with the create button's current
        // label as its argument.
        dialogOperateTip.setMessage(
            getString(
                R.string.action_affirm,
                *arrayOf<Any?>((findViewById<View?>(ViewIds.create_btn) as Button).text)
            )
        )
    }

    fun setupPlanList() {
        // Starts with the main material's name, barcode and unit, and a planned quantity of one.
        planBom = PlanBomVo(
            roughBom.getMainMaterialName(),
            roughBom.getMainMaterialBarcode(),
            roughBom.getMainMaterialUnitName(),
            BigDecimal.ONE
        )
        // The adapter's list holds planBom itself, so setPlanQty calls on the field change the
        // same object the row displays.
        adapter = object :
            BaseAdapterBase<PlanBomVo>(
                activity, listOf(planBom),
                R.layout.adapter_add_rough_v2
            ) {
            override fun convert(
                viewHolder: ItemViewHolder,
                planBomVo: PlanBomVo,
                i: Int
            ) {
                viewHolder.setText(R.id.product_name_tv, planBomVo.getName())
                viewHolder.setText(R.id.barcode_tv, planBomVo.getBarcode())
                viewHolder.setText(R.id.unit_tv, planBomVo.getUnitName())
                val textView = viewHolder.getView(R.id.plan_qty_tv) as TextView
                // The row shows the stored BigDecimal formatted as text, e.g. ONE is shown through
                // NumberUtils.formatNumber.
                textView.text = NumberUtils.formatNumber(planBomVo.getPlanQty())
                textView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The popup is tied to textView and edits its text directly, so the
                        // entered value is read back from that view.
                        val keyboardPop: KeyboardPop =
                            KeyboardPop.getInstance(
                                this@RoughAddActivity.activity,
                                textView
                            )
                        keyboardPop.setListener(object : KeyboardPop.KeyboardListener {
                            override fun onClose() {
                                // Closing the popup also keeps the typed value, so dismissing
                                // without confirming still updates the quantity.
                                planBom?.setPlanQty(
                                    NumberUtils.str2Decimal(
                                        textView.text.toString()
                                    )
                                )
                                // refresh the adapter with the entered quantity
                                refresh()
                            }

                            // Does the same as onClose: parses the view text into a BigDecimal and
                            // stores it on planBom.
                            override fun onConfirm() {
                                planBom?.setPlanQty(
                                    NumberUtils.str2Decimal(
                                        textView.text.toString()
                                    )
                                )
                                refresh()
                            }
                        })
                        keyboardPop.showAtTarget()
                    }
                })
            }
        }
        (findViewById<View?>(ViewIds.plan_product_rv) as RecyclerView).setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL, false
            )
        )
        (findViewById<View?>(ViewIds.plan_product_rv) as RecyclerView).setAdapter(adapter)
    }

    fun bindListeners() {
        (findViewById<View?>(ViewIds.back_tv) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
        (findViewById<View?>(ViewIds.scheduling_date_tv) as TextView).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // The picker writes the chosen date into the passed TextView, and
                // confirmCreateOrder later reads the date from that view's text.
                TimeUtils.showDatePicker(
                    this@RoughAddActivity.activity,
                    (findViewById<View?>(ViewIds.scheduling_date_tv) as TextView),
                    object : TimeUtils.DateCallback() {
                        override fun onDateSelected(dateStr: String) {
                        }
                    }
                )
            }
        })
        (findViewById<View?>(ViewIds.complete_date_tv) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Works the same way as the scheduling date picker, but writes into the completion
                // date view.
                TimeUtils.showDatePicker(
                    this@RoughAddActivity.activity,
                    (findViewById<View?>(ViewIds.complete_date_tv) as TextView),
                    object : TimeUtils.DateCallback() {
                        override fun onDateSelected(dateStr: String) {
                        }
                    }
                )
            }
        })
        (findViewById<View?>(ViewIds.create_btn) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                confirmCreateOrder()
            }
        })
    }

    /**
     * Both dates default to the current date, so an order can be created without opening either
     * picker.
     */
    fun fillData() {
        (findViewById<View?>(ViewIds.scheduling_date_tv) as TextView).text =
            TimeUtils.getCurrentDate()
        (findViewById<View?>(ViewIds.complete_date_tv) as TextView).text =
            TimeUtils.getCurrentDate()
        if (roughBom != null) {
            (findViewById<View?>(ViewIds.bom_name_tv) as TextView).text = roughBom!!.getName()
            setupPlanList()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_add_rough_v2)
        // The cast requires a RoughBomDTO under the "roughBom" key; a missing or different extra
        // fails here before any view is set up.
        roughBom = getIntent().getSerializableExtra("roughBom") as RoughBomDTO
        bindListeners()
        // Runs after roughBom is assigned, because setupPlanList builds planBom from it.
        fillData()
    }
}

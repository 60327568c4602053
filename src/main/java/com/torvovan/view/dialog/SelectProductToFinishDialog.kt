/*
 * Lets the user pick kitchen products to finish and returns the chosen uniqueUid values through
 * resultCallback. The products can be shown as one group holding all products, or grouped by
 * numberName. The caller must set products before the dialog is shown, because onCreate copies
 * them into allProducts. refreshNumberNames rebuilds the groups, empties every selection and then
 * clicks the first group row, which sets currentNumberName and calls showProducts. Selection lives
 * only in uidsByNumberName: product clicks, the count keyboard and the select-all checkbox each
 * rewrite the current group's list, then refresh both adapters and the checkbox.
 */
package com.torvovan.view.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.ViewIds
import app.kitchen.util.ListUtil
import app.common.widget.adapter.BaseAdapterBase
import app.common.widget.adapter.RecyclerListAdapter
import app.common.widget.adapter.holder.ItemViewHolder
import app.support.ToastUtil
import com.torvovan.mo.SdkKitchenProductItem
import com.torvovan.process.R
import com.torvovan.view.activity.BaseActivity
import com.torvovan.view.pop.KeyboardPop

/**
 * 选择完成的产品对话框
 */
class SelectProductToFinishDialog(context: Context) : BaseDialog(context, R.style.customerDialog) {
    /**
     * Assigned in showProducts, which builds a new adapter each time a group is opened;
     * applyCountInput reads it.
     */
    lateinit var productAdapter: BaseAdapterBase<SdkKitchenProductItem>
    /**
     * Rebuilt on every refreshNumberNames call; each of its rows shows a group's selected count
     * and its size.
     */
    lateinit var numberNameAdapter: BaseAdapterBase<String>
    // 记录选中的单号
    var currentNumberName: String? = null
    /**
     * Holds the caller's input list until onCreate. showProducts then points it at the current
     * group's list, which product item clicks index by position.
     */
    var products: MutableList<SdkKitchenProductItem> = ArrayList()
    /**
     * Snapshot filled once in onCreate; both display modes are built from it.
     */
    private val allProducts: MutableList<SdkKitchenProductItem> = ArrayList()
    /**
     * Maps each group label to its products. In all mode the only key is the all_number_name
     * string, mapped to allProducts itself rather than a copy.
     */
    var productsByNumberName: HashMap<String, ArrayList<SdkKitchenProductItem>> = HashMap()
    /**
     * Maps each group label to the uniqueUids selected in it. refreshNumberNames gives it the same
     * keys as productsByNumberName, each with an empty list.
     */
    var uidsByNumberName: HashMap<String, ArrayList<Long>> = HashMap()
    /**
     * When true, one group holds everything; manual_tv toggles it.
     */
    var showAll = true
    companion object Factory {
        fun create(context: Context): SelectProductToFinishDialog {
            return SelectProductToFinishDialog(context)
        }
    }

    /**
     * 根据当前单号的选中数量同步全选复选框
     */
    fun syncSelectAllCheckbox() {
        val products = productsByNumberName[currentNumberName]
        // Throws if no group has been opened yet, because currentNumberName is still null.
        val uids = uidsByNumberName[currentNumberName!!]!!
        // The checkbox is checked once the whole group is selected. For a group of 3: 3 selected
        // uids give true, 2 give false.
        val isCheck = (uids.size >= products!!.size)
        // Assigning fires the listener set up in onCreate. On true it reselects the whole group,
        // which leaves the set unchanged. On false the sizes differ, so that listener clears
        // nothing.
        if (findViewById<CheckBox>(ViewIds.checkbox)!!.isChecked != isCheck) findViewById<CheckBox>(ViewIds.checkbox)!!.isChecked = isCheck
    }

    /**
     * 按手动输入的数量选中当前单号的前若干个产品，并刷新产品列表。
     * @param countTv 输入数量的 TextView；为 null 时选中该单号的全部产品
     */
    fun applyCountInput(countTv: TextView?) {
        val products = productsByNumberName[currentNumberName]
        val count = if (countTv != null) {
            val text = countTv.text.toString()
            // Empty text counts as 0. Writing value back turns input such as "03" into "3".
            val value = (if (TextUtils.isEmpty(text)) "0" else text).toInt()
            countTv.text = value.toString()
            // Clamped to the group size: with 5 products, an input of 8 gives 5 and an input of 3
            // gives 3.
            if (value < products!!.size) value else products.size
        } else {
            products!!.size
        }
        val uids = ArrayList<Long>()
        // Takes the first count products in group order; null countTv selects the whole group.
        for (index in 0 until count) uids.add(products[index].uniqueUid)
        // Replaces the group's selection instead of adding to it.
        uidsByNumberName[currentNumberName!!] = uids
        productAdapter.notifyDataSetChanged()
        numberNameAdapter.notifyDataSetChanged()
        syncSelectAllCheckbox()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_product_to_finish)
        setupWindow(this)
        // Must run before refreshNumberNames, which groups allProducts.
        allProducts.addAll(products)

        // Needs the views, so it follows setContentView.
        refreshNumberNames()
        // 切换单号模式
        findViewById<TextView>(ViewIds.manual_tv)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The label always names the mode the next click switches to.
                if (showAll) {
                    showAll = false
                    findViewById<TextView>(ViewIds.manual_tv)!!.setText(R.string.all_number_name)
                } else {
                    showAll = true
                    findViewById<TextView>(ViewIds.manual_tv)!!.setText(R.string.manual_number_name)
                }
                // Switching modes discards every selection.
                refreshNumberNames()
            }
        })
        // 全选
        findViewById<CheckBox>(ViewIds.checkbox)!!.isClickable = true
        findViewById<CheckBox>(ViewIds.checkbox)!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    // Selects every product in the current group.
                    applyCountInput(null)
                    numberNameAdapter.notifyDataSetChanged()
                } else  {
                    // 仅当当前单号已全部选中时才清空
                    if (uidsByNumberName[currentNumberName]!!.size == productsByNumberName[currentNumberName]!!.size) {
                        // The guard tells a user uncheck, made while all were selected, apart from
                        // syncSelectAllCheckbox unchecking after one product was deselected; in
                        // that case the other selections must stay.
                        uidsByNumberName[currentNumberName]!!.clear()
                        productAdapter.notifyDataSetChanged()
                        numberNameAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
        // 点击名称切换全选
        findViewById<TextView>(ViewIds.name_tv)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // performClick toggles the checkbox, so its change listener runs.
                findViewById<CheckBox>(ViewIds.checkbox)!!.performClick()
            }
        })
        // 取消
        findViewById<Button>(ViewIds.cancel_btn)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@SelectProductToFinishDialog.dismiss()
            }
        })
        // 确定
        findViewById<Button>(ViewIds.commit_btn)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val selectedUids: ArrayList<Long> = ArrayList()
                // Merges the selections of every group into one list.
                for ((key, value) in uidsByNumberName) selectedUids.addAll(value)
                if (ListUtil.isNotEmpty(selectedUids)) {
                    if (resultCallback != null) {
                        val intent = Intent()
                        // Passed as a Serializable ArrayList<Long>.
                        intent.putExtra("productItemUniqueUids", selectedUids)
                        resultCallback!!.onResult(intent)
                    }
                    // Closes the dialog even when no callback is set.
                    this@SelectProductToFinishDialog.dismiss()
                } else {
                    // With nothing selected the dialog stays open.
                    ToastUtil.showToastRes(this@SelectProductToFinishDialog.context, R.string.select_product_to_finish)
                }
            }
        })
    }

    fun refreshNumberNames() {
        productsByNumberName.clear()
        uidsByNumberName.clear()
        if (showAll) {
            // The cast holds because allProducts is created as an ArrayList.
            productsByNumberName[context.getString(R.string.all_number_name)] = allProducts as ArrayList<SdkKitchenProductItem>
            uidsByNumberName[context.getString(R.string.all_number_name)] = ArrayList()
        } else {
            // LinkedHashMap keeps groups in the order their first product appears in allProducts.
            val grouped = LinkedHashMap<String, ArrayList<SdkKitchenProductItem>>()
            for (product in allProducts) {
                // Products with an empty numberName share one group under the str_null label. For
                // example, numberNames A, "", A give group A with 2 products, then the str_null
                // group with 1.
                val numberName = if (TextUtils.isEmpty(product.numberName)) context.getString(R.string.str_null) else product.numberName
                grouped.getOrPut(numberName) { ArrayList() }.add(product)
            }
            // Replaces the map object; the clear above only matters in all mode.
            productsByNumberName = grouped
            for ((key, value) in productsByNumberName) {
                uidsByNumberName[key] = ArrayList()
            }
        }
        val numberNames: ArrayList<String> = ArrayList()
        for (name in productsByNumberName.keys) numberNames.add(name)
        // 单号
        numberNameAdapter = NumberNameAdapter(context, numberNames, R.layout.item_number_name)
        findViewById<RecyclerView>(ViewIds.number_name_rv)!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.number_name_rv)!!.adapter = numberNameAdapter
        if (ListUtil.isNotEmpty(numberNames)) {
            // 布局完成后默认点击第一个单号
            findViewById<RecyclerView>(ViewIds.number_name_rv)!!.post(object : Runnable {
                override fun run() {
                    // Clicks the first visible row, so its NumberNameClickListener opens that
                    // group.
                    findViewById<RecyclerView>(ViewIds.number_name_rv)!!.getChildAt(0).performClick()
                }
            })
        }
        findViewById<TextView>(ViewIds.name_tv)!!.setTextColor(context.resources.getColor(R.color.main_blue))
        findViewById<TextView>(ViewIds.number_name_tv)!!.setTextColor(context.resources.getColor(R.color.main_blue))
        findViewById<TextView>(ViewIds.datetime_tv)!!.setTextColor(context.resources.getColor(R.color.main_blue))
    }

    /**
     * 显示产品列表
     */
    fun showProducts(position: Int) {
        // Item clicks index this group list by adapter position.
        products = productsByNumberName[currentNumberName]!!
        // 列表
        productAdapter = object : BaseAdapterBase<SdkKitchenProductItem>(context, products, R.layout.item_select_product) {

            override fun convert(helper: ItemViewHolder, item: SdkKitchenProductItem, pos: Int) {
                helper.setText(R.id.name_tv, item.name)
                helper.setText(R.id.number_name_tv, if (TextUtils.isEmpty(item.numberName)) this@SelectProductToFinishDialog.context.getString(R.string.str_null) else item.numberName)
                // Shows the datetime text from the twelfth character on.
                helper.setText(R.id.datetime_tv, item.datetime.substring(11))
                // The checkbox reflects whether the current group's selection holds this product.
                helper.setChecked(R.id.checkbox, uidsByNumberName[currentNumberName]!!.contains(item.uniqueUid))
            }
        }

        productAdapter.setOnItemClickListener(object : RecyclerListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: ItemViewHolder, position: Int) {
                val product = products[position]
                val uniqueUid = product.uniqueUid
                val uids: ArrayList<Long> = uidsByNumberName[currentNumberName]!!
                // Toggles membership: a selected product is removed, an unselected one is added.
                when (uids.contains(uniqueUid)) {
                    true -> uids.remove(uniqueUid)
                    false -> uids.add(uniqueUid)
                }
                uidsByNumberName[currentNumberName!!] = uids
                productAdapter.notifyDataSetChanged()
                // Group rows are redrawn as well, so their selected counts stay current.
                numberNameAdapter.notifyDataSetChanged()
                syncSelectAllCheckbox()
            }
        })

        findViewById<RecyclerView>(ViewIds.product_lv)!!.layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(ViewIds.product_lv)!!.adapter = productAdapter

        // Aligns the checkbox with the newly opened group.
        syncSelectAllCheckbox()
    }

    /**
     * Renders one row per group label. The row click opens that group; the count area opens a
     * keyboard for choosing how many products to select.
     */
    inner class NumberNameAdapter(context: Context, list: List<String>, layoutId: Int) : BaseAdapterBase<String>(context, list, layoutId) {
        override fun convert(holder: ItemViewHolder, numberName: String, position: Int) {
            holder.setText(R.id.name_tv, numberName)
            // Shows the number of selected products in this group.
            holder.setText(R.id.item_finish_count_tv, uidsByNumberName[numberName]?.size.toString())
            holder.setText(R.id.size_tv, this@SelectProductToFinishDialog.context.getString(R.string.product_size, productsByNumberName[numberName]?.size))
            // Highlights the row of the open group.
            holder.convertView.isActivated = currentNumberName == numberName
            val countLl = holder.getView(R.id.item_finish_count_ll) as LinearLayout
            val countTv = holder.getView(R.id.item_finish_count_tv) as TextView
            // 点击单号, 显示产品
            holder.itemView.setOnClickListener(NumberNameClickListener(numberName, position))
            countLl.setOnClickListener(CountClickListener(holder, countTv, countLl))
        }

        /**
         * Makes the group current, redraws the row highlights and builds its product list.
         */
        inner class NumberNameClickListener(private val numberName: String, private val position: Int) : View.OnClickListener {
            override fun onClick(view: View?) {
                currentNumberName = numberName
                numberNameAdapter.notifyDataSetChanged()
                showProducts(position)
            }
        }

        inner class CountClickListener(
            private val holder: ItemViewHolder,
            private val countTv: TextView,
            private val countLl: LinearLayout
        ) : View.OnClickListener {
            override fun onClick(view: View?) {
                // Opens this row's group first, so applyCountInput edits this group rather than
                // the previous one.
                holder.itemView.performClick()
                // The dialog must be created with a BaseActivity context, or this cast throws.
                val countKeyboard = KeyboardPop.getInstance(this@SelectProductToFinishDialog.context as BaseActivity, countTv)
                countKeyboard.setListener(KeyboardCountListener())
                countKeyboard.showAsDropDown(countLl)
            }

            inner class KeyboardCountListener : KeyboardPop.KeyboardListener {
                override fun onClose() {
                    // Closing and confirming the keyboard both apply the count typed into countTv.
                    applyCountInput(countTv)
                }

                override fun onConfirm() {
                    applyCountInput(countTv)
                }
            }
        }
    }
}

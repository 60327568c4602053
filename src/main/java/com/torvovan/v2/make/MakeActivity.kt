/*
 * Runs the processing screen for one work sheet: feeding weighed materials (makeMode 1), recording
 * product output (makeMode 2), reporting discards, finishing the sheet and browsing the feed,
 * discard and handover logs. Shared state sits in the activity's fields: workSheet, the selected
 * material, product, batch and portion, and the logShown/logType flags. switchMakeMode reads those
 * flags to choose the visible panel and rebuilds the item list and log list. A row click then
 * stores the selection and calls refreshButtons. Actions confirm in a dialog, try a photo, post
 * JSON and patch the local DTOs from the reply.
 */
package com.torvovan.v2.make

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.kitchen.print.OrderPrinter
import app.settings.AppPrefs
import app.settings.KitchenLayoutHelper
import app.support.ToastUtil
import app.kitchen.util.JsonUtil
import app.kitchen.util.ListUtil
import app.kitchen.util.NumberUtils
import app.common.widget.adapter.BaseAdapterBase
import app.common.widget.adapter.holder.ItemViewHolder
import app.lately.InputPad
import scale.ScaleHelper

import com.torvovan.manager.AppState
import com.torvovan.manager.StorageManager
import com.torvovan.mo.process.BucketDTO
import com.torvovan.mo.process.ConfirmProductionResponseDTO
import com.torvovan.mo.process.DiscardInventoryResponseDTO
import com.torvovan.mo.process.ErpProcessAttachmentDTO
import com.torvovan.mo.process.MaterialsFeedingResponseDTO
import com.torvovan.mo.process.ProcessHandoverVo
import com.torvovan.mo.process.ProcessOrderHandoverDetailResponseDTO
import com.torvovan.mo.process.ProcessOrderItemProductionResponseDTO
import com.torvovan.mo.process.ProcessOrderMaterialDTO
import com.torvovan.mo.process.ProcessOrderProductDTO
import com.torvovan.mo.process.ProductionEnterWarehouseDTO
import com.torvovan.mo.process.v1.BreakageVo
import com.torvovan.mo.process.v1.ProductBatch
import com.torvovan.mo.process.v1.WeightInfoRequest
import com.torvovan.mo.process.v1.WorkSheet
import com.torvovan.mo.process.v1.enumerate.WorkState
import com.torvovan.otto.ProcessEvent
import com.torvovan.process.R
import com.torvovan.v2.http.HttpCallBack
import com.torvovan.v2.http.HttpRequest
import com.torvovan.v2.view.dialog.ItemListPopup
import com.torvovan.view.activity.BaseActivity
import com.torvovan.view.dialog.DialogOperateTip
import com.squareup.otto.Subscribe

import java.io.FileOutputStream
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Hashtable

import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Also the surface callback for the photo preview view, so the camera opens and closes together
 * with that surface.
 */
class MakeActivity : BaseActivity(), SurfaceHolder.Callback {
    /**
     * Opened in surfaceCreated and released in surfaceDestroyed, or when preview setup throws. It
     * stays null whenever canUseCamera fails, and takePhoto then reports no photo.
     */
    var camera: Camera? = null
        private set
    /**
     * Set from the intent in onCreate. Feeds, completion, material replacement, manual portion
     * plans and log loads all change it in place, and the screen reads it throughout.
     */
    lateinit var workSheet: WorkSheet
    /**
     * 1 lists materials for feeding and 2 lists products for output. switchMakeMode is the usual
     * setter; onCreate and initSheetViews assign it directly before the first switch.
     */
    var makeMode = 1
        private set
    /**
     * Row chosen in mode 1. It drives the detail panel, the portion pager, the batch check and the
     * feed, discard and replace actions. It is null until a row is clicked, and refreshList clicks
     * the first row once the list is laid out.
     */
    var selectedMaterial: ProcessOrderMaterialDTO? = null
    /**
     * Row chosen in mode 2 or in the handover list. It drives the output buttons, canFlowIn's
     * virtual-product check and the barcode filter for output, discard and handover logs.
     */
    var selectedProduct: ProcessOrderProductDTO? = null
    /**
     * Batch picked in showBatchPicker. confirmFeed sends it and requires it when
     * needBatchSelection holds. It is cleared when a different material is picked and after every
     * successful feed.
     */
    var selectedBatch: ProductBatch? = null
    /**
     * Set true by loadLogs, so switchMakeMode shows the log panel instead of the make panel. The
     * back button clears it again unless the sheet is finished.
     */
    var logShown = false
    /**
     * 0 means feed/output logs, 1 discard logs and 2 handover details. refreshList, refreshLogView
     * and the row adapters all branch on it.
     */
    var logType = 0
    /**
     * Rebuilt on each refreshList in mode 2 or for log type 2. It holds either the sheet's
     * products or the handover's product list, so its positions only match the list it was last
     * built from.
     */
    var productAdapter: BaseAdapterBase<ProcessOrderProductDTO>? = null
        private set
    /**
     * Rebuilt on each refreshList in mode 1 over workSheet.materialList itself, so
     * notifyDataSetChanged shows changes made to that list, such as an added replacement material.
     */
    var materialAdapter: BaseAdapterBase<ProcessOrderMaterialDTO>? = null
        private set
    /**
     * Started a short delay after onCreate with the quantity view, stopped in releaseResources,
     * and given a null last weight on each tab switch.
     */
    var helper: ScaleHelper? = null
        private set
    /**
     * These four are assigned only inside refreshLogView. The reversal, select-all and row-click
     * code reads them, so the matching log view must have been built first, or the lateinit access
     * throws.
     */
    lateinit var makeLogMaterialAdapter: BaseAdapterBase<MaterialsFeedingResponseDTO>
    lateinit var makeLogProductionAdapter: BaseAdapterBase<ProcessOrderItemProductionResponseDTO>
    lateinit var discardLogAdapter: BaseAdapterBase<DiscardInventoryResponseDTO>
    lateinit var processHandoverLogAdapter: BaseAdapterBase<ProcessOrderHandoverDetailResponseDTO>
    /**
     * Created once in onCreate from the activity.
     */
    var flowHelper: OrderPrinter? = null
        private set
    /**
     * Holds the callback last passed to takePhoto. An event of type 444 delivers its imageUrl to
     * this field on the UI thread, so a newer takePhoto call changes where a pending event goes.
     */
    var photoCallback: PhotoCallback? = null
        private set
    /**
     * Zero-based page in the selected material's productionPortionList. The arrow handlers keep it
     * within 0..size-1, and it goes back to 0 on choosing another material or replacing the plans.
     * Example: with 3 portions and index 2, the pager reads 3 of 3.
     */
    var portionIndex = 0
    /**
     * Output logs ticked for warehouse entry, held as ProductionEnterWarehouseDTO wrappers, so
     * contains and remove rely on that class's equality. loadLogs clears it, and showFlowInDialog
     * gives the dialog this same list object.
     */
    var selectedProductionLogs: ArrayList<ProductionEnterWarehouseDTO> = ArrayList()
        private set

    /**
     * Gets the uploaded picture's URL, or null when no photo was taken or uploaded. The feed and
     * discard callers send their request either way and attach a photo only for a non-empty URL.
     */
    interface PhotoCallback {
        fun onImageReady(picUrl: String?)
    }

    /** Views of this screen are all in its layout, so a lookup here is never null. */
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id) as T


    /**
     * All three must hold: the device reports a camera, the sheet is in ProcessingWork, and the
     * feed-camera preference is on. Because it reads workState, finishing the sheet makes
     * takePhoto return null at once while a camera may still be open.
     */
    private fun canUseCamera(context: Context): Boolean {

        return if ( context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
            && workSheet.workState == WorkState.ProcessingWork
            && AppPrefs.isFeedCameraEnabled()) {
            true
        } else {
            false
        }
    }

    /**
     * Stores the callback, then captures a still, writes it to a fixed file, asks the server for
     * an upload token, and passes the token fields and the reply to BucketCacheWriteAction on a
     * new thread. The failure branches below call back with null so the calling action can still
     * go ahead.
     */
    fun takePhoto(callback: PhotoCallback) {
        photoCallback = callback
        if (!canUseCamera(activity)) {
            callback.onImageReady(null)
            return
        }
        
        // canUseCamera can pass while camera is null, for example when Camera.open threw in
        // surfaceCreated.
        if (camera == null) {
            callback.onImageReady(null)
            return
        }
        try {
            // takePicture returns at once and the data arrives later in the third, JPEG, callback.
            // The surrounding try therefore only covers starting the capture, not the work done
            // inside the callback.
            camera?.takePicture(null, null, Camera.PictureCallback { bytes, _ ->
                if (bytes != null) {
                    try {
                        // The platform stops the preview after a picture is taken, so it is
                        // restarted here to keep the viewfinder live for the next capture.
                        camera?.stopPreview()
                        camera?.startPreview()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Each capture overwrites the same file name under StorageManager.imageDir.
                    // The fileName sent in the token request below names that same file.
                    FileOutputStream(StorageManager.imageDir + "tempImage.png").use { fileOutputStream ->
                        fileOutputStream.write(bytes)
                    }
                    showLoading("图片上传...")
                    val json = JSONObject()
                    json.put("ossType", 1)
                    // The limit works out to 1024 * 1024 * 2 = 2,097,152 bytes.
                    json.put("maxLength", 1024 * 1024 * 2) //bucket 文件限制大小
                    json.put("fileName", "tempImage.png")
                    json.put("folder", "process_app")
                    HttpRequest.getInstance()
                        .requestJSONObject(
                            activity,
                            "/cloud-erp/oss/getToken",
                            json,
                            object : HttpCallBack<BucketDTO>() {
                                override fun onSuccess(dto: BucketDTO?) {
                                    if (dto != null) {
                                        // On a token reply, policy and authorization go into a
                                        // Hashtable, which is wrapped in a Ref and handed with the
                                        // dto to BucketCacheWriteAction on a new thread. The photo
                                        // callback is not called on this path; the 444 event
                                        // handler is what calls photoCallback.
                                        val bucketCacheMap =
                                            Hashtable<String, String>()
                                        bucketCacheMap["policy"] = dto.policy
                                        bucketCacheMap["authorization"] =
                                            dto.authorization

                                        thread(block = BucketCacheWriteAction(Ref.ObjectRef<Hashtable<*, *>?>().also { it.element = bucketCacheMap }, dto))
                                    } else {
                                        // Without a token the action goes ahead without a photo.
                                        callback.onImageReady(null)
                                    }
                                }

                                // A failed token request ends the photo step with null, so the
                                // feed or discard still goes ahead without an attachment.
                                override fun onFail(msg: String?) {
                                    callback.onImageReady(null)
                                }
                            })
                } else {
                    callback.onImageReady(null)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onImageReady(null)
        }
    }

    /**
     * Hides the portion panel and both arrows, then shows them again only in mode 1 when the
     * selected material has a portion plan. The arrows appear only for more than one portion. The
     * diff is advice minus fed: advice 5 and fed 3.2 show 1.8 followed by the unit name.
     */
    fun refreshPortionView() {
        findViewById<LinearLayout>(R.id.portion_ll).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.portion_page_left_ll).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.portion_page_right_ll).setVisibility(View.GONE)
        if (makeMode == 1
            && ListUtil.isNotEmpty(selectedMaterial?.productionPortionList)
        ) {
            findViewById<LinearLayout>(R.id.portion_ll).setVisibility(View.VISIBLE)
            if (selectedMaterial?.productionPortionList?.size!! > 1) {
                findViewById<LinearLayout>(R.id.portion_page_left_ll).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.portion_page_right_ll).setVisibility(View.VISIBLE)
            }
            // portionIndex must be below the plan size. Callers reset it to 0 whenever the
            // material or the plan changes.
            val portion = selectedMaterial?.productionPortionList?.get(portionIndex)
            val productUnitName: String? = selectedMaterial?.productUnitName
            findViewById<TextView>(R.id.portion_qty_tv).setText(NumberUtils.decimal2Str(portion?.productionPortion) + productUnitName)
            findViewById<TextView>(R.id.feed_qty_tv).setText(NumberUtils.decimal2Str(portion?.materialFeedingQuantity) + productUnitName)
            findViewById<TextView>(R.id.advice_qty_tv).setText(NumberUtils.decimal2Str(portion?.adviceQuantity) + productUnitName)
            // confirmFeed raises materialFeedingQuantity on this same portion object, so the fed
            // figure grows and the diff shrinks after each feed, even before the server replies.
            findViewById<TextView>(R.id.diff_qty_tv).setText(NumberUtils.decimal2Str(portion?.adviceQuantity?.subtract(portion.materialFeedingQuantity)) + productUnitName)
            findViewById<TextView>(R.id.current_portion_num_tv).setText((portionIndex + 1).toString())
            findViewById<TextView>(R.id.portion_count_tv).setText(selectedMaterial?.productionPortionList?.size.toString())
        }
    }

    /**
     * Builds a fresh adapter for the left list on every call. Log types 0 and 1 list materials or
     * products by makeMode, and log type 2 lists the handover products. After layout, the posted
     * block at the end clicks the first row, which runs the row listener and so sets a selection.
     */
    fun refreshList() {
        when (logType) {
            0, 1 -> {
                when (makeMode) {
                    1 -> {
                        // The material list uses workSheet.materialList directly, so an appended
                        // replacement material appears after notifyDataSetChanged without
                        // rebuilding the adapter.
                        materialAdapter = object :
                            BaseAdapterBase<ProcessOrderMaterialDTO>(
                                activity,
                                workSheet.materialList,
                                R.layout.adapter_material_v2_2
                            ) {
                            override fun convert(
                                holder: ItemViewHolder,
                                item: ProcessOrderMaterialDTO,
                                position: Int
                            ) {
                                holder.setVisibility(R.id.log_qty_tv, View.GONE)
                                holder.setVisibility(R.id.progress_ll, View.VISIBLE)
                                holder.setText(R.id.position_tv, (position + 1).toString() + ".")
                                holder.setText(R.id.name_tv, item.productName)
                                holder.setText(R.id.progress_tv, item.progressStr)
                                // progress must be non-null for every row; it is truncated to an
                                // Int for the progress bar.
                                holder.setProgress(R.id.progress_pb, item.progress!!.toInt())
                                // The highlight matches by productUid, not by object, so a row
                                // that onProcessEvent replaced with an equal-uid copy stays
                                // highlighted.
                                holder.itemView.isActivated = item.productUid == selectedMaterial?.productUid
                                // In the discard log the progress bar is swapped for the discard
                                // total: the discard label, a full-width colon, discardQuantity
                                // and the unit.
                                if (logType == 1) {
                                    holder.setVisibility(R.id.log_qty_tv, View.VISIBLE)
                                    holder.setVisibility(R.id.progress_ll, View.GONE)
                                    holder.setText(
                                        R.id.log_qty_tv,
                                        getString(R.string.discard_str) + "：" + NumberUtils.decimal2Str(item.discardQuantity) + item.productUnitName
                                    )
                                }
                            }
                        }
                        findViewById<RecyclerView>(R.id.process_rv).setLayoutManager(
                            LinearLayoutManager(
                                this,
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                        )
                        findViewById<RecyclerView>(R.id.process_rv).setAdapter(materialAdapter)
                        materialAdapter?.setOnItemClickListener { view: View?, viewHolder: ItemViewHolder?, position: Int ->
                            // Another material starts at its first portion, with no batch chosen.
                            if (workSheet.materialList[position] != selectedMaterial) {
                                portionIndex = 0
                                selectedBatch = null
                                findViewById<TextView>(R.id.batch_sp).setText("")
                            }
                            // The comparison above uses the old selection, so the portion and
                            // batch reset only happens when the clicked material differs by
                            // equals.
                            selectedMaterial = workSheet.materialList[position]
                            materialAdapter?.notifyDataSetChanged()
                            if (logShown) {
                                refreshLogView()
                            }
                            // refreshButtons fills the detail panel and the portion pager for the
                            // new selection; without it the panel would still show the previous
                            // item.
                            refreshButtons()
                        }
                    }

                    2 -> {
                        productAdapter = object :
                            BaseAdapterBase<ProcessOrderProductDTO>(
                                activity,
                                workSheet.productList,
                                R.layout.adapter_material_v2_2
                            ) {
                            override fun convert(
                                holder: ItemViewHolder,
                                item: ProcessOrderProductDTO,
                                position: Int
                            ) {
                                holder.setVisibility(R.id.log_qty_tv, View.GONE)
                                holder.setVisibility(R.id.progress_ll, View.VISIBLE)
                                holder.setText(R.id.position_tv, (position + 1).toString() + ".")
                                holder.setText(R.id.name_tv, item.productName)
                                holder.setText(R.id.progress_tv, item.progressStr)
                                holder.setProgress(R.id.progress_pb, item.progress!!.toInt())
                                // Product rows are highlighted by productUid in the same way as
                                // materials.
                                holder.itemView.isActivated = item.productUid == selectedProduct?.productUid
                                if (logType == 1) {
                                    holder.setVisibility(R.id.log_qty_tv, View.VISIBLE)
                                    holder.setVisibility(R.id.progress_ll, View.GONE)
                                    holder.setText(
                                        R.id.log_qty_tv,
                                        getString(R.string.discard_str) + "：" + NumberUtils.decimal2Str(item.discardQuantity) + item.productUnitName
                                    )
                                }
                            }
                        }
                        findViewById<RecyclerView>(R.id.process_rv).setLayoutManager(
                            LinearLayoutManager(
                                this,
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                        )
                        findViewById<RecyclerView>(R.id.process_rv).setAdapter(productAdapter)
                        // A product click leaves portionIndex and selectedBatch alone, since both
                        // belong to the material side.
                        productAdapter?.setOnItemClickListener { view: View?, viewHolder: ItemViewHolder?, position: Int ->
                            selectedProduct = workSheet.productList[position]
                            productAdapter?.notifyDataSetChanged()
                            if (logShown) {
                                refreshLogView()
                            }
                            refreshButtons()
                        }
                    }
                }
            }

            // The handover list shows each product's handoverQuantity instead of progress. Its
            // click listener has no refreshButtons call, so the make panel is not refilled from
            // here.
            2 -> {
                productAdapter = object : BaseAdapterBase<ProcessOrderProductDTO>(
                    activity,
                    workSheet.processHandover?.processOrderProductDTOList,
                    R.layout.adapter_material_v2_2
                ) {
                    override fun convert(
                        holder: ItemViewHolder,
                        item: ProcessOrderProductDTO,
                        position: Int
                    ) {
                        holder.setVisibility(R.id.log_qty_tv, View.VISIBLE)
                        holder.setVisibility(R.id.progress_ll, View.GONE)
                        holder.setText(R.id.position_tv, (position + 1).toString() + ".")
                        holder.setText(R.id.name_tv, item.productName)
                        holder.setText(
                            R.id.log_qty_tv,
                            getString(R.string.handover_str) + "：" + NumberUtils.decimal2Str(item.handoverQuantity) + item.productUnitName
                        )
                        holder.itemView.isActivated = item.productUid == selectedProduct?.productUid
                    }
                }
                findViewById<RecyclerView>(R.id.process_rv).setLayoutManager(
                    LinearLayoutManager(
                        this,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                )
                findViewById<RecyclerView>(R.id.process_rv).setAdapter(productAdapter)
                productAdapter?.setOnItemClickListener { view: View?, viewHolder: ItemViewHolder?, position: Int ->
                    selectedProduct = workSheet.processHandover?.processOrderProductDTOList?.getOrNull(position)
                    productAdapter?.notifyDataSetChanged()
                    if (logShown) {
                        refreshLogView()
                    }
                }
                // switchMakeMode runs this after refreshLogView, so with no handover products it
                // hides the handover total and clears the name label that refreshLogView just
                // filled.
                if (workSheet.processHandover?.processOrderProductDTOList.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.handover_qty_tv)
                        .setVisibility(View.GONE)
                    findViewById<TextView>(R.id.main_name_tv2).setText("")
                }
            }
        }
        // post waits until the RecyclerView has laid out its rows; before that
        // findViewHolderForAdapterPosition gives null and no click happens. The click on row 0
        // selects the first item each time the list is rebuilt, replacing any earlier selection.
        findViewById<RecyclerView>(R.id.process_rv).post {
            val viewHolder =
                findViewById<RecyclerView>(R.id.process_rv).findViewHolderForAdapterPosition(
                    0
                )
            if (viewHolder != null) {
                val view = viewHolder.itemView
                view?.performClick()
            }
        }
    }

    /**
     * Shows the selected material's batch numbers in a drop-down. The popup returns the chosen
     * index as the position extra, defaulting to 0, and that index is valid for both the label
     * list and productBatchList because the labels were added in list order.
     */
    fun showBatchPicker(showAsView: TextView) {
        if (selectedMaterial?.productBatchList.isNullOrEmpty()) {
            return
        }
        val batches = ArrayList<String?>()
        for (batch in selectedMaterial?.productBatchList!!) {
            batches.add(batch.batchNo)
        }
        val popup = ItemListPopup.create(activity, batches)
        popup.setListener { intent: Intent? ->
            if (intent != null) {
                val position = intent.getIntExtra("position", 0)
                findViewById<TextView>(R.id.batch_sp).setText(
                    getString(
                        R.string.material_batch_no, batches[position]
                    )
                )
                // selectedBatch is what confirmFeed checks and sends; the label text alone has no
                // effect.
                selectedBatch = selectedMaterial?.productBatchList!!.getOrNull(position)
            }
        }
        popup.showAsDropDown(showAsView)
    }

    /**
     * Asks for confirmation, then posts the FinishWork state for the sheet. Only a success reply
     * runs completeProcess, so a failure leaves the local state unchanged. The message puts the
     * complete button's caption into the action_affirm string.
     */
    fun showCompleteDialog() {
        val dialog = DialogOperateTip.create(activity)
        dialog.show()
        dialog.setResultCallback { intent: Intent? ->
            val json = JSONObject()
            json.put(
                "docId",
                workSheet.id
            )
            // docId is the sheet id and workProduceUid its process uid; createSource is sent as
            // the fixed value 2.
            json.put("state", WorkState.FinishWork.code)
            json.put("workProduceUid", workSheet.erpProcessUid)
            json.put("createSource", 2)
            HttpRequest.getInstance()
                .requestJSONObject(
                    activity, "/cloud-erp/erpProcessFlow/updateProcessingState", json,
                    object : HttpCallBack<String?>() {
                        override fun onSuccess(data: String?) {
                            completeProcess()
                        }

                        override fun onFail(msg: String?) {
                        }
                    }, "加工完成...")
        }
        dialog.setMessage(
            getString(
                R.string.action_affirm,
                findViewById<Button>(R.id.complete_btn).getText()
            )
        )
    }

    /**
     * Marks the sheet finished locally and opens the feed/output log by clicking its link. For the
     * last process it also opens warehouse entry with batchMode false, which skips the
     * empty-selection check.
     */
    fun completeProcess() {
        showToast("加工完成")
        workSheet.workState = WorkState.FinishWork
        // The click goes through loadLogs(0). With workState now FinishWork, canFlowIn can be true
        // in the output log, which shows the tick column and the flow-in button.
        findViewById<TextView>(R.id.go_make_log_tv).performClick()
        if (workSheet.isLastProcess) {
            showFlowInDialog(false)
        }
    }

    /**
     * Creates the discard dialog for the current mode and gives it both selections. On its result
     * it takes a photo and posts the discard built from the BreakageVo the dialog returned. The
     * request goes out whether or not a photo came back.
     */
    fun showDiscardDialog() {
        val dialog = DiscardDialog.factory.create(activity, makeMode)
        
        if (dialog != null) {
            dialog.setProduct(selectedProduct)
            dialog.setMaterial(selectedMaterial)
            dialog.show()
            dialog.setResultCallback { intent: Intent? ->
                takePhoto(object : PhotoCallback {
                    override fun onImageReady(picUrl: String?) {
                        val callJson = JSONObject()
                        callJson.put("erpProductionProcessOrderUid", workSheet.uid)
                        // The third ErpProcessAttachmentDTO argument is 3 here, while confirmFeed
                        // passes 1.
                        var erpProcessAttachmentDTO: ErpProcessAttachmentDTO? = null
                        
                        val httpUrl: String?
                        
                        when (makeMode) {
                            1 -> {
                                // Mode 1 reports the selected material by its materialItemUid.
                                httpUrl = "/cloud-erp/erpProcessFlow/setMaterialDiscardInventory"
                                callJson.put("orderMaterialUid", selectedMaterial?.materialItemUid)
                                
                                // 创建 Attachment DTO
                                erpProcessAttachmentDTO = ErpProcessAttachmentDTO(selectedMaterial, picUrl, 3)
                            }

                            2 -> {
                                // Mode 2 reports the selected product by its orderItemUid.
                                httpUrl = "/cloud-erp/erpProcessFlow/setProductionDiscardInventory"
                                callJson.put("orderItemUid", selectedProduct?.orderItemUid)
                                
                                // 创建 Attachment DTO
                                erpProcessAttachmentDTO = ErpProcessAttachmentDTO(selectedProduct, picUrl, 3)
                            }
                            
                            else -> {
                                // Only modes 1 and 2 pick an endpoint.
                                httpUrl = null
                            }
                        }

                        
                        // The result intent must carry a BreakageVo under breakageVo; the cast
                        // throws otherwise.
                        val breakageVo = intent?.getSerializableExtra("breakageVo") as BreakageVo
                        
                        // 设置报损数量
                        callJson.put("discardQuantity", breakageVo.qty)
                        
                        // badReasonUid must be set; the !! throws before the request is built
                        // otherwise.
                        callJson.put("discardReasonUid", breakageVo.badReasonUid!!)

                        callJson.put("discardInventoryReason", breakageVo.reason)

                        
                        // The attachment is only added for a non-empty URL, so a discard without a
                        // photo sends no attachment key at all.
                        if (picUrl != null && picUrl.isNotEmpty()) {
                            erpProcessAttachmentDTO?.setUrl(picUrl)
                            callJson.put("attachment", JSONObject(JsonUtil.getInstance().toJson(erpProcessAttachmentDTO)))
                        }

                        // 发送 HTTP 请求
                        HttpRequest.getInstance().requestJSONObject(
                            activity,
                            httpUrl,
                            callJson,
                            object : HttpCallBack<String?>() {
                                // Success only shows a toast; no local DTO, such as
                                // discardQuantity, is changed here.
                                override fun onSuccess(data: String?) {
                                    ToastUtil.showToast(activity, "报损成功")
                                }

                                override fun onFail(msg: String?) {
                                }
                            }, "报损中...")
                    }
                })
            }
        }
    }

    /**
     * Sends the weight shown in main_qty_tv as the fed amount for the selected material. It needs
     * a material and, when needBatchSelection holds, a chosen batch. With a portion plan, the
     * weight is added to the current portion's total and the whole plan is sent with feedingType
     * 0; without one, the photo rides on the request and feedingType is 1.
     */
    fun confirmFeed() {
        if (selectedMaterial == null) return
        if (needBatchSelection() && selectedBatch == null) {
            showToast("请选择批次")
            return
        }
        val dialog: DialogOperateTip = DialogOperateTip.create(activity)
        dialog.show()
        dialog.setResultCallback { intent: Intent? ->
            takePhoto(object : PhotoCallback {
                override fun onImageReady(picUrl: String?) {
                    val weightInfoRequest = WeightInfoRequest()
                    // The text is parsed from main_qty_tv, so whatever the scan field watcher or
                    // the bound number pad wrote there last is what gets fed.
                    weightInfoRequest.elemEndQty =
                        NumberUtils.str2Decimal(
                            findViewById<TextView>(R.id.main_qty_tv).getText()
                                .toString()
                        )
                    weightInfoRequest.processUid = workSheet.erpProcessUid
                    weightInfoRequest.uid = selectedMaterial?.orderItemUid
                    weightInfoRequest.productUid = selectedMaterial?.productUid
                    weightInfoRequest.workshopUserId = KitchenLayoutHelper.getCurrentUserId()
                    weightInfoRequest.productUnitName =
                        selectedMaterial?.productUnitName
                    if (selectedBatch != null) {
                        // The chosen batch's stock is set to the fed weight before it is sent as
                        // the only entry of productBatchList.
                        selectedBatch?.stock = weightInfoRequest.elemEndQty
                        weightInfoRequest.productBatchList =
                            listOf(selectedBatch)
                    }
                    var feedAttachment: ErpProcessAttachmentDTO? = null
                    if (picUrl != null && !picUrl.isEmpty()) {
                        feedAttachment = ErpProcessAttachmentDTO(
                            selectedMaterial,
                            picUrl,
                            1
                        )
                    }
                    // Without a portion plan this stays the plain weight; the onSuccess block only
                    // uses it when a plan exists.
                    var feedTotalQty = weightInfoRequest.elemEndQty
                    // Puts the current portion's fed total back when the request fails.
                    var undoPortionFeed: (() -> Unit)? = null
                    //若有投料计划
                    if (ListUtil.isNotEmpty(selectedMaterial?.productionPortionList)) {
                        // The ArrayList copy is shallow, so each portion is the same object held
                        // in selectedMaterial.productionPortionList. The assignments below
                        // therefore change the plan that refreshPortionView shows as soon as the
                        // request is built, before the server replies; a failed request puts the
                        // fed total back, so a retry does not add the weight twice.
                        val portions = ArrayList(
                            selectedMaterial?.productionPortionList!!
                        )
                        val portion = portions[portionIndex]
                        val fedBefore = portion?.materialFeedingQuantity
                        undoPortionFeed = { portion?.materialFeedingQuantity = fedBefore }
                        // Example: a portion fed 3.2 plus a scale reading of 1.5 gives
                        // feedTotalQty 4.7. That value is written into the shared portion now and
                        // set back to 3.2 by undoPortionFeed if the request fails.
                        feedTotalQty = portion?.materialFeedingQuantity!!.add(
                            weightInfoRequest.elemEndQty
                        )
                        portion?.materialFeedingQuantity = feedTotalQty
                        // Both the portion and its attachment carry the zero-based portionIndex as
                        // feedingNumber.
                        portion?.feedingNumber = portionIndex
                        feedAttachment?.feedingNumber = portionIndex
                        portion?.attachment = feedAttachment
                        weightInfoRequest.materialsProductionPortionDTOList = portions
                    } else {
                        weightInfoRequest.attachment = feedAttachment
                    }
                    //上传投料服务请求
                    val json = JSONObject()
                    try {
                        // The plan check is repeated from the same list: 0 with a portion plan, 1
                        // without.
                        json.put(
                            "feedingType",
                            if (!ListUtil.isNotEmpty(selectedMaterial?.productionPortionList)) 1 else 0
                        )
                        json.put(
                            "weightInfoRequestDTOList",
                            JSONArray(
                                JsonUtil.getInstance().toJson(listOf(weightInfoRequest), WeightInfoListTypeToken().type)
                            )
                        )
                    } catch (e: JSONException) {
                        // On a JSON error the request is still sent with whatever fields were
                        // already put.
                        e.printStackTrace()
                    }
                    HttpRequest.getInstance()
                        .requestJSONObject(
                            activity, "/cloud-erp/erpProcessingOrder/batchUpdateWeightInfo",
                            json, object :
                                HttpCallBack<List<ConfirmProductionResponseDTO>>() {
                                override fun onSuccess(list: List<ConfirmProductionResponseDTO>?) {
                                    showToast("投料成功")
                                    // Material figures change only when the reply holds an entry
                                    // whose productUid matches the selected material. The batch
                                    // label and selectedBatch are cleared on every success.
                                    if (list != null && !list.isEmpty()) {
                                        if (ListUtil.isNotEmpty(selectedMaterial?.productionPortionList)) {
                                            // This writes feedTotalQty into whichever portion
                                            // portionIndex points at when the reply arrives, in
                                            // the current plan list.
                                            selectedMaterial?.productionPortionList?.get(
                                                portionIndex
                                            )?.materialFeedingQuantity =
                                                feedTotalQty
                                        }
                                        val responseDto: ConfirmProductionResponseDTO? =
                                            list.firstOrNull { dto: ConfirmProductionResponseDTO ->
                                                dto.productUid == selectedMaterial?.productUid
                                            }
                                        if (responseDto != null) {
                                            // useQuantity, feedingPercentage and productBatchList
                                            // come from the reply, so refreshButtons then shows
                                            // the server's used and remaining amounts and the
                                            // batch options.
                                            selectedMaterial?.useQuantity =
                                                responseDto.completeQuantity
                                            selectedMaterial?.feedingPercentage =
                                                responseDto.percentage
                                            selectedMaterial?.productBatchList =
                                                responseDto.productBatchList
                                            materialAdapter?.notifyDataSetChanged()
                                            refreshButtons()
                                        }
                                    }
                                    findViewById<TextView>(R.id.batch_sp).setText("")
                                    selectedBatch = null
                                }

                                override fun onFail(msg: String?) {
                                    // Restores the portion's fed total taken before sending and
                                    // redraws the pager, so a retry starts from the old figure.
                                    undoPortionFeed?.invoke()
                                    refreshPortionView()
                                }
                            }, "投料中...")
                }
            })
        }
        dialog.setMessage(
            getString(
                R.string.action_affirm, findViewById<Button>(R.id.feed_btn).getText()
            )
        )
    }

    /**
     * batchMode true comes from the flow-in button and needs at least one ticked output log;
     * completeProcess passes false. The dialog gets the sheet and the live selection list. Its
     * result reopens the feed/output log, which clears the selection through loadLogs.
     */
    fun showFlowInDialog(batchMode: Boolean) {
        if (batchMode && selectedProductionLogs.isEmpty()) {
            showToast("请选择投产明细")
            return
        }
        val dialog =

            (EnterWarehouseDialog.create(activity))
        dialog?.workSheet = workSheet
        dialog?.productionEnterWarehouseList = selectedProductionLogs

        dialog?.show()
        dialog?.setResultCallback { intent: Intent? ->
            findViewById<TextView>(R.id.go_make_log_tv).performClick()
        }
    }

    /**
     * The header tick's activated state decides the direction: on clears everything, off selects
     * every output log with an empty enterWarehouseUserName. The header is then on only when the
     * selection count equals the count of such logs. Example: 5 logs with 2 already entered give 3
     * selected and the header on.
     */
    fun toggleSelectAll() {
        val all =
            findViewById<ImageView>(R.id.t_check_iv).isActivated
        if (all) {
            selectedProductionLogs.clear()
        } else {
            // getDatas() must be non-null. When it is empty the selection is left as it is, and
            // the check below compares its size with zero.
            if (makeLogProductionAdapter.getDatas()!!.isNotEmpty()) {
                selectedProductionLogs.clear()
                for (log in makeLogProductionAdapter.getDatas()) {
                    val productionEnterWarehouse = ProductionEnterWarehouseDTO(log)
                    //已经入仓的投产不能选择入仓
                    if (TextUtils.isEmpty(productionEnterWarehouse.enterWarehouseUserName)) {
                        selectedProductionLogs.add(productionEnterWarehouse)
                    }
                }
            }
        }
        makeLogProductionAdapter.notifyDataSetChanged()
        findViewById<ImageView>(R.id.t_check_iv).isActivated =
            (selectedProductionLogs.size == makeLogProductionAdapter.getDatas()!!.filter {
                TextUtils.isEmpty(it.enterWarehouseUserName)
            }.toList().size)
    }

    /**
     * Shows the log panel at once with the logs cached on workSheet, then fetches fresh ones and
     * redraws through switchMakeMode. Types 0 and 1 chain two requests, materials first. If the
     * first fails, nothing is redrawn again; the second redraws on success and on failure. Both
     * requests send the same body: the sheet uid and process uid.
     */
    fun loadLogs(logType: Int) {
        logShown = true
        this.logType = logType
        selectedProductionLogs.clear()
        findViewById<ImageView>(R.id.t_check_iv).isActivated = false
        // Called before any reply, so the panel switches right away and the lists come from the
        // values cached on workSheet.
        switchMakeMode(makeMode)
        val json = JSONObject()
        json.put("erpProductionProcessOrderUid", workSheet.uid)
        json.put("erpProcessUid", workSheet.erpProcessUid)
        when (logType) {
            0 -> {
                //投料
                HttpRequest.getInstance().requestJSONObject(
                    activity,
                    "/cloud-erp/erpProcessFlow/getProcessOrderMaterialList",
                    json,
                    object : HttpCallBack<List<MaterialsFeedingResponseDTO>>() {
                        override fun onSuccess(list: List<MaterialsFeedingResponseDTO>?) {
                            // The material feed list is stored before the output request, so a
                            // failed output request still leaves the fresh feed logs for the
                            // redraw in its onFail.
                            workSheet.materialFeedingLogList = list

                            //产出
                            HttpRequest.getInstance().requestJSONObject(
                                activity,
                                "/cloud-erp/erpProcessFlow/getProcessOrderItemList",
                                json,
                                object :
                                    HttpCallBack<List<ProcessOrderItemProductionResponseDTO>>() {
                                    override fun onSuccess(list: List<ProcessOrderItemProductionResponseDTO>?) {
                                        workSheet.productionLogList = list
                                        switchMakeMode(makeMode)
                                    }

                                    override fun onFail(msg: String?) {
                                        switchMakeMode(makeMode)
                                    }
                                }, "投产明细...")
                        }

                        override fun onFail(msg: String?) {
                        }
                    }, "投产明细...")
            }

            1 -> {
                //报损
                HttpRequest.getInstance().requestJSONObject(
                    activity,
                    "/cloud-erp/erpProcessFlow/getMaterialDiscardInventory",
                    json,
                    object : HttpCallBack<List<DiscardInventoryResponseDTO>>() {
                        override fun onSuccess(list: List<DiscardInventoryResponseDTO>?) {
                            // Material discards are stored first; the product discard request's
                            // onFail still redraws with them.
                            workSheet.materialDiscardLogList = list
                            //半成品、成品报损
                            HttpRequest.getInstance().requestJSONObject(
                                activity,
                                "/cloud-erp/erpProcessFlow/getProductionDiscardInventory",
                                json,
                                object :
                                    HttpCallBack<List<DiscardInventoryResponseDTO>>() {
                                    override fun onSuccess(list: List<DiscardInventoryResponseDTO>?) {
                                        workSheet.productionDiscardLogList = list
                                        switchMakeMode(makeMode)
                                    }

                                    override fun onFail(msg: String?) {
                                        switchMakeMode(makeMode)
                                    }
                                }, "报损明细...")
                        }

                        override fun onFail(msg: String?) {
                        }
                    }, "报损明细...")
            }

            2 -> {
                //交接
                HttpRequest.getInstance().requestJSONObject(
                    activity,
                    "/cloud-erp/erpProcessFlow/getProcessOrderHandoverDetail",
                    json,
                    object : HttpCallBack<ProcessHandoverVo?>() {
                        override fun onSuccess(data: ProcessHandoverVo?) {
                            // The handover reply feeds both the left product list and the handover
                            // detail log.
                            workSheet.processHandover = data
                            switchMakeMode(makeMode)
                        }

                        override fun onFail(msg: String?) {
                        }
                    }, "交接明细...")
            }
        }
    }

    /**
     * On its result, the dialog returns an edited copy of the material list. Plans are copied back
     * by index only when both lists have the same size, so entry i must be the same material; a
     * size mismatch ignores the result.
     */
    fun showManualPortionDialog() {
        val dialog = ManualPortionFeedDialog.create(activity)
        if (dialog != null) {
            dialog.workSheet = workSheet
        }
        if (dialog != null) {
            dialog.setResultCallback { intent: Intent? ->
                val materialDTOList: MutableList<ProcessOrderMaterialDTO?> =
                    intent?.getSerializableExtra("materialList") as ArrayList<ProcessOrderMaterialDTO?>
                if (workSheet.materialList.size == materialDTOList.size) {
                    val size = materialDTOList.size
                    for (i in 0 until size) {
                        val materialDTO = workSheet.materialList[i]
                        materialDTO.productionPortionList =
                            materialDTOList[i]!!.productionPortionList
                    }
                    // The new plans may be shorter, so paging starts again at the first portion.
                    portionIndex = 0
                    switchMakeMode(makeMode)
                }
            }
        }
        if (dialog != null) {
            dialog.show()
        }
    }

    /**
     * Opens a job-number check for a feed log not already in feedingState 1, the state the row
     * labels with material_issue_reversal_yet, and only while the sheet is not finished. Its
     * result sets the log to state 1 locally and redraws the log list.
     */
    fun confirmFeedReversal(materialFeed: MaterialsFeedingResponseDTO) {
        if (materialFeed.feedingState != 1 && workSheet.workState != WorkState.FinishWork) {
            val dialog = VerifyJobNumberDialog.factory.create(activity)
            if (dialog != null) {
                dialog.setMaterialIssueUid(materialFeed.materialsFeedingUid)
            }
            if (dialog != null) {
                dialog.setProcessOrderId(workSheet.id)
            }
            if (dialog != null) {
                dialog.setResultCallback { data: Intent? ->
                    materialFeed.feedingState = 1
                    makeLogMaterialAdapter.notifyDataSetChanged()
                }
            }
            if (dialog != null) {
                dialog.show()
            }
        }
    }

    /**
     * Needs a selected product. The confirm message uses the caption of the button that was
     * pressed, and ProductionConfirmDialogListener receives the activity and the needComplete
     * flag.
     */
    fun confirmProduction(needComplete: Boolean) {
        if (selectedProduct == null) return
        val dialog = DialogOperateTip.create(activity)
        dialog.show()
        dialog.setResultCallback(ProductionConfirmDialogListener(this, needComplete))
        dialog.setMessage(
            getString(
                R.string.action_affirm, (if (needComplete) findViewById<Button>(R.id.production_and_complete_btn) else findViewById<Button>(
                    R.id.production_btn
                )).getText()
            )
        )
    }

    /**
     * Opens the same job-number check for an output log not in productionState 1 on an unfinished
     * sheet. Its result marks the log locally and redraws the output log.
     */
    fun reverseProduction(productionLog: ProcessOrderItemProductionResponseDTO) {
        if (productionLog.productionState != 1 && workSheet.workState != WorkState.FinishWork) {
            val dialog = VerifyJobNumberDialog.factory.create(activity)
            if (dialog != null) {
                dialog.setProductionIssueUid(productionLog.itemProductionUid)
            }
            if (dialog != null) {
                dialog.setProcessOrderId(workSheet.id)
            }
            if (dialog != null) {
                dialog.setResultCallback { data: Intent? ->
                    productionLog.productionState = 1
                    makeLogProductionAdapter.notifyDataSetChanged()
                }
            }
            if (dialog != null) {
                dialog.show()
            }
        }
    }

    /**
     * Only a material with replaceable alternatives opens the dialog. A returned material is
     * appended to the sheet's list, so it shows as a new last row next to the original.
     */
    fun replaceMaterial() {
        if (ListUtil.isNotEmpty(selectedMaterial?.replaceableMaterialsList)) {
            val dialog =

                (ReplaceMaterialDialog.create(activity))
            dialog?.processOrder = selectedMaterial

            dialog?.setResultCallback { intent: Intent? ->
                val materialDTO =
                    intent?.getSerializableExtra("replaceMaterial") as ProcessOrderMaterialDTO?
                if (materialDTO != null) {
                    workSheet.materialList.add(materialDTO)
                    materialAdapter?.notifyDataSetChanged()
                }
            }

            dialog?.show()
        } else {
            showToast("没有可替换的物料")
        }
    }

    /**
     * Sets the mode, marks the matching tab, and shows the replace and manual-portion controls
     * only for materials. It then hides all panels and shows either the log panel or the make
     * panel. refreshList clicks the first row afterwards, which calls refreshButtons and, in log
     * view, refreshLogView again.
     */
    fun switchMakeMode(makeMode: Int) {
        this.makeMode = makeMode
        when (makeMode) {
            1 -> {
                findViewById<TextView>(R.id.feed_tab_tv).isActivated = true
                findViewById<TextView>(R.id.product_tab_tv).isActivated = false
                findViewById<Button>(R.id.replace_product_btn).visibility = View.VISIBLE
                // The manual portion entry appears only when the sheet's showAdjustingFeeding flag
                // is set.
                findViewById<TextView>(R.id.manual_portion_feed_tv).visibility = if (workSheet.showAdjustingFeeding) View.VISIBLE else View.GONE
            }

            2 -> {
                findViewById<TextView>(R.id.product_tab_tv).isActivated = true
                findViewById<TextView>(R.id.feed_tab_tv).isActivated = false
                findViewById<Button>(R.id.replace_product_btn).visibility = View.GONE
                findViewById<TextView>(R.id.manual_portion_feed_tv).visibility = View.GONE
            }
        }
        findViewById<LinearLayout>(R.id.main_make_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.main_make_log_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.go_make_log_ll).visibility = View.GONE
        findViewById<TextView>(R.id.make_log_type_tv).visibility = View.GONE
        findViewById<LinearLayout>(R.id.feed_production_tab_ll).visibility = View.VISIBLE
        // refreshLogView runs before refreshList, so it first filters logs by the previous
        // selection. The first-row click that refreshList posts redraws the logs for the new
        // selection.
        if (logShown) {
            findViewById<LinearLayout>(R.id.main_make_log_ll).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.make_log_type_tv).visibility = View.VISIBLE
            refreshLogView()
            refreshList()
        } else {
            findViewById<LinearLayout>(R.id.main_make_ll).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.go_make_log_ll).visibility = View.VISIBLE
            refreshList()
        }
    }

    /**
     * A sheet with no materials is switched to product mode and loses the feed tab. This runs
     * before the first switchMakeMode in onCreate.
     */
    fun initSheetViews() {
        if (workSheet.materialList == null || workSheet.materialList!!.isEmpty()) {
            makeMode = 2
            findViewById<TextView>(R.id.feed_tab_tv).setVisibility(View.GONE)
        }
        findViewById<TextView>(R.id.title_tv).setText(workSheet.billNo)
        findViewById<TextView>(R.id.left_process_name_tv).setText(workSheet.erpProcessName)
        InputPad.bindDisplay(findViewById(R.id.main_qty_tv))
        // The input field works as a line reader. Text is ignored until a newline arrives; then
        // the line, stripped of newlines and spaces, is parsed into main_qty_tv and the field is
        // cleared. Example: ' 12.5\n' is stripped to 12.5 before NumberUtils.str2Decimal parses
        // it.
        findViewById<EditText>(R.id.input_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s)) {
                    val input = s.toString()
                    if (input.contains("\n") || input.contains("\r\n")) {
                        val weight = input.replace("\n", "")
                            .replace("\r\n", "")
                            .replace(" ", "")
                        findViewById<TextView>(R.id.main_qty_tv).setText(
                            NumberUtils.str2Decimal(weight).toString()
                        )
                        // Clearing the field runs afterTextChanged again with empty text, which
                        // the isEmpty check skips.
                        findViewById<EditText>(R.id.input_et).setText("")
                        // Focus is requested in a post so it lands after the text change has been
                        // handled.
                        findViewById<EditText>(R.id.input_et).post {
                            findViewById<EditText>(R.id.input_et).requestFocus()
                        }
                    }
                }
            }
        })
        findViewById<EditText>(R.id.input_et).post {
            findViewById<EditText>(R.id.input_et).requestFocus()
        }
        // After this registration, surfaceCreated can open the camera; canUseCamera reads
        // workSheet, which onCreate has set by then.
        findViewById<SurfaceView>(R.id.photo_sv).getHolder().addCallback(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_v2)
        registerBus()
        flowHelper = OrderPrinter(activity)
        helper = ScaleHelper()
        // The workSheet and makeMode must come from the intent before initSheetViews and
        // switchMakeMode run, because both read them. The "makeType" extra must be an Int.
        workSheet = intent.getSerializableExtra("workSheet") as WorkSheet
        makeMode = intent.getSerializableExtra("makeType") as Int
        // initSheetViews runs after makeMode is read, so its forced switch to mode 2 for a sheet
        // without materials wins over the intent value.
        initSheetViews()
        bindListeners()
        switchMakeMode(makeMode)
        // The 100 ms delay lets the first layout pass run. A finished sheet then opens the
        // feed/output log directly, and the scale helper is started with main_qty_tv.
        findViewById<TextView>(R.id.go_make_log_tv).postDelayed({
            if (workSheet.workState == WorkState.FinishWork) {
                findViewById<TextView>(R.id.go_make_log_tv).performClick()
            }
            helper?.start(
                findViewById(R.id.main_qty_tv)
            )
        }, 100)
    }

    /**
     * A batch is required only when the material has enableBatch 1, has batches to choose from,
     * and has no portion plan, so portion feeding never asks for a batch.
     */
    fun needBatchSelection(): Boolean {
        val enableBatch =
            selectedMaterial?.enableBatch == 1
        return enableBatch && ListUtil.isNotEmpty(selectedMaterial?.productBatchList) && selectedMaterial?.productionPortionList.isNullOrEmpty()
    }

    /**
     * Null and empty plans both count as having no portions; the feed log uses this to offer
     * reversal only for materials without a plan.
     */
    fun hasNoPortions(): Boolean {
        return selectedMaterial?.productionPortionList == null || selectedMaterial?.productionPortionList!!.isEmpty()
    }

    /**
     * Type 444 hands the event's imageUrl to the stored photo callback on the UI thread. Types 555
     * and 666 replace the material or product that equals the event's item with the event's copy,
     * then click its row to reselect it and refresh the panel.
     */
    @Suppress("unused")
    @Subscribe
    fun onProcessEvent(event: ProcessEvent) {
        when (event.type) {
            444 -> {
                runOnUiThread { photoCallback?.onImageReady(event.imageUrl) }
            }

            555 -> {
                if (event.selectMaterial != null) {
                    val index = workSheet.materialList.indexOf(event.selectMaterial)
                    // When the item is not in the list, indexOf gives -1 and the list stays
                    // unchanged.
                    if (index > -1) {
                        workSheet.materialList[index] =
                            event.selectMaterial
                    }
                    // The click only reaches a row that is laid out at that position in the
                    // adapter currently shown; it runs the same listener as a touch.
                    findViewById<RecyclerView>(R.id.process_rv).findViewHolderForAdapterPosition(
                        index
                    )?.itemView?.performClick()
                }
            }

            666 -> {
                if (event.selectProduct != null) {
                    val index = workSheet.productList.indexOf(event.selectProduct)
                    if (index > -1) {
                        workSheet.productList[index] =
                            event.selectProduct
                    }
                    findViewById<RecyclerView>(R.id.process_rv).findViewHolderForAdapterPosition(
                        index
                    )?.itemView?.performClick()
                }
            }
        }
    }

    /**
     * Warehouse entry is offered only for the last process of a finished sheet, and not when the
     * selected product has isVirtual 1. With no product selected, the virtual check passes.
     */
    fun canFlowIn(): Boolean {
        return (workSheet.isLastProcess &&
                workSheet.workState == WorkState.FinishWork && !(selectedProduct != null && selectedProduct!!.getIsVirtual() == 1))
    }


    /**
     * Moves the running preview onto the changed surface: stop, attach, start. On failure the
     * camera is released and nulled, so takePhoto reports no photo afterwards.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (!canUseCamera(activity)) {
            return
        }
        if (findViewById<SurfaceView>(R.id.photo_sv).holder.surface == null) {
            return
        }
        try {
            camera?.stopPreview()
            camera?.setPreviewDisplay(holder)
            camera?.startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
            
            ToastUtil.showToast(activity, "摄像头开启失败：" + e.message)
            camera?.release()
            camera = null
        }
    }

    /**
     * Opens the camera when the surface appears and the checks pass. On failure it shows the error
     * message, releases the camera and leaves it null.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        if (!canUseCamera(activity)) {
            return
        }
        try {
            camera = Camera.open()
            camera?.setPreviewDisplay(holder)
            camera?.startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
            
            ToastUtil.showToast(activity, "摄像头开启失败：" + e.message)
            camera?.release()
            camera = null
        }
        
    }

    /**
     * Runs without the canUseCamera check, so an open camera is released whatever the work state
     * is now.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        
        camera?.stopPreview()
        camera?.release()
        camera = null
    }

    /**
     * Stops the scale helper after the base class has released its resources.
     */
    override fun releaseResources() {
        super.releaseResources()
        helper?.stop()
    }

    /**
     * Hides the four action buttons, fills the detail panel for the current selection, and shows
     * again only the buttons for the mode: feed in mode 1; output, complete and, unless
     * isProduction is 1, output-and-complete in mode 2. Remaining is plan minus used: plan 10 and
     * used 6.5 show 3.5 plus the unit.
     */
    fun refreshButtons() {
        findViewById<Button>(R.id.feed_btn).setVisibility(View.GONE)
        findViewById<Button>(R.id.production_btn).setVisibility(View.GONE)
        findViewById<Button>(R.id.production_and_complete_btn).setVisibility(View.GONE)
        findViewById<Button>(R.id.complete_btn).setVisibility(View.GONE)
        InputPad.bindDisplay(findViewById(R.id.main_qty_tv))
        when (makeMode) {
            1 -> {
                val productUnitName: String? =
                    selectedMaterial?.productUnitName
                findViewById<TextView>(R.id.main_name_tv).setText(selectedMaterial?.productName)
                findViewById<TextView>(R.id.unit_name_tv).setText(productUnitName)
                findViewById<TextView>(R.id.plan_qty_tv).setText(
                    NumberUtils.decimal2Str(selectedMaterial?.planQuantity) + productUnitName
                )
                findViewById<TextView>(R.id.reality_qty_tv).setText(
                    NumberUtils.decimal2Str(selectedMaterial?.useQuantity) + productUnitName
                )
                findViewById<TextView>(R.id.remain_qty_tv).setText(
                    NumberUtils.decimal2Str(
                        selectedMaterial?.planQuantity
                            ?.subtract(
                                selectedMaterial?.useQuantity
                            )
                    ) + productUnitName
                )
                findViewById<TextView>(R.id.processing_qty_tv).setText(
                    NumberUtils.decimal2Str(
                        selectedMaterial?.materialProcessingQuantity
                    ) + productUnitName
                )
                findViewById<Button>(R.id.feed_btn).setVisibility(View.VISIBLE)
                // The batch label only shows when needBatchSelection holds, matching the check
                // confirmFeed makes before sending.
                findViewById<TextView>(R.id.batch_sp).setVisibility(if (needBatchSelection()) View.VISIBLE else View.GONE)

                
                // A material with allowedManualFeeding 0 hides the keypad with INVISIBLE, so it
                // keeps its space and the layout does not shift.
                findViewById<LinearLayout>(R.id.keyboard_ll).setVisibility(if (selectedMaterial?.allowedManualFeeding == 0) View.INVISIBLE else View.VISIBLE)
            }

            2 -> {
                val productUnitName: String? = selectedProduct?.productUnitName
                findViewById<TextView>(R.id.main_name_tv).setText(selectedProduct?.productName)
                findViewById<TextView>(R.id.unit_name_tv).setText(productUnitName)
                findViewById<TextView>(R.id.plan_qty_tv).setText(
                    NumberUtils.decimal2Str(selectedProduct?.planQuantity) + productUnitName
                )
                findViewById<TextView>(R.id.reality_qty_tv).setText(
                    NumberUtils.decimal2Str(selectedProduct?.completeAmount) + productUnitName
                )
                findViewById<TextView>(R.id.remain_qty_tv).setText(
                    NumberUtils.decimal2Str(
                        selectedProduct?.planQuantity
                            ?.subtract(
                                selectedProduct?.completeAmount
                            )
                    ) + productUnitName
                )
                findViewById<TextView>(R.id.processing_qty_tv).setText(
                    NumberUtils.decimal2Str(
                        selectedProduct?.processingQuantity
                    ) + productUnitName
                )
                findViewById<Button>(R.id.production_btn).setVisibility(View.VISIBLE)
                findViewById<Button>(R.id.production_and_complete_btn).setVisibility(
                    if (selectedProduct?.getIsProduction() == 1) View.GONE else View.VISIBLE
                )
                findViewById<Button>(R.id.complete_btn).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.batch_sp).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.keyboard_ll).setVisibility(View.VISIBLE)
            }
        }

        // These mirror labels copy text set in the branch above, so they must stay after it.
        findViewById<TextView>(R.id.main_name_tv2).setText(findViewById<TextView>(R.id.main_name_tv).getText())
        findViewById<TextView>(R.id.plan_qty_tv2).setText(
            findViewById<TextView>(R.id.plan_qty_tv).getText()
        )
        findViewById<TextView>(R.id.reality_qty_tv2).setText(
            findViewById<TextView>(R.id.reality_qty_tv).getText()
        )
        findViewById<TextView>(R.id.remain_qty_tv2).setText(
            findViewById<TextView>(R.id.remain_qty_tv).getText()
        )
        findViewById<TextView>(R.id.processing_qty_tv2).setText(
            findViewById<TextView>(R.id.processing_qty_tv).getText()
        )
        findViewById<TextView>(R.id.scheduling_date_tv).text = getString(
            R.string.scheduling_date,
            workSheet.schedulingDateStr
        )
        findViewById<TextView>(R.id.bill_no_tv).text = getString(
            R.string.bill_no,
            workSheet.billNo
        )
        // Ends by redrawing the portion pager, which itself is only shown in mode 1.
        refreshPortionView()
    }

    /**
     * Resets the header columns and extra panels to hidden, then builds, for the current logType,
     * one adapter over the logs whose barcode matches the selection. Headers come from the tab
     * captions for type 0 and are fixed texts for types 1 and 2. Every call replaces make_log_rv's
     * adapter.
     */
    fun refreshLogView() {
        findViewById<ImageView>(R.id.t_check_iv).visibility = View.GONE
        findViewById<TextView>(R.id.t_warehouse_tv).visibility = View.INVISIBLE
        // The handover view renames this header, so the layout's label is put back here.
        findViewById<TextView>(R.id.t_warehouse_tv).setText("仓库")
        findViewById<TextView>(R.id.t_advice_qty_tv).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.t_opera_tv).visibility = View.GONE
        findViewById<Button>(R.id.flow_in_btn).visibility = View.GONE
        findViewById<LinearLayout>(R.id.make_log_ext_value_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.discard_qty_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.handover_qty_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.feed_production_tab_ll).visibility = View.VISIBLE
        when (logType) {
            0 -> {
                findViewById<TextView>(R.id.make_log_type_tv).setText(
                    findViewById<TextView>(R.id.go_make_log_tv).getText()
                )
                findViewById<LinearLayout>(R.id.make_log_ext_value_ll).visibility = View.VISIBLE
                when (makeMode) {
                    1 -> {
                        //投料明细
                        findViewById<TextView>(R.id.t_batch_tv).setText(
                            getString(
                                R.string.t_make_log_batch, findViewById<TextView>(
                                    R.id.feed_tab_tv
                                ).getText()
                            )
                        )
                        findViewById<TextView>(R.id.t_advice_qty_tv).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.t_qty_tv).setText(
                            getString(
                                R.string.t_make_log_qty, findViewById<TextView>(
                                    R.id.feed_tab_tv
                                ).getText()
                            )
                        )
                        findViewById<TextView>(R.id.t_date_time_tv).setText(
                            getString(
                                R.string.t_make_log_date_time, findViewById<TextView>(
                                    R.id.feed_tab_tv
                                ).getText()
                            )
                        )
                        // The reversal column shows only for materials without a portion plan,
                        // matching the per-row opera_tv rule below.
                        findViewById<TextView>(R.id.t_opera_tv).visibility = if (hasNoPortions()) View.VISIBLE else View.GONE
                        // With no feed logs loaded, the adapter gets a null list.
                        makeLogMaterialAdapter = object : BaseAdapterBase<MaterialsFeedingResponseDTO>(
                            activity,
                            workSheet.materialFeedingLogList?.filter { log ->
                                log.barcode == selectedMaterial?.barcode
                            },
                            R.layout.adapter_make_log
                        ) {
                            override fun convert(
                                holder: ItemViewHolder,
                                item: MaterialsFeedingResponseDTO,
                                position: Int
                            ) {
                                holder.setVisibility(R.id.check_iv, View.GONE)
                                holder.setText(R.id.no_tv, (position + 1).toString())
                                holder.setText(R.id.product_name_tv, item.productName)
                                holder.setText(R.id.barcode_tv, item.barcode)
                                holder.setVisibility(R.id.warehouse_tv, View.INVISIBLE)
                                holder.setText(R.id.batch_tv, item.batchNO)
                                holder.setText(
                                    R.id.production_portion_tv, NumberUtils.decimal2Str(
                                        item.productionPortion
                                    )
                                )
                                holder.setText(
                                    R.id.advice_quantity_tv, NumberUtils.decimal2Str(
                                        item.adviceQuantity
                                    )
                                )
                                holder.setText(
                                    R.id.feeding_quantity_tv, NumberUtils.decimal2Str(
                                        item.materialFeedingQuantity
                                    )
                                )
                                holder.setText(R.id.unit_name_tv, item.productUnitName)
                                // materialFeedingDateTime must be non-null and at least 11
                                // characters long: the first 10 go to the date cell and everything
                                // from index 11 to the time cell, so the character at index 10 is
                                // skipped.
                                holder.setText(
                                    R.id.feed_date_tv,
                                    item.materialFeedingDateTime!!.substring(0, 10)
                                )
                                holder.setText(
                                    R.id.feed_time_tv,
                                    item.materialFeedingDateTime!!.substring(11)
                                )
                                holder.loadImage(R.id.photo_iv, item.url)
                                holder.setVisibility(
                                    R.id.opera_tv,
                                    if (hasNoPortions()) View.VISIBLE else View.GONE
                                )
                                holder.setText(
                                    R.id.opera_tv, getString(
                                        if (item.feedingState == 1) R.string.material_issue_reversal_yet else R.string.material_issue_reversal
                                    )
                                )
                                holder.setSelected(
                                    R.id.opera_tv,
                                    item.feedingState == 1
                                )
                                holder.setOnClick(
                                    R.id.opera_tv,
                                    View.OnClickListener { v: View? ->
                                        confirmFeedReversal(
                                            item
                                        )
                                    })
                            }
                        }
                        findViewById<RecyclerView>(R.id.make_log_rv).setLayoutManager(
                            LinearLayoutManager(
                                this,
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                        )
                        findViewById<RecyclerView>(R.id.make_log_rv).setAdapter(
                            makeLogMaterialAdapter
                        )
                    }

                    2 -> {
                        //产出明细
                        findViewById<TextView>(R.id.t_batch_tv).setText(
                            getString(
                                R.string.t_make_log_batch, findViewById<TextView>(
                                    R.id.product_tab_tv
                                ).getText()
                            )
                        )
                        findViewById<TextView>(R.id.t_qty_tv).setText(
                            getString(
                                R.string.t_make_log_qty, findViewById<TextView>(
                                    R.id.product_tab_tv
                                ).getText()
                            )
                        )
                        findViewById<TextView>(R.id.t_date_time_tv).setText(
                            getString(
                                R.string.t_make_log_date_time, findViewById<TextView>(
                                    R.id.product_tab_tv
                                ).getText()
                            )
                        )
                        // The tick column, warehouse column and flow-in button follow canFlowIn,
                        // which is evaluated again for each of them.
                        findViewById<ImageView>(R.id.t_check_iv).visibility = if (canFlowIn()) View.VISIBLE else View.GONE
                        findViewById<TextView>(R.id.t_warehouse_tv).visibility = if (canFlowIn()) View.VISIBLE else View.INVISIBLE
                        findViewById<Button>(R.id.flow_in_btn).visibility = if (canFlowIn()) View.VISIBLE else View.GONE
                        findViewById<TextView>(R.id.t_opera_tv).visibility = View.VISIBLE
                        // Output logs are also matched by the selected product's barcode.
                        makeLogProductionAdapter = object : BaseAdapterBase<ProcessOrderItemProductionResponseDTO>(
                            activity,
                            workSheet.productionLogList?.filter { log ->
                                log.barcode == selectedProduct?.barcode
                            },
                            R.layout.adapter_make_log
                        ) {
                            override fun convert(
                                holder: ItemViewHolder,
                                item: ProcessOrderItemProductionResponseDTO,
                                position: Int
                            ) {
                                holder.setVisibility(R.id.check_iv, getCheckVisibility(item))
                                holder.setText(R.id.no_tv, (position + 1).toString())
                                holder.setText(R.id.product_name_tv, item.productName)
                                holder.setText(R.id.barcode_tv, item.barcode)
                                holder.setText(R.id.warehouse_tv, item.enterWarehouseUserName)
                                holder.setVisibility(
                                    R.id.warehouse_tv,
                                    if (canFlowIn()) View.VISIBLE else View.INVISIBLE
                                )
                                holder.setText(R.id.batch_tv, item.batchNO)
                                holder.setText(
                                    R.id.feeding_quantity_tv, NumberUtils.decimal2Str(
                                        item.productionQuantity
                                    )
                                )
                                holder.setText(R.id.unit_name_tv, item.productUnitName)
                                
                                holder.setText(
                                    R.id.feed_date_tv,
                                    item.productionDateTime!!.substring(0, 10)
                                )
                                holder.setText(
                                    R.id.feed_time_tv,
                                    item.productionDateTime!!.substring(11)
                                )
                                holder.loadImage(R.id.photo_iv, item.url)
                                // The highlight checks a new wrapper with contains, so it relies
                                // on ProductionEnterWarehouseDTO equality matching the wrapper
                                // created when the row was ticked.
                                holder.convertView.isActivated =
                                    selectedProductionLogs.contains(
                                        ProductionEnterWarehouseDTO(item)
                                    )
                                holder.setVisibility(R.id.opera_tv, View.VISIBLE)
                                holder.setText(
                                    R.id.opera_tv,
                                    getString(if (item.productionState == 1) R.string.material_issue_reversal_yet else R.string.material_issue_reversal)
                                )
                                holder.setSelected(
                                    R.id.opera_tv,
                                    item.productionState == 1
                                )
                                holder.setOnClick(
                                    R.id.opera_tv,
                                    View.OnClickListener { v: View? ->
                                        reverseProduction(item)
                                    })
                            }
                        }
                        // Ticking works only while canFlowIn holds. A log already entered into a
                        // warehouse shows a toast instead of being ticked, and the header tick is
                        // then recomputed as in toggleSelectAll.
                        makeLogProductionAdapter.setOnItemClickListener { view: View?, viewHolder: ItemViewHolder?, position: Int ->
                            if (canFlowIn()) {
                                val log = ProductionEnterWarehouseDTO(
                                    makeLogProductionAdapter.getDatas()[position]
                                )
                                //已经入仓的投产不能选择入仓
                                if (TextUtils.isEmpty(log.enterWarehouseUserName)) {
                                    if (selectedProductionLogs.contains(log)) {
                                        selectedProductionLogs.remove(log)
                                    } else {
                                        selectedProductionLogs.add(log)
                                    }
                                    makeLogProductionAdapter.notifyDataSetChanged()
                                    findViewById<ImageView>(R.id.t_check_iv).setActivated(
                                        selectedProductionLogs.size == makeLogProductionAdapter.getDatas()?.filter {
                                            TextUtils.isEmpty(
                                                it.enterWarehouseUserName
                                            )
                                        }?.toList()?.size
                                    )
                                } else {
                                    showToast("该产出已入库")
                                }
                            }
                        }
                        findViewById<RecyclerView>(R.id.make_log_rv).setLayoutManager(
                            LinearLayoutManager(
                                this,
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                        )
                        findViewById<RecyclerView>(R.id.make_log_rv).setAdapter(
                            makeLogProductionAdapter
                        )
                    }
                }
            }

            1 -> {
                findViewById<TextView>(R.id.make_log_type_tv).setText(
                    findViewById<TextView>(R.id.go_discard_log_tv).getText()
                )
                findViewById<TextView>(R.id.t_batch_tv).setText("报损原因")
                findViewById<TextView>(R.id.t_qty_tv).setText("报损数量/单位")
                findViewById<TextView>(R.id.t_date_time_tv).setText("报损时间")
                findViewById<LinearLayout>(R.id.discard_qty_ll).visibility = View.VISIBLE
                val logs: MutableList<DiscardInventoryResponseDTO> =
                    ArrayList()
                // When the matching discard list was never loaded, the total stays zero with an
                // empty unit, whatever the selection's discardQuantity is.
                var discardQuantity: BigDecimal? = BigDecimal.ZERO
                var unitName: String? = ""
                when (makeMode) {
                    1 -> {
                        //只显示报损物料
                        if (workSheet.materialDiscardLogList != null) {
                            for (log in workSheet.materialDiscardLogList!!) {
                                if (log.barcode == selectedMaterial?.barcode) {
                                    logs.add(log)
                                }
                            }
                            unitName = selectedMaterial?.productUnitName
                            discardQuantity = selectedMaterial?.discardQuantity
                        }
                    }

                    2 -> {
                        //只显示报损产品
                        if (workSheet.productionDiscardLogList != null) {
                            for (log in workSheet.productionDiscardLogList!!) {
                                if (log.barcode == selectedProduct?.barcode) {
                                    logs.add(log)
                                }
                            }
                            unitName = selectedProduct?.productUnitName
                            discardQuantity = selectedProduct?.discardQuantity
                        }
                    }
                }
                // The total comes from the selected DTO's discardQuantity, not from a sum of the
                // listed logs.
                findViewById<TextView>(R.id.discard_qty_tv).text = NumberUtils.decimal2Str(discardQuantity) + unitName
                discardLogAdapter = object : BaseAdapterBase<DiscardInventoryResponseDTO>(
                    activity,
                    logs,
                    R.layout.adapter_make_log
                ) {
                    override fun convert(
                        holder: ItemViewHolder,
                        discardFeed: DiscardInventoryResponseDTO,
                        position: Int
                    ) {
                        holder.setVisibility(R.id.check_iv, View.GONE)
                        holder.setText(R.id.no_tv, (position + 1).toString())
                        holder.setText(R.id.product_name_tv, discardFeed.productName)
                        holder.setText(R.id.barcode_tv, discardFeed.barcode)
                        holder.setText(R.id.batch_tv, discardFeed.discardReason)
                        holder.setText(
                            R.id.feeding_quantity_tv,
                            NumberUtils.decimal2Str(discardFeed.discardInventoryQuantity)
                        )
                        holder.setText(R.id.unit_name_tv, discardFeed.productUnitName)
                        holder.setText(
                            R.id.feed_date_tv,
                            discardFeed.discardInventoryDateTime!!.substring(0, 10)
                        )
                        holder.setText(
                            R.id.feed_time_tv,
                            discardFeed.discardInventoryDateTime!!.substring(11)
                        )
                        holder.loadImage(R.id.photo_iv, discardFeed.url)
                        holder.setVisibility(R.id.opera_tv, View.GONE)
                    }
                }
                findViewById<RecyclerView>(R.id.make_log_rv).setLayoutManager(
                    LinearLayoutManager(
                        this,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                )
                findViewById<RecyclerView>(R.id.make_log_rv).setAdapter(discardLogAdapter)
            }

            // The warehouse column shows the handover's process name here. The tab row is hidden
            // because the handover list does not depend on makeMode.
            2 -> {
                //交接明细
                findViewById<TextView>(R.id.make_log_type_tv).setText(
                    findViewById<TextView>(R.id.go_process_handover_log_tv).getText()
                )
                findViewById<TextView>(R.id.t_batch_tv).setText("产出批次")
                findViewById<TextView>(R.id.t_warehouse_tv).setText("工序")
                findViewById<TextView>(R.id.t_warehouse_tv).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.t_qty_tv).setText("产出数量/单位")
                findViewById<TextView>(R.id.t_date_time_tv).setText("产出时间")
                findViewById<LinearLayout>(R.id.feed_production_tab_ll).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.handover_qty_ll).setVisibility(View.VISIBLE)
                processHandoverLogAdapter =
                    object : BaseAdapterBase<ProcessOrderHandoverDetailResponseDTO>(
                        activity,
                        workSheet.processHandover?.processOrderHandoverDetailResponseDTOList
                            ?.filter { dto: ProcessOrderHandoverDetailResponseDTO ->
                                (dto.barcode == selectedProduct?.barcode)
                            },
                        R.layout.adapter_make_log
                    ) {
                        override fun convert(
                            holder: ItemViewHolder,
                            processHandover: ProcessOrderHandoverDetailResponseDTO,
                            position: Int
                        ) {
                            holder.setVisibility(R.id.check_iv, View.GONE)
                            holder.setText(R.id.no_tv, (position + 1).toString())
                            holder.setText(R.id.product_name_tv, processHandover.productName)
                            holder.setText(R.id.barcode_tv, processHandover.barcode)
                            holder.setText(R.id.warehouse_tv, processHandover.processName)
                            holder.setText(R.id.batch_tv, processHandover.batchNO)
                            holder.setText(
                                R.id.feeding_quantity_tv,
                                NumberUtils.decimal2Str(processHandover.productionQuantity)
                            )
                            holder.setText(R.id.unit_name_tv, processHandover.productUnitName)
                            holder.setText(
                                R.id.feed_date_tv,
                                processHandover.productionDateTime!!.substring(0, 10)
                            )
                            holder.setText(
                                R.id.feed_time_tv,
                                processHandover.productionDateTime!!.substring(11)
                            )
                            holder.loadImage(R.id.photo_iv, processHandover.url)
                            holder.setVisibility(R.id.opera_tv, View.GONE)
                        }
                    }
                findViewById<TextView>(R.id.handover_qty_tv).setVisibility(View.VISIBLE)
                // refreshList, which runs after this in switchMakeMode, clears the name and hides
                // this total again when the handover has no products.
                findViewById<TextView>(R.id.main_name_tv2).setText(selectedProduct?.productName)
                findViewById<TextView>(R.id.handover_qty_tv).setText(
                    NumberUtils.decimal2Str(
                        selectedProduct?.handoverQuantity
                    ) + selectedProduct?.productUnitName
                )
                findViewById<RecyclerView>(R.id.make_log_rv).setLayoutManager(
                    LinearLayoutManager(
                        this,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                )
                findViewById<RecyclerView>(R.id.make_log_rv).setAdapter(
                    processHandoverLogAdapter
                )
            }
        }
    }

    //投产可选状态
    fun getCheckVisibility(productionLog: ProcessOrderItemProductionResponseDTO): Int {
        // GONE removes the tick column when flow-in is unavailable; INVISIBLE keeps the columns
        // aligned for rows already entered into a warehouse.
        if (!canFlowIn()) {
            return View.GONE
        }
        return if (TextUtils.isEmpty(productionLog.enterWarehouseUserName)) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Wires every control once from onCreate. The handlers read the fields when clicked, so they
     * follow later changes of selection and mode.
     */
    fun bindListeners() {
        findViewById<TextView>(R.id.back_tv).setOnClickListener { v: View? ->
            if (logShown) {
                if (workSheet.workState == WorkState.FinishWork) {
                    onBackPressed()
                } else {
                    logShown = false
                    logType = 0
                    switchMakeMode(makeMode)
                }
            } else {
                onBackPressed()
            }
        }
        findViewById<TextView>(R.id.feed_tab_tv).setOnClickListener { v: View? ->
            findViewById<LinearLayout>(R.id.root_ll).startAnimation(
                AnimationUtils.loadAnimation(activity, R.anim.scale_zoom_in_small)
            )
            switchMakeMode(1)
            // Each tab switch also passes a null last weight to the scale helper.
            helper?.setLastWeight(null)
        }
        findViewById<TextView>(R.id.product_tab_tv).setOnClickListener { v: View? ->
            findViewById<LinearLayout>(R.id.root_ll).startAnimation(
                AnimationUtils.loadAnimation(activity, R.anim.scale_zoom_in_small)
            )
            switchMakeMode(2)
            helper?.setLastWeight(null)
        }
        findViewById<TextView>(R.id.batch_sp).setOnClickListener { v: View? ->
            showBatchPicker(
                findViewById(R.id.batch_sp)
            )
        }
        findViewById<TextView>(R.id.unit_sp).setOnClickListener(EmptyClickListener)
        findViewById<TextView>(R.id.go_make_log_tv).setOnClickListener { v: View? ->
            loadLogs(
                0
            )
        }
        findViewById<Button>(R.id.feed_btn).setOnClickListener { v: View? -> confirmFeed() }
        findViewById<Button>(R.id.production_btn).setOnClickListener { v: View? ->
            confirmProduction(
                false
            )
        }
        findViewById<Button>(R.id.production_and_complete_btn).setOnClickListener { v: View? ->
            confirmProduction(
                true
            )
        }
        findViewById<Button>(R.id.complete_btn).setOnClickListener { v: View? ->
            showCompleteDialog()
        }
        findViewById<Button>(R.id.discard_btn).setOnClickListener { v: View? ->
            showDiscardDialog()
        }
        findViewById<TextView>(R.id.go_discard_log_tv).setOnClickListener { v: View? ->
            loadLogs(
                1
            )
        }
        findViewById<TextView>(R.id.go_process_handover_log_tv).setOnClickListener { v: View? ->
            loadLogs(
                2
            )
        }
        

        // The left arrow stops at the first portion.
        findViewById<LinearLayout>(R.id.portion_page_left_ll).setOnClickListener { v: View? ->
            if (portionIndex > 0) {
                portionIndex--
                refreshPortionView()
            }
        }

        findViewById<LinearLayout>(R.id.portion_page_right_ll).setOnClickListener { v: View? ->
            if (portionIndex < selectedMaterial?.productionPortionList?.size!! - 1) {
                portionIndex++
                refreshPortionView()
            }
        }
        findViewById<Button>(R.id.flow_in_btn).setOnClickListener { v: View? ->
            showFlowInDialog(
                true
            )
        }
        findViewById<Button>(R.id.replace_product_btn).setOnClickListener { v: View? ->
            replaceMaterial()
        }
        findViewById<TextView>(R.id.manual_portion_feed_tv).setOnClickListener { v: View? ->
            showManualPortionDialog()
        }
        findViewById<ImageView>(R.id.t_check_iv).setOnClickListener { v: View? ->
            toggleSelectAll()
        }
        findViewById<TextView>(R.id.title_tv).setOnClickListener { v: View? ->
            //开发阶段，模拟称重
            if (AppState.isDebugMode()) {
                var qty = NumberUtils.str2Decimal(
                    findViewById<TextView>(R.id.main_qty_tv).getText().toString()
                )
                qty = qty.add(BigDecimal.valueOf(1.11))
                postScaleEvent(qty, null, 0)
            }
        }

        // The digit, dot and delete keys each get their own listener object.
        findViewById<TextView>(R.id.num_0).setOnClickListener(IndexZeroClickListener)
        findViewById<TextView>(R.id.num_1).setOnClickListener(IndexOneClickListener)
        findViewById<TextView>(R.id.num_2).setOnClickListener(IndexTwoClickListener)
        findViewById<TextView>(R.id.num_3).setOnClickListener(IndexThreeClickListener)
        findViewById<TextView>(R.id.num_4).setOnClickListener(IndexFourClickListener)
        findViewById<TextView>(R.id.num_5).setOnClickListener(IndexFiveClickListener)
        findViewById<TextView>(R.id.num_6).setOnClickListener(IndexSixClickListener)
        findViewById<TextView>(R.id.num_7).setOnClickListener(IndexSevenClickListener)
        findViewById<TextView>(R.id.num_8).setOnClickListener(IndexEightClickListener)
        findViewById<TextView>(R.id.num_9).setOnClickListener(IndexNineClickListener)
        findViewById<TextView>(R.id.num_dot).setOnClickListener(IndexOneZeroTwoClickListener)
        findViewById<TextView>(R.id.num_del).setOnClickListener(IndexOneZeroOneClickListener)
    }
}

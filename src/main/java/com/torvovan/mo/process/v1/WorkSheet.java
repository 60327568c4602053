/*
 * Holds one processing-step work sheet: bill and date strings, a list of work items, a work state,
 * the process order's material and product lists and feeding-ladder values, plus log lists the
 * make screen fills in later. Most members are plain accessors. getMaterialsStr, getQty,
 * getSchedulingDateStr and getWorkSheetItem derive display values from the items and date fields.
 * getQty and getWorkSheetItem read only items.get(0), and getMaterialsStr walks items in order, so
 * items must be set before any of them is called. Because the class is Serializable, Java
 * serialization of a sheet also requires the objects held in its fields to be serializable.
 */
package com.torvovan.mo.process.v1;

import android.content.Context;
import android.text.TextUtils;

import app.kitchen.util.NumberUtils;

import com.torvovan.mo.process.DiscardInventoryResponseDTO;
import com.torvovan.mo.process.MaterialsFeedingResponseDTO;
import com.torvovan.mo.process.ProcessHandoverVo;
import com.torvovan.mo.process.ProcessOrderItemProductionResponseDTO;
import com.torvovan.mo.process.ProcessOrderMaterialDTO;
import com.torvovan.mo.process.ProcessOrderProductDTO;
import com.torvovan.mo.process.v1.enumerate.ProductStateType;
import com.torvovan.mo.process.v1.enumerate.WorkState;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class WorkSheet implements Serializable {

    /**
     * Primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long id;
    private long appointmentUid;
    private String billNo;
    private String docName;
    private String createDate;
    private String endDate;
    private String schedulingDate;
    private String planEndDate;
    private List<WorkSheetItem> items;
    private WorkState workState;
    /**
     * These two cross-store values are primitives and default to 0, unlike the Long uids below,
     * which stay null until set.
     */
    private long crossStorePrintInfoUid;
    private long crossStoreFromUserId;
    /**
     * Boxed Long, so null means the order uid was never supplied.
     */
    private Long erpProductionProcessOrderUid;

    /**
     * 工序加工单uid
     */
    private Long uid;
    /**
     * 工序uid
     */
    private Long erpProcessUid;
    /**
     * Display name for the process that erpProcessUid identifies; nothing here keeps the two in
     * step.
     */
    private String erpProcessName;
    /**
     * 是否最后一道工序
     */
    private boolean lastProcess;
    /**
     * 物料
     */
    private List<ProcessOrderMaterialDTO> materialList;
    /**
     * 产品
     */
    private List<ProcessOrderProductDTO> productList;
    /**
     * 是否显示手动调整投料阶梯
     */
    private boolean showAdjustingFeeding;
    /**
     * 投料阶梯
     */
    private List<BigDecimal> feedingRulesList;

    /**
     * The handover and log lists below are loaded by the make screen, not sent with the sheet.
     */
    private ProcessHandoverVo processHandover;
    private List<MaterialsFeedingResponseDTO> materialFeedingLogList;
    private List<ProcessOrderItemProductionResponseDTO> productionLogList;
    /**
     * The material and production discard logs share one DTO type and differ only by the field
     * that holds them.
     */
    private List<DiscardInventoryResponseDTO> materialDiscardLogList;
    private List<DiscardInventoryResponseDTO> productionDiscardLogList;

    public long getId() {
        return id;
    }

    public long getAppointmentUid() {
        return appointmentUid;
    }

    public String getBillNo() {
        return billNo;
    }

    /**
     * The context argument is ignored; this returns exactly what getBillNo returns.
     */
    public String getBillNoExt(Context context) {
        return billNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public long getCrossStoreFromUserId() {
        return crossStoreFromUserId;
    }

    public long getCrossStorePrintInfoUid() {
        return crossStorePrintInfoUid;
    }

    public String getDocName() {
        return docName;
    }

    public String getEndDate() {
        return endDate;
    }

    public Long getErpProductionProcessOrderUid() {
        return erpProductionProcessOrderUid;
    }

    public List<WorkSheetItem> getItems() {
        return items;
    }

    /**
     * Builds up to five lines of "n.(state) name: qty unit" from items. Items must be non-null; an
     * empty list gives "".
     */
    public String getMaterialsStr() {
        // Starting from "" means a list whose items all have blank names yields "", and the trim
        // below is then skipped.
        String retval = "";
        // i is 1-based and also counts skipped items, so numbering can have gaps: items [A, blank,
        // C] give lines "1.A..." and "3.C...".
        for (int i = 1; i <= items.size(); i++) {
            // A sixth item ends the loop after appending "....", so at most five lines are shown.
            if (i > 5) {
                // The limit is checked before the blank-name test, so a sixth item adds "...."
                // even when it and the ones after it have blank names.
                retval = retval + "....";
                break;
            } else {
                WorkSheetItem item = items.get(i - 1);
                // Blank-name items add no line, yet they still use up one of the five slots.
                if (TextUtils.isEmpty(item.getMaterialItemName())) {
                    continue;
                }
                // A null state omits the "(state) " part. Otherwise the label is
                // ProductStateType.getType(state).toString(). Quantity and unit are joined with no
                // space between them, and each line ends in a newline that the final trim removes
                // from the last line.
                retval += i + "."
                        + (item.getState() != null ? "("
                        + ProductStateType.getType(item.getState()).toString() + ") "
                        : "") + item.getMaterialItemName()
                        + ": " + NumberUtils.formatDecimal(item.getMaterialQty())
                        + item.getMaterialUnitName() + "\n";
            }

        }
        // Drops the last character. Normally that is the trailing newline; when the list was cut
        // short it is one dot of "....", leaving "...".
        if (!TextUtils.isEmpty(retval)) {
            retval = retval.substring(0, retval.length() - 1);
        }
        return retval;
    }

    public String getPlanEndDate() {
        return planEndDate;
    }

    /**
     * Reads only the first item: endQty for FinishWork, planQty for any other state. workState
     * must be non-null, and the result may be null.
     */
    public BigDecimal getQty(WorkState workState) {
        BigDecimal qty;
        // The parameter shadows the field of the same name, so the sheet's own workState is never
        // consulted here. Callers pick which quantity they want by passing a state.
        if (workState.equals(WorkState.FinishWork)) {
            // For a finished sheet this reports the quantity actually produced, taken from the
            // first item only. Any other items are ignored.
            qty = getWorkSheetItem().getEndQty();
        } else {
            qty = getWorkSheetItem().getPlanQty();
        }
        return qty;
    }

    public String getSchedulingDate() {
        return schedulingDate;
    }

    /**
     * Keeps the first 10 characters of a date-time string. It falls back to createDate when
     * schedulingDate is null, so one of them must be set and at least 10 characters long.
     */
    public String getSchedulingDateStr() {
        if (schedulingDate != null) {
            // A value shaped like yyyy-MM-dd HH:mm:ss keeps its yyyy-MM-dd part. A string shorter
            // than 10 characters throws StringIndexOutOfBoundsException.
            return schedulingDate.substring(0, 10);
        } else {
            // Only reached when schedulingDate is null. createDate must then be non-null, or this
            // throws NullPointerException.
            return createDate.substring(0, 10);
        }

    }

    /**
     * Throws on an empty list; getQty depends on this first item.
     */
    public WorkSheetItem getWorkSheetItem() {
        return items.get(0);
    }

    public WorkState getWorkState() {
        return workState;
    }

    public void setAppointmentUid(long appointmentUid) {
        this.appointmentUid = appointmentUid;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCrossStoreFromUserId(long crossStoreFromUserId) {
        this.crossStoreFromUserId = crossStoreFromUserId;
    }

    public void setCrossStorePrintInfoUid(long crossStorePrintInfoUid) {
        this.crossStorePrintInfoUid = crossStorePrintInfoUid;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setErpProductionProcessOrderUid(Long erpProductionProcessOrderUid) {
        this.erpProductionProcessOrderUid = erpProductionProcessOrderUid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItems(List<WorkSheetItem> items) {
        // The reference is stored as given, so later changes to the caller's list show up in
        // getMaterialsStr, getQty and getWorkSheetItem.
        this.items = items;
    }

    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    public void setSchedulingDate(String schedulingDate) {
        this.schedulingDate = schedulingDate;
    }

    public void setWorkState(WorkState workState) {
        this.workState = workState;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getErpProcessUid() {
        return erpProcessUid;
    }

    public void setErpProcessUid(Long erpProcessUid) {
        this.erpProcessUid = erpProcessUid;
    }

    public String getErpProcessName() {
        return erpProcessName;
    }

    public void setErpProcessName(String erpProcessName) {
        this.erpProcessName = erpProcessName;
    }

    /**
     * Reports the flag as stored; nothing in this class checks it against the process or product
     * lists.
     */
    public boolean isLastProcess() {
        return lastProcess;
    }

    public void setLastProcess(boolean lastProcess) {
        this.lastProcess = lastProcess;
    }

    public List<ProcessOrderMaterialDTO> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<ProcessOrderMaterialDTO> materialList) {
        this.materialList = materialList;
    }

    public List<ProcessOrderProductDTO> getProductList() {
        return productList;
    }

    public void setProductList(List<ProcessOrderProductDTO> productList) {
        this.productList = productList;
    }

    /**
     * This boolean getter uses a get prefix rather than is, so code that finds properties by name
     * must look for getShowAdjustingFeeding.
     */
    public boolean getShowAdjustingFeeding() {
        return showAdjustingFeeding;
    }

    public void setShowAdjustingFeeding(boolean showAdjustingFeeding) {
        this.showAdjustingFeeding = showAdjustingFeeding;
    }

    /**
     * Returns the feeding-ladder list as stored; it is null until setFeedingRulesList is called.
     */
    public List<BigDecimal> getFeedingRulesList() {
        return feedingRulesList;
    }

    public void setFeedingRulesList(List<BigDecimal> feedingRulesList) {
        this.feedingRulesList = feedingRulesList;
    }

    public ProcessHandoverVo getProcessHandover() {
        return processHandover;
    }

    /**
     * Set by the make screen after loading, and never sent with the sheet.
     */
    public void setProcessHandover(ProcessHandoverVo processHandover) {
        this.processHandover = processHandover;
    }

    public List<MaterialsFeedingResponseDTO> getMaterialFeedingLogList() {
        return materialFeedingLogList;
    }

    public void setMaterialFeedingLogList(List<MaterialsFeedingResponseDTO> materialFeedingLogList) {
        this.materialFeedingLogList = materialFeedingLogList;
    }

    public List<ProcessOrderItemProductionResponseDTO> getProductionLogList() {
        return productionLogList;
    }

    public void setProductionLogList(List<ProcessOrderItemProductionResponseDTO> productionLogList) {
        this.productionLogList = productionLogList;
    }

    public List<DiscardInventoryResponseDTO> getMaterialDiscardLogList() {
        return materialDiscardLogList;
    }

    /**
     * Takes the same DTO type as setProductionDiscardLogList, so passing a list to the wrong one
     * compiles without error.
     */
    public void setMaterialDiscardLogList(List<DiscardInventoryResponseDTO> materialDiscardLogList) {
        this.materialDiscardLogList = materialDiscardLogList;
    }

    public List<DiscardInventoryResponseDTO> getProductionDiscardLogList() {
        return productionDiscardLogList;
    }

    public void setProductionDiscardLogList(List<DiscardInventoryResponseDTO> productionDiscardLogList) {
        this.productionDiscardLogList = productionDiscardLogList;
    }
}

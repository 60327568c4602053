package com.torvovan.process.mo;

import android.content.Context;
import android.text.TextUtils;

import app.util.format.MoneyFormat;

import com.torvovan.process.mo.enumerate.ProductStateType;
import com.torvovan.process.mo.enumerate.WorkState;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class WorkSheet implements Serializable {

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
    private long crossStorePrintInfoUid;
    private long crossStoreFromUserId;
    private Long erpProductionProcessOrderUid;

    public long getId() {
        return id;
    }

    public long getAppointmentUid() {
        return appointmentUid;
    }

    public String getBillNo() {
        return billNo;
    }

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
        String retval = "";
        for (int i = 1; i <= items.size(); i++) {
            // A sixth item ends the loop after appending "....", so at most five lines are shown.
            if (i > 5) {
                retval = retval + "....";
                break;
            } else {
                WorkSheetItem item = items.get(i - 1);
                if (TextUtils.isEmpty(item.getMaterialItemName())) {
                    continue;
                }
                retval += i + "."
                        + (item.getState() != null ? "("
                        + ProductStateType.getType(item.getState()).toString() + ") "
                        : "") + item.getMaterialItemName()
                        + ": " + MoneyFormat.formatDecimal(item.getMaterialQty())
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
        if (workState.equals(WorkState.FinishWork)) {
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
            return schedulingDate.substring(0, 10);
        } else {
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
}

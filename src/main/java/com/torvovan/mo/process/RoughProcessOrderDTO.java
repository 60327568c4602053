/*
 * Describes a rough process order: uid, WorkState, bill number, scheduling, creation and end dates
 * as text, remarks, a BOM name, and a list of child process orders typed only as Object. The one
 * computed member, getSchedulingDateStr, turns the scheduling date into a date-only string, or the
 * creation date when the scheduling date is null.
 */
package com.torvovan.mo.process;

import com.torvovan.mo.process.v1.enumerate.WorkState;

import java.io.Serializable;
import java.util.List;

/**
 * 粗加工单
 */
public class RoughProcessOrderDTO implements Serializable {

    private Long uid;
    private WorkState workState;
    private String billNo;
    /**
     * Date-time text. getSchedulingDateStr keeps its first 10 characters, so the value is expected
     * to start with a yyyy-MM-dd date.
     */
    private String schedulingDate;
    private String createDate;
    private String endDate;
    private String remarks;
    private String erpBomInfoName;
    /**
     * 子加工单
     */
    private List<Object> processOrderDTOList;

    /**
     * Keeps the first 10 characters (the date) of schedulingDate, falling back to createDate like
     * WorkSheet.getSchedulingDateStr.
     */
    public String getSchedulingDateStr() {
        if (schedulingDate != null) {
            // A value in yyyy-MM-dd HH:mm:ss form yields its yyyy-MM-dd part. A value shorter than
            // 10 characters throws StringIndexOutOfBoundsException.
            return schedulingDate.substring(0, 10);
        } else {
            // Reached only when schedulingDate is null. createDate must then be non-null and at
            // least 10 characters long, or this throws.
            return createDate.substring(0, 10);
        }
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public WorkState getWorkState() {
        return workState;
    }

    public void setWorkState(WorkState workState) {
        this.workState = workState;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getSchedulingDate() {
        return schedulingDate;
    }

    public void setSchedulingDate(String schedulingDate) {
        this.schedulingDate = schedulingDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getErpBomInfoName() {
        return erpBomInfoName;
    }

    public void setErpBomInfoName(String erpBomInfoName) {
        this.erpBomInfoName = erpBomInfoName;
    }

    public List<Object> getProcessOrderDTOList() {
        return processOrderDTOList;
    }

    public void setProcessOrderDTOList(List<Object> processOrderDTOList) {
        this.processOrderDTOList = processOrderDTOList;
    }
}

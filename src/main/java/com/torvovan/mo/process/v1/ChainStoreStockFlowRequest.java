/*
 * Holds a material request or return form: id and uid, requesting user, order number, user names,
 * a wanted arrival time as text, source text, remarks, a status code with its display name, and
 * the list of ChainStoreStockFlowRequestItem lines. Lines can be filled through the item class's
 * buildByWorkSheet or buildByPlanOrder, while ChainStoreStockFlowRequestExt describes the form's
 * origin separately. Per the status note, a null or 0 status leaves the form editable; no code
 * here enforces that.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.util.List;

/**
 * 领料/退料申请单
 */
public class ChainStoreStockFlowRequest implements Serializable {

    /**
     * Two independent identifiers, id and uid; neither is derived from the other here.
     */
    private Long id;
    private Long uid;
    private Long userId;
    private String orderNumber;
    private String userName;
    private String outUserName;
    private String specifiedArriveTime;
    private String sourceStr;
    private String remarks;
    /**
     * null 或 0 时可编辑
     */
    private Integer status;
    /**
     * Display text for the status, set on its own and not computed from status, so the two can
     * disagree if only one is updated.
     */
    private String statusName;
    /**
     * The form's lines, null until set. The list is stored by reference, so changes made through
     * the getter's result show in this object.
     */
    private List<ChainStoreStockFlowRequestItem> itemList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOutUserName() {
        return outUserName;
    }

    public void setOutUserName(String outUserName) {
        this.outUserName = outUserName;
    }

    public String getSpecifiedArriveTime() {
        return specifiedArriveTime;
    }

    public void setSpecifiedArriveTime(String specifiedArriveTime) {
        this.specifiedArriveTime = specifiedArriveTime;
    }

    public String getSourceStr() {
        return sourceStr;
    }

    public void setSourceStr(String sourceStr) {
        this.sourceStr = sourceStr;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public List<ChainStoreStockFlowRequestItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ChainStoreStockFlowRequestItem> itemList) {
        this.itemList = itemList;
    }
}

/*
 * Serializable header of one stock count document: bill number and date, department and user
 * names, a SourceType, a remark and an InventoryState. The two enum fields come from the enumerate
 * package, and every field is a plain stored value with no checks or derived data.
 */
package com.torvovan.mo.process.v1;

import com.torvovan.mo.process.v1.enumerate.InventoryState;
import com.torvovan.mo.process.v1.enumerate.SourceType;

import java.io.Serializable;

/**
 * 盘点单
 */
public class Inventory implements Serializable {

    private String billNo;
    /**
     * billDate is a String, so its format is whatever the producer supplied.
     */
    private String billDate;
    private String departmentName;
    private String userName;
    /**
     * Enum fields are null when unset, and a switch on a null enum throws NullPointerException, so
     * check first.
     */
    private SourceType sourceType;
    private String remark;
    private InventoryState inventoryState;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public InventoryState getInventoryState() {
        return inventoryState;
    }

    public void setInventoryState(InventoryState inventoryState) {
        this.inventoryState = inventoryState;
    }
}

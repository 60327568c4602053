/*
 * Serializable header of one production plan in a list: an id, its document number, bill time and
 * remark, all plain fields.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;

/**
 * 生产计划单
 */
public class ErpProductionPlan implements Serializable {

    private Long id;
    /**
     * 单号
     */
    private String number;
    /**
     * billTime is a String, not a date type, so parsing or ordering it is up to the caller.
     */
    private String billTime;
    private String remark;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getBillTime() {
        return billTime;
    }

    public void setBillTime(String billTime) {
        this.billTime = billTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

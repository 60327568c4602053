/*
 * Serializable bean for one line of a stock count: a numeric id, type name, item code and name,
 * unit name, and the book, counted and difference quantities.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 盘点明细
 */
public class InventoryItem implements Serializable {

    /**
     * nid is a boxed Integer and null when unset.
     */
    private Integer nid;
    private String typeName;
    private String itemCode;
    private String itemName;
    private String unitName;
    /**
     * 账面数量
     */
    private BigDecimal paperQty;
    /**
     * 盘点数量
     */
    private BigDecimal qty;
    /**
     * 差异数量
     */
    private BigDecimal subQty;

    public Integer getNid() {
        return nid;
    }

    public void setNid(Integer nid) {
        this.nid = nid;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * paperQty and qty are BigDecimal; compare them with compareTo, since equals also checks scale
     * and treats 5.0 and 5.00 as different.
     */
    public BigDecimal getPaperQty() {
        return paperQty;
    }

    public void setPaperQty(BigDecimal paperQty) {
        this.paperQty = paperQty;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    /**
     * subQty is stored as set and not computed from paperQty and qty here, so a caller changing
     * either count must update it as well.
     */
    public BigDecimal getSubQty() {
        return subQty;
    }

    public void setSubQty(BigDecimal subQty) {
        this.subQty = subQty;
    }
}

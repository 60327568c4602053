/*
 * Holds one line of a rough-processing plan: product name, barcode, unit name and planned
 * quantity, all given to the constructor and changeable afterwards through setters.
 */
package com.torvovan.mo.process;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 粗加工计划行
 */
public class PlanBomVo implements Serializable {

    private String name;
    private String barcode;
    private String unitName;
    /**
     * planQty is stored as passed; no rounding or sign check is applied, so zero or negative
     * values pass through.
     */
    private BigDecimal planQty;

    public PlanBomVo(String name, String barcode, String unitName, BigDecimal planQty) {
        this.name = name;
        this.barcode = barcode;
        this.unitName = unitName;
        this.planQty = planQty;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public BigDecimal getPlanQty() {
        return planQty;
    }

    public void setPlanQty(BigDecimal planQty) {
        this.planQty = planQty;
    }
}

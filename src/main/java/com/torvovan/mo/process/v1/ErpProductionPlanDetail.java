/*
 * Serializable wrapper holding the line items of one production plan as a list of
 * ErpProductionPlanDetailItem, null until set.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.util.List;

/**
 * 生产计划单明细
 */
public class ErpProductionPlanDetail implements Serializable {

    private List<ErpProductionPlanDetailItem> items;

    public List<ErpProductionPlanDetailItem> getItems() {
        return items;
    }

    public void setItems(List<ErpProductionPlanDetailItem> items) {
        this.items = items;
    }
}

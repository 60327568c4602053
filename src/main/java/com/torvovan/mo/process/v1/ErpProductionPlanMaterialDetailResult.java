/*
 * Serializable wrapper around a list of ErpProductIngredientSummaryPage rows forming a plan's
 * material summary; the list is null until set.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.util.List;

/**
 * 生产计划用料汇总
 */
public class ErpProductionPlanMaterialDetailResult implements Serializable {

    private List<ErpProductIngredientSummaryPage> list;

    public List<ErpProductIngredientSummaryPage> getList() {
        return list;
    }

    public void setList(List<ErpProductIngredientSummaryPage> list) {
        this.list = list;
    }
}

/*
 * Serializable wrapper around a list of ErpProductionPlan headers; getList returns whatever list
 * was set, possibly null.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.util.List;

/**
 * 生产计划单列表
 */
public class ErpProductionPlanResult implements Serializable {

    private List<ErpProductionPlan> list;

    public List<ErpProductionPlan> getList() {
        return list;
    }

    public void setList(List<ErpProductionPlan> list) {
        this.list = list;
    }
}

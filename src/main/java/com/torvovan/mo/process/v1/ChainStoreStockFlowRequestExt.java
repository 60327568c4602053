/*
 * Records which document a request form came from: a type code, its display name, the source
 * number and uid, and a source user id. Two builders fill the first four fields in one step from a
 * WorkSheet or an ErpProductionPlan. Each pairs a type constant with a fixed label, so code and
 * name stay consistent when set through them.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;

/**
 * 申请单来源单据
 */
public class ChainStoreStockFlowRequestExt implements Serializable {

    /**
     * 来源单据类型
     */
    private Integer sourceOrderType;
    private String sourceOrderTypeName;
    /**
     * 来源单号
     */
    private String sourceOrderNumber;
    private Long sourceUid;
    /**
     * Neither builder sets this, so it keeps any earlier value or stays null until setSourceUserId
     * is called.
     */
    private Long sourceUserId;

    /**
     * Source type codes, the same codes FunType gives the work sheet and plan functions.
     */
    public static final int SOURCE_ORDER_TYPE_WORK_SHEET = 1;
    public static final int SOURCE_ORDER_TYPE_PLAN = 4;

    /**
     * The work sheet is the source: its bill number and id.
     */
    public void buildByWorkSheet(WorkSheet workSheet) {
        // Code 1 and the work sheet label are set together. The workSheet argument must be
        // non-null because its getters are called directly.
        this.sourceOrderType = SOURCE_ORDER_TYPE_WORK_SHEET;
        this.sourceOrderTypeName = "加工单";
        this.sourceOrderNumber = workSheet.getBillNo();
        this.sourceUid = workSheet.getId();
    }

    /**
     * The production plan is the source: its number and id.
     */
    public void buildByPlanOrder(ErpProductionPlan plan) {
        // Code 4 goes with the plan label. The plan's number, not a bill number, becomes the
        // source number, and sourceUserId is left as it was.
        this.sourceOrderType = SOURCE_ORDER_TYPE_PLAN;
        this.sourceOrderTypeName = "生产计划";
        this.sourceOrderNumber = plan.getNumber();
        this.sourceUid = plan.getId();
    }

    public Integer getSourceOrderType() {
        return sourceOrderType;
    }

    public void setSourceOrderType(Integer sourceOrderType) {
        this.sourceOrderType = sourceOrderType;
    }

    public String getSourceOrderTypeName() {
        return sourceOrderTypeName;
    }

    public void setSourceOrderTypeName(String sourceOrderTypeName) {
        this.sourceOrderTypeName = sourceOrderTypeName;
    }

    public String getSourceOrderNumber() {
        return sourceOrderNumber;
    }

    public void setSourceOrderNumber(String sourceOrderNumber) {
        this.sourceOrderNumber = sourceOrderNumber;
    }

    public Long getSourceUid() {
        return sourceUid;
    }

    public void setSourceUid(Long sourceUid) {
        this.sourceUid = sourceUid;
    }

    public Long getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(Long sourceUserId) {
        this.sourceUserId = sourceUserId;
    }
}

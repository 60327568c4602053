/*
 * Carries one breakage report: a discarded quantity, the reason as text and as a uid, and ids for
 * the item, unit and process step. All fields are nullable wrappers with plain accessors. Nothing
 * here checks that qty is positive or that reason and badReasonUid agree.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 报损
 */
public class BreakageVo implements Serializable {

    /**
     * 报损数量
     */
    private BigDecimal qty;
    /**
     * 报损原因
     */
    private String reason;
    /**
     * 报损原因uid
     */
    private Long badReasonUid;
    /**
     * Item and unit ids are held as given, with no lookup or quantity conversion here.
     */
    private Long itemId;
    private Long unitId;
    /**
     * 工序uid
     */
    private Long workProduceUId;

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Long getBadReasonUid() {
        return badReasonUid;
    }

    public void setBadReasonUid(Long badReasonUid) {
        this.badReasonUid = badReasonUid;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public Long getWorkProduceUId() {
        return workProduceUId;
    }

    public void setWorkProduceUId(Long workProduceUId) {
        this.workProduceUId = workProduceUId;
    }
}

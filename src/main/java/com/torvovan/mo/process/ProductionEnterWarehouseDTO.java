/*
 * Holds the payload for putting one production output into a warehouse. It is created empty or
 * copied from a ProcessOrderItemProductionResponseDTO, which supplies the output uid, quantity,
 * batch number and warehouse user name; the user id is set separately. Equality and hash use only
 * itemProductionUid.
 */
package com.torvovan.mo.process;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * 产出入库
 */
public class ProductionEnterWarehouseDTO implements Serializable {

    private Long itemProductionUid;
    private BigDecimal productionQuantity;
    private String batchNO;
    private String enterWarehouseUserName;
    /**
     * An Integer, unlike the Long ids elsewhere. The copy constructor leaves it null, so it stays
     * unset until setEnterWarehouseUserId is called.
     */
    private Integer enterWarehouseUserId;

    public ProductionEnterWarehouseDTO() {
    }

    /**
     * The argument must not be null because its getters are called directly. The BigDecimal and
     * String values are shared references; both types are immutable, so neither object can alter
     * the other's values.
     */
    public ProductionEnterWarehouseDTO(ProcessOrderItemProductionResponseDTO production) {
        this.itemProductionUid = production.getItemProductionUid();
        this.productionQuantity = production.getProductionQuantity();
        this.batchNO = production.getBatchNO();
        this.enterWarehouseUserName = production.getEnterWarehouseUserName();
    }

    /**
     * The same production line (itemProductionUid), so a DTO built afresh from a row equals the
     * one already selected.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ProductionEnterWarehouseDTO.class != o.getClass()) return false;

        ProductionEnterWarehouseDTO that = (ProductionEnterWarehouseDTO) o;
        // Only itemProductionUid counts. Two DTOs for output 42 are equal even if their quantity
        // or batch differs, and two with null uids are equal.
        return Objects.equals(itemProductionUid, that.itemProductionUid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemProductionUid);
    }

    public Long getItemProductionUid() {
        return itemProductionUid;
    }

    public void setItemProductionUid(Long itemProductionUid) {
        this.itemProductionUid = itemProductionUid;
    }

    public BigDecimal getProductionQuantity() {
        return productionQuantity;
    }

    public void setProductionQuantity(BigDecimal productionQuantity) {
        this.productionQuantity = productionQuantity;
    }

    public String getBatchNO() {
        return batchNO;
    }

    public void setBatchNO(String batchNO) {
        this.batchNO = batchNO;
    }

    public String getEnterWarehouseUserName() {
        return enterWarehouseUserName;
    }

    public void setEnterWarehouseUserName(String enterWarehouseUserName) {
        this.enterWarehouseUserName = enterWarehouseUserName;
    }

    public Integer getEnterWarehouseUserId() {
        return enterWarehouseUserId;
    }

    public void setEnterWarehouseUserId(Integer enterWarehouseUserId) {
        this.enterWarehouseUserId = enterWarehouseUserId;
    }
}

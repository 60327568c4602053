/*
 * Result of an output or feeding step for one product: the completed quantity, a percentage, an
 * isProduction flag, the amount of each output in quantityList and the ProductBatch rows. Every
 * field is boxed or a list, so any of them can be null, and the setters store lists by reference
 * without copying.
 */
package com.torvovan.mo.process;

import com.torvovan.mo.process.v1.ProductBatch;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 产出/投料结果
 */
public class ConfirmProductionResponseDTO implements Serializable {

    private Long productUid;
    private BigDecimal completeQuantity;
    /**
     * percentage is stored as given; nothing here derives it from completeQuantity.
     */
    private BigDecimal percentage;
    /**
     * isProduction is an Integer, so a missing value is null rather than 0, and unboxing it
     * without a check throws NullPointerException.
     */
    private Integer isProduction;
    /**
     * 每次产出的数量
     */
    private List<BigDecimal> quantityList;
    private List<ProductBatch> productBatchList;

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getCompleteQuantity() {
        return completeQuantity;
    }

    public void setCompleteQuantity(BigDecimal completeQuantity) {
        this.completeQuantity = completeQuantity;
    }

    public BigDecimal getPercentage() {
        return percentage;
    }

    public void setPercentage(BigDecimal percentage) {
        this.percentage = percentage;
    }

    public Integer getIsProduction() {
        return isProduction;
    }

    public void setIsProduction(Integer isProduction) {
        this.isProduction = isProduction;
    }

    public List<BigDecimal> getQuantityList() {
        return quantityList;
    }

    public void setQuantityList(List<BigDecimal> quantityList) {
        this.quantityList = quantityList;
    }

    public List<ProductBatch> getProductBatchList() {
        return productBatchList;
    }

    public void setProductBatchList(List<ProductBatch> productBatchList) {
        this.productBatchList = productBatchList;
    }
}

package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * 商品批次
 *
 * stock is the quantity taken from or put into the batch, editStock the value being typed in the
 * batch dialog, currentStock the stock the server reports. Dates are "yyyy-MM-dd" strings.
 */
public class ProductBatch implements Serializable {

    private Long uid;
    private Long userId;
    /**
     * 批号
     */
    private String batchNo;
    /**
     * 生产日期
     */
    private String productionDate;
    /**
     * 到期日期
     */
    private String expiryDate;
    private BigDecimal stock;
    private BigDecimal editStock;
    /**
     * 当前库存
     */
    private BigDecimal currentStock;
    private String productUnitName;

    /**
     * Batches are the same when uid and batchNo match, so a batch reloaded from the server equals
     * the one selected before.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ProductBatch.class != o.getClass()) return false;

        ProductBatch that = (ProductBatch) o;
        return Objects.equals(uid, that.uid) && Objects.equals(batchNo, that.batchNo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, batchNo);
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public BigDecimal getStock() {
        return stock;
    }

    public void setStock(BigDecimal stock) {
        this.stock = stock;
    }

    public BigDecimal getEditStock() {
        return editStock;
    }

    public void setEditStock(BigDecimal editStock) {
        this.editStock = editStock;
    }

    public BigDecimal getCurrentStock() {
        return currentStock;
    }

    public void setCurrentStock(BigDecimal currentStock) {
        this.currentStock = currentStock;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }
}

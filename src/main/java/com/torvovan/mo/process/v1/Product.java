/*
 * Serializable bean for a product as picked in stock flows: uid, barcode, name, category, current
 * stock, the selected unit by uid and name, the units it can switch to, and a batch flag. Equality
 * and hashing use productUid alone, so instances built from different queries match in
 * collections.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * 商品
 */
public class Product implements Serializable {

    private Long productUid;
    private String barcode;
    private String productName;
    private String categoryName;
    /**
     * 当前库存
     */
    private BigDecimal nowStock;
    /**
     * Unit uid and name are set separately; when changing the unit, set both together.
     */
    private Long productUnitUid;
    private String productUnitName;
    /**
     * Stored by reference as passed to the setter; may be null.
     */
    private List<ProductUnitExchangeDTO> productUnitList;
    /**
     * 是否批号管理，1 为是
     */
    private Integer enableBatch;

    /**
     * Products are the same when productUid matches, so a search result equals the product
     * selected before.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Product.class != o.getClass()) return false;

        Product that = (Product) o;
        return Objects.equals(productUid, that.productUid);
    }

    /**
     * Hashes productUid only, matching equals; a null uid always hashes to the same value, so
     * products without a uid collide and are equal to one another.
     */
    @Override
    public int hashCode() {
        return Objects.hash(productUid);
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * nowStock holds whatever value was set and is not refreshed here.
     */
    public BigDecimal getNowStock() {
        return nowStock;
    }

    public void setNowStock(BigDecimal nowStock) {
        this.nowStock = nowStock;
    }

    public Long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(Long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public List<ProductUnitExchangeDTO> getProductUnitList() {
        return productUnitList;
    }

    public void setProductUnitList(List<ProductUnitExchangeDTO> productUnitList) {
        this.productUnitList = productUnitList;
    }

    /**
     * Boxed Integer; check for null before comparing it with 1, since unboxing null throws
     * NullPointerException.
     */
    public Integer getEnableBatch() {
        return enableBatch;
    }

    public void setEnableBatch(Integer enableBatch) {
        this.enableBatch = enableBatch;
    }
}

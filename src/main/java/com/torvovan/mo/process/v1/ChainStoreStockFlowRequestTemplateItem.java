/*
 * One line of a request template, held as a serializable bean: product uid, barcode, name and
 * category, the chosen unit by uid and name, stock and requested quantity, unit price and origin
 * price, user and request ids, and the unit list the line can switch to. Every field is stored and
 * returned as given, with no checks and no value derived from another.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 申请单模板明细
 */
public class ChainStoreStockFlowRequestTemplateItem implements Serializable {

    private String barcode;
    private String productName;
    private String categoryName;
    /**
     * Unit uid and name are separate fields and neither setter touches the other, so when changing
     * the unit set both together.
     */
    private Long productUnitUid;
    private String productUnitName;
    /**
     * stock and qty are BigDecimal and null until set; compare them with compareTo, since
     * BigDecimal equals also checks scale and treats 1.0 and 1.00 as different.
     */
    private BigDecimal stock;
    private BigDecimal qty;
    private Long productUid;
    private Long userId;
    private Long requestUid;
    private BigDecimal unitPrice;
    /**
     * originUnitPrice is kept beside unitPrice; neither setter changes the other.
     */
    private BigDecimal originUnitPrice;
    /**
     * The setter keeps the caller's list reference, so later edits to that list show through the
     * getter.
     */
    private List<ProductUnitExchangeDTO> productUnitList;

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

    public BigDecimal getStock() {
        return stock;
    }

    public void setStock(BigDecimal stock) {
        this.stock = stock;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getRequestUid() {
        return requestUid;
    }

    public void setRequestUid(Long requestUid) {
        this.requestUid = requestUid;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getOriginUnitPrice() {
        return originUnitPrice;
    }

    public void setOriginUnitPrice(BigDecimal originUnitPrice) {
        this.originUnitPrice = originUnitPrice;
    }

    public List<ProductUnitExchangeDTO> getProductUnitList() {
        return productUnitList;
    }

    public void setProductUnitList(List<ProductUnitExchangeDTO> productUnitList) {
        this.productUnitList = productUnitList;
    }
}

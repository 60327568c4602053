/*
 * One loss-report row: the product's barcode and name, the reason, the quantity with its unit
 * name, the time and a photo url. Every field is a plain mutable property; nothing converts,
 * checks or derives values.
 */
package com.torvovan.mo.process;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 报损明细
 */
public class DiscardInventoryResponseDTO implements Serializable {

    private String barcode;
    private String productName;
    private String discardReason;
    /**
     * The quantity carries no unit of its own; productUnitName holds it, and the two are set
     * separately, so both must be set for the amount to read correctly.
     */
    private BigDecimal discardInventoryQuantity;
    private String productUnitName;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String discardInventoryDateTime;
    /**
     * 照片
     */
    private String url;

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

    public String getDiscardReason() {
        return discardReason;
    }

    public void setDiscardReason(String discardReason) {
        this.discardReason = discardReason;
    }

    public BigDecimal getDiscardInventoryQuantity() {
        return discardInventoryQuantity;
    }

    public void setDiscardInventoryQuantity(BigDecimal discardInventoryQuantity) {
        this.discardInventoryQuantity = discardInventoryQuantity;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    /**
     * Returns the time as text in the format noted on the field; no date object is parsed here.
     */
    public String getDiscardInventoryDateTime() {
        return discardInventoryDateTime;
    }

    public void setDiscardInventoryDateTime(String discardInventoryDateTime) {
        this.discardInventoryDateTime = discardInventoryDateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Describes one line of a request form: the owning user and form, the product's barcode, name,
 * category, uid and unit, current stock, requested quantity, prices and a list of unit exchanges.
 * Two builders copy product and quantity data, from a WorkSheetItem's material or from an
 * ErpProductIngredientSummaryPage. The request ids, productUserId and both prices are left to the
 * caller. The builders overwrite only the fields they copy and reset nothing else.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 申请单明细
 */
public class ChainStoreStockFlowRequestItem implements Serializable {

    /**
     * These link back to the owning form. Neither builder sets them, so a line built from a source
     * has them null until assigned.
     */
    private Long requestUserId;
    private Long requestUid;
    private String barcode;
    private String productName;
    private String categoryName;
    private Long productUid;
    private Long productUnitUid;
    private String productUnitName;
    /**
     * Stock on hand is filled only by buildByWorkSheet; buildByPlanOrder leaves it as it was.
     */
    private BigDecimal stock;
    /**
     * 申请数量
     */
    private BigDecimal unitQuantity;
    private Long productUserId;
    /**
     * Current and original unit prices. No builder sets them, and nothing here relates one to the
     * other.
     */
    private BigDecimal unitPrice;
    private BigDecimal originUnitPrice;
    /**
     * Unit exchange choices, copied by reference from the work sheet item; buildByPlanOrder leaves
     * this list untouched.
     */
    private List<ProductUnitExchangeDTO> productUnitList;

    /**
     * Fills the line from a work sheet item's material: product, unit, category, stock and the
     * material quantity as the requested quantity.
     */
    public void buildByWorkSheet(WorkSheetItem item) {
        // Every value comes from the material side of the item, not the item's own product. A null
        // item throws on the first getter.
        this.barcode = item.getMaterialItemCode();
        this.productName = item.getMaterialItemName();
        this.categoryName = item.getMaterialItemTypeName();
        this.productUid = item.getMaterialItemId();
        this.productUnitUid = item.getMaterialUnitId();
        this.productUnitName = item.getMaterialUnitName();
        this.productUnitList = item.getMaterialUnitList();
        this.stock = item.getMaterialStoreQty();
        // The item's material quantity becomes the requested quantity as it is, with no unit
        // conversion.
        this.unitQuantity = item.getMaterialQty();
    }

    /**
     * Fills the line from one material of a production plan, with its should-quantity as the
     * requested quantity.
     */
    public void buildByPlanOrder(ErpProductIngredientSummaryPage page) {
        // Sets only seven fields. If this object was first filled by buildByWorkSheet, its stock
        // and productUnitList remain from that earlier call, so an old stock figure would sit next
        // to the plan's product.
        this.barcode = page.getBarcode();
        this.productName = page.getProductName();
        this.categoryName = page.getProductCategoryName();
        this.productUid = page.getProductUid();
        this.productUnitUid = page.getProductUnitUid();
        this.productUnitName = page.getProductUnitName();
        // The page's should-quantity is taken unchanged as the requested quantity.
        this.unitQuantity = page.getShouldQuantity();
    }

    public Long getRequestUserId() {
        return requestUserId;
    }

    public void setRequestUserId(Long requestUserId) {
        this.requestUserId = requestUserId;
    }

    public Long getRequestUid() {
        return requestUid;
    }

    public void setRequestUid(Long requestUid) {
        this.requestUid = requestUid;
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

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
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

    public BigDecimal getUnitQuantity() {
        return unitQuantity;
    }

    public void setUnitQuantity(BigDecimal unitQuantity) {
        this.unitQuantity = unitQuantity;
    }

    public Long getProductUserId() {
        return productUserId;
    }

    public void setProductUserId(Long productUserId) {
        this.productUserId = productUserId;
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

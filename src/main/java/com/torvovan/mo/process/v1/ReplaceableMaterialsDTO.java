/*
 * Holds one replaceable material: the product, its barcode, name, category, unit, and a
 * batch-management flag. Equality and hashing use only the product uid and the unit uid. The same
 * product in two units is therefore two materials. Copies that differ only in name, barcode,
 * category, unit name or flag count as one in sets and maps.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.util.Objects;

/**
 * 可替换物料
 */
public class ReplaceableMaterialsDTO implements Serializable {

    private Long productUid;
    private String productBarcode;
    private String productName;
    private String productCategory;
    private Long productUnitUid;
    private String productUnitName;
    /**
     * 是否批号管理，1 为是
     */
    private Integer enableBatch;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ReplaceableMaterialsDTO.class != o.getClass()) return false;

        ReplaceableMaterialsDTO that = (ReplaceableMaterialsDTO) o;
        // Objects.equals treats two nulls as equal, so two materials with neither uid set also
        // match.
        return Objects.equals(productUid, that.productUid) && Objects.equals(productUnitUid, that.productUnitUid);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares; a field added to one of the two must be added
        // to the other, or equal materials could land in different hash buckets.
        return Objects.hash(productUid, productUnitUid);
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public String getProductBarcode() {
        return productBarcode;
    }

    public void setProductBarcode(String productBarcode) {
        this.productBarcode = productBarcode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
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

    public Integer getEnableBatch() {
        return enableBatch;
    }

    public void setEnableBatch(Integer enableBatch) {
        this.enableBatch = enableBatch;
    }
}

/*
 * Serializable query parameters for looking up a product's batches: product uid, user id and unit
 * name.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;

/**
 * 批次查询参数
 */
public class ProductBatchRequestDTO implements Serializable {

    /**
     * Primitive longs default to 0 when unset, unlike the boxed Long ids in other beans, so a
     * missing value cannot be told from a real 0.
     */
    private long productUid;
    private long userId;
    private String productUnitName;

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }
}

package com.torvovan.mo.batching;

import java.math.BigDecimal;

/**
 * The quantity of a production process used by a product. One row of the batching download (top-level "result").
 */
public class ProductProductionProcessRelation {

    private Long id;
    private Long kdsUserUid;
    private Long productUid;
    private Long productionProcessUid;
    private BigDecimal quantity;
    private Integer weight;

    public Long getId() {
        return id;
    }

    public Long getKdsUserUid() {
        return kdsUserUid;
    }

    public Long getProductUid() {
        return productUid;
    }

    public Long getProductionProcessUid() {
        return productionProcessUid;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public Integer getWeight() {
        return weight;
    }
}

package com.torvovan.mo.batching;

import java.math.BigDecimal;

/**
 * The quantity of a production process used by a taste. One row of the batching download (top-level "result").
 */
public class TasteProductionProcessRelation {

    private Long id;
    private Long kdsUserUid;
    private Long tasteGroupUid;
    private Long tasteUid;
    private Long productionProcessUid;
    private BigDecimal quantity;
    private Integer weight;

    public Long getId() {
        return id;
    }

    public Long getKdsUserUid() {
        return kdsUserUid;
    }

    public Long getTasteGroupUid() {
        return tasteGroupUid;
    }

    public Long getTasteUid() {
        return tasteUid;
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

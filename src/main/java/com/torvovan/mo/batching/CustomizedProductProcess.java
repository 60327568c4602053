package com.torvovan.mo.batching;

import java.math.BigDecimal;

/**
 * A process step of a customized product. One row of the batching download (top-level "result").
 */
public class CustomizedProductProcess {

    private Long id;
    private Long kdsUserUid;
    private Long customizedProductUid;
    private Long processUid;
    private BigDecimal quantity;
    private Integer weight;

    public Long getId() {
        return id;
    }

    public Long getKdsUserUid() {
        return kdsUserUid;
    }

    public Long getCustomizedProductUid() {
        return customizedProductUid;
    }

    public Long getProcessUid() {
        return processUid;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public Integer getWeight() {
        return weight;
    }
}

package com.torvovan.otto;

import java.math.BigDecimal;

/**
 * One scale reading posted on the bus. The tare may be null.
 */
public class ScaleEvent {

    private int type;
    private BigDecimal weight;
    private BigDecimal tare;
    private int status;

    public void setType(int type) {
        this.type = type;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public void setTare(BigDecimal tare) {
        this.tare = tare;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

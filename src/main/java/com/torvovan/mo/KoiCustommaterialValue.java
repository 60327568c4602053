package com.torvovan.mo;

import java.math.BigDecimal;

/**
 * A computed material value of the KOI saccharimeter (queryMmaterialValue).
 */
public class KoiCustommaterialValue {

    private BigDecimal materialValue;
    private int materialType;

    public BigDecimal getMaterialValue() {
        return materialValue;
    }

    public int getMaterialType() {
        return materialType;
    }
}

package com.torvovan.mo;

import java.math.BigDecimal;

/**
 * A KOI saccharimeter sugar start value (querySaccharimeterByBrandName), stored as the sync
 * received it.
 */
public class KoiSugarInitValue {

    private String sugarName;
    private BigDecimal sugarValue;
}

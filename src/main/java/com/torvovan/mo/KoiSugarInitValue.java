package com.torvovan.mo;

/**
 * A KOI saccharimeter sugar start value (querySaccharimeterByBrandName). No fields are read by the
 * code, so none are declared.
 */
public class KoiSugarInitValue {
}

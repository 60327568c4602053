package com.torvovan.mo;

/**
 * A KOI saccharimeter material (queryMaterial). No fields are read by the code, so none are
 * declared.
 */
public class KoiMaterial {
}

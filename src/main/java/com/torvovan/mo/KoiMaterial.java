package com.torvovan.mo;

/**
 * A KOI saccharimeter material (queryMaterial), stored as the sync received it.
 */
public class KoiMaterial {

    private String materialName;
    private int materialType;
}

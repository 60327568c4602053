package com.torvovan.mo;

/**
 * A sales statistics row kept in the settings. No fields are read by the code, so none are
 * declared.
 */
public class SalesStatistics {
}

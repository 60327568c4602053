package com.torvovan.mo.batching;

/**
 * A taste of a customized product. One row of the batching download (top-level "result").
 */
public class CustomizedProductTaste {

    private Long id;
    private Long kdsUserUid;
    private Long customizedProductUid;
    private Long tasteGroupUid;
    private Long tasteUid;

    public Long getId() {
        return id;
    }

    public Long getKdsUserUid() {
        return kdsUserUid;
    }

    public Long getCustomizedProductUid() {
        return customizedProductUid;
    }

    public Long getTasteGroupUid() {
        return tasteGroupUid;
    }

    public Long getTasteUid() {
        return tasteUid;
    }
}

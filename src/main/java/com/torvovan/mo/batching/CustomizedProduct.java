/*
 * Read-only row with no setters and no constructor, so its fields can only be filled by
 * reflection, as when the download is deserialized; the getters return them unchanged.
 */
package com.torvovan.mo.batching;

/**
 * A customized product. One row of the batching download (top-level "result").
 */
public class CustomizedProduct {

    /**
     * id and uid are separate boxed fields, each null until set.
     */
    private Long id;
    private Long uid;
    private Long kdsUserUid;
    private Long productUid;
    private String createDateTime;
    private String updateDateTime;

    public Long getId() {
        return id;
    }

    public Long getUid() {
        return uid;
    }

    public Long getKdsUserUid() {
        return kdsUserUid;
    }

    public Long getProductUid() {
        return productUid;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }
}

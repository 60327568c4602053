/*
 * Read-only row with no setters and no constructor; its fields are filled by reflection when the
 * download is deserialized, and the getters return them as stored.
 */
package com.torvovan.mo.batching;

/**
 * A production process (batching step). One row of the batching download (top-level "result").
 */
public class ProductionProcess {

    private Long id;
    private Long uid;
    private Long kdsUserUid;
    private String processName;
    private String processUnit;
    private Boolean enable;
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

    public String getProcessName() {
        return processName;
    }

    public String getProcessUnit() {
        return processUnit;
    }

    /**
     * enable is a Boolean, not a boolean, so callers must handle null before unboxing the result.
     */
    public Boolean getEnable() {
        return enable;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }
}

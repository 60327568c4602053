/*
 * Carries a rough-processing BOM: its uid and name, plus the name, barcode and unit name of its
 * main material. It is a plain get/set holder with no validation.
 */
package com.torvovan.mo.process;

import java.io.Serializable;

/**
 * 粗加工 BOM
 */
public class RoughBomDTO implements Serializable {

    /**
     * Since equals is not overridden, two instances with the same uid are still distinct objects
     * in collections.
     */
    private Long uid;
    private String name;
    private String mainMaterialName;
    private String mainMaterialBarcode;
    private String mainMaterialUnitName;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainMaterialName() {
        return mainMaterialName;
    }

    public void setMainMaterialName(String mainMaterialName) {
        this.mainMaterialName = mainMaterialName;
    }

    public String getMainMaterialBarcode() {
        return mainMaterialBarcode;
    }

    public void setMainMaterialBarcode(String mainMaterialBarcode) {
        this.mainMaterialBarcode = mainMaterialBarcode;
    }

    public String getMainMaterialUnitName() {
        return mainMaterialUnitName;
    }

    public void setMainMaterialUnitName(String mainMaterialUnitName) {
        this.mainMaterialUnitName = mainMaterialUnitName;
    }
}

/*
 * Holds one production step's code, id, name and a weight-display flag as a serializable value
 * object. Reading the name through its getter adds the suffix "工序" to the stored name when it is
 * missing.
 */
package com.valririo.process.mo;

import java.io.Serializable;

public class WorkProduceBak implements Serializable {

    private String produceWorkCode;
    private Integer produceWorkId;
    private String produceWorkName;

    private boolean isShowWeight;

    public String getProduceWorkCode() {
        return produceWorkCode;
    }

    public Integer getProduceWorkId() {
        return produceWorkId;
    }

    /**
     * Requires a non-null name, because contains is called on it. The suffix is written back into
     * the field, so "A" becomes "A工序" on the first read and stays that way on later reads.
     */
    public String getProduceWorkName() {
        if(!produceWorkName.contains("工序")){
            produceWorkName = produceWorkName + "工序";
        }
        return produceWorkName;
    }

    public boolean isShowWeight() {
        return isShowWeight;
    }

    public void setProduceWorkCode(String produceWorkCode) {
        this.produceWorkCode = produceWorkCode;
    }

    public void setProduceWorkId(Integer produceWorkId) {
        this.produceWorkId = produceWorkId;
    }

    public void setProduceWorkName(String produceWorkName) {
        this.produceWorkName = produceWorkName;
    }

    public void setShowWeight(boolean showWeight) {
        isShowWeight = showWeight;
    }
}

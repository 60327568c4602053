/*
 * Serializable bean for one production process, identified by uid for equality and hashing, with
 * an id, a name, a weighing flag and per-state order counts.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.util.Map;

/**
 * 生产工序
 */
public class ErpProductionProcess implements Serializable {

    private long uid;
    private long id;
    private String name;
    /**
     * 是否启用过磅，1 为是
     */
    private int isShowWeight;
    /**
     * 各状态加工单数量，键为 WorkState 名称
     */
    private Map<String, Integer> countMaps;

    /**
     * Only uid decides equality, so id, name, flag and counts may differ between equal objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ErpProductionProcess.class != o.getClass()) return false;

        ErpProductionProcess that = (ErpProductionProcess) o;
        return uid == that.uid;
    }

    /**
     * Folds the 64-bit uid into an int by XORing its high and low halves, the same result
     * Long.hashCode gives; for example uid 1 gives 1 ^ 0 = 1.
     */
    @Override
    public int hashCode() {
        return (int) (uid ^ (uid >>> 32));
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsShowWeight() {
        return isShowWeight;
    }

    public void setIsShowWeight(int isShowWeight) {
        this.isShowWeight = isShowWeight;
    }

    public Map<String, Integer> getCountMaps() {
        return countMaps;
    }

    public void setCountMaps(Map<String, Integer> countMaps) {
        this.countMaps = countMaps;
    }
}

/*
 * Serializable pairing of an item name with a unit name, treated as a value whose equality and
 * hash cover both names.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.util.Objects;

/**
 * 商品单位
 */
public class ItemUnit implements Serializable {

    private String itemName;
    private String unitName;

    /**
     * Equal only when both names match, with null matching null; the same item in two units gives
     * two distinct entries in a HashSet.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ItemUnit.class != o.getClass()) return false;

        ItemUnit that = (ItemUnit) o;
        return Objects.equals(itemName, that.itemName) && Objects.equals(unitName, that.unitName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemName, unitName);
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}

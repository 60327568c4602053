/*
 * Inventory states keyed by the codes -1, 0, 1 and 8 with Chinese labels; the fields are final, so
 * each constant's code never changes.
 */
package com.torvovan.mo.process.v1.enumerate;

public enum InventoryState implements CommonEnumCode {
    All(-1, "全部"),
    Invalid(0, "作废"),
    Draft(1, "草稿"),
    Upload(8, "已完成");

    private final int code;
    private final String description;

    InventoryState(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Returns the constant whose code equals the argument, or null for any other value; for
     * example, getType(2) is null because no state uses 2.
     */
    public static InventoryState getType(int code) {
        InventoryState[] values = InventoryState.values();
        for (InventoryState InventoryState : values) {
            if (InventoryState.code == code) {
                return InventoryState;
            }
        }
        return null;
    }
}

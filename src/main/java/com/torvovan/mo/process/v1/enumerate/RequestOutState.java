/*
 * Request-out states with the same codes (-1, 0, 1, 8) and the same labels as InventoryState, held
 * in final fields.
 */
package com.torvovan.mo.process.v1.enumerate;

public enum RequestOutState implements CommonEnumCode {
    All(-1, "全部"),
    Invalid(0, "作废"),
    Draft(1, "草稿"),
    Upload(8, "已完成");

    private final int code;
    private final String description;

    RequestOutState(int code, String description) {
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
     * Returns null for unmapped codes such as 2 through 7, because the codes jump from 1 to 8.
     */
    public static RequestOutState getType(int code) {
        RequestOutState[] values = RequestOutState.values();
        for (RequestOutState requestOutState : values) {
            if (requestOutState.code == code) {
                return requestOutState;
            }
        }
        return null;
    }
}

/*
 * Lists the two request kinds: picking with code 1 and return with code 2. Each carries a fixed
 * code and description, exposed through the CommonEnumCode methods.
 */
package com.torvovan.mo.process.v1.enumerate;

/**
 * 申请单类型：领料或退料；getCode() is sent as the request's orderType.
 */
public enum PickingOrderType implements CommonEnumCode {
    Picking(1, "领料申请"),
    Return(2, "退料申请");

    private final int code;
    private final String description;

    PickingOrderType(int code, String description) {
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
}

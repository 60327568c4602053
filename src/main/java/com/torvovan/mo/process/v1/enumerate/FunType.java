/*
 * Seven function-menu kinds, each constructed with a distinct integer code from 1 to 7 and a
 * Chinese description kept in its fields.
 */
package com.torvovan.mo.process.v1.enumerate;

/**
 * 功能菜单类型
 */
public enum FunType implements CommonEnumCode{
    WorkSheet(1, "加工单"),
    Check(2, "盘点"),
    Picking(3, "领料申请"),
    Plan(4, "生产计划"),
    Return(5, "退料申请"),
    Menu(6, "功能菜单"),
    Reservation(7,"预订单");

    private int code;
    private String description;

    FunType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return 0;
    }

    public String getDescription() {
        return null;
    }
}

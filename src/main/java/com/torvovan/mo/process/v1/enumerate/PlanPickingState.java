/*
 * Three states keyed by the codes -1, 0 and 1 in that order, each with a Chinese label, plus a
 * reverse lookup from code.
 */
package com.torvovan.mo.process.v1.enumerate;

public enum PlanPickingState implements CommonEnumCode{
    WaitSubmit(-1, "待提交"),
    WaitAudit(0,"待审核"),
    Audited(1,"已审核");

    private int code;
    private String description;

    PlanPickingState(int code, String description) {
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
     * Compares each constant's code with the argument; for example, getType(0) returns WaitAudit
     * and getType(2) returns null.
     */
    public static PlanPickingState getType(int code){
        PlanPickingState[] values = PlanPickingState.values();
        for (PlanPickingState state : values) {
            if (state.code == code) {
                return state;
            }
        }
        return null;
    }
}

/*
 * Processing states keyed by -1, 1, 2, 4 and 9; because the codes are sparse, lookups must go
 * through getType rather than ordinal().
 */
package com.torvovan.mo.process.v1.enumerate;

public enum WorkState implements CommonEnumCode {
    All(-1, "全部"),
    WaitWork(1, "等待加工"),
    ProcessingWork(2, "正在加工"),

    CancelProcessingWork(4, "取消完工"),
    FinishWork(9, "加工完成");

    private int code;
    private String description;

    WorkState(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Because of the gaps, getType(3) and getType(5) return null; FinishWork is found only with 9.
     */
    public static WorkState getType(int code) {
        WorkState[] values = WorkState.values();
        for (WorkState workState : values) {
            if (workState.code == code) {
                return workState;
            }
        }
        return null;
    }
}

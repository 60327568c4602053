/*
 * Record origins All, ERP and PAD keyed by -1, 1 and 2, with final code and description fields and
 * a lookup from code.
 */
package com.torvovan.mo.process.v1.enumerate;

public enum SourceType implements CommonEnumCode {
    All (-1,"全部"),
    ERP (1,"ERP"),
    PAD (2,"平板");

    private final int code;
    private final String description;

    SourceType(int code, String description) {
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
     * Code 0 is unmapped, so getType(0) returns null just like any other unknown code.
     */
    public static SourceType getType(int code) {
        SourceType[] values = SourceType.values();
        for (SourceType requestOutState : values) {
            if (requestOutState.code == code) {
                return requestOutState;
            }
        }
        return null;
    }
}

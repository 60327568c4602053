/*
 * Three filter choices, each holding a fixed integer code and a Chinese label, with a reverse
 * lookup from code back to constant.
 */
package com.torvovan.mo.process.v1.enumerate;

public enum FilterType implements CommonEnumCode {
    Category(1,"全部分类"),
    Order(2,"全部单据"),
    Date(3,"全部日期");

    private int code;
    private String description;

    FilterType(int code,String description) {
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
     * Linear scan over values(); returns null for any code other than 1, 2 or 3, so callers must
     * check the result.
     */
    public static FilterType getType(int code) {
        FilterType[] values = FilterType.values();
        for (FilterType requestOutState : values) {
            if (requestOutState.code == code) {
                return requestOutState;
            }
        }
        return null;
    }
}

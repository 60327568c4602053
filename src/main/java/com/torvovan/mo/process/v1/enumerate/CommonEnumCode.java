/*
 * Contract for enums that expose an integer code and a text description.
 */
package com.torvovan.mo.process.v1.enumerate;

public interface CommonEnumCode {
    /**
     * 枚举代码
     */
    int getCode();

    /**
     * 枚举描述
     */
    String getDescription();
}

package com.torvovan.mo;

/**
 * Screen size choices of the general settings. The code is the spinner index; the stored
 * default index 2 is the standard size.
 */
public enum UiSizeType {
    最小(0),
    较小(1),
    标准(2),
    较大(3),
    最大(4);

    private int code;

    UiSizeType(int code) {
        this.code = code;
    }

    /**
     * Returns the size for a spinner index, or 标准 for an unknown index.
     */
    public static UiSizeType getType(int code) {
        for (UiSizeType type : UiSizeType.values()) {
            if (type.code == code) {
                return type;
            }
        }
        return 标准;
    }
}

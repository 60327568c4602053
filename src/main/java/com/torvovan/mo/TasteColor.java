package com.torvovan.mo;

/**
 * A taste name and the colour it is shown in. Two entries are equal when both name and colour
 * are equal.
 */
public class TasteColor {

    private String name;
    private String colorCode;

    public TasteColor(String name, String colorCode) {
        this.name = name;
        this.colorCode = colorCode;
    }

    public String getName() {
        return name;
    }

    public String getColorCode() {
        return colorCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TasteColor other = (TasteColor) o;
        return (name == null ? other.name == null : name.equals(other.name))
                && (colorCode == null ? other.colorCode == null : colorCode.equals(other.colorCode));
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (colorCode != null ? colorCode.hashCode() : 0);
        return result;
    }
}

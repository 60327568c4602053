/*
 * Decides whether a consumed material quantity lies within the item's percentage tolerance around
 * its standard processing quantity.
 */
package app.worksheet;

import app.kitchen.util.NumberUtils;

import com.torvovan.mo.process.v1.WorkSheetItem;

import java.math.BigDecimal;

/**
 * 耗材容差检查工具
 * 根据工序容差配置判断耗材数量是否在允许范围内
 */
public class ToleranceChecker {

    /**
     * 检查投入耗材数量是否在容差范围内
     *
     * @param item       作业单项（包含耗材信息和工序容差）
     * @param inputQty   实际投入数量
     * @return true=在容差范围内，false=超出容差范围
     */
    public static boolean isWithinTolerance(WorkSheetItem item, BigDecimal inputQty) {
        BigDecimal tolerance = item.getElemTolerance();

        // 无容差配置，不做校验，允许投入
        if (tolerance == null || tolerance.compareTo(BigDecimal.ZERO) <= 0) {
            return true;
        }

        BigDecimal standardQty = item.getMaterialProcessingQuantity();

        // 容差计算：允许范围 = 标准量 × (1 ± 容差 / PERCENT_BASE)
        BigDecimal maxQty = standardQty.multiply(BigDecimal.ONE.add(tolerance.divide(NumberUtils.PERCENT_BASE)));
        BigDecimal minQty = standardQty.multiply(BigDecimal.ONE.subtract(tolerance.divide(NumberUtils.PERCENT_BASE)));

        // Both bounds are inclusive: with standard 10 and a tolerance equal to a tenth of
        // PERCENT_BASE, the range is 9 to 11, so 9 and 11 pass and 11.01 fails.
        return inputQty.compareTo(minQty) >= 0 && inputQty.compareTo(maxQty) <= 0;
    }
}

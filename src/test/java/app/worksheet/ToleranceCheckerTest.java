/*
 * Plain JUnit checks of ToleranceChecker.isWithinTolerance, with no Android runtime. Each item
 * sets a standard quantity and a tolerance percentage, and a reading is tested against the
 * resulting band.
 */
package app.worksheet;

import com.torvovan.mo.process.v1.WorkSheetItem;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ToleranceCheckerTest {

    /**
     * A null tolerance stays null rather than becoming zero, which is a separate case below.
     */
    private static WorkSheetItem item(String standard, String tolerance) {
        WorkSheetItem item = new WorkSheetItem();
        item.setMaterialProcessingQuantity(new BigDecimal(standard));
        item.setElemTolerance(tolerance == null ? null : new BigDecimal(tolerance));
        return item;
    }

    @Test
    public void boundsAreInclusive() {
        // Five percent of 20 is 1, so a reading may differ by at most 1 either way.
        WorkSheetItem item = item("20", "5");                   // 19 … 21
        assertTrue(ToleranceChecker.isWithinTolerance(item, new BigDecimal("19")));
        assertTrue(ToleranceChecker.isWithinTolerance(item, new BigDecimal("21")));
        assertFalse(ToleranceChecker.isWithinTolerance(item, new BigDecimal("18.99")));
        assertFalse(ToleranceChecker.isWithinTolerance(item, new BigDecimal("21.01")));
    }

    @Test
    public void noToleranceMeansNoCheck() {
        // A null, zero or negative tolerance skips the check, so any reading passes.
        assertTrue(ToleranceChecker.isWithinTolerance(item("20", null), new BigDecimal("100")));
        assertTrue(ToleranceChecker.isWithinTolerance(item("20", "0"), new BigDecimal("0")));
        assertTrue(ToleranceChecker.isWithinTolerance(item("20", "-3"), new BigDecimal("1")));
    }
}

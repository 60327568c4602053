/*
 * A shared helper that turns empty text into a dash and fills a list with the four six-hour slots
 * of one day.
 */
package com.torvovan.v2.make;

import android.text.TextUtils;

import com.torvovan.mo.process.v1.DateTimeSplitVo;

import java.util.List;

public final class DateSplitUtils {

    public static final class DateSplitHelper {

        private DateSplitHelper() { }

        public final String dashIfEmpty(String value) {
            // TextUtils.isEmpty is true for both null and "", so either one gives "-", while a
            // string of spaces is returned unchanged.
            return TextUtils.isEmpty(value) ? "-" : value;
        }

        public final void fillSixHourSlots(List<DateTimeSplitVo> target, String date) {
            // Clearing first means the list always ends with exactly these four slots, from
            // "00:00" through "24:00", whatever it held before.
            target.clear();
            target.add(new DateTimeSplitVo(date, "00:00", "06:00", 0));
            target.add(new DateTimeSplitVo(date, "06:00", "12:00", 0));
            target.add(new DateTimeSplitVo(date, "12:00", "18:00", 0));
            target.add(new DateTimeSplitVo(date, "18:00", "24:00", 0));
        }
    }

    public static final DateSplitHelper helper = new DateSplitHelper();
}

/*
 * Value object for one time slot on a date, holding the date, start and end strings and a document
 * count, with equality and hashing over all four fields.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.util.Objects;

/**
 * 日期时段，时间为 "HH:mm"
 */
public class DateTimeSplitVo implements Serializable {

    private String date;
    private String startTime;
    private String endTime;
    /**
     * 时段内的单据数
     */
    private int count;

    /**
     * Arguments are stored as given with no parsing, so the caller must supply times already in
     * the class's stated form.
     */
    public DateTimeSplitVo(String date, String startTime, String endTime, int count) {
        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;
    }

    /**
     * Count is part of equality, so two slots with the same date and times but different counts
     * are not equal; null strings match null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || DateTimeSplitVo.class != o.getClass()) return false;

        DateTimeSplitVo that = (DateTimeSplitVo) o;
        return count == that.count && Objects.equals(date, that.date) && Objects.equals(startTime, that.startTime)
                && Objects.equals(endTime, that.endTime);
    }

    /**
     * Hashes the same four fields as equals; since setters change them, a slot held as a HashMap
     * key or HashSet member must not be modified afterwards.
     */
    @Override
    public int hashCode() {
        return Objects.hash(date, startTime, endTime, count);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

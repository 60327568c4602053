/*
 * Serializable reason entry, a uid with its detail text, whose identity is the uid alone.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.util.Objects;

/**
 * 报损原因
 */
public class DiscardReason implements Serializable {

    private Long uid;
    private String detail;

    /**
     * Only uid is compared, so two reasons with different detail text but the same uid are equal,
     * and two with null uid are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || DiscardReason.class != o.getClass()) return false;

        DiscardReason that = (DiscardReason) o;
        return Objects.equals(uid, that.uid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid);
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}

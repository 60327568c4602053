/*
 * Pairs a label with a quantity for one manual feeding step; the quantity is kept as a String and
 * is not parsed to a number here.
 */
package com.torvovan.mo.process;

import java.io.Serializable;

/**
 * 手动投料梯度
 */
public class ManualPortionVo implements Serializable {

    private String name;
    private String qty;

    public ManualPortionVo(String name, String qty) {
        this.name = name;
        this.qty = qty;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}

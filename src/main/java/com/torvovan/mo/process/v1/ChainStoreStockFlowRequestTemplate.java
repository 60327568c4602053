/*
 * Serializable bean for a named request template: an id, a name and its item lines, each set and
 * read through plain accessors with no checks.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.util.List;

/**
 * 申请单模板
 */
public class ChainStoreStockFlowRequestTemplate implements Serializable {

    private Long id;
    private String name;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getItemList.
     */
    private List<ChainStoreStockFlowRequestTemplateItem> itemList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChainStoreStockFlowRequestTemplateItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ChainStoreStockFlowRequestTemplateItem> itemList) {
        this.itemList = itemList;
    }
}

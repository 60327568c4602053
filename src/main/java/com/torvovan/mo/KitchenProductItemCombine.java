/*
 * Groups the items of one product and remark into a single tile with its own cooking state and
 * times, and picks which of those items a finish applies to. The item list is kept by reference;
 * setSelectProductItemUniqueUids narrows what getFinishProductItems returns, and with no selection
 * it returns the held list itself.
 */
package com.torvovan.mo;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one product (same product and remarks) shown as a single tile in combined mode.
 * Between KDS devices it travels as JSON, recognised by the text "socketProductCombine" of
 * socketType.
 */
public class KitchenProductItemCombine {

    /**
     * Set only by its initializer; the constructor does not take it and there is no setter.
     */
    private String socketType = "socketProductCombine";
    private long productUid;
    private String remarksAndAttributes;
    private String productName;
    private List<SdkKitchenProductItem> productItems;
    private int cookingState;
    private String cookStartDatetime;
    private String cookFinishTime;
    private boolean isChaseProduct;
    private boolean isQuickProduct;
    /**
     * Unique uids of the items picked to finish; empty or null means all items.
     */
    private List<Long> selectProductItemUniqueUids;

    /**
     * selectProductItemUniqueUids is not a parameter, so a new tile starts with no selection and
     * getFinishProductItems returns all its items.
     */
    public KitchenProductItemCombine(long productUid, String remarksAndAttributes, String productName,
                                     List<SdkKitchenProductItem> productItems, int cookingState,
                                     String cookStartDatetime, String cookFinishTime,
                                     boolean isChaseProduct, boolean isQuickProduct) {
        this.productUid = productUid;
        this.remarksAndAttributes = remarksAndAttributes;
        this.productName = productName;
        this.productItems = productItems;
        this.cookingState = cookingState;
        this.cookStartDatetime = cookStartDatetime;
        this.cookFinishTime = cookFinishTime;
        this.isChaseProduct = isChaseProduct;
        this.isQuickProduct = isQuickProduct;
    }

    public long getProductUid() {
        return productUid;
    }

    public String getRemarksAndAttributes() {
        return remarksAndAttributes;
    }

    public String getProductName() {
        return productName;
    }

    public List<SdkKitchenProductItem> getProductItems() {
        return productItems;
    }

    public void setProductItems(List<SdkKitchenProductItem> productItems) {
        this.productItems = productItems;
    }

    public int getCookingState() {
        return cookingState;
    }

    public void setCookingState(int cookingState) {
        this.cookingState = cookingState;
    }

    public String getCookStartDatetime() {
        return cookStartDatetime;
    }

    public void setCookStartDatetime(String cookStartDatetime) {
        this.cookStartDatetime = cookStartDatetime;
    }

    public String getCookFinishTime() {
        return cookFinishTime;
    }

    public void setCookFinishTime(String cookFinishTime) {
        this.cookFinishTime = cookFinishTime;
    }

    public boolean isChaseProduct() {
        return isChaseProduct;
    }

    public void setChaseProduct(boolean isChaseProduct) {
        this.isChaseProduct = isChaseProduct;
    }

    public boolean isQuickProduct() {
        return isQuickProduct;
    }

    public void setQuickProduct(boolean isQuickProduct) {
        this.isQuickProduct = isQuickProduct;
    }

    /**
     * Null and an empty list both mean every item; the list is kept by reference, so later changes
     * to it change what getFinishProductItems returns.
     */
    public void setSelectProductItemUniqueUids(List<Long> selectProductItemUniqueUids) {
        this.selectProductItemUniqueUids = selectProductItemUniqueUids;
    }

    /**
     * The items to finish: those whose unique uid was picked, or all items when none was picked.
     */
    public List<SdkKitchenProductItem> getFinishProductItems() {
        if (selectProductItemUniqueUids == null || selectProductItemUniqueUids.isEmpty()) {
            // Returns the held list itself, not a copy, and null if productItems is null.
            return productItems;
        }
        // The new list keeps the order of productItems and holds each item at most once, whatever
        // the order or repeats of the selection; productItems must not be null here. Example:
        // items with unique uids 11, 12 and 13 and a selection of 13, 11 and 99 give the items 11
        // and 13.
        List<SdkKitchenProductItem> finishItems = new ArrayList<>();
        for (SdkKitchenProductItem item : productItems) {
            // The long uid is boxed to Long and contains compares with equals, so matching is by
            // value; each check scans the whole selection.
            if (selectProductItemUniqueUids.contains(item.getUniqueUid())) {
                finishItems.add(item);
            }
        }
        return finishItems;
    }
}

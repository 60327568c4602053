package com.torvovan.mo;

import java.math.BigDecimal;
import java.util.List;

/**
 * One dish of a kitchen order. The POS sends it inside a {@link KitchenOrder}; the order fields
 * orderProductType to account are copied onto each item when the order arrives. Between KDS
 * devices an item travels as JSON on its own, recognised by the text "socketProduct" of
 * socketType. Two items are equal when their POS uid is equal.
 */
public class SdkKitchenProductItem {

    private String socketType = "socketProduct";
    private long uid;
    private long uniqueUid;
    private long orderUniqueUid;
    private long parentProductUniqueUid;
    /**
     * 1 when the item stands for several pieces that are stored as child items.
     */
    private int isParent;
    private long orderUid;
    private long orderId;
    private long orderItemId;
    private long productUid;
    private String name;
    private String numberName;
    private String remarksAndAttributes;
    private String comboName;
    private String datetime;
    private String productImgPath;
    private List<String> customImages;
    private BigDecimal qty;
    private BigDecimal combineQty;
    /**
     * -1 returned; 5 and 6 are labels set by the POS (shown on the urge badge).
     */
    private int state;
    /**
     * 0 waiting, 15 cooking, 16 cooked.
     */
    private int cookingState;
    private String cookStartDatetime;
    private String cookFinishTime;
    /**
     * 19 finished; 17 taken back from the recent list.
     */
    private int orderProductState;
    /**
     * Added to an order that was already on the screen.
     */
    private boolean isChaseProduct;
    /**
     * Rushed by the POS.
     */
    private boolean isQuickProduct;
    /**
     * Its quantity was changed by the POS.
     */
    private boolean isChangeQtyProduct;
    /**
     * Received from another KDS.
     */
    private boolean operated;
    /**
     * The order type of the item's order, such as "平台外卖" or "堂食".
     */
    private String orderProductType;
    private String CID;
    private String edition;
    private String orderSource;
    private String orderSn;
    private String webOrderNo;
    private String account;
    private String uniqueAppId;
    private String kdsLocalName;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUniqueUid() {
        return uniqueUid;
    }

    public void setUniqueUid(long uniqueUid) {
        this.uniqueUid = uniqueUid;
    }

    public long getOrderUniqueUid() {
        return orderUniqueUid;
    }

    public void setOrderUniqueUid(long orderUniqueUid) {
        this.orderUniqueUid = orderUniqueUid;
    }

    public long getParentProductUniqueUid() {
        return parentProductUniqueUid;
    }

    public void setParentProductUniqueUid(long parentProductUniqueUid) {
        this.parentProductUniqueUid = parentProductUniqueUid;
    }

    public int getIsParent() {
        return isParent;
    }

    public void setIsParent(int isParent) {
        this.isParent = isParent;
    }

    public long getOrderUid() {
        return orderUid;
    }

    public void setOrderUid(long orderUid) {
        this.orderUid = orderUid;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(long orderItemId) {
        this.orderItemId = orderItemId;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumberName() {
        return numberName;
    }

    public void setNumberName(String numberName) {
        this.numberName = numberName;
    }

    public String getRemarksAndAttributes() {
        return remarksAndAttributes;
    }

    public void setRemarksAndAttributes(String remarksAndAttributes) {
        this.remarksAndAttributes = remarksAndAttributes;
    }

    public String getComboName() {
        return comboName;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getProductImgPath() {
        return productImgPath;
    }

    public void setProductImgPath(String productImgPath) {
        this.productImgPath = productImgPath;
    }

    public List<String> getCustomImages() {
        return customImages;
    }

    public void setCustomImages(List<String> customImages) {
        this.customImages = customImages;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public BigDecimal getCombineQty() {
        return combineQty;
    }

    public void setCombineQty(BigDecimal combineQty) {
        this.combineQty = combineQty;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    public int getOrderProductState() {
        return orderProductState;
    }

    public void setOrderProductState(int orderProductState) {
        this.orderProductState = orderProductState;
    }

    public boolean getIsChaseProduct() {
        return isChaseProduct;
    }

    public void setChaseProduct(boolean isChaseProduct) {
        this.isChaseProduct = isChaseProduct;
    }

    public boolean getIsQuickProduct() {
        return isQuickProduct;
    }

    public void setQuickProduct(boolean isQuickProduct) {
        this.isQuickProduct = isQuickProduct;
    }

    public boolean getIsChangeQtyProduct() {
        return isChangeQtyProduct;
    }

    public void setChangeQtyProduct(boolean isChangeQtyProduct) {
        this.isChangeQtyProduct = isChangeQtyProduct;
    }

    public boolean isOperated() {
        return operated;
    }

    public void setOperated(boolean operated) {
        this.operated = operated;
    }

    public String getOrderProductType() {
        return orderProductType;
    }

    public void setOrderProductType(String orderProductType) {
        this.orderProductType = orderProductType;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getWebOrderNo() {
        return webOrderNo;
    }

    public void setWebOrderNo(String webOrderNo) {
        this.webOrderNo = webOrderNo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUniqueAppId() {
        return uniqueAppId;
    }

    public void setUniqueAppId(String uniqueAppId) {
        this.uniqueAppId = uniqueAppId;
    }

    public String getKdsLocalName() {
        return kdsLocalName;
    }

    public void setKdsLocalName(String kdsLocalName) {
        this.kdsLocalName = kdsLocalName;
    }

    /**
     * Whether the urge badge is shown: for rushed items and for items labelled 5 or 6 by the POS.
     */
    public boolean isShowQuickProductPanel() {
        return isQuickProduct || state == 5 || state == 6;
    }

    /**
     * Whether the item belongs to a take-out or web order.
     */
    public boolean isTakeOutOrderType() {
        return isTakeOutOrderType(orderProductType);
    }

    /**
     * Whether the given order type text names a take-out or web order. The text may carry more,
     * such as " / " and a KDS name.
     */
    public boolean isTakeOutOrderType(String orderType) {
        if (orderType == null) {
            return false;
        }
        return orderType.contains("平台外卖")
                || orderType.contains("预约网单")
                || orderType.contains("外卖网单")
                || orderType.contains("自提网单")
                || orderType.contains("自助点餐");
    }

    /**
     * Whether this item belongs in the combined tile: same product and same remarks.
     */
    public boolean isSameProduct(KitchenProductItemCombine combine) {
        String remarks = remarksAndAttributes == null ? "" : remarksAndAttributes;
        String combineRemarks = combine.getRemarksAndAttributes() == null ? "" : combine.getRemarksAndAttributes();
        return productUid == combine.getProductUid() && remarks.equals(combineRemarks);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return uid == ((SdkKitchenProductItem) o).uid;
    }

    @Override
    public int hashCode() {
        return (int) (uid ^ (uid >>> 32));
    }
}

/*
 * Carries one kitchen order with its dishes, customer and store details, money amounts and the
 * reservation edit marks. Fields are filled either all at once by the long constructor or one by
 * one on an empty object, and many have setters so the order can be updated after it arrives.
 * isEditReservationOrder compares an incoming copy against the stored copy through sameText and
 * writes a mark into the edit state for each differing field. getKitchenOrderEditState creates
 * that state on first use, so the marks land on this object. Lists and amounts are held by
 * reference, with no copying in either direction.
 */
package com.torvovan.mo;

import java.math.BigDecimal;
import java.util.List;

/**
 * A kitchen order as sent by the POS (JSON, one object per line on port 9100) and stored in
 * tableOrder. Between KDS devices it travels as JSON, recognised by the text "socketOrder" of
 * socketType.
 */
public class KitchenOrder {

    /**
     * Set by its initializer on every instance, whichever constructor runs; neither constructor
     * takes it and there is no setter, so it stays "socketOrder" in this class.
     */
    private String socketType = "socketOrder";
    private int id;
    private long uniqueUid;
    private String cashierName;
    private long uid;
    private String numberName;
    /**
     * Such as "平台外卖", "预约网单", "外卖网单", "自提网单", "自助点餐" or "预约到店".
     */
    private String orderType;
    private int mealnoticeId;
    /**
     * datetime, startTime and finishTime are plain text; nothing in this class parses or checks
     * their format.
     */
    private String datetime;
    /**
     * What the POS message does: 0 new order or added dishes, 1 changed quantities, -1 whole order
     * returned, 2 rushed, 4 table number changed, 5 and 6 item labels, 10 collected items, 11
     * finished, 12 updated with items. 3 is set locally on a finished order.
     */
    private int orderState;
    private long markNo;
    private String startTime;
    private String finishTime;
    /**
     * The list object is kept as given: the getter and setter pass the same reference, so changes
     * made to a list obtained here change this order's items. The no-arg constructor leaves it
     * null.
     */
    private List<SdkKitchenProductItem> productItems;
    private String CID;
    private String edition;
    private String remarks;
    private String warnMessage;
    /**
     * Set only by the long constructor; there is no setter, and getIsCalled reads it.
     */
    private boolean isCalled;
    private String uniqueAppId;
    private String kdsLocalName;
    private long orderId;
    private String reservationTime;
    private String orderNo;
    private String daySeq;
    private String orderSource;
    private String orderSn;
    private String webOrderNo;
    private String account;
    private long queuingNumberUid;
    private long crossStorePrintInfoUid;
    private long crossStoreFromUserId;
    private String storeName;
    private String pickupStoreName;
    private String pickerTel;
    private String reservationTel;
    private long appointmentUid;
    private String pickerName;
    /**
     * Reservation handling: 0 new, 1 accepted, 2 finished, 3 invalid.
     */
    private int operatingStatus;
    private String appointmentOrderNO;
    /**
     * 0 pick-up, 1 delivery.
     */
    private int takeType;
    private String takeMsg;
    /**
     * The three amounts are stored as passed, and no relation among them is checked here; after
     * the no-arg constructor they are null.
     */
    private BigDecimal totalAmount;
    private BigDecimal discountAmount;
    private BigDecimal realAmount;
    private String storeTel;
    private String storeAddress;
    /**
     * 1 when a reservation order was changed after it arrived.
     */
    private int isEditReservationOrder;
    /**
     * Neither constructor sets this; it stays null until setKitchenOrderEditState or the first
     * getKitchenOrderEditState call.
     */
    private KitchenOrderEditState kitchenOrderEditState;
    private String sysAppointmentNo;
    private int isDine;
    private long originalHangOrderUid;

    /**
     * Leaves every field at its Java default (0, false or null) except socketType, which its
     * initializer sets.
     */
    public KitchenOrder() {
    }

    /**
     * Copies each argument into the field of the same name, without checks or copies;
     * kitchenOrderEditState, sysAppointmentNo, isDine and originalHangOrderUid are not parameters
     * and keep their initial values.
     */
    public KitchenOrder(int id, long uniqueUid, String cashierName, long uid, String numberName,
                        String orderType, int mealnoticeId, String datetime, int orderState, long markNo,
                        String startTime, String finishTime, List<SdkKitchenProductItem> productItems,
                        String CID, String edition, String remarks, String warnMessage, boolean isCalled,
                        String uniqueAppId, String kdsLocalName, long orderId, String reservationTime,
                        String orderNo, String daySeq, String orderSource, String orderSn, String webOrderNo,
                        String account, long queuingNumberUid, long crossStorePrintInfoUid,
                        long crossStoreFromUserId, String storeName, String pickupStoreName,
                        String pickerTel, String reservationTel, long appointmentUid, String pickerName,
                        int operatingStatus, String appointmentOrderNO, int takeType, String takeMsg,
                        BigDecimal totalAmount, BigDecimal discountAmount, BigDecimal realAmount,
                        String storeTel, String storeAddress, int isEditReservationOrder) {
        this.id = id;
        this.uniqueUid = uniqueUid;
        this.cashierName = cashierName;
        this.uid = uid;
        this.numberName = numberName;
        this.orderType = orderType;
        this.mealnoticeId = mealnoticeId;
        this.datetime = datetime;
        this.orderState = orderState;
        this.markNo = markNo;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.productItems = productItems;
        this.CID = CID;
        this.edition = edition;
        this.remarks = remarks;
        this.warnMessage = warnMessage;
        this.isCalled = isCalled;
        this.uniqueAppId = uniqueAppId;
        this.kdsLocalName = kdsLocalName;
        this.orderId = orderId;
        this.reservationTime = reservationTime;
        this.orderNo = orderNo;
        this.daySeq = daySeq;
        this.orderSource = orderSource;
        this.orderSn = orderSn;
        this.webOrderNo = webOrderNo;
        this.account = account;
        this.queuingNumberUid = queuingNumberUid;
        this.crossStorePrintInfoUid = crossStorePrintInfoUid;
        this.crossStoreFromUserId = crossStoreFromUserId;
        this.storeName = storeName;
        this.pickupStoreName = pickupStoreName;
        this.pickerTel = pickerTel;
        this.reservationTel = reservationTel;
        this.appointmentUid = appointmentUid;
        this.pickerName = pickerName;
        this.operatingStatus = operatingStatus;
        this.appointmentOrderNO = appointmentOrderNO;
        this.takeType = takeType;
        this.takeMsg = takeMsg;
        this.totalAmount = totalAmount;
        this.discountAmount = discountAmount;
        this.realAmount = realAmount;
        this.storeTel = storeTel;
        this.storeAddress = storeAddress;
        this.isEditReservationOrder = isEditReservationOrder;
    }

    public long getUniqueUid() {
        return uniqueUid;
    }

    public void setUniqueUid(long uniqueUid) {
        this.uniqueUid = uniqueUid;
    }

    public String getCashierName() {
        return cashierName;
    }

    public long getUid() {
        return uid;
    }

    public String getNumberName() {
        return numberName;
    }

    public void setNumberName(String numberName) {
        this.numberName = numberName;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getMealnoticeId() {
        return mealnoticeId;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getOrderState() {
        return orderState;
    }

    /**
     * Any int is stored; nothing here checks it against the codes listed on the field.
     */
    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public long getMarkNo() {
        return markNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public List<SdkKitchenProductItem> getProductItems() {
        return productItems;
    }

    public void setProductItems(List<SdkKitchenProductItem> productItems) {
        this.productItems = productItems;
    }

    public String getCID() {
        return CID;
    }

    public String getEdition() {
        return edition;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getWarnMessage() {
        return warnMessage;
    }

    public void setWarnMessage(String warnMessage) {
        this.warnMessage = warnMessage;
    }

    public boolean getIsCalled() {
        return isCalled;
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

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getDaySeq() {
        return daySeq;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getWebOrderNo() {
        return webOrderNo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getQueuingNumberUid() {
        return queuingNumberUid;
    }

    public void setQueuingNumberUid(long queuingNumberUid) {
        this.queuingNumberUid = queuingNumberUid;
    }

    public long getCrossStorePrintInfoUid() {
        return crossStorePrintInfoUid;
    }

    public void setCrossStorePrintInfoUid(long crossStorePrintInfoUid) {
        this.crossStorePrintInfoUid = crossStorePrintInfoUid;
    }

    public long getCrossStoreFromUserId() {
        return crossStoreFromUserId;
    }

    public void setCrossStoreFromUserId(long crossStoreFromUserId) {
        this.crossStoreFromUserId = crossStoreFromUserId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getPickupStoreName() {
        return pickupStoreName;
    }

    public void setPickupStoreName(String pickupStoreName) {
        this.pickupStoreName = pickupStoreName;
    }

    public String getPickerTel() {
        return pickerTel;
    }

    public void setPickerTel(String pickerTel) {
        this.pickerTel = pickerTel;
    }

    public String getReservationTel() {
        return reservationTel;
    }

    public long getAppointmentUid() {
        return appointmentUid;
    }

    public String getPickerName() {
        return pickerName;
    }

    public int getOperatingStatus() {
        return operatingStatus;
    }

    public void setOperatingStatus(int operatingStatus) {
        this.operatingStatus = operatingStatus;
    }

    public String getAppointmentOrderNO() {
        return appointmentOrderNO;
    }

    public int getTakeType() {
        return takeType;
    }

    public String getTakeMsg() {
        return takeMsg;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public BigDecimal getRealAmount() {
        return realAmount;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public int getIsEditReservationOrder() {
        return isEditReservationOrder;
    }

    /**
     * The isEditReservationOrder(KitchenOrder) method does not write this field; it only returns
     * whether fields differ, so a caller that wants 1 stored must call this setter.
     */
    public void setIsEditReservationOrder(int isEditReservationOrder) {
        this.isEditReservationOrder = isEditReservationOrder;
    }

    /**
     * Never null: an order without an edit state gets an empty one.
     */
    public KitchenOrderEditState getKitchenOrderEditState() {
        // Created lazily and stored, so every later call returns the same object and marks written
        // through it stay on this order; it is not null again unless the setter passes null.
        if (kitchenOrderEditState == null) {
            kitchenOrderEditState = new KitchenOrderEditState();
        }
        return kitchenOrderEditState;
    }

    /**
     * Accepts null; the next getKitchenOrderEditState call then replaces it with a fresh state
     * whose marks are all false.
     */
    public void setKitchenOrderEditState(KitchenOrderEditState kitchenOrderEditState) {
        this.kitchenOrderEditState = kitchenOrderEditState;
    }

    public String getSysAppointmentNo() {
        return sysAppointmentNo;
    }

    public void setSysAppointmentNo(String sysAppointmentNo) {
        this.sysAppointmentNo = sysAppointmentNo;
    }

    public int getIsDine() {
        return isDine;
    }

    public void setIsDine(int isDine) {
        this.isDine = isDine;
    }

    public long getOriginalHangOrderUid() {
        return originalHangOrderUid;
    }

    /**
     * Compares this incoming order with the stored copy of the same order. Each of the order
     * number, remark and take message that differs is marked in this order's edit state; marks
     * that are already set stay set.
     *
     * @return true when any of the three differs
     */
    public boolean isEditReservationOrder(KitchenOrder stored) {
        // The getter is used instead of the field so that a missing state is created and stored on
        // this order first; reading the field directly would leave the setters below calling on
        // null.
        KitchenOrderEditState editState = getKitchenOrderEditState();
        // All three checks run even after one differs, so every changed field gets its mark, not
        // just the first one found.
        boolean edited = false;
        // stored must not be null, since its getters are called directly. Marks are only ever set
        // to true here, so a field that matches again leaves an earlier mark in place.
        if (!sameText(appointmentOrderNO, stored.getAppointmentOrderNO())) {
            editState.setAppointmentOrderNoEditState(true);
            edited = true;
        }
        // Example: remarks "no onion" here and null in stored compare as "no onion" against "", so
        // the remark mark is set and edited becomes true.
        if (!sameText(remarks, stored.getRemarks())) {
            editState.setRemarkEditState(true);
            edited = true;
        }
        // A null take message here and "" in stored count as equal through sameText, so no mark is
        // set for that pair.
        if (!sameText(takeMsg, stored.getTakeMsg())) {
            editState.setTakeMsgEditState(true);
            edited = true;
        }
        // Example: only the order number differs, so one mark is set and the result is true; if
        // none differs, the edit state is still created but stays all false and the result is
        // false.
        return edited;
    }

    /**
     * null and "" count as the same text.
     */
    private static boolean sameText(String a, String b) {
        // Only null is mapped to ""; whitespace and case still matter, so " " against "" or "A"
        // against "a" counts as different.
        return (a == null ? "" : a).equals(b == null ? "" : b);
    }
}

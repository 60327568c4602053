/*
 * Describes one work sheet line as a serializable bean: the product being made with its plan,
 * origin and end quantities, the material it consumes with its quantities, tolerance, units,
 * replaceable materials and batches, and the processing step and state it belongs to. Identity
 * rests on uid alone: equals compares only uid and the exact class, and hashCode folds the same
 * uid, so instances can act as keys in hash-based collections. A few getters substitute defaults
 * for null. The origin quantity and batch number getters store their default back into the field,
 * while the material unit name getter does not.
 */
package com.torvovan.process.mo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class WorkSheetItem implements Serializable {

    /**
     * The only identity field, since equals and hashCode read nothing else. Two items with the
     * same uid but different quantities count as equal.
     */
    private long uid;
    private long docId;
    /**
     * The quantity fields are BigDecimal and can be null until set, except originQty when read
     * through its getter. Callers doing arithmetic must check for null first.
     */
    private BigDecimal materialProcessingQuantity;
    private BigDecimal processingQuantity;

    /**
     * Boxed, so null can mean no user, unlike the primitive ids that default to 0.
     */
    private Long userId;

    private long itemId;
    private String itemCode;
    private String itemName;
    private long unitId;
    private String unitName;
    private BigDecimal originQty;
    private BigDecimal planQty;
    private BigDecimal endQty;
    private String batchNo;
    private boolean lastProcess;
    /**
     * A store-entry flag held as a string and passed through without interpretation.
     */
    private String isIntoStore;
    private String itemTypeName;

    private long materialItemId;
    private String materialItemCode;
    private String materialItemName;
    private String materialItemTypeName;
    private long materialUnitId;
    private String materialUnitName;
    private BigDecimal elemTolerance;
    private BigDecimal materialQty;
    private BigDecimal materialEndQty;
    //物料可替换信息列表
    private List<ReplaceableMaterialsDTO> replaceableMaterialsList;

    private BigDecimal materialRatedPortion;

    //物料单位信息列表
    private List<ProductUnitExchangeDTO> materialUnitList;

    /**
     * state and enableBatch are boxed and may be null, and unboxing a null getter result into an
     * int throws NullPointerException. materialEnableBatch and productEnableBatch are primitives
     * that default to 0.
     */
    private Integer state;
    private int materialEnableBatch;
    private Integer enableBatch;
    private int sortState;
    private int workProduceState;
    private int workProduceId;
    private String workProduceName;
    private long workProduceUid;
    private String endDate;
    private String opUserName;
    private Long operateCashierUid;
    /**
     * Read through isHasBeenWeighted; as a primitive it starts as false.
     */
    private boolean hasBeenWeighted;
    private BigDecimal materialStoreQty;
    /**
     * These are the batches already on hand. The selected batches below are mapped by Gson under
     * the JSON key materialProductBatchList rather than their field name, so JSON read into or
     * written from this class must use that key.
     */
    private List<ProductBatch> existingBatchList;

    //当前选中的批次信息
    @SerializedName("materialProductBatchList")
    private List<ProductBatch> selectProductBatchList;

    private BigDecimal materialDifferentialPortion;
    private List<MaterialsProductionPortionDTO> materialsProductionPortionList;
    private int productEnableBatch;
    private int productShelfLife;
    private Boolean isWeight;

    /**
     * Lazily replaces a null origin quantity with BigDecimal.ZERO and writes it back to the field.
     * After the first call the object itself holds zero, so later serialization carries 0, not
     * null. The other quantity getters return null as is.
     */
    public BigDecimal getOriginQty() {
        if (originQty == null) {
            originQty = BigDecimal.ZERO;
        }
        return originQty;
    }

    public long getUid() {
        return uid;
    }

    public long getDocId() {
        return docId;
    }

    public Long getUserId() {
        return userId;
    }

    public long getItemId() {
        return itemId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public long getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public BigDecimal getPlanQty() {
        return planQty;
    }

    public BigDecimal getEndQty() {
        return endQty;
    }

    public String getIsIntoStore() {
        return isIntoStore;
    }

    public String getItemTypeName() {
        return itemTypeName;
    }

    public BigDecimal getMaterialQty() {
        return materialQty;
    }

    public BigDecimal getMaterialEndQty() {
        return materialEndQty;
    }

    /**
     * The list getters hand back the stored reference or null; none of them creates an empty list.
     */
    public List<ReplaceableMaterialsDTO> getReplaceableMaterialsList() {
        return replaceableMaterialsList;
    }

    public BigDecimal getMaterialRatedPortion() {
        return materialRatedPortion;
    }

    public List<ProductUnitExchangeDTO> getMaterialUnitList() {
        return materialUnitList;
    }

    public BigDecimal getElemTolerance() {
        return elemTolerance;
    }

    public long getMaterialItemId() {
        return materialItemId;
    }

    public String getMaterialItemCode() {
        return materialItemCode;
    }

    public String getMaterialItemName() {
        return materialItemName;
    }

    public String getMaterialItemTypeName() {
        return materialItemTypeName;
    }

    public long getMaterialUnitId() {
        return materialUnitId;
    }

    /**
     * Returns an empty string for a null unit name but leaves the field null, unlike getBatchNo
     * and getOriginQty, which store their defaults.
     */
    public String getMaterialUnitName() {
        return materialUnitName == null ? "" : materialUnitName;
    }

    public BigDecimal getMaterialStoreQty() {
        return materialStoreQty;
    }

    public List<ProductBatch> getExistingBatchList() {
        return existingBatchList;
    }

    /**
     * Returns the same reference as the field, so a caller adding or removing batches changes this
     * item's selection directly.
     */
    public List<ProductBatch> getSelectProductBatchList() {
        return selectProductBatchList;
    }

    public BigDecimal getMaterialDifferentialPortion() {
        return materialDifferentialPortion;
    }

    public List<MaterialsProductionPortionDTO> getMaterialsProductionPortionList() {
        return materialsProductionPortionList;
    }

    public BigDecimal getMaterialProcessingQuantity() {
        return materialProcessingQuantity;
    }

    public BigDecimal getProcessingQuantity() {
        return processingQuantity;
    }

    public String getOpUserName() {
        return opUserName;
    }

    public int getMaterialEnableBatch() {
        return materialEnableBatch;
    }

    /**
     * Changing uid after an item sits in a HashSet or HashMap changes its hash, and the collection
     * can no longer find it, so set uid before inserting.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setReplaceableMaterialsList(List<ReplaceableMaterialsDTO> replaceableMaterialsList) {
        this.replaceableMaterialsList = replaceableMaterialsList;
    }

    public void setMaterialUnitList(List<ProductUnitExchangeDTO> materialUnitList) {
        this.materialUnitList = materialUnitList;
    }

    public void setOpUserName(String opUserName) {
        this.opUserName = opUserName;
    }

    public void setMaterialEnableBatch(int materialEnableBatch) {
        this.materialEnableBatch = materialEnableBatch;
    }

    /**
     * Accepts null, which getOriginQty turns back into zero on the next read.
     */
    public void setOriginQty(BigDecimal originQty) {
        this.originQty = originQty;
    }

    /**
     * Equality is by uid alone after an exact class check. A subclass instance never equals a
     * WorkSheetItem even with the same uid, and null or other types give false. Example: two items
     * that both have uid 42 but different planQty are equal, so List.contains or remove can find
     * an item using a newly built copy that carries only the uid.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || (obj.getClass() != WorkSheetItem.class)) {
            return false;
        }

        WorkSheetItem wsi = (WorkSheetItem) obj;
        if (this.uid != wsi.uid) {
            return false;
        }

        return true;
    }

    /**
     * Turns a null batch number into an empty string and stores it, so callers can compare or
     * concatenate without a null check. An explicit setBatchNo(null) is undone on the next read.
     */
    public String getBatchNo() {
        if (batchNo == null) {
            batchNo = "";
        }
        return batchNo;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getProductEnableBatch() {
        return productEnableBatch;
    }

    public int getProductShelfLife() {
        return productShelfLife;
    }

    public Integer getEnableBatch() {
        return enableBatch;
    }

    public Integer getState() {
        return state;
    }

    public int getSortState() {
        return sortState;
    }

    public String getWorkProduceName() {
        return workProduceName;
    }

    public int getWorkProduceId() {
        return workProduceId;
    }

    public int getWorkProduceState() {
        return workProduceState;
    }

    public boolean isHasBeenWeighted() {
        return hasBeenWeighted;
    }

    /**
     * Folds the 64-bit uid into an int by XOR of its high and low halves, the same mix
     * Long.hashCode uses, so items that are equal by uid hash alike. Example: uid 0x100000002 has
     * high half 1, the XOR yields 0x100000003, and the int cast keeps 3.
     */
    @Override
    public int hashCode() {
        //强制类型转换为int
        return (int) (uid ^ (uid >>> 32));
    }

    public boolean isLastProcess() {
        return lastProcess;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public void setElemTolerance(BigDecimal elemTolerance) {
        this.elemTolerance = elemTolerance;
    }

    public void setEnableBatch(Integer enableBatch) {
        this.enableBatch = enableBatch;
    }

    /**
     * The end date is kept as a string with no parsing, so its format is whatever the source
     * supplies.
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndQty(BigDecimal endQty) {
        this.endQty = endQty;
    }

    public void setExistingBatchList(List<ProductBatch> existingBatchList) {
        this.existingBatchList = existingBatchList;
    }

    public void setHasBeenWeighted(boolean hasBeenWeighted) {
        this.hasBeenWeighted = hasBeenWeighted;
    }

    public void setIsIntoStore(String isIntoStore) {
        this.isIntoStore = isIntoStore;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemTypeName(String itemTypeName) {
        this.itemTypeName = itemTypeName;
    }

    public void setLastProcess(boolean lastProcess) {
        this.lastProcess = lastProcess;
    }

    public void setMaterialDifferentialPortion(BigDecimal materialDifferentialPortion) {
        this.materialDifferentialPortion = materialDifferentialPortion;
    }

    public void setMaterialEndQty(BigDecimal materialEndQty) {
        this.materialEndQty = materialEndQty;
    }

    public void setMaterialItemId(long materialItemId) {
        this.materialItemId = materialItemId;
    }

    public void setMaterialItemCode(String materialItemCode) {
        this.materialItemCode = materialItemCode;
    }

    public void setMaterialItemName(String materialItemName) {
        this.materialItemName = materialItemName;
    }

    public void setMaterialItemTypeName(String materialItemTypeName) {
        this.materialItemTypeName = materialItemTypeName;
    }

    public void setMaterialProcessingQuantity(BigDecimal materialProcessingQuantity) {
        this.materialProcessingQuantity = materialProcessingQuantity;
    }

    public void setMaterialQty(BigDecimal materialQty) {
        this.materialQty = materialQty;
    }

    public void setMaterialRatedPortion(BigDecimal materialRatedPortion) {
        this.materialRatedPortion = materialRatedPortion;
    }

    public void setMaterialStoreQty(BigDecimal materialStoreQty) {
        this.materialStoreQty = materialStoreQty;
    }

    public void setMaterialUnitId(long materialUnitId) {
        this.materialUnitId = materialUnitId;
    }

    public void setMaterialUnitName(String materialUnitName) {
        this.materialUnitName = materialUnitName;
    }

    public void setMaterialsProductionPortionList(List<MaterialsProductionPortionDTO> materialsProductionPortionList) {
        this.materialsProductionPortionList = materialsProductionPortionList;
    }

    public void setPlanQty(BigDecimal planQty) {
        this.planQty = planQty;
    }

    public void setProcessingQuantity(BigDecimal processingQuantity) {
        this.processingQuantity = processingQuantity;
    }

    public void setSelectProductBatchList(List<ProductBatch> selectProductBatchList) {
        this.selectProductBatchList = selectProductBatchList;
    }

    public void setSortState(int sortState) {
        this.sortState = sortState;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setWorkProduceId(int workProduceId) {
        this.workProduceId = workProduceId;
    }

    public void setWorkProduceName(String workProduceName) {
        this.workProduceName = workProduceName;
    }

    public void setWorkProduceState(int workProduceState) {
        this.workProduceState = workProduceState;
    }

    public void setProductEnableBatch(int productEnableBatch) {
        this.productEnableBatch = productEnableBatch;
    }

    /**
     * Stored as given with no range check, so zero or negative values pass through.
     */
    public void setProductShelfLife(int productShelfLife) {
        this.productShelfLife = productShelfLife;
    }
}

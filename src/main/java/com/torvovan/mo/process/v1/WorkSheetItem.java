/*
 * Holds one work-sheet line as a mutable bean with BigDecimal quantities, batch and
 * unit-conversion lists, and process flags. It carries two parallel sets of id, code, name, type
 * name, unit id and unit name: one for the item and one prefixed material. Gson reads and writes
 * it by field name, except one list that is renamed on the wire, and the class implements
 * Serializable. Most accessors pass their field straight through; three getters return a default
 * in place of null. Equality and hashing use uid alone, so two lines with the same uid are equal
 * whatever else they hold.
 */
package com.torvovan.mo.process.v1;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 加工单明细
 */
public class WorkSheetItem implements Serializable {
    /**
     * uid
     */
    private long uid;
    /**
     * 单据ID
     */
    private long docId;

    /**
     * 条码
     */
    private String itemCode;

    /**
     * 商品ID
     */
    private long itemId;

    /**
     * 所属车间
     */
    private int workProduceId;

    /**
     * 所属工序
     */
    private int workProduceState;

    /**
     * 所属工序 名称
     */
    private String workProduceName;

    /**
     * 工序uid
     */
    private long workProduceUid;

    /**
     * 是否批号管理
     */
    private Integer enableBatch;

    /**
     * 选中的批次集合
     */
    @SerializedName("materialProductBatchList")
    private List<ProductBatch> selectProductBatchList;

    /**
     * 单位换算
     */
    private List<ProductUnitExchangeDTO> materialUnitList;

    /**
     * 批号
     */
    private String batchNo;

    /**
     * 来源数量
     */
    private BigDecimal originQty;

    /**
     * 生产数量
     */
    private BigDecimal endQty;

    /**
     * 是否入库
     */
    private String isIntoStore;

    /**
     * 物料名称
     */
    private String itemName;

    /**
     * 物料商品名称
     */
    private String itemTypeName;

    /**
     * 单位
     */
    private long unitId;

    /**
     * 用户ID
     */
    private Long userId;

    /**
     * 操作员uid
     */
    private Long operateCashierUid;

    /**
     * 单位
     */
    private String unitName;

    /**
     * 货品批次集合
     */
    private List<ProductBatch> existingBatchList;

    /**
     * 产品Id
     */
    private long materialItemId;

    /**
     * 产品条码
     */
    private String materialItemCode;

    /**
     * 产品Name
     */
    private String materialItemName;

    /**
     * 产品商品名称
     */
    private String materialItemTypeName;

    /**
     * 单位
     */
    private long materialUnitId;

    /**
     * 单位
     */
    private String materialUnitName;

    /**
     * 额定数量
     */
    private BigDecimal materialQty;

    /**
     * 加工数量
     */
    private BigDecimal materialProcessingQuantity;

    /**
     * 生产数量
     */
    private BigDecimal materialEndQty;

    /**
     * 库存数量
     */
    private BigDecimal materialStoreQty;

    /**
     * 是否以加工称重 - true : 走称 ，false ： 没有走秤
     */
    private boolean hasBeenWeighted;

    /**
     * 是否为最后一道工序
     */
    private boolean lastProcess;

    public String getMaterialItemTypeName() {
        return materialItemTypeName;
    }

    public void setMaterialItemTypeName(String materialItemTypeName) {
        this.materialItemTypeName = materialItemTypeName;
    }

    /**
     * Belongs to the material-prefixed set, which is stored apart from itemName and is never
     * copied from it or checked against it here.
     */
    public String getMaterialItemName() {
        return materialItemName;
    }

    public void setMaterialItemName(String materialItemName) {
        this.materialItemName = materialItemName;
    }

    /**
     * Primitive flag, so when Gson builds the object from JSON that lacks the key, the default
     * constructor leaves it false rather than null.
     */
    public boolean isLastProcess() {
        return lastProcess;
    }

    public void setLastProcess(boolean lastProcess) {
        this.lastProcess = lastProcess;
    }

    /**
     * Can return null, because unlike getOriginQty it substitutes no default; check for null
     * before doing BigDecimal arithmetic on it.
     */
    public BigDecimal getMaterialEndQty() {
        return materialEndQty;
    }

    public void setMaterialEndQty(BigDecimal materialEndQty) {
        this.materialEndQty = materialEndQty;
    }

    public BigDecimal getMaterialProcessingQuantity() {
        return materialProcessingQuantity;
    }

    public void setMaterialProcessingQuantity(BigDecimal materialProcessingQuantity) {
        this.materialProcessingQuantity = materialProcessingQuantity;
    }

    /**
     * Primitive, so it reads false until it is set, whether or not the JSON carried it.
     */
    public boolean isHasBeenWeighted() {
        return hasBeenWeighted;
    }

    public void setHasBeenWeighted(boolean hasBeenWeighted) {
        this.hasBeenWeighted = hasBeenWeighted;
    }

    /**
     * Reads processingQuantity, a separate field from materialProcessingQuantity; no code here
     * keeps the two in step.
     */
    public BigDecimal getProcessingQuantity() {
        return processingQuantity;
    }

    public void setProcessingQuantity(BigDecimal processingQuantity) {
        this.processingQuantity = processingQuantity;
    }

    /**
     * 加工数量
     */
    private BigDecimal processingQuantity;

    public BigDecimal getMaterialStoreQty() {
        return materialStoreQty;
    }

    public void setMaterialStoreQty(BigDecimal materialStoreQty) {
        this.materialStoreQty = materialStoreQty;
    }

    public BigDecimal getMaterialQty() {
        return materialQty;
    }

    public void setMaterialQty(BigDecimal materialQty) {
        this.materialQty = materialQty;
    }

    /**
     * Returns the stored list itself, and the setter keeps the caller's list without copying, so
     * edits made through either reference show up in this item.
     */
    public List<ReplaceableMaterialsDTO> getReplaceableMaterialsList() {
        return replaceableMaterialsList;
    }

    public void setReplaceableMaterialsList(List<ReplaceableMaterialsDTO> replaceableMaterialsList) {
        this.replaceableMaterialsList = replaceableMaterialsList;
    }

    /**
     * 可以替换的物料列表
     */
    private List<ReplaceableMaterialsDTO> replaceableMaterialsList;


    /**
     * 货品是否启用批号
     */
    private int productEnableBatch;

    /**
     * 货品保质期
     */
    private int productShelfLife;


    /**
     * Defaults to 0 when absent; it sits beside the Integer enableBatch and the int
     * productEnableBatch, three batch flags that this class never compares.
     */
    private int materialEnableBatch;

    /**
     * Plain int that this class neither compares nor sorts by; it is only read and written through
     * its accessors.
     */
    private int sortState;

    /**
     * May be null until set, and nothing here derives it from the rated portion or the quantities.
     */
    public BigDecimal getMaterialDifferentialPortion() {
        return materialDifferentialPortion;
    }

    public void setMaterialDifferentialPortion(BigDecimal materialDifferentialPortion) {
        this.materialDifferentialPortion = materialDifferentialPortion;
    }

    public BigDecimal getMaterialRatedPortion() {
        return materialRatedPortion;
    }

    public void setMaterialRatedPortion(BigDecimal materialRatedPortion) {
        this.materialRatedPortion = materialRatedPortion;
    }

    /**
     * BOM额定用量
     */
    private BigDecimal materialRatedPortion;


    /**
     * 元素容差
     */
    private BigDecimal elemTolerance;

    /**
     * May be null; no rounding or scale is applied to the stored value.
     */
    public BigDecimal getElemTolerance() {
        return elemTolerance;
    }

    public void setElemTolerance(BigDecimal elemTolerance) {
        this.elemTolerance = elemTolerance;
    }

    /**
     * 是否走秤
     */
    private Boolean isWeight;

    /**
     * 上料用量偏差
     */
    private BigDecimal materialDifferentialPortion;

    public List<MaterialsProductionPortionDTO> getMaterialsProductionPortionList() {
        return materialsProductionPortionList;
    }

    public void setMaterialsProductionPortionList(List<MaterialsProductionPortionDTO> materialsProductionPortionList) {
        this.materialsProductionPortionList = materialsProductionPortionList;
    }

    /**
     * 原料整件
     */
    private List<MaterialsProductionPortionDTO> materialsProductionPortionList;

    /**
     * 人员
     */
    private String opUserName;

    /**
     * 状态
     */
    private Integer state;

    /**
     * 预期数量
     */
    private BigDecimal planQty;

    /**
     * Unit-conversion entries for the material; null unless set or present in the JSON.
     */
    public List<ProductUnitExchangeDTO> getMaterialUnitList() {
        return materialUnitList;
    }

    public void setMaterialUnitList(List<ProductUnitExchangeDTO> materialUnitList) {
        this.materialUnitList = materialUnitList;
    }


    /**
     * Boxed, so it is null when unset, whereas the primitive ids such as uid read 0.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Sole identity key for equals and hashCode; an item that never had it set reads 0, so two
     * such items compare equal.
     */
    public long getUid() {
        return uid;
    }

    /**
     * Changing uid changes hashCode, so an item that is a HashSet member or HashMap key must not
     * be given a new uid, or later lookups will miss it.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getDocId() {
        return docId;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    /**
     * Boxed and may be null; assigning the result to an int unboxes it and throws
     * NullPointerException when it is null.
     */
    public Integer getEnableBatch() {
        return enableBatch;
    }

    public void setEnableBatch(Integer enableBatch) {
        this.enableBatch = enableBatch;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getWorkProduceId() {
        return workProduceId;
    }

    public void setWorkProduceId(int workProduceId) {
        this.workProduceId = workProduceId;
    }

    public int getWorkProduceState() {
        return workProduceState;
    }

    public void setWorkProduceState(int workProduceState) {
        this.workProduceState = workProduceState;
    }

    /**
     * Writes "" into the field when it is null, so the getter has a side effect: after one call,
     * Gson serialization emits batchNo as an empty string instead of leaving it out, because Gson
     * skips only null fields by default.
     */
    public String getBatchNo() {
        if (batchNo == null) {
            batchNo = "";
        }
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * Like getBatchNo, this stores BigDecimal.ZERO in place of null; after setOriginQty(null), the
     * next call returns zero again and the field holds ZERO.
     */
    public BigDecimal getOriginQty() {
        if (originQty == null) {
            originQty = BigDecimal.ZERO;
        }
        return originQty;
    }

    public void setOriginQty(BigDecimal originQty) {
        this.originQty = originQty;
    }

    /**
     * No default here; a line whose end quantity was never set returns null.
     */
    public BigDecimal getEndQty() {
        return endQty;
    }

    public void setEndQty(BigDecimal endQty) {
        this.endQty = endQty;
    }

    /**
     * Kept as a String, not a boolean; no value is parsed or validated here.
     */
    public String getIsIntoStore() {
        return isIntoStore;
    }

    public void setIsIntoStore(String isIntoStore) {
        this.isIntoStore = isIntoStore;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public String getOpUserName() {
        return opUserName;
    }

    public void setOpUserName(String opUserName) {
        this.opUserName = opUserName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Compares only uid, so a line with uid 7 and end quantity 3 equals another with uid 7 and end
     * quantity 5.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof means an instance of a subclass never equals a
        // WorkSheetItem, even when the uids match.
        if (o == null || WorkSheetItem.class != o.getClass()) return false;

        WorkSheetItem productItem = (WorkSheetItem) o;
        return uid == productItem.uid;
    }

    /**
     * Folds the high 32 bits into the low 32, as Long.hashCode does, so the hash stays consistent
     * with equals; for example, uid 4294967301 (2^32+5) gives (2^32+5) XOR 1 = 2^32+4, which
     * truncates to 4.
     */
    @Override
    public int hashCode() {
        return (int) (uid ^ (uid >>> 32));
    }

    public int getProductEnableBatch() {
        return productEnableBatch;
    }

    public void setProductEnableBatch(int productEnableBatch) {
        this.productEnableBatch = productEnableBatch;
    }

    public int getProductShelfLife() {
        return productShelfLife;
    }

    public void setProductShelfLife(int productShelfLife) {
        this.productShelfLife = productShelfLife;
    }

    public int getMaterialEnableBatch() {
        return materialEnableBatch;

    }

    public void setMaterialEnableBatch(int materialEnableBatch) {
        this.materialEnableBatch = materialEnableBatch;
    }

    public int getSortState() {
        return sortState;
    }

    public void setSortState(int sortState) {
        this.sortState = sortState;
    }

    /**
     * Separate from the selected list below; nothing here checks that selected batches appear in
     * this list.
     */
    public List<ProductBatch> getExistingBatchList() {
        return existingBatchList;
    }

    public void setExistingBatchList(List<ProductBatch> existingBatchList) {
        this.existingBatchList = existingBatchList;
    }


    /**
     * Backed by the field Gson maps to the JSON key materialProductBatchList; renaming the Java
     * field keeps that key, but editing the annotation changes what is read and written.
     */
    public List<ProductBatch> getSelectProductBatchList() {
        return selectProductBatchList;
    }

    public void setSelectProductBatchList(List<ProductBatch> selectProductBatchList) {
        this.selectProductBatchList = selectProductBatchList;
    }

    public long getMaterialItemId() {
        return materialItemId;
    }

    public void setMaterialItemId(long materialItemId) {
        this.materialItemId = materialItemId;
    }

    public String getMaterialItemCode() {
        return materialItemCode;
    }

    public void setMaterialItemCode(String materialItemCode) {
        this.materialItemCode = materialItemCode;
    }

    public long getMaterialUnitId() {
        return materialUnitId;
    }

    public void setMaterialUnitId(long materialUnitId) {
        this.materialUnitId = materialUnitId;
    }

    /**
     * Returns "" for null without storing it, unlike getBatchNo, so the field stays null and Gson
     * still omits it.
     */
    public String getMaterialUnitName() {
        return materialUnitName != null ? materialUnitName : "";
    }

    public void setMaterialUnitName(String materialUnitName) {
        this.materialUnitName = materialUnitName;
    }

    /**
     * Kept as raw text; no date parsing or format check happens here.
     */
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Declared among the methods; Java places no order on member declarations, so this does not
     * affect initialization.
     */
    private String endDate;

    public String getWorkProduceName() {
        return workProduceName;
    }

    public void setWorkProduceName(String workProduceName) {
        this.workProduceName = workProduceName;
    }

    public String getItemTypeName() {
        return itemTypeName;
    }

    public void setItemTypeName(String itemTypeName) {
        this.itemTypeName = itemTypeName;
    }

    /**
     * Boxed state code that may be null; no range is enforced here.
     */
    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * May be null; it is not compared with originQty or endQty.
     */
    public BigDecimal getPlanQty() {
        return planQty;
    }

    public void setPlanQty(BigDecimal planQty) {
        this.planQty = planQty;
    }
}

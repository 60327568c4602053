/*
 * Carries one weighing (feeding) record. It holds the weighed quantity, the process and line item
 * it belongs to, and the product, workshop user and unit name. It also holds the chosen batches,
 * an attachment and a portion list. Equality rests on the item uid alone. A hash set or map holds
 * at most one request per uid, whatever its quantity, batches or attachment.
 */
package com.torvovan.mo.process.v1;

import com.torvovan.mo.process.ErpProcessAttachmentDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * 称重（投料）信息
 */
public class WeightInfoRequest implements Serializable {

    /**
     * 称重数量
     */
    private BigDecimal elemEndQty;
    /**
     * 工序uid
     */
    private Long processUid;
    /**
     * 明细uid
     */
    private Long uid;
    private Long productUid;
    private Long workshopUserId;
    private String productUnitName;
    /**
     * The setters store the caller's list references as given, so later changes the caller makes
     * to those lists show through this request.
     */
    private List<ProductBatch> productBatchList;
    private ErpProcessAttachmentDTO attachment;
    private List<MaterialsProductionPortionDTO> materialsProductionPortionDTOList;

    /**
     * Requests for the same item (uid) are the same, so a new weighing replaces the queued one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || WeightInfoRequest.class != o.getClass()) return false;

        WeightInfoRequest that = (WeightInfoRequest) o;
        // Requests whose uid is null all compare equal to one another, so a set can hold only one
        // request with no uid.
        return Objects.equals(uid, that.uid);
    }

    @Override
    public int hashCode() {
        // Hashes uid alone to match equals; changing uid on a request already held in a hash set
        // leaves it in the bucket of its old uid, where contains and remove will not find it.
        return Objects.hash(uid);
    }

    public BigDecimal getElemEndQty() {
        return elemEndQty;
    }

    public void setElemEndQty(BigDecimal elemEndQty) {
        this.elemEndQty = elemEndQty;
    }

    public Long getProcessUid() {
        return processUid;
    }

    public void setProcessUid(Long processUid) {
        this.processUid = processUid;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public Long getWorkshopUserId() {
        return workshopUserId;
    }

    public void setWorkshopUserId(Long workshopUserId) {
        this.workshopUserId = workshopUserId;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public List<ProductBatch> getProductBatchList() {
        return productBatchList;
    }

    public void setProductBatchList(List<ProductBatch> productBatchList) {
        this.productBatchList = productBatchList;
    }

    public ErpProcessAttachmentDTO getAttachment() {
        return attachment;
    }

    public void setAttachment(ErpProcessAttachmentDTO attachment) {
        this.attachment = attachment;
    }

    public List<MaterialsProductionPortionDTO> getMaterialsProductionPortionDTOList() {
        return materialsProductionPortionDTOList;
    }

    public void setMaterialsProductionPortionDTOList(List<MaterialsProductionPortionDTO> materialsProductionPortionDTOList) {
        this.materialsProductionPortionDTOList = materialsProductionPortionDTOList;
    }
}

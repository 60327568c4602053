/*
 * Carries one handover line: barcode, product and process names, batch number, quantity with its
 * unit name, the production time as text and a photo URL. It has only getters and setters with no
 * checks, so any field may be null and callers must handle that.
 */
package com.torvovan.mo.process;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 交接明细
 */
public class ProcessOrderHandoverDetailResponseDTO implements Serializable {

    private String barcode;
    private String productName;
    private String processName;
    /**
     * Batch number kept as plain text; no format is checked here.
     */
    private String batchNO;
    /**
     * BigDecimal keeps the quantity exact at whatever scale the sender supplied; nothing here
     * rounds it or checks it against productUnitName.
     */
    private BigDecimal productionQuantity;
    private String productUnitName;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String productionDateTime;
    /**
     * 照片
     */
    private String url;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getBatchNO() {
        return batchNO;
    }

    public void setBatchNO(String batchNO) {
        this.batchNO = batchNO;
    }

    public BigDecimal getProductionQuantity() {
        return productionQuantity;
    }

    public void setProductionQuantity(BigDecimal productionQuantity) {
        this.productionQuantity = productionQuantity;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public String getProductionDateTime() {
        return productionDateTime;
    }

    public void setProductionDateTime(String productionDateTime) {
        this.productionDateTime = productionDateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

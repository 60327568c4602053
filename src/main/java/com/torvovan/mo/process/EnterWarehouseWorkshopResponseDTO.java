/*
 * Options for where goods are entered: the type code, a default account id or the reason there is
 * none, and two lists of WarehouseAccount entries, one for workshops and one for warehouses.
 */
package com.torvovan.mo.process;

import com.torvovan.mo.process.v1.WarehouseAccount;

import java.io.Serializable;
import java.util.List;

/**
 * 入库选项；enterWarehouseType 0 车间，1 仓库
 */
public class EnterWarehouseWorkshopResponseDTO implements Serializable {

    private Integer enterWarehouseType;
    /**
     * 没有默认仓库的原因
     */
    private String noDefaultReason;
    /**
     * defaultUserId is a boxed Integer and stays null until set.
     */
    private Integer defaultUserId;
    private List<WarehouseAccount> workshopUserList;
    /**
     * Both lists are stored by reference by their setters, so later changes to a passed list show
     * through the getter.
     */
    private List<WarehouseAccount> warehouseUserList;

    public Integer getEnterWarehouseType() {
        return enterWarehouseType;
    }

    public void setEnterWarehouseType(Integer enterWarehouseType) {
        this.enterWarehouseType = enterWarehouseType;
    }

    public String getNoDefaultReason() {
        return noDefaultReason;
    }

    public void setNoDefaultReason(String noDefaultReason) {
        this.noDefaultReason = noDefaultReason;
    }

    public Integer getDefaultUserId() {
        return defaultUserId;
    }

    public void setDefaultUserId(Integer defaultUserId) {
        this.defaultUserId = defaultUserId;
    }

    public List<WarehouseAccount> getWorkshopUserList() {
        return workshopUserList;
    }

    public void setWorkshopUserList(List<WarehouseAccount> workshopUserList) {
        this.workshopUserList = workshopUserList;
    }

    public List<WarehouseAccount> getWarehouseUserList() {
        return warehouseUserList;
    }

    public void setWarehouseUserList(List<WarehouseAccount> warehouseUserList) {
        this.warehouseUserList = warehouseUserList;
    }
}

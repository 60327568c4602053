package com.torvovan.otto;

import com.torvovan.mo.process.ProcessOrderMaterialDTO;
import com.torvovan.mo.process.ProcessOrderProductDTO;

/**
 * Bus event of the production screens. The type says what happened, for example 444 for an
 * uploaded image (imageUrl), 555 for a material reversal (selectMaterial) and 666 for a product
 * reversal (selectProduct).
 */
public class ProcessEvent {

    private int type;
    private String imageUrl;
    private ProcessOrderMaterialDTO selectMaterial;
    private ProcessOrderProductDTO selectProduct;

    public ProcessEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ProcessOrderMaterialDTO getSelectMaterial() {
        return selectMaterial;
    }

    public void setSelectMaterial(ProcessOrderMaterialDTO selectMaterial) {
        this.selectMaterial = selectMaterial;
    }

    public ProcessOrderProductDTO getSelectProduct() {
        return selectProduct;
    }

    public void setSelectProduct(ProcessOrderProductDTO selectProduct) {
        this.selectProduct = selectProduct;
    }
}

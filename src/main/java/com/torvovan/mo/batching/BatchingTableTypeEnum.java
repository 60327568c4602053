package com.torvovan.mo.batching;

/**
 * The tables of the batching download. getType() is sent as "type" to pick the table.
 */
public enum BatchingTableTypeEnum {
    CustomizedProduct(1),
    CustomizedProductProcess(2),
    CustomizedProductTaste(3),
    ProductionProcess(4),
    ProductProductionProcessRelation(5),
    TasteProductionProcessRelation(6);

    private int type;

    BatchingTableTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

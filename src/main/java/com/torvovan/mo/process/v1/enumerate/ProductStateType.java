/*
 * Four states keyed by the codes 0 to 3, whose constants carry only a code and no description
 * field; getType maps a code back to its constant.
 */
package com.torvovan.mo.process.v1.enumerate;

public enum  ProductStateType implements  CommonEnumCode {
    无替换(0),
    被替换(1),
    替换后(2),
    新增(3);

    private int code;

    ProductStateType(int code){
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return null;
    }

    /**
     * Any code outside 0..3 returns null.
     */
    public static ProductStateType getType(int code){
        ProductStateType[] values= ProductStateType.values();
        for (ProductStateType state:values){
            if(state.code == code){
                return state;
            }
        }
        return null;
    }
}

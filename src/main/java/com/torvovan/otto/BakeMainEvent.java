package com.torvovan.otto;

/**
 * Bus event of the kitchen main screen; the type constants are only compared with each other.
 */
public class BakeMainEvent {

    public static final int EVENT_TYPE_QUERY_CROSS_STORE_PRINT_SUCCESS = 1;
    public static final int EVENT_TYPE_CLEAR_LOCAL_ORDER = 2;
    public static final int EVENT_TYPE_UPDATE_SERVICE_STATUS = 3;

    private int type;
    private String value;

    public BakeMainEvent() {
    }

    public BakeMainEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

package com.torvovan.mo;

/**
 * Which fields of a reservation order were changed by an update from the POS. Stored as JSON in
 * the kitchenOrderEditState column of tableOrder.
 */
public class KitchenOrderEditState {

    private boolean appointmentOrderNoEditState;
    private boolean remarkEditState;
    private boolean takeMsgEditState;

    public boolean isAppointmentOrderNoEditState() {
        return appointmentOrderNoEditState;
    }

    public void setAppointmentOrderNoEditState(boolean appointmentOrderNoEditState) {
        this.appointmentOrderNoEditState = appointmentOrderNoEditState;
    }

    public boolean isRemarkEditState() {
        return remarkEditState;
    }

    public void setRemarkEditState(boolean remarkEditState) {
        this.remarkEditState = remarkEditState;
    }

    public boolean isTakeMsgEditState() {
        return takeMsgEditState;
    }

    public void setTakeMsgEditState(boolean takeMsgEditState) {
        this.takeMsgEditState = takeMsgEditState;
    }
}

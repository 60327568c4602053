/*
 * Receives the date chosen in the production-date picker and stores it as the production date of
 * the batch held by the click listener that opened the picker.
 */
package com.torvovan.v2.view.dialog;

import app.resource.util.TimeUtils;

/**
 * ProduceDateCallback
 */
class ProduceDateCallback extends TimeUtils.DateCallback {
    final ProduceDateClickListener clickListener;

    ProduceDateCallback(ProduceDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSelected(String date) {

        clickListener.batch.setProductionDate(date);
    }
}

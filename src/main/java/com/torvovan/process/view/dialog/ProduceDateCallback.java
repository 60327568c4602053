/*
 * Receives the date picked for a row's production field and stores it on that row's batch through
 * the listener.
 */
package com.torvovan.process.view.dialog;

import app.resource.util.TimeUtils;

class ProduceDateCallback extends TimeUtils.DateCallback {
    final ProduceDateClickListener listener;

    ProduceDateCallback(ProduceDateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSelected(String date) {
        listener.batch.setProductionDate(date);
    }
}

/*
 * Receives the date picked for a row's expiry field and stores it on that row's batch through the
 * listener.
 */
package com.torvovan.process.view.dialog;

import app.resource.util.TimeUtils;

class ExpiryDateCallback extends TimeUtils.DateCallback {
    final ExpiryDateClickListener listener;

    ExpiryDateCallback(ExpiryDateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSelected(String date) {
        listener.batch.setExpiryDate(date);
    }
}

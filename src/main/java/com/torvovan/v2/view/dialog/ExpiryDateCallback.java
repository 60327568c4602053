/*
 * Receives the date chosen in the expiry-date picker and stores it as the expiry date of the batch
 * held by the click listener that opened the picker.
 */
package com.torvovan.v2.view.dialog;

import app.resource.util.TimeUtils;

/**
 * ExpiryDateCallback
 */
class ExpiryDateCallback extends TimeUtils.DateCallback {
    final ExpiryDateClickListener clickListener;

    ExpiryDateCallback(ExpiryDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSelected(String date) {

        clickListener.batch.setExpiryDate(date);
    }
}

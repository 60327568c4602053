/*
 * Copies the keypad's result into the portion: on both close and confirm it parses the quantity
 * view's current text and stores it as the feed quantity, so closing without confirming still
 * keeps what was typed.
 */
package com.torvovan.v2.view.dialog;

import app.kitchen.util.NumberUtils;

import com.torvovan.view.pop.KeyboardPop;

class FeedQtyKeyboardCallback implements KeyboardPop.KeyboardListener {

    final FeedQtyClickListener clickListener;

    FeedQtyKeyboardCallback(FeedQtyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClose() {
        clickListener.portion.setFeedQuantity(NumberUtils.parseNumber(clickListener.qtyView.getText().toString()));
    }

    @Override
    public void onConfirm() {
        clickListener.portion.setFeedQuantity(NumberUtils.parseNumber(clickListener.qtyView.getText().toString()));
    }
}

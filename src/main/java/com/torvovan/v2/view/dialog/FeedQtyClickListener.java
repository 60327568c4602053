/*
 * Click handler for a feed quantity cell. It opens a KeyboardPop anchored on that cell and
 * attaches a callback that writes the cell's text back into the row's portion.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.torvovan.mo.process.v1.MaterialsProductionPortionDTO;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.pop.KeyboardPop;

class FeedQtyClickListener implements View.OnClickListener {

    final StepFeedAdapter adapter;
    final TextView qtyView;
    final MaterialsProductionPortionDTO portion;

    FeedQtyClickListener(StepFeedAdapter adapter, TextView qtyView, MaterialsProductionPortionDTO portion) {
        this.adapter = adapter;
        this.qtyView = qtyView;
        this.portion = portion;
    }

    @Override
    public void onClick(View v) {
        // The dialog's context must be a BaseActivity for this cast to succeed.
        KeyboardPop keyboardPop = KeyboardPop.getInstance((BaseActivity) adapter.dialog.context, qtyView);
        keyboardPop.setListener(new FeedQtyKeyboardCallback(this));
        keyboardPop.showAtTarget();
    }
}

/*
 * Connects a FunPlanFragment's seven view fields to the views with matching ids inside source. It
 * attaches click listeners to the date row, the bill number row and the go-picking button, and all
 * three call the fragment's onViewClicked, which switches on the clicked view's id. unbind nulls
 * all seven fields, and the fragment's network replies check for that to tell that its views are
 * gone.
 */
package com.torvovan.v2.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class FunPlanFragment$$ViewBinder<T extends FunPlanFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws if the id is absent from source, so the bound layout must contain all
        // seven ids.
        view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
        target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
        view = finder.findRequiredView(source, R.id.date_ll, "field 'dateLl' and method 'onViewClicked'");
        target.dateLl = finder.castView(view, R.id.date_ll, "field 'dateLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.plan_order_msg_tv, "field 'planOrderMsgTv'");
        target.planOrderMsgTv = finder.castView(view, R.id.plan_order_msg_tv, "field 'planOrderMsgTv'");
        view = finder.findRequiredView(source, R.id.item_lv, "field 'itemLv'");
        target.itemLv = finder.castView(view, R.id.item_lv, "field 'itemLv'");
        view = finder.findRequiredView(source, R.id.bill_no_tv, "field 'billNoTv'");
        target.billNoTv = finder.castView(view, R.id.bill_no_tv, "field 'billNoTv'");
        // The bill number row is both a field and a click target; the fragment passes it as the
        // anchor of the plan dropdown.
        view = finder.findRequiredView(source, R.id.bill_no_ll, "field 'billNoLl' and method 'onViewClicked'");
        target.billNoLl = finder.castView(view, R.id.bill_no_ll, "field 'billNoLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.go_picking_tv, "field 'goPickingTv' and method 'onViewClicked'");
        target.goPickingTv = finder.castView(view, R.id.go_picking_tv, "field 'goPickingTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The fragment's plan and detail replies test itemLv for null, which this line makes true
        // after unbinding.
        target.dateTv = null;
        target.dateLl = null;
        target.planOrderMsgTv = null;
        target.itemLv = null;
        target.billNoTv = null;
        target.billNoLl = null;
        target.goPickingTv = null;
    }
}

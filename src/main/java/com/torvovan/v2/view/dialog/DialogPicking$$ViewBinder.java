/*
 * Looks up each view of the dialog's layout by id and stores it in the matching dialog field, and
 * wires four views to onViewClicked. findRequiredView throws while binding if an id is absent, so
 * the layout and the fields must stay in step.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.torvovan.process.R;

public class DialogPicking$$ViewBinder<T extends DialogPicking> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ctg_lv, "field 'ctgLv'");
    target.ctgLv = finder.castView(view, R.id.ctg_lv, "field 'ctgLv'");
    view = finder.findRequiredView(source, R.id.item_lv, "field 'itemLv'");
    target.itemLv = finder.castView(view, R.id.item_lv, "field 'itemLv'");
    view = finder.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'onViewClicked'");
    target.finishBtn = finder.castView(view, R.id.finish_btn, "field 'finishBtn'");
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // quick double tap does not open two dialogs or submit twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_picking_order_btn, "field 'createPickingOrderBtn' and method 'onViewClicked'");
    target.createPickingOrderBtn = finder.castView(view, R.id.create_picking_order_btn, "field 'createPickingOrderBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.return_tv, "field 'returnTv' and method 'onViewClicked'");
    target.returnTv = finder.castView(view, R.id.return_tv, "field 'returnTv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_picking_panel_ll, "field 'createPickingPanelLl'");
    target.createPickingPanelLl = finder.castView(view, R.id.create_picking_panel_ll, "field 'createPickingPanelLl'");
    view = finder.findRequiredView(source, R.id.warehouse_tv, "field 'warehouseTv'");
    target.warehouseTv = finder.castView(view, R.id.warehouse_tv, "field 'warehouseTv'");
    view = finder.findRequiredView(source, R.id.del_ll, "field 'delLl'");
    target.delLl = finder.castView(view, R.id.del_ll, "field 'delLl'");
    // Only a click listener is bound here; the dialog keeps no field for the product selection
    // button.
    view = finder.findRequiredView(source, R.id.select_product_btn, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the same eight fields that bind set, so the dialog keeps no view references afterwards;
   * the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.ctgLv = null;
    target.itemLv = null;
    target.finishBtn = null;
    target.createPickingOrderBtn = null;
    target.returnTv = null;
    target.createPickingPanelLl = null;
    target.warehouseTv = null;
    target.delLl = null;
  }
}

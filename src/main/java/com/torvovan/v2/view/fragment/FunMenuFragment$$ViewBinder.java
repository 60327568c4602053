/*
 * Connects FunMenuFragment's two menu fields and its click handler to the views in a given root.
 * All four menu entries get a debouncing listener that forwards the tapped view to onViewClicked.
 * Only the work-sheet and reservation entries are also stored in fields, and those are the ones
 * whose visibility the fragment changes. unbind clears just those two.
 */
package com.torvovan.v2.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class FunMenuFragment$$ViewBinder<T extends com.torvovan.v2.view.fragment.FunMenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when the id is not found under the root, so all four ids
    // must exist in the inflated menu layout.
    view = finder.findRequiredView(source, R.id.menu_work_sheet_ll, "field 'menuWorkSheetLl' and method 'onViewClicked'");
    target.menuWorkSheetLl = finder.castView(view, R.id.menu_work_sheet_ll, "field 'menuWorkSheetLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_reservation_order_ll, "field 'menuReservationOrderLl' and method 'onViewClicked'");
    target.menuReservationOrderLl = finder.castView(view, R.id.menu_reservation_order_ll, "field 'menuReservationOrderLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The picking and plan entries have no field; their click listener is their only binding.
    view = finder.findRequiredView(source, R.id.menu_picking_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_plan_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.menuWorkSheetLl = null;
    target.menuReservationOrderLl = null;
  }
}

/*
 * Connects FunCheckFragment's annotated fields and its click handler to the views in a given root.
 * bind looks up each required view and casts it into the matching field. It gives date_ll and
 * add_tv a debouncing listener that forwards the view to onViewClicked. unbind nulls the three
 * fields and leaves the click listeners on the views.
 */
package com.torvovan.v2.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class FunCheckFragment$$ViewBinder<T extends com.torvovan.v2.view.fragment.FunCheckFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.date_ll, "field 'dateLl' and method 'onViewClicked'");
    target.dateLl = finder.castView(view, R.id.date_ll, "field 'dateLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_rv, "field 'orderRv'");
    target.orderRv = finder.castView(view, R.id.order_rv, "field 'orderRv'");
    // add_tv gets only a click binding, with no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.add_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.dateTv = null;
    target.dateLl = null;
    target.orderRv = null;
  }
}

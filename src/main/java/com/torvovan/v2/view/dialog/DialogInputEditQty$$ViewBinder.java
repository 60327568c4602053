/*
 * Connects the edit-quantity dialog: qtyEt is stored from a required lookup, and the commit and
 * cancel views get debouncing listeners that forward to target.onClick without being kept in
 * fields.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogInputEditQty$$ViewBinder<T extends DialogInputEditQty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.qtyEt = finder.castView(finder.findRequiredView(source, R.id.qty_et, "field 'qtyEt'"), R.id.qty_et, "field 'qtyEt'");
    view = finder.findRequiredView(source, R.id.commit_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * qtyEt is the only field this binder sets, so it is the only one cleared.
   */
  @Override public void unbind(T target) {
    target.qtyEt = null;
  }
}

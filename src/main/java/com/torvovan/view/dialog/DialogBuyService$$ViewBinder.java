/*
 * Attaches a debouncing click listener to the commit and cancel views that calls the target's
 * onClick. No fields are bound, so unbind has nothing to clear.
 */
package com.torvovan.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogBuyService$$ViewBinder<T extends DialogBuyService> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: a layout without this id throws at bind time.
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

  @Override public void unbind(T target) {
  }
}

/*
 * Connects DialogSelectWorkProduce to its layout. bind looks up the commit button, the cancel
 * button and the grid by id, stores them in the dialog's fields, and routes clicks on both buttons
 * to the dialog's onClick. unbind clears those fields, and the dialog reaches this binder through
 * ButterKnife.bind(this) in onCreate.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogSelectWorkProduce$$ViewBinder<T extends DialogSelectWorkProduce> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every id bound here.
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // cannot commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wordProduceGv = finder.castView(finder.findRequiredView(source, R.id.word_produce_gv, "field 'wordProduceGv'"), R.id.word_produce_gv, "field 'wordProduceGv'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.commitBtn = null;
    target.cancelBtn = null;
    target.wordProduceGv = null;
  }
}

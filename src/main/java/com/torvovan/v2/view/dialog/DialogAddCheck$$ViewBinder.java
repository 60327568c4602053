/*
 * Connects DialogAddCheck's view fields to the views in its layout and sends clicks on the commit
 * button, cancel button and template row to its onClick. unbind clears the same five fields so the
 * dialog no longer holds those views. bind finds each view by id in source through the ButterKnife
 * Finder, casts it to the field's type and stores it on the target.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogAddCheck$$ViewBinder<T extends DialogAddCheck> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and castView throws when the view
   * has the wrong type; the quoted text names the field or method that needed the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    // DebouncingOnClickListener suppresses repeat clicks that arrive before the previous click has
    // been handled, so a quick double tap reaches onClick once.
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
    // templateTv and remarkEt are only stored; they get no click listener.
    target.templateTv = finder.castView(finder.findRequiredView(source, R.id.template_tv, "field 'templateTv'"), R.id.template_tv, "field 'templateTv'");
    view = finder.findRequiredView(source, R.id.template_ll, "field 'templateLl' and method 'onClick'");
    target.templateLl = finder.castView(view, R.id.template_ll, "field 'templateLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.remarkEt = finder.castView(finder.findRequiredView(source, R.id.remark_et, "field 'remarkEt'"), R.id.remark_et, "field 'remarkEt'");
  }

  /**
   * Only the five view fields are nulled; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.commitBtn = null;
    target.cancelBtn = null;
    target.templateTv = null;
    target.templateLl = null;
    target.remarkEt = null;
  }
}

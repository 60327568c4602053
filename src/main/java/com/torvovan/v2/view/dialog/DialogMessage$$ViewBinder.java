/*
 * Binds return_tv and message_lv of a DialogMessage to its fields and sends clicks on return_tv to
 * onViewClicked, which takes no view argument; unbind clears both fields.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogMessage$$ViewBinder<T extends DialogMessage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.return_tv, "field 'returnTv' and method 'onViewClicked'");
    target.returnTv = finder.castView(view, R.id.return_tv, "field 'returnTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The list gets only its field here; no item click handler is attached to it.
    target.messageLv = finder.castView(finder.findRequiredView(source, R.id.message_lv, "field 'messageLv'"), R.id.message_lv, "field 'messageLv'");
  }

  @Override public void unbind(T target) {
    target.returnTv = null;
    target.messageLv = null;
  }
}

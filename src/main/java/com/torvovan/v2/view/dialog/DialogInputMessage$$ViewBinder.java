/*
 * Connects the feedback-message dialog: commit and cancel are stored in fields and each routes
 * clicks through a debouncing listener to target.onClick, while messageEt is only stored. All
 * three ids are required, and unbind clears the three fields.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogInputMessage$$ViewBinder<T extends DialogInputMessage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.messageEt = finder.castView(finder.findRequiredView(source, R.id.message_et, "field 'messageEt'"), R.id.message_et, "field 'messageEt'");
  }

  @Override public void unbind(T target) {
    target.commitBtn = null;
    target.cancelBtn = null;
    target.messageEt = null;
  }
}

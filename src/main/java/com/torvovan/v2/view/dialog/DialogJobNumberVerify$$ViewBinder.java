/*
 * Connects the views of a DialogJobNumberVerify to its six fields and routes clicks on both
 * buttons to its onClick; unbind clears the same fields. findRequiredView fails when an id is
 * absent from the source, and the quoted text names the field in that error.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogJobNumberVerify$$ViewBinder<T extends DialogJobNumberVerify> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, which keeps a quick double tap
    // from sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    // Cancel shares the same onClick as commit; that method tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.accountEt = finder.castView(finder.findRequiredView(source, R.id.account_et, "field 'accountEt'"), R.id.account_et, "field 'accountEt'");
    target.accountEtLine = finder.findRequiredView(source, R.id.account_et_line, "field 'accountEtLine'");
    target.passwordEt = finder.castView(finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'"), R.id.password_et, "field 'passwordEt'");
    target.passwordEtLine = finder.findRequiredView(source, R.id.password_et_line, "field 'passwordEtLine'");
  }

  /**
   * Nulling each field leaves the dialog holding no view references once unbound.
   */
  @Override public void unbind(T target) {
    target.commitBtn = null;
    target.cancelBtn = null;
    target.accountEt = null;
    target.accountEtLine = null;
    target.passwordEt = null;
    target.passwordEtLine = null;
  }
}

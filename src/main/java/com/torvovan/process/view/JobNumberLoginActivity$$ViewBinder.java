/*
 * Binds the job-number login screen's views to the activity's fields through the same ids that the
 * account login screen uses, wires the login button to onViewClicked, and nulls the fields on
 * unbind.
 */
package com.torvovan.process.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class JobNumberLoginActivity$$ViewBinder<T extends JobNumberLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if its id is missing from the inflated layout, because all
   * five views are required.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_et, "field 'accountEt'");
    target.accountEt = finder.castView(view, R.id.account_et, "field 'accountEt'");
    view = finder.findRequiredView(source, R.id.account_et_line, "field 'accountEtLine'");
    target.accountEtLine = view;
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.password_et_line, "field 'passwordEtLine'");
    target.passwordEtLine = view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    // Debouncing ignores further clicks until the current one is processed, which limits repeated
    // sign-in requests from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clearing the fields drops the activity's references to its views.
   */
  @Override
  public void unbind(T target) {
    target.accountEt = null;
    target.accountEtLine = null;
    target.passwordEt = null;
    target.passwordEtLine = null;
    target.loginBtn = null;
  }
}

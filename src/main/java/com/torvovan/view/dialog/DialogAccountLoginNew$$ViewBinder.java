/*
 * Looks up each view of the login dialog in the given source by resource id, casts it into the
 * matching field of the target, and attaches a click listener to the commit, cancel and
 * mode-switch views. Each of those listeners forwards to the target's single onClick. unbind
 * clears the same eight fields so the dialog no longer holds its views. bind must run after the
 * layout is set, because every lookup here is required.
 */
package com.torvovan.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogAccountLoginNew$$ViewBinder<T extends DialogAccountLoginNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: if the layout lacks this id, the finder throws with the quoted
    // description naming the field. A layout change therefore fails at bind time rather than later
    // as a null field.
    view = finder.findRequiredView(source, R.id.account_et, "field 'accountEt'");
    target.accountEt = finder.castView(view, R.id.account_et, "field 'accountEt'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself. All
    // three clickable views share the target's onClick, which tells them apart by view id.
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
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.job_number_et, "field 'jobNumberEt'");
    target.jobNumberEt = finder.castView(view, R.id.job_number_et, "field 'jobNumberEt'");
    view = finder.findRequiredView(source, R.id.job_number_ll, "field 'jobNumberLl'");
    target.jobNumberLl = finder.castView(view, R.id.job_number_ll, "field 'jobNumberLl'");
    view = finder.findRequiredView(source, R.id.account_job_number_tv, "field 'accountJobNumberTv' and method 'onClick'");
    target.accountJobNumberTv = finder.castView(view, R.id.account_job_number_tv, "field 'accountJobNumberTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.accountEt = null;
    target.passwordEt = null;
    target.commitBtn = null;
    target.cancelBtn = null;
    target.titleTv = null;
    target.jobNumberEt = null;
    target.jobNumberLl = null;
    target.accountJobNumberTv = null;
  }
}

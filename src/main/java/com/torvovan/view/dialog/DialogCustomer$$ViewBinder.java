/*
 * Connects a DialogCustomer to its views. bind stores the message text view and both buttons in
 * the dialog's fields and routes clicks on either button to its onClick, which tells them apart by
 * id. unbind clears the three fields.
 */
package com.torvovan.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogCustomer$$ViewBinder<T extends com.torvovan.view.dialog.DialogCustomer> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_long_tv, "field 'infoLongTv'");
    target.infoLongTv = finder.castView(view, R.id.info_long_tv, "field 'infoLongTv'");
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    // The debouncing listener ignores a second tap that comes before the first is handled, so a
    // double tap on commit cannot dispatch its result twice.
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
  }

  @Override
  public void unbind(T target) {
    target.infoLongTv = null;
    target.commitBtn = null;
    target.cancelBtn = null;
  }
}

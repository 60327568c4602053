/*
 * Connects a DialogLoginTip to its views. bind stores the tip text view and both buttons in the
 * dialog's fields and routes taps on either button to its onClick. unbind clears the three fields.
 */
package com.torvovan.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogLoginTip$$ViewBinder<T extends com.torvovan.view.dialog.DialogLoginTip> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tip_str_tv, "field 'tipStrTv'");
    target.tipStrTv = finder.castView(view, R.id.tip_str_tv, "field 'tipStrTv'");
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    // Debounced, so a double tap on commit reaches onClick once and opens one login dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Keeping cancelBtn as a field lets onClick read the label that decides between exiting the
    // app and closing the dialog.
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
    target.tipStrTv = null;
    target.commitBtn = null;
    target.cancelBtn = null;
  }
}

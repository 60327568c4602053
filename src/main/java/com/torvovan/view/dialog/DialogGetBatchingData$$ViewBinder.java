/*
 * Connects a DialogGetBatchingData to its views. bind stores the message text, the button row and
 * the progress bar in the dialog's fields, and routes clicks on the commit and cancel buttons to
 * its onClick. unbind clears the three fields.
 */
package com.torvovan.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogGetBatchingData$$ViewBinder<T extends com.torvovan.view.dialog.DialogGetBatchingData> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_long_tv, "field 'infoLongTv'");
    target.infoLongTv = finder.castView(view, R.id.info_long_tv, "field 'infoLongTv'");
    view = finder.findRequiredView(source, R.id.opera_ll, "field 'operaLl'");
    target.operaLl = finder.castView(view, R.id.opera_ll, "field 'operaLl'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // The buttons are not kept as fields; the dialog shows or hides them only through operaLl.
    view = finder.findRequiredView(source, R.id.commit_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both ids must exist in the dialog's layout, or binding fails with an error naming the listed
    // method.
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onClick'");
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
    target.operaLl = null;
    target.progressBar = null;
  }
}

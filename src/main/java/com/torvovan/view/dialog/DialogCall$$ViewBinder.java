/*
 * Connects a DialogCall to its views once its layout is set. bind looks up three views by id and
 * stores them in the dialog's fields. It then attaches click listeners to five more ids, all
 * forwarding to the single onViewClicked method, which tells them apart by view id. unbind clears
 * the three stored fields.
 */
package com.torvovan.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogCall$$ViewBinder<T extends com.torvovan.view.dialog.DialogCall> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // member in that error, so every id here must exist in the dialog's layout.
    view = finder.findRequiredView(source, R.id.input_num_et, "field 'inputNumEt'");
    target.inputNumEt = finder.castView(view, R.id.input_num_et, "field 'inputNumEt'");
    view = finder.findRequiredView(source, R.id.calling_iv, "field 'callingIv'");
    target.callingIv = finder.castView(view, R.id.calling_iv, "field 'callingIv'");
    view = finder.findRequiredView(source, R.id.lately_item_ll, "field 'latelyItemLl'");
    target.latelyItemLl = finder.castView(view, R.id.lately_item_ll, "field 'latelyItemLl'");
    view = finder.findRequiredView(source, R.id.web_str_tv, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.elema_str_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.meituan_str_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.manual_call_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.manual_call_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners attached in bind are not removed here.
    target.inputNumEt = null;
    target.callingIv = null;
    target.latelyItemLl = null;
  }
}

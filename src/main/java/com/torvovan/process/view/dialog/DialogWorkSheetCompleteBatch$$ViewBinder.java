/*
 * Wires the completion dialog's layout to its fields and click handler. It looks up the title,
 * commit, cancel and list views into the dialog's fields, and routes clicks on commit, cancel,
 * add-batch and select-batch to the single onClick. The add and select buttons get a listener but
 * no field. unbind clears the four fields, while the listeners stay on the views.
 */
package com.torvovan.process.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogWorkSheetCompleteBatch$$ViewBinder<T extends com.torvovan.process.view.dialog.DialogWorkSheetCompleteBatch> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onClick once.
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
    view = finder.findRequiredView(source, R.id.item_lv, "field 'itemLv'");
    target.itemLv = finder.castView(view, R.id.item_lv, "field 'itemLv'");
    view = finder.findRequiredView(source, R.id.add_batch_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_batch_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.commitBtn = null;
    target.cancelBtn = null;
    target.itemLv = null;
  }
}

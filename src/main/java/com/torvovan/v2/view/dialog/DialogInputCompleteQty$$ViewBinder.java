/*
 * Connects the DialogInputCompleteQty layout to the dialog's fields and its single click handler.
 * bind looks up each id in the given source with findRequiredView, casts the view into the
 * matching field, and gives five clickable views a debouncing listener that forwards to
 * target.onClick, which then branches on the view id. Because every lookup is required, a layout
 * missing any of these ids fails during bind instead of leaving a null field. unbind clears the
 * eight stored view references.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogInputCompleteQty$$ViewBinder<T extends DialogInputCompleteQty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used in the error raised when the id is missing; this one
    // view both fills commitBtn and receives a click listener.
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    // DebouncingOnClickListener holds back a second click until the first has been handled, so a
    // quick double tap on commit does not submit twice.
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
    // No listener here; qtyEt and breakageLv are only stored.
    target.qtyEt = finder.castView(finder.findRequiredView(source, R.id.qty_et, "field 'qtyEt'"), R.id.qty_et, "field 'qtyEt'");
    target.breakageLv = finder.castView(finder.findRequiredView(source, R.id.breakage_lv, "field 'breakageLv'"), R.id.breakage_lv, "field 'breakageLv'");
    view = finder.findRequiredView(source, R.id.batch_ll, "field 'batchLl' and method 'onClick'");
    target.batchLl = finder.castView(view, R.id.batch_ll, "field 'batchLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.batchTv = finder.castView(finder.findRequiredView(source, R.id.batch_tv, "field 'batchTv'"), R.id.batch_tv, "field 'batchTv'");
    view = finder.findRequiredView(source, R.id.transfer_work_shop_ll, "field 'transferWorkShopLl' and method 'onClick'");
    target.transferWorkShopLl = finder.castView(view, R.id.transfer_work_shop_ll, "field 'transferWorkShopLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.transferWorkShopTv = finder.castView(finder.findRequiredView(source, R.id.transfer_work_shop_tv, "field 'transferWorkShopTv'"), R.id.transfer_work_shop_tv, "field 'transferWorkShopTv'");
    // This view is bound for its click alone, so no field keeps it and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.add_breakage_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped; the listeners attached in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.commitBtn = null;
    target.cancelBtn = null;
    target.qtyEt = null;
    target.breakageLv = null;
    target.batchLl = null;
    target.batchTv = null;
    target.transferWorkShopLl = null;
    target.transferWorkShopTv = null;
  }
}

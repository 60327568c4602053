/*
 * Finds and casts the ten views of a DialogSelectBatch into its fields and routes clicks on commit
 * and cancel to its onClick; unbind nulls the same ten. Every lookup goes through
 * findRequiredView, so the dialog layout must contain each id, including the column ids
 * produce_date_tv, expiry_date_tv, unit_tv, stock_tv, check_iv and qty_ll that BatchAdapter also
 * uses inside rows.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogSelectBatch$$ViewBinder<T extends DialogSelectBatch> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
    // Commit and cancel share one onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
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
    // The list gets only its field here; the dialog attaches its item click listener in onCreate.
    target.itemLv = finder.castView(finder.findRequiredView(source, R.id.item_lv, "field 'itemLv'"), R.id.item_lv, "field 'itemLv'");
    // These column views are hidden per mode in the dialog's onCreate, matching what BatchAdapter
    // hides in each row.
    target.produceDateTv = finder.castView(finder.findRequiredView(source, R.id.produce_date_tv, "field 'produceDateTv'"), R.id.produce_date_tv, "field 'produceDateTv'");
    target.expiryDateTv = finder.castView(finder.findRequiredView(source, R.id.expiry_date_tv, "field 'expiryDateTv'"), R.id.expiry_date_tv, "field 'expiryDateTv'");
    target.unitTv = finder.castView(finder.findRequiredView(source, R.id.unit_tv, "field 'unitTv'"), R.id.unit_tv, "field 'unitTv'");
    target.stockTv = finder.castView(finder.findRequiredView(source, R.id.stock_tv, "field 'stockTv'"), R.id.stock_tv, "field 'stockTv'");
    target.checkIv = finder.castView(finder.findRequiredView(source, R.id.check_iv, "field 'checkIv'"), R.id.check_iv, "field 'checkIv'");
    target.qtyLl = finder.castView(finder.findRequiredView(source, R.id.qty_ll, "field 'qtyLl'"), R.id.qty_ll, "field 'qtyLl'");
  }

  /**
   * Clears all ten fields so the dialog keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.commitBtn = null;
    target.cancelBtn = null;
    target.itemLv = null;
    target.produceDateTv = null;
    target.expiryDateTv = null;
    target.unitTv = null;
    target.stockTv = null;
    target.checkIv = null;
    target.qtyLl = null;
  }
}

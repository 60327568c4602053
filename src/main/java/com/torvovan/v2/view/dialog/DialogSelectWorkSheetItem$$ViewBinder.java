/*
 * Connects DialogSelectWorkSheetItem to its layout. bind stores the title, both buttons, the
 * search field, the list and the search row in the dialog's fields. It sends clicks on commit,
 * cancel and search to the dialog's single onClick, which tells them apart by view id, and unbind
 * clears the stored fields.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogSelectWorkSheetItem$$ViewBinder<T extends DialogSelectWorkSheetItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
    // Any required id missing from the layout makes findRequiredView fail with the quoted
    // description.
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    // Debouncing drops a rapid second tap, so one double tap cannot dispatch the result twice.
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
    target.searchEt = finder.castView(finder.findRequiredView(source, R.id.search_et, "field 'searchEt'"), R.id.search_et, "field 'searchEt'");
    target.itemLv = finder.castView(finder.findRequiredView(source, R.id.item_lv, "field 'itemLv'"), R.id.item_lv, "field 'itemLv'");
    target.searchLl = finder.castView(finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'"), R.id.search_ll, "field 'searchLl'");
    // The search button is wired for clicks only; it has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.commitBtn = null;
    target.cancelBtn = null;
    target.searchEt = null;
    target.itemLv = null;
    target.searchLl = null;
  }
}

/*
 * Connects DialogBom's title text and item list to their layout views and sends debounced
 * commit-button clicks to its onClick. unbind clears the two fields. The commit button is looked
 * up only to attach the listener, so no field holds it.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogBom$$ViewBinder<T extends DialogBom> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
    target.itemLv = finder.castView(finder.findRequiredView(source, R.id.item_lv, "field 'itemLv'"), R.id.item_lv, "field 'itemLv'");
    view = finder.findRequiredView(source, R.id.commit_btn, "method 'onClick'");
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
    target.itemLv = null;
  }
}

/*
 * Binds the add-area-name dialog's title, name field and two buttons from the source by id into
 * the target's fields. Clicks on both buttons go through a debouncing listener to the target's
 * single onClick. unbind nulls the same four fields again.
 */
package com.torvovan.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogAddAreaName$$ViewBinder<T extends DialogAddAreaName> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id throws an error naming the field instead of leaving
    // it null.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.area_name_et, "field 'areaNameEt'");
    target.areaNameEt = finder.castView(view, R.id.area_name_et, "field 'areaNameEt'");
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    // The commit button is wired here too, although the target's own handler acts only on cancel.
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
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.areaNameEt = null;
    target.commitBtn = null;
    target.cancelBtn = null;
  }
}

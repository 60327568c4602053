/*
 * Connects DialogAddWorkSheetItem's annotated fields to the views in its layout. The commit and
 * cancel buttons send their clicks to the dialog's onClick. unbind clears the three view
 * references once the dialog is finished with them.
 */
package com.valririo.process.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogAddWorkSheetItem$$ViewBinder<T extends DialogAddWorkSheetItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no view with this id. A missing button
    // is reported when the dialog is created, not later as a null field.
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    // The debouncing listener drops repeated taps until the next frame, so a double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    // Both buttons share the same onClick, which uses the view id to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_lv, "field 'itemLv'");
    target.itemLv = finder.castView(view, R.id.item_lv, "field 'itemLv'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The listeners set in bind stay on the views.
    target.commitBtn = null;
    target.cancelBtn = null;
    target.itemLv = null;
  }
}

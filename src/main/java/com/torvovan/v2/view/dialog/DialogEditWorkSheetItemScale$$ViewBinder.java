/*
 * Connects the scale dialog to its inflated layout. bind looks up eleven views by id and casts
 * each into the dialog's matching package-private field. It also routes clicks on four views to
 * the dialog's single onClick, which branches on the view id. unbind clears the view fields so the
 * dialog no longer holds them. bind has to run after the layout is set, since every lookup is
 * required.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogEditWorkSheetItemScale$$ViewBinder<T extends com.torvovan.v2.view.dialog.DialogEditWorkSheetItemScale> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each value is consumed before the next
    // assignment overwrites it.
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent, so a
    // layout missing any of these views fails at bind time rather than later through a null field.
    view = finder.findRequiredView(source, R.id.product_tv, "field 'productTv'");
    // castView converts to the field's declared type, so each view in the layout must really be a
    // TextView, or a ListView for itemLv.
    target.productTv = finder.castView(view, R.id.product_tv, "field 'productTv'");
    view = finder.findRequiredView(source, R.id.qty_tv, "field 'qtyTv'");
    target.qtyTv = finder.castView(view, R.id.qty_tv, "field 'qtyTv'");
    view = finder.findRequiredView(source, R.id.current_item_tv, "field 'currentItemTv'");
    target.currentItemTv = finder.castView(view, R.id.current_item_tv, "field 'currentItemTv'");
    view = finder.findRequiredView(source, R.id.batch_no_tv, "field 'batchNoTv'");
    target.batchNoTv = finder.castView(view, R.id.batch_no_tv, "field 'batchNoTv'");
    view = finder.findRequiredView(source, R.id.scale_value_tv, "field 'scaleValueTv'");
    target.scaleValueTv = finder.castView(view, R.id.scale_value_tv, "field 'scaleValueTv'");
    view = finder.findRequiredView(source, R.id.diff_value_tv, "field 'diffValueTv'");
    target.diffValueTv = finder.castView(view, R.id.diff_value_tv, "field 'diffValueTv'");
    view = finder.findRequiredView(source, R.id.standard_value_tv, "field 'standardValueTv'");
    target.standardValueTv = finder.castView(view, R.id.standard_value_tv, "field 'standardValueTv'");
    view = finder.findRequiredView(source, R.id.min_value_tv, "field 'minValueTv'");
    target.minValueTv = finder.castView(view, R.id.min_value_tv, "field 'minValueTv'");
    view = finder.findRequiredView(source, R.id.max_value_tv, "field 'maxValueTv'");
    target.maxValueTv = finder.castView(view, R.id.max_value_tv, "field 'maxValueTv'");
    view = finder.findRequiredView(source, R.id.item_lv, "field 'itemLv'");
    target.itemLv = finder.castView(view, R.id.item_lv, "field 'itemLv'");
    view = finder.findRequiredView(source, R.id.scale_process_tv, "field 'scaleProcessTv'");
    target.scaleProcessTv = finder.castView(view, R.id.scale_process_tv, "field 'scaleProcessTv'");
    // All four click targets use debouncing listeners, so a rapid second tap is dropped instead of
    // reaching onClick twice, for example a double submission from the scale button.
    view = finder.findRequiredView(source, R.id.add_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.scale_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared here; the click listeners stay attached to their views.
    target.productTv = null;
    target.qtyTv = null;
    target.currentItemTv = null;
    target.batchNoTv = null;
    target.scaleValueTv = null;
    target.diffValueTv = null;
    target.standardValueTv = null;
    target.minValueTv = null;
    target.maxValueTv = null;
    target.itemLv = null;
    target.scaleProcessTv = null;
  }
}
